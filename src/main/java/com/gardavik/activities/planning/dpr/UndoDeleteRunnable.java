/*
 * Hands a RestoreItemRunnable, built from this object and its stored position, to runOnUiThread of
 * the listener's activity.
 */
package com.gardavik.activities.planning.dpr;

class UndoDeleteRunnable implements Runnable {

  final ResourceActionListener listener;
  final int position;

  UndoDeleteRunnable(ResourceActionListener listener, int position) {
    this.listener = listener;
    this.position = position;
  }

  @Override
  public void run() {
    listener.activity.runOnUiThread(new RestoreItemRunnable(this));
  }
}
