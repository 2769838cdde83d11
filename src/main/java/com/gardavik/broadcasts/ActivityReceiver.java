package com.gardavik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardavik.callback.Finishable;

/**
 * Registered by the base screens for the permission-changed action; tells the screen to finish
 * (it shows a notice and restarts the app).
 */
public class ActivityReceiver extends BroadcastReceiver {

    private final Finishable finishable;

    public ActivityReceiver(Finishable finishable) {
        this.finishable = finishable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        finishable.onFinish();
    }
}
