/*
 * Handles row actions from ResourceAdapter for DprAddResourceActivity by editing the activity's
 * package-visible list, adapter and pendingResource. Only delete does anything; its undo goes
 * through UndoDeleteRunnable.
 */
package com.gardavik.activities.planning.dpr;

import com.gardavik.ui.dpr.ResourceAdapter;
import com.gardavik.util.ViewUtils;

class ResourceActionListener implements ResourceAdapter.ResourceListener {

  final DprAddResourceActivity activity;

  ResourceActionListener(DprAddResourceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position) {

  }

  @Override
  public void onDeleteClick(int position) {
    // The row is saved before it is removed, so the undo can put it back at the same position.
    activity.pendingResource = activity.resourcesUsed.get(position);
    activity.resourcesUsed.remove(position);
    activity.resourcesAdapter.notifyItemRemoved(position);
    activity.updateResourcesVisibility();

    ViewUtils.showSnackbar(activity.saveResourceButton, "Resource deleted!",
        "UNDO", new UndoDeleteRunnable(this, position));
  }

  @Override
  public void onQuantityChanged(int position, double newQty) {

  }
}
