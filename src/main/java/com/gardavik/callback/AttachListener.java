/*
 * Three no-argument choices, which FileAttachmentManager maps to the gallery, the camera and the
 * file picker.
 */
package com.gardavik.callback;

public interface AttachListener {
    void onPickImage();

    void onCaptureImage();

    void onPickFile();
}
