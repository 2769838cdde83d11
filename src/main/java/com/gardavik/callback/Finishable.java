/*
 * Single callback, onFinish, with no arguments and no return value.
 */
package com.gardavik.callback;

public interface Finishable {
    void onFinish();
}
