/*
 * Fires once typing pauses, from the Timer's background thread, and hands the search to the
 * activity's UI thread.
 */
package com.gardavik.activities;

import android.text.Editable;

import java.util.TimerTask;

class SearchTask extends TimerTask {
  final SearchWatcher watcher;
  final Editable text;

  SearchTask(SearchWatcher watcher, Editable text) {
    this.watcher = watcher;
    this.text = text;
  }

  @Override public void run() {
    watcher.activity.runOnUiThread(new SearchRunnable(this));
  }
}
