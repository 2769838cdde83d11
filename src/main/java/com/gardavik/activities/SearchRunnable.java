/*
 * Runs the delayed brochure search on the UI thread with the watched text.
 */
package com.gardavik.activities;

class SearchRunnable implements Runnable {
  final SearchTask task;

  SearchRunnable(SearchTask task) {
    this.task = task;
  }

  @Override public void run() {
    task.watcher.activity.searchBrochures(task.text.toString());
  }
}
