package com.gardavik.callback;

/**
 * Single method; no unit for distance is fixed by this type.
 */
public interface DistanceListener {
    void onDistance(double distance);
}
