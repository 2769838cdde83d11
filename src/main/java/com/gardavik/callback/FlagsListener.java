package com.gardavik.callback;

/**
 * Two abstract methods, so it cannot be implemented by a lambda.
 */
public interface FlagsListener {
    void onFlags(boolean hasDetails, boolean success);
    void onText(String message);
}
