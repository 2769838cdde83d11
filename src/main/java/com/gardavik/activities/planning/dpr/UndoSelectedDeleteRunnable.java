package com.gardavik.activities.planning.dpr;

class UndoSelectedDeleteRunnable implements Runnable {
    final ResourceDeleteListener listener;
    final int position;

    UndoSelectedDeleteRunnable(ResourceDeleteListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.dprActivity.runOnUiThread(new RestoreSelectedRunnable(this));
    }
}
