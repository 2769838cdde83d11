/*
 * Hooks that FileAttachmentManager calls instead of doing its own add, view and remove handling,
 * and when it creates a camera file.
 */
package com.gardavik.callback;

import java.io.File;

public interface FileCallback {
    void onAddFile();

    void onViewFile(int position);

    void onRemoveFile(int position);

    void onFileCreated(String filePath, File file);
}
