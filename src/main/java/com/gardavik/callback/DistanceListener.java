package com.gardavik.callback;

/**
 * Single method; no unit for the value is fixed by this type.
 */
public interface DistanceListener {
    void onValueEntered(double value);
}
