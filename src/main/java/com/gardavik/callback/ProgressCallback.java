/*
 * Download lifecycle callbacks: start and failure carry messages, progress arrives as a long, and
 * completion has no arguments.
 */
package com.gardavik.callback;

public interface ProgressCallback {
    void onDownloaded();
    void onDownloadFailed(String message);

    void onDownloadStarted(String message);

    void onProgress(long progress);
}
