package com.gardavik.activities.planning.dpr;

class RestoreSelectedRunnable implements Runnable {
    final UndoSelectedDeleteRunnable undo;

    RestoreSelectedRunnable(UndoSelectedDeleteRunnable undo) {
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
