package com.gardavik.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (a Handler on the main Looper) or in the background (a cached
 * pool); getSingleThreadExecutor runs its tasks one after another, in order.
 */
public final class ThreadManager {

    private static ThreadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private ThreadManager() {
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * Runs the task on the main thread after delay milliseconds.
     */
    public static void runDelayed(Runnable runnable, long delay) {
        getInstance().runOnMainThreadDelayed(runnable, delay);
    }

    public ExecutorService getSingleThreadExecutor() {
        return singleThreadExecutor;
    }

    public void runInBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void runOnMainThreadDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }
}
