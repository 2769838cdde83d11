package com.gardavik.activities.taskmanagement.admin;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.EndlessScrollListener;

class PageScrollListener extends EndlessScrollListener {

    AdminTaskListActivity activity;

    protected PageScrollListener() {
        super(null);
    }

    /**
     * Nothing is sent while a request is in flight. Otherwise the page after the given one is
     * requested with the current search (page 1 is the first load).
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
        if (activity.loading) {
            return;
        }
        activity.loadingMore = true;
        activity.loading = true;
        activity.viewModel.fetchTaskHeaders("APPROVER", page + 1, false, activity.searchQuery, "",
                "", "", "");
    }
}
