package com.gardavik.callback;

/**
 * progress is passed as a long, so values beyond int range fit.
 */
public interface ProgressCallback {
    void onStart();
    void onMessage(String message);

    void onError(String message);

    void onProgress(long progress);
}
