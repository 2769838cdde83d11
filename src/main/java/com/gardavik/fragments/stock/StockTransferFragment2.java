/*
 * Lists stock transfers in a swipe-to-refresh recycler with endless paging, a filter screen and a
 * details screen. Every load updates one SearchFilter builder, pushes its filter into a view model
 * scoped to the hosting activity, and calls bindFilter. Results come back through the view model's
 * LiveData, where onTransfersLoaded fills the adapter and clears the busy flags. Tapping an item
 * checks access and requests its details, and a loaded detail is handed to TransferManager before
 * the details screen opens. Results from the filter screen (2721) and the details screen (2722)
 * trigger reloads in onActivityResult.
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
import com.gardavik.activities.store.transfer.TransferDetailsActivity;
import com.gardavik.stock.adapters.StockTransferAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.fragments.FilterBaseFragment;
import com.gardavik.model2.SearchFilter;
import com.gardavik.transfer.TransferItemModel2;
import com.gardavik.transfer.TransferSummaryModel;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.permission.PermissionManager;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.fleet.TankReportViewModel;
import com.gardavik.workflow.TransferManager;

import java.util.List;

public class StockTransferFragment2 extends
                                   FilterBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private StockTransferAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.AdapterDataObserver dataObserver;
    private EndlessScrollListener scrollListener;
    private LoadingStateView statusView;
    private SearchFilter.FilterBuilder transferQuery;
    private TankReportViewModel transferViewModel;
    /**
     * isRefreshing blocks a second pull-to-refresh and isLoadingMore blocks a second page request;
     * both stay set until onTransfersLoaded runs.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    private void openTransferDetails() {
        launchForResult(new Intent(getContext(), TransferDetailsActivity.class), 2722);
    }

    private void onTransfersLoaded(List<TransferSummaryModel> models) {
        isRefreshing = false;
        isLoadingMore = false;
        adapter.setItems(models);
    }

    private void onDetailsLoaded(TransferItemModel2 model) {
        if (model != null) {
            // While isAwaitingResult() reports true, the detail is dropped and the selection is
            // kept without opening the details screen.
            if (isAwaitingResult()) return;
            // Details reach the next screen through the TransferManager singleton, so they must be
            // set before the launch.
            TransferManager.getInstance().setDetails(model);
            adapter.clearSelection();
            openTransferDetails();
        } else {
            adapter.clearSelection();
        }
    }

    /**
     * actionId is not used; the tap is judged by the position alone. Without either access code,
     * the selection is cleared and a message is shown instead of loading details.
     */
    private void onTransferAction(int actionId, int position) {
        // The item may be opened with either of the two view permissions
        if (PermissionManager.hasReportAccess(adapter.getItem(position)
                .getPermissionScope(), 101) || PermissionManager
                .hasReportAccess(adapter.getItem(position).getPermissionScope(),
                        102)) {
            transferViewModel.loadDetails(adapter.getItem(position).getCode(), true);
        } else {
            DialogHelper.showSorryMessage(getContext(), "You don't have permission to view this transfer.");
            adapter.clearSelection();
        }
    }

    private void loadTransfers() {
        // Uses the same 1 and 13 pair that onFilterClick passes to the filter screen.
        super.bindFilter(transferQuery.getFilter(), 1, 13);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_transfers, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the observer here stops it from touching the swipe layout and status view
        // after the view is gone.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transferQuery = new SearchFilter.FilterBuilder();
        transferQuery.setTypeId(0);
        // Scoped to the activity, so the view model and its data outlive this fragment's view.
        transferViewModel = ViewModelProviders.of(getActivity()).get(TankReportViewModel.class);
    }

    public void search(String term) {
        // The loading message appears only while the fragment is visible to the user.
        if (isVisibleToUser()) {
            statusView.showLoadingWithMessage(
                    StringUtils.valueOrDefault(term, "Looking for transfers..."));
        }
        transferQuery.setComment(term);
        // A new search restarts from sort order 0.
        transferQuery.setSortOrder(0);
        transferViewModel.setFilter(transferQuery.getFilter());
        loadTransfers();
    }

    @Override
    public void bindListeners(View view) {
        super.bindListeners(view);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The listener needs layoutManager, so initViews must run first; setupDefaults later
        // attaches it to the recycler.
        scrollListener = new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (isLoadingMore) {
                    return;
                }
                // Setting isRefreshing as well keeps a pull-to-refresh from starting while a page
                // loads.
                isRefreshing = true;
                isLoadingMore = true;
                adapter.showLoadingItem(true);
                // The sort-order field is set from the count the listener reports, minus one: with
                // 20 items it becomes 19.
                transferQuery.setSortOrder(totalItemsCount - 1);
                transferViewModel.setFilter(transferQuery.getFilter());
                loadTransfers();

            }
        };
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        statusView = new LoadingStateView(view);
        layoutManager = new LinearLayoutManager(getContext());
        swipeRefreshLayout = view.findViewById(R.id.srl_transfers);
    }

    @Override
    public void setupExtras(View view) {
        // Both observers follow the view lifecycle, so they stop when the view is destroyed.
        transferViewModel.getOpenTransfers().observe(getViewLifecycleOwner(), models -> {
            onTransfersLoaded(models);
        });

        transferViewModel.getOpenTransferDetails().observe(getViewLifecycleOwner(), model -> {
            onDetailsLoaded(model);
        });
    }

    @Override
    public void afterBind(View view) {
        // Loads the first page once the views are bound.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A load already in progress is not restarted; isRefreshing clears only when
        // onTransfersLoaded runs.
        if (!isRefreshing) {
            isRefreshing = true;

            transferQuery.setSortOrder(0);
            transferViewModel.setFilter(transferQuery.getFilter());
            loadTransfers();
        }
    }

    @Override
    public void setupDefaults() {
        View view = getView();
        // scrollListener and layoutManager must already exist from bindListeners and initViews.
        final RecyclerView recyclerView = view.findViewById(R.id.rv_transfers);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StockTransferAdapter(getContext(), this::onTransferAction);
        adapter.registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Each full data change stops the refresh spinner and updates the empty state from
                // whether the adapter holds any rows.
                swipeRefreshLayout.setRefreshing(false);
                statusView.setEmptyState(adapter.getItemCount() != 0);
            }
        });
        recyclerView.setAdapter(adapter);
        ViewUtils.setupRecyclerStyle(getContext(), recyclerView);
    }

    @Override
    public void onFilterClick() {
        // Access code 101 is preferred over 102; with neither, the filter screen is not opened.
        int accessId = 0;
        if (PermissionManager.hasReportAccess(accessId, 101)) {
            accessId = 101;
        } else if (PermissionManager.hasReportAccess(accessId, 102)) {
            accessId = 102;
        }
        if (accessId != 0) {
            AppHelper.startFilterActivity(getActivity(), 1, 13, accessId, new int[]{
                    2818,
                    2819,
                    2820
            }, transferQuery.getFilter(), 2721);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2721) {
            if (resultCode == Activity.RESULT_OK) {
                SearchFilter filterModel = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                // An unchanged filter is only logged. An active one is copied into the builder,
                // while an inactive one keeps the builder's fields but marks them inactive; either
                // way paging restarts at 0.
                if (filterModel.isChanged()) {
                    if (filterModel.isActive()) {
                        transferQuery.setSortOrder(0);
                        transferQuery.copyFrom(filterModel);
                        transferQuery.setActive(true);
                        transferViewModel.setFilter(transferQuery.getFilter());
                        loadTransfers();
                        if (isVisibleToUser()) {
                            statusView.showLoadingWithMessage("Applying filter...");
                        }
                    } else {
                        transferQuery.setSortOrder(0);
                        transferQuery.setActive(false);
                        transferViewModel.setFilter(transferQuery.getFilter());
                        loadTransfers();
                        if (isVisibleToUser()) {
                            statusView.showLoadingWithMessage("Removing filter...");
                        }
                    }

                    // Blocks pull-to-refresh until the filtered list arrives.
                    isRefreshing = true;
                }
                LogUtils.logWithTag(filterModel.toString());
            }
        } else if (requestCode == 2722 && resultCode == Activity.RESULT_OK) {
            if (isVisibleToUser()) {
                statusView.showLoadingWithMessage("Refreshing...");
            }
            transferViewModel.refresh(transferQuery.getFilter());
        }
    }

    /**
     * Ends any running refresh indicator and shows the content view; the entry itself is not read.
     */
    public void onSyncEvent(FileEntry entry) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        statusView.showContent();
    }
}
