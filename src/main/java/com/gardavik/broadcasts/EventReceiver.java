/*
 * Declares a BroadcastReceiver subclass that is built with a Callback instance and takes each
 * delivered context and intent in onReceive.
 */
package com.gardavik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EventReceiver extends BroadcastReceiver {

    public EventReceiver(final Callback cb) {

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

    }

    public interface Callback {



    }
}
