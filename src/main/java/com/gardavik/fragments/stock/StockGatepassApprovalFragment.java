/*
 * Shows a pull-to-refresh, endlessly scrolling list of open gatepasses from an activity-scoped
 * FuelReportViewModel, and opens the details screen for a tapped row the user may view. Every
 * reload follows one path: the kept filter builder is adjusted, pushed to the view model with
 * setFilter, then passed to the base class by requestPage. The resulting list arrives through the
 * observers registered in setupExtras, which also clear the loading flags. A tap asks the view
 * model for details; these come back through a second observer, are stored in
 * GatepassApprovalManager, and launch GatePassDetailsActivity. An OK result from that screen or
 * from the filter screen reloads the list.
 */
package com.gardavik.fragments.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.store.transfer.GatePassDetailsActivity;
import com.gardavik.stock.adapters.GatePassAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.network.FileEntry;
import com.gardavik.fragments.FilterBaseFragment;
import com.gardavik.model2.SearchFilter;
import com.gardavik.transfer.TransferViewModel;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.permission.PermissionManager;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.fleet.FuelReportViewModel;
import com.gardavik.workflow.GatepassApprovalManager;

import java.util.List;

public class StockGatepassApprovalFragment extends FilterBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * One builder is kept for the fragment's life and mutated in place by every chained call, so
     * search text set by setComment carries into later refreshes and scroll pages; within this
     * class only search sets the comment.
     */
    private SearchFilter.FilterBuilder filter;
    private SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private LoadingStateView statusView;

    private GatePassAdapter adapter;
    private FuelReportViewModel viewModel;
    /**
     * isLoading blocks onRefresh while a load is pending, and isLoadingMore blocks duplicate
     * scroll pages; onListLoaded is the only place that resets them, so both stay true until a
     * list is delivered.
     */
    private boolean isLoading = false, isLoadingMore = false;

    private void onListLoaded(List list) {
        isLoading = false;
        isLoadingMore = false;
        adapter.setItems(list);
    }

    /**
     * A null value only clears the selection. A non-null value is ignored while isAwaitingResult()
     * is true; otherwise the details are stored in the singleton before launching, because the
     * Intent carries no extras.
     */
    private void onGatepassLoaded(TransferViewModel tr) {
        if (tr != null) {
            if (!isAwaitingResult()) {
                GatepassApprovalManager.getInstance().setDetails(tr);
                adapter.clearSelection();
                openGatepassDetails();
            }
        } else {
            adapter.clearSelection();
        }
    }

    private void openGatepassDetails() {
        // Request code 2722 is the one onActivityResult matches to reload the list when this
        // screen returns RESULT_OK.
        launchForResult(new Intent(getContext(), GatePassDetailsActivity.class), 2722);
    }

    /**
     * Access is checked against the tapped item's own permission scope; either of the two codes is
     * enough. This list passes true to loadDetails.
     */
    private void onItemClicked(int viewType, int position) {
        if (PermissionManager.hasReportAccess(adapter.getItem(position).getPermissionScope(), 101)
                || PermissionManager.hasReportAccess(adapter.getItem(position).getPermissionScope(), 102)) {
            viewModel.loadDetails(adapter.getItem(position).getCode(), true);
        } else {
            // A denied tap starts no details load, so onGatepassLoaded will never clear the
            // selection; it is cleared here instead.
            DialogHelper.showSorryMessage(getContext(), "You don't have permission to view this gatepass.");
            adapter.clearSelection();
        }
    }

    private void requestPage() {
        super.bindFilter(filter.getFilter(), 1,
                13);
    }

    /**
     * Both subscriptions use the view lifecycle owner, so they end with this view and are made
     * again when a new view is set up.
     */
    @Override
    public void setupExtras(View parent) {
        // Observes the open gatepasses and open gatepass details of the shared view model.
        viewModel.getOpenGatepasses().observe(getViewLifecycleOwner(), list -> onListLoaded(list));
        viewModel.getOpenGatepassDetails().observe(getViewLifecycleOwner(), gatepass -> onGatepassLoaded(gatepass));
    }

    @Override
    public void initViews(final View parent) {
        super.initViews(parent);
        statusView = new LoadingStateView(parent);
        layoutManager = new LinearLayoutManager(getContext());
        refreshLayout = parent.findViewById(R.id.srl_gatepasses);
    }

    @Override
    public void bindListeners(View parent) {
        super.bindListeners(parent);
        refreshLayout.setOnRefreshListener(this);
        // Built from layoutManager, so initViews must already have run; setupDefaults later
        // attaches this listener to the RecyclerView.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Further scroll triggers are ignored until onListLoaded clears the flag, so a
                // pending page is not requested twice; isLoading is also set, so pull-to-refresh
                // waits too.
                if (isLoadingMore) {
                    return;
                }
                isLoading = true;
                isLoadingMore = true;
                adapter.showLoadingItem(true);
                // The value comes from the number of loaded rows: with 20 rows, totalItemsCount -
                // 1 gives 19, whereas refresh, search and filter changes reset it to 0.
                viewModel.setFilter(filter.setSortOrder(totalItemsCount - 1).getFilter());
                requestPage();
            }
        };
    }

    @Override
    public void afterBind(View parent) {
        onRefresh();
    }

    @Override
    public void setupDefaults() {
        // getView() must already return the inflated layout, and scrollListener must exist from
        // bindListeners.
        RecyclerView recyclerView = getView().findViewById(R.id.rv_gatepasses);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GatePassAdapter(getContext(), (viewType, position) -> onItemClicked(viewType, position));
        // Only onChanged is overridden, so the spinner and empty state react to full data-set
        // changes; item-range notifications such as inserts leave them unchanged.
        adapter.registerAdapterDataObserver(adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshLayout.setRefreshing(false);
                statusView.setEmptyState(adapter.getItemCount() != 0);
            }
        });
        recyclerView.setAdapter(adapter);
        ViewUtils.decorateListAlternate(getContext(), recyclerView);
    }

    @Override
    public void onFilterClick() {
        // The filter opens with the first permission the user holds; without one it is not shown.
        int lowestPermission = 0;
        // Unlike onItemClicked, these checks pass 0 as the scope because no item is involved; 101
        // is tried first, so a user holding both codes gets 101.
        if (PermissionManager.hasReportAccess(lowestPermission, 101)) {
            lowestPermission = 101;
        } else if (PermissionManager.hasReportAccess(lowestPermission, 102)) {
            lowestPermission = 102;
        }
        // With neither code held, the method returns and the filter screen is never started.
        if (lowestPermission == 0) return;
        AppHelper.startFilterActivity(getActivity(),
                1,
                13,
                lowestPermission,
                new int[]{2818, 2819, 2820},
                filter.getFilter(),
                2721);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2721) {
            if (resultCode == Activity.RESULT_OK) {
                SearchFilter f = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                // An unchanged filter triggers no reload, though the result is still logged below.
                if (f.isChanged()) {
                    if (f.isActive()) {
                        viewModel.setFilter(filter.setSortOrder(0).copyFrom(f).setActive(true).getFilter());
                        requestPage();
                        if (isVisibleToUser())
                            statusView.showLoadingWithMessage("Applying filter...");
                    } else {
                        viewModel.setFilter(filter.setSortOrder(0).setActive(false).getFilter());
                        requestPage();
                        if (isVisibleToUser())
                            statusView.showLoadingWithMessage("Removing filter...");
                    }
                    // Set after either branch, so a pull-to-refresh waits until the filtered list
                    // reaches onListLoaded.
                    isLoading = true;
                }
                LogUtils.log(f.toString());
            }
        } else if (requestCode == 2722) {
            // Only an OK result reloads. This path uses viewModel.refresh rather than requestPage
            // and leaves isLoading as it is.
            if (resultCode == Activity.RESULT_OK) {
                if (isVisibleToUser())
                    statusView.showLoadingWithMessage("Refreshing...");
                // This result reloads the list with the current filter.
                viewModel.refresh(filter.getFilter());
            }
        }
    }

    public void onSyncEvent(FileEntry event) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        statusView.showContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = new SearchFilter.FilterBuilder().setTypeId(0);
        // Scoped to the host activity, so fragments in the same activity that request
        // FuelReportViewModel share one instance and its LiveData.
        viewModel = ViewModelProviders.of(getActivity()).get(FuelReportViewModel.class);
    }

    public void search(String text) {
        if (isVisibleToUser())
            statusView.showLoadingWithMessage(StringUtils.toSearchMessage(text, "Looking for gatepasses..."));
        // Search resets the sort order to 0 but, unlike onRefresh, neither checks nor sets
        // isLoading.
        viewModel.setFilter(filter.setComment(text).setSortOrder(0).getFilter());
        requestPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_gatepasses, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter is created in setupDefaults, so that method must have run for this view.
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onRefresh() {
        // Skipped while a load is pending; afterBind calls this for the first load.
        if (!isLoading) {
            isLoading = true;
            viewModel.setFilter(filter.setSortOrder(0).getFilter());
            requestPage();
        }
    }
}
