package com.gardavik.callback;

/**
 * permissions is an array and may have any length, including zero.
 */
public interface StringsListener {
    void onPermissionsAllowed(String[] permissions);
}
