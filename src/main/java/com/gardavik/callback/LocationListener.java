/*
 * Receives a location as latitude and longitude doubles in a single call.
 */
package com.gardavik.callback;

public interface LocationListener {
    void onLocation(double latitude, double longitude);
}
