package com.gardavik.activities.planning.dpr;

class UndoDeleteRunnable implements Runnable {
    final ResourceDeleteListener listener;
    final int position;

    UndoDeleteRunnable(ResourceDeleteListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.dprActivity.runOnUiThread(new RestoreResourceRunnable(this));
    }
}
