package com.gardavik.callback;

/**
 * Two abstract methods, so it cannot be implemented by a lambda.
 */
public interface FlagsListener {
    void onFlags(boolean enabled, boolean hidden);
    void onText(String caption);
}
