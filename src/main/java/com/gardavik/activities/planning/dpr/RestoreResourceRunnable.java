package com.gardavik.activities.planning.dpr;

class RestoreResourceRunnable implements Runnable {
    final UndoDeleteRunnable undo;

    RestoreResourceRunnable(UndoDeleteRunnable undo) {
        this.undo = undo;
    }

    @Override
    public void run() {
        undo.listener.dprActivity.selectedResources.add(undo.position, undo.listener.dprActivity.removedResource);
        undo.listener.dprActivity.resourceAdapter.notifyItemInserted(undo.position);
        undo.listener.dprActivity.resourcesRecycler.scrollToPosition(undo.position);
        undo.listener.dprActivity.updateResourceVisibility();
    }
}
