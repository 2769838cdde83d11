/*
 * Undo step for a deleted new resource: puts the activity's pendingRemovedResource back at the
 * recorded position, redraws and scrolls to that row, and refreshes the section and save button
 * through updateNewResourcesVisibility.
 */
package com.gardavik.activities.planning.dpr;

import com.gardavik.model2.planning.dpr.DprResource;

import java.util.ArrayList;

class RestoreResourceTask implements Runnable {
    final RestoreResourceRunnable runnable;

    RestoreResourceTask(RestoreResourceRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        ArrayList<DprResource> resources = runnable.listener.activity.newlyAddedResources;
        resources.add(runnable.position, runnable.listener.activity.pendingRemovedResource);
        runnable.listener.activity.newlyAddedAdapter.notifyItemInserted(runnable.position);
        runnable.listener.activity.newlyAddedRecycler.scrollToPosition(runnable.position);
        runnable.listener.activity.updateNewResourcesVisibility();
    }
}
