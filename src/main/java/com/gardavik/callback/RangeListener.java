package com.gardavik.callback;

/**
 * Receives the previously selected index (or -1) and the chosen position, both as int values.
 */
public interface RangeListener {
    void onSelectionChanged(int previousPosition, int position);
}
