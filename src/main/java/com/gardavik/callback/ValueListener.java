package com.gardavik.callback;

/**
 * Single abstract method; the value is passed as a plain int.
 */
public interface ValueListener {
    void onValue(int value);
}
