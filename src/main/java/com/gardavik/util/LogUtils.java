package com.gardavik.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log. The one-argument methods log under TAG.
 */
public final class LogUtils {

    public static final String TAG = "SiteManager";

    private LogUtils() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void i(String message) {
        info(TAG, message);
    }

    public static void log(String message) {
        debug(TAG, message);
    }

    public static void logWithTag(String message) {
        debug(TAG, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logErrorRaw(String tag, String message) {
        error(tag, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logInfoRaw(String tag, String message) {
        info(tag, message);
    }

    public static void logRequest(String tag, String request) {
        info(tag, "request: " + request);
    }

    public static void logSuccess(String tag, String response) {
        info(tag, "response: " + response);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void printWithTag(String tag, String message) {
        System.out.println(tag + ": " + message);
    }
}
