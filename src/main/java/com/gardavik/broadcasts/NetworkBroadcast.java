package com.gardavik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardavik.callback.Hideable;
import com.gardavik.util.ErrorMessages;

/**
 * Registered for connectivity changes; passes whether a network is now available to
 * onNetworkStateChanged.
 */
public class NetworkBroadcast extends BroadcastReceiver {

    private final Hideable listener;

    public NetworkBroadcast(Hideable listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onNetworkStateChanged(ErrorMessages.isNetworkAvailable(context));
    }
}
