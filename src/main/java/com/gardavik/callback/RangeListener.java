package com.gardavik.callback;

/**
 * Receives a start and an expiry, both as int values.
 */
public interface RangeListener {
    void onRange(int start, int expiry);
}
