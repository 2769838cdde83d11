/*
 * Single-method callback that passes one int index.
 */
package com.gardavik.callback;

public interface IndexListener {
    void onIndex(int index);
}
