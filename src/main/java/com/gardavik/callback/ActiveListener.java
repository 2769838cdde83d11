/*
 * Single-method callback that receives whether location is enabled, as a boolean.
 */
package com.gardavik.callback;

public interface ActiveListener {
    void onLocationStateChanged(boolean locationEnabled);
}
