/*
 * Undo step: puts the activity's pendingResource back into resourcesUsed at the position held by
 * the given UndoDeleteRunnable.
 */
package com.gardavik.activities.planning.dpr;

class RestoreItemRunnable implements Runnable {

  final UndoDeleteRunnable undoRunnable;

  RestoreItemRunnable(UndoDeleteRunnable undoRunnable) {
    this.undoRunnable = undoRunnable;
  }

  @Override
  public void run() {
    // Inserts at the original index, then notifies the adapter and refreshes visibility so the
    // list container reappears if that row was the last one.
    undoRunnable.listener.activity.resourcesUsed.add(undoRunnable.position,
        undoRunnable.listener.activity.pendingResource);
    undoRunnable.listener.activity.resourcesAdapter.notifyItemInserted(undoRunnable.position);
    undoRunnable.listener.activity.updateResourcesVisibility();
  }
}
