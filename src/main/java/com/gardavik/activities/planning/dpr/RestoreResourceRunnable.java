/*
 * Hands a listener and position over to the UI thread, where a RestoreResourceTask built from this
 * runnable does the work.
 */
package com.gardavik.activities.planning.dpr;

class RestoreResourceRunnable implements Runnable {
    final NewResourceListener listener;
    final int position;

    RestoreResourceRunnable(NewResourceListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // Passing this lets the task read both listener and position, whichever thread this
        // runnable ran on.
        listener.activity.runOnUiThread(new RestoreResourceTask(this));
    }
}
