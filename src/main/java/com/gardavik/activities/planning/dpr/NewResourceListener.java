/*
 * Handles row events for the not yet saved resources of DprHistoryDetailsActivity, working
 * directly on its package-visible list, adapter and pendingRemovedResource. A delete removes the
 * row at once and offers an undo snackbar. Its action is a RestoreResourceRunnable built from this
 * listener and the row position.
 */
package com.gardavik.activities.planning.dpr;

import com.gardavik.ui.dpr.ResourceAdapter;
import com.gardavik.util.ViewUtils;

class NewResourceListener implements ResourceAdapter.ResourceListener {
    final DprHistoryDetailsActivity activity;
    NewResourceListener(DprHistoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (activity.newlyAddedResources.get(position).isEditing())
            return;
        activity.newlyAddedResources.get(position).setEditing(true);
        activity.newlyAddedAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDeleteClick(int position) {
        // Stored on the activity before removal because the undo reads it from there.
        activity.pendingRemovedResource = activity.newlyAddedResources.get(position);
        activity.newlyAddedResources.remove(position);
        activity.newlyAddedAdapter.notifyItemRemoved(position);
        activity.updateNewResourcesVisibility();
        ViewUtils.showSnackbar(activity.addResourceFab, "Resource deleted!", "UNDO", new RestoreResourceRunnable(this, position));
    }

    @Override
    public void onQuantityChanged(int position, double quantity) {
        activity.newlyAddedResources.get(position).setQuantity(quantity);
        activity.newlyAddedResources.get(position).setModified(true);
        activity.newlyAddedResources.get(position).setEditing(false);
        activity.newlyAddedAdapter.notifyItemChanged(position);
    }
}
