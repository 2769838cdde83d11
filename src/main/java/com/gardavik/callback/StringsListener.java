package com.gardavik.callback;

/**
 * params is an array and may have any length, including zero.
 */
public interface StringsListener {
    void onStrings(String[] params);
}
