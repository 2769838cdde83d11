package com.gardavik.activities.taskmanagement.admin;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.EndlessScrollListener;

class PageScrollListener extends EndlessScrollListener {

    AdminTaskListActivity activity;

    protected PageScrollListener() {
        super(null);
    }

    /**
     * Nothing is sent while a request is in flight. Otherwise page 1 is requested again with the
     * current search.
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
        if (activity.loading) {
            return;
        }
        activity.loadingMore = true;
        activity.loading = true;
        activity.viewModel.addRecord("APPROVER", 1, false, activity.searchQuery, "",
                "", "", "");
    }
}
