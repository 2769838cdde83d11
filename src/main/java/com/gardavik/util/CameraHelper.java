package com.gardavik.util;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/**
 * Takes one silent picture with the front camera (the issuer's face) and releases it after.
 */
public class CameraHelper {

    private static Camera camera;

    /**
     * False when no camera can be opened or started; the callback then never runs.
     */
    public static boolean takePicture(Camera.PictureCallback callback) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = -1;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (id == -1 || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) id = i;
            }
            if (id == -1) return false;
            camera = Camera.open(id);
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, callback);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
