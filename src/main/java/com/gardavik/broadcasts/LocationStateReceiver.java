package com.gardavik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardavik.callback.ActiveListener;
import com.gardavik.util.ErrorMessages;

/**
 * Registered for location provider changes; passes whether GPS is now on to onLocationStateChanged.
 */
public class LocationStateReceiver extends BroadcastReceiver {

    private final ActiveListener listener;

    public LocationStateReceiver(ActiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onLocationStateChanged(ErrorMessages.isConnected(context));
    }
}
