package com.gardavik.callback;

/**
 * Single abstract method; the position is passed as a plain int.
 */
public interface ValueListener {
    void onItemClick(int position);
}
