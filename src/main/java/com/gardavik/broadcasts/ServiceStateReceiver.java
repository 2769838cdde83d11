package com.gardavik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardavik.callback.LocationListener;

/**
 * Registered for the location-changed action that LocationUpdateService sends with each fix;
 * passes the LATITUDE and LONGITUDE extras on.
 */
public class ServiceStateReceiver extends BroadcastReceiver {

    private final LocationListener listener;

    public ServiceStateReceiver(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onLocation(intent.getDoubleExtra("LATITUDE", 0), intent.getDoubleExtra("LONGITUDE", 0));
    }
}
