/*
 * Handles delete taps from the resource list by editing the activity's shared list and adapter
 * directly, then shows a snackbar whose undo action gets the deleted position.
 */
package com.gardavik.activities.planning.dpr;

import com.gardavik.ui.dpr.ResourceAdapter;
import com.gardavik.util.ViewUtils;

class ResourceDeleteListener implements ResourceAdapter.ResourceListener {
    final DprAddActivity dprActivity;

    ResourceDeleteListener(DprAddActivity dprActivity) {
        this.dprActivity = dprActivity;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDeleteClick(int position) {
        dprActivity.removedResource = dprActivity.selectedResources.get(position);
        dprActivity.selectedResources.remove(position);
        dprActivity.resourceAdapter.notifyItemRemoved(position);
        // Removing the last item hides the save button and unlocks the spinners and quantity.
        dprActivity.updateResourceVisibility();
        ViewUtils.showSnackbar(dprActivity.addResourceFab, "Resource deleted!", "UNDO", new UndoSelectedDeleteRunnable(ResourceDeleteListener.this, position));
    }

    @Override
    public void onQuantityChanged(int position, double quantity) {

    }
}
