package com.gardavik.callback;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once the last visible item comes within visibleThreshold of the end of the
 * list.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    RecyclerView.LayoutManager layoutManager;

    // The minimum amount of items left below the last visible one before more are loaded
    private int visibleThreshold = 5;
    // The index of the last requested page
    private int currentPage = 0;
    // The total number of items after the last load
    private int previousTotal = 0;
    // The page to fall back to when the item count shrinks
    private int savedPage = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the largest entry; the array must hold at least one element.
     */
    private int maxOf(int[] lastVisibleItemPositions) {
        int max = lastVisibleItemPositions[0];
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (lastVisibleItemPositions[i] > max)
                max = lastVisibleItemPositions[i];
        }
        return max;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Calls with no vertical movement change nothing, so they are ignored.
        if (dy == 0) {
            return;
        }
        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = maxOf(lastVisibleItemPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Runs before the completion check so previousTotal is lowered first. savedPage is never
        // reassigned, so paging restarts from 0.
        if (totalItemCount < previousTotal) {
            // The item count shrank: fall back to the saved page and
            // remember the new total
            this.currentPage = savedPage;
            this.previousTotal = totalItemCount;  //Set as total fetched items
            if (totalItemCount == 0) // All data removed, reset to load some data
                this.loading = true;
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the total item count.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            this.currentPage++;
            // The first call after the initial load passes page 1. loading stays true until the
            // item count grows.
            onLoadMore(currentPage, totalItemCount, recyclerView);
            loading = true;
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemCount, RecyclerView view);
}
