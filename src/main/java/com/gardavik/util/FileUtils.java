package com.gardavik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.gardavik.activities.MediaImageActivity;
import com.gardavik.activities.MediaWebViewActivity;
import com.gardavik.format.FolderType;
import com.gardavik.model2.Attachment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FileUtils {

    /**
     * Authority of the app's FileProvider (manifest provider element).
     */
    public static final String PROVIDER_AUTHORITY = "com.gardavik.sitemanager.provider";

    /**
     * Longest side, in pixels, of an image after compressImage.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    private FileUtils() {
    }

    // ---- names and types

    public static String getFileName(String path) {
        if (path == null) return "";
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * MIME type from the file extension, e.g. "a.pdf" gives "application/pdf"; the wildcard type
     * when the extension is unknown.
     */
    public static String getMimeType(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName == null ? "" : fileName.replace(' ', '_'));
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }

    // ---- files

    /**
     * An app folder under the external files directory: ROOT is &lt;app code&gt;, every other
     * type a folder inside it named by its label (e.g. NKCSM/Brochures). Created when missing.
     */
    public static File getDirectory(FolderType type) {
        File root = new File(AppHelper.getContext().getExternalFilesDir(null), FolderType.ROOT.getLabel());
        File dir = type == FolderType.ROOT ? root : new File(root, type.getLabel());
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * Writes content to &lt;name&gt;.json in the Backups folder (or the Database folder when
     * backup is false), replacing an earlier file of that name.
     */
    public static File writeToFile(String content, String name, boolean backup) throws IOException {
        File file = new File(getDirectory(backup ? FolderType.BACK_UP : FolderType.DATABASE), name + ".json");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * A new, empty .jpg for the camera to write to, in dir or, when dir is null, in the app's
     * external Pictures folder (shared through the FileProvider). prefix defaults to
     * PHOTO_&lt;millis&gt;.
     */
    public static File createImageFile(Context context, File dir, String prefix) throws IOException {
        File storageDir = dir != null ? dir : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir != null && !storageDir.exists()) storageDir.mkdirs();
        String name = StringUtils.isEmpty(prefix) ? "PHOTO_" + System.currentTimeMillis() + "_" : prefix + "_";
        return File.createTempFile(name, ".jpg", storageDir);
    }

    /**
     * Writes camera JPEG bytes to a new file in the app's external Pictures folder; null when
     * that fails.
     */
    public static File saveImage(Activity activity, String prefix, byte[] data) {
        try {
            File file = createImageFile(activity, null, prefix + System.currentTimeMillis());
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JPEG copy of the image, scaled down to at most MAX_IMAGE_SIDE pixels on its longest
     * side, in the cache folder. When the image cannot be read, the original file is returned.
     */
    public static File compressImage(Context context, String path) {
        File original = resolveFile(context, path);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(original.getAbsolutePath(), bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_IMAGE_SIDE) sample *= 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath(), options);
            if (bitmap == null) return original;
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > MAX_IMAGE_SIDE) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * (float) MAX_IMAGE_SIDE / longest)),
                        Math.max(1, Math.round(bitmap.getHeight() * (float) MAX_IMAGE_SIDE / longest)), true);
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }
            File compressed = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(compressed)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            }
            bitmap.recycle();
            return compressed;
        } catch (Exception e) {
            e.printStackTrace();
            return original;
        }
    }

    public static boolean delete(File file) {
        try {
            return file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes each file; entries may be Files or path Strings.
     */
    public static void deleteFiles(List<?> files) {
        if (files == null) return;
        for (Object entry : files) {
            if (entry instanceof File) delete((File) entry);
            else if (entry != null) delete(new File(entry.toString()));
        }
    }

    /**
     * A local path, with or without a file:// prefix, as a File.
     */
    public static File resolveFile(Context context, String path) {
        return new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
    }

    public static String resolvePath(Context context, String path) {
        return resolveFile(context, path).getAbsolutePath();
    }

    public static File getFileFromPath(Context context, String path) {
        return resolveFile(context, path);
    }

    public static File toFile(Context context, String path) {
        return resolveFile(context, path);
    }

    /**
     * The attachments' files as they are.
     */
    public static ArrayList<File> getUploadFiles(Context context, ArrayList<Attachment> attachments) {
        ArrayList<File> files = new ArrayList<>();
        for (Attachment attachment : attachments) files.add(resolveFile(context, attachment.getPath()));
        return files;
    }

    /**
     * Copies to upload, which callers delete afterwards: images compressed by compressImage,
     * other files copied unchanged into the cache folder.
     */
    public static ArrayList<File> prepareFiles(Context context, ArrayList<Attachment> attachments) {
        ArrayList<File> files = new ArrayList<>();
        for (Attachment attachment : attachments) {
            String path = attachment.getPath();
            if (getMimeType(path).startsWith("image/")) {
                File compressed = compressImage(context, path);
                if (!compressed.equals(resolveFile(context, path))) {
                    files.add(compressed);
                    continue;
                }
            }
            try {
                File source = resolveFile(context, path);
                File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + source.getName());
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
                    copy(in, out);
                }
                files.add(copy);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return files;
    }

    // ---- attachments

    public static Attachment createAttachment(String name, String path, String extra) {
        return new Attachment(name, path, extra);
    }

    public static Attachment createImageAttachment(String path) {
        return new Attachment(getFileName(path), path, "Face ");
    }

    public static Attachment toAttachment(String path) {
        return new Attachment(getFileName(path), path, "");
    }

    // ---- picked files

    /**
     * Local path of a picked file: the path of a file:// uri, or the _data column of a content://
     * uri; null when there is none (e.g. scoped storage on Android 10 and later).
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        String[] projection = {"_data"};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(projection[0]);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On Android 10 and later a content uri rarely has a readable path, so the file is copied
     * instead (getPathFallback).
     */
    public static boolean isFallbackEnabled(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Copies the content behind the uri into the cache folder under its display name and returns
     * the copy's path; null when it cannot be read.
     */
    public static String getPathFallback(Context context, Uri uri) {
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File copy = new File(context.getCacheDir(), getFileName(name));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            copy(in, out);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
    }

    // ---- viewer intents

    /**
     * Opens an image in MediaImageActivity and anything else in MediaWebViewActivity; from is
     * the FILE_FROM extra.
     */
    public static Intent getFileIntent(Context context, String from, String mimeType, String path) {
        boolean image = mimeType != null && mimeType.startsWith("image/");
        Intent intent = new Intent(context, image ? MediaImageActivity.class : MediaWebViewActivity.class);
        intent.putExtra("FILE_FROM", from);
        intent.putExtra("FILE_NAME", getFileName(path));
        intent.putExtra("FILE_PATH", path);
        return intent;
    }

    /**
     * Shows the attachment's image in MediaImageActivity, titled by its extra label.
     */
    public static Intent createViewIntent(Context context, String from, Attachment attachment) {
        Intent intent = new Intent(context, MediaImageActivity.class);
        intent.putExtra("FILE_FROM", from);
        intent.putExtra("FILE_NAME", attachment.getName());
        intent.putExtra("FILE_PATH", attachment.getPath());
        intent.putExtra("EXTRA_FILE_INFO", attachment.getExtra());
        return intent;
    }

    public static Intent createFileIntent(Context context, String from, Attachment attachment) {
        return createViewIntent(context, from, attachment);
    }

    /**
     * A remote file opens in the app's viewers; a local one in any app that can view its type,
     * through the FileProvider. dirPath is passed as FILE_FROM.
     */
    public static Intent getOpenFileIntent(Context context, String dirPath, String fileName, String filePath) {
        String lowerPath = filePath.toLowerCase(Locale.ROOT);
        if (lowerPath.startsWith("http://") || lowerPath.startsWith("https://")) {
            return getFileIntent(context, dirPath, getMimeType(fileName), filePath);
        }
        Uri uri = FileProvider.getUriForFile(context, PROVIDER_AUTHORITY, resolveFile(context, filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(fileName));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
