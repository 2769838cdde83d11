package com.gardavik.callback;

/**
 * Receives a previous position and a position, both as int values.
 */
public interface RangeListener {
    void onSelectionChanged(int previousPosition, int position);
}
