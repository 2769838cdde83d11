package com.gardavik.fragments.po;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.store.po.PoDetailsActivity;
import com.gardavik.purchase.adapter.PoAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.purchaseorder.viewmodel.PoDetailsViewModel;
import com.gardavik.fragments.FilterBaseFragment;
import com.gardavik.model2.SearchFilter;
import com.gardavik.po.model.PoModel;
import com.gardavik.po.model.PoViewModel;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.permission.PermissionManager;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.purchaseorder.ListViewModel;

import java.util.List;

/**
 * List of purchase orders queried with filter type 0. It supports pull to refresh, endless
 * scrolling, search and a filter screen, and opens the details screen for a selected order.
 */
public class PoListZeroFragment extends FilterBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private LoadingStateView statusView;
    private SearchFilter.FilterBuilder query;
    private EndlessScrollListener scrollListener;

    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private FloatingActionButton addButton;

    private ListViewModel poViewModel;
    private PoAdapter adapter;
    private RecyclerView.AdapterDataObserver dataObserver;

    /**
     * Set when any load starts and cleared in showPos or stopLoading. While it is set, onRefresh() will not start
     * another first-page load.
     */
    private boolean loading = false;
    /**
     * Allows only one next-page request at a time. Like loading, it is cleared in showPos or stopLoading.
     */
    private boolean loadingMore = false;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        statusView = new LoadingStateView(view);
        // The scroll listener in bindListeners wraps this same instance, and setupDefaults
        // attaches it to the list, so it must exist before both.
        layoutManager = new LinearLayoutManager(getContext());
        swipeRefresh = view.findViewById(R.id.srl_pos);
        addButton = view.findViewById(R.id.fab_add_po);

        addButton.hide();
    }

    @Override
    public void bindListeners(View view) {
        super.bindListeners(view);
        addButton.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        // Must be created before setupDefaults, which adds it to the RecyclerView.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // check too see of any requests are already
                // being processed
                if (loadingMore) return;
                // start loading items
                loading = true;
                loadingMore = true;
                adapter.setLoadingMore(true);
                // Passes the index of the last loaded item: with 20 items loaded the value is 19.
                query.setSortOrder(totalItemsCount - 1);
                // The view model gets the same filter that loadPos then binds.
                poViewModel.setFilter(query.getFilter());
                loadPos();
            }
        };
    }

    @Override
    public void loadData(View view) {
    }

    @Override
    public void setupDefaults() {
        RecyclerView srvPos = getView().findViewById(R.id.rv_pos);
        srvPos.addOnScrollListener(scrollListener);
        srvPos.setLayoutManager(layoutManager);

        adapter = new PoAdapter(getContext(), this::onPoClick);
        // Kept in a field so onDestroyView can unregister the same instance.
        adapter.registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefresh.setRefreshing(false);
                statusView.setEmptyState(adapter.getItemCount() != 0);
            }
        });
        srvPos.setAdapter(adapter);

        ViewUtils.addDivider(getContext(), srvPos);

        // observe po list
        poViewModel.getLocalPurchasePos().observe(getViewLifecycleOwner(),
                this::showPos);
        // A non-null value opens the details screen; null clears the selection. Both observers are
        // attached after the adapter exists, because their handlers use it.
        poViewModel.getLocalPurchaseDetail().observe(getViewLifecycleOwner(),
                this::onPoCreated);
        // Called last so the first results arrive with observers and adapter in place.
        onRefresh();
    }

    @Override
    public void onFilterClick() {
        // The last argument is the request code that onActivityResult checks to read the chosen filter; keep the
        // two equal.
        AppHelper.startFilterActivity(
                getActivity(),
                1,
                3,
                7,
                new int[]{
                        2818,
                        2819,
                        2820
                },
                query.getFilter(),
                3505
        );
    }

    /**
     * Load pos for the current filter
     */
    private void loadPos() {
        // Always binds the builder's current filter, so callers update query before calling this.
        super.bindFilter(query.getFilter(), 1, 3);
    }

    private void openPoDetails() {
        Intent intent = new Intent(getContext(), PoDetailsActivity.class);
        intent.putExtra("extra_po_type", 1);
        // 3328 must match the onActivityResult branch that refreshes the list when this screen returns RESULT_OK.
        launchForResult(intent, 3328);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3505) {
            // Any other result leaves the list unchanged.
            if (resultCode == Activity.RESULT_OK) {
                SearchFilter filter = data.getParcelableExtra(FilterActivity.EXTRA_FILTER);
                // if filter has result then apply the filter
                // or else remove the filter if present
                if (filter.isChanged()) {
                    // When isChanged() is false, nothing is reloaded and loading is left as it
                    // was.
                    if (filter.isActive()) {
                        poViewModel.setFilter(query
                                .copyFrom(filter)
                                .setSortOrder(0)
                                .setActive(true)
                                .getFilter());
                        loadPos();
                        if (isVisibleToUser()) {
                            statusView.showLoadingWithMessage("Applying filter...");
                        }
                    } else {
                        // Criteria applied earlier are not removed from the builder here; only the
                        // filtered flag and sort order change.
                        poViewModel.setFilter(query
                                .setSortOrder(0)
                                .setActive(false)
                                .getFilter());
                        loadPos();
                        if (isVisibleToUser()) {
                            statusView.showLoadingWithMessage("Removing filter...");
                        }
                    }
                    // Marks a load in progress so onRefresh() does not start another until showPos runs.
                    loading = true;
                }
                // Logged whether or not the filter changed.
                LogUtils.i(filter.toString());
            }
        } else if (requestCode == 3328) {
            if (resultCode == Activity.RESULT_OK) {
                if (isVisibleToUser()) {
                    statusView.showLoadingWithMessage("Refreshing...");
                }
                // Reloads with the unchanged filter after the details screen returns RESULT_OK.
                poViewModel.refresh(query.getFilter());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pos_2, container, false);
    }

    private void onPoClick(int v, int position) {
        // Access is checked with the tapped item's site id. On denial the selection is cleared
        // instead of requesting the order.
        if (PermissionManager.checkSiteAccess(getContext(), "You don't have permission to view this po.", adapter.getItem(position).getDepartmentId(), 25)) {
            PoModel po = adapter.getItem(position);
            // The third argument equals the type passed to setTypeId in onCreate.
            poViewModel.loadPoDetails(po.getId(), po.getDepartmentId(),
                    0);
        } else
            adapter.clearSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder lives as long as the fragment, and every load mutates it.
        query = new SearchFilter.FilterBuilder()
                .setTypeId(0);
        poViewModel = ViewModelProviders.of(getActivity()).get(ListViewModel.class);
    }

    @Override
    public void onRefresh() {
        // Skips a first-page load while one is marked in progress.
        if (!loading) {
            loading = true;
            poViewModel.setFilter(query
                    .setSortOrder(0)
                    .getFilter());
            loadPos();
        }
    }

    /**
     * Reloads the list for the given search text
     */
    public void searchPos(String queryText) {
        if (isVisibleToUser()) {
            statusView.showLoadingWithMessage(StringUtils.formatSearch(queryText, "Looking for pos..."));
        }
        // The query text stays in the builder and applies to later page loads and refreshes until
        // it is replaced.
        poViewModel.setFilter(query
                .setComment(queryText)
                .setSortOrder(0)
                .getFilter());

        loadPos();
    }

    /**
     * Stop loading in progress
     *
     * @param error Error result if available
     */
    public void stopLoading(FileEntry error) {
        loading = false;
        loadingMore = false;
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        statusView.hideProgress();
    }

    private void showPos(List<PoModel> pos) {
        // Clearing both flags here is what re-enables onRefresh() and onLoadMore.
        loading = false;
        loadingMore = false;
        adapter.setItems(pos);
    }

    private void onPoCreated(PoViewModel po) {
        if (po != null) {
            // While isAwaitingResult() is true, the value is ignored and the selection is kept.
            if (!isAwaitingResult()) {
                // Stored before the details screen is launched.
                PoDetailsViewModel
                        .getInstance()
                        .setPo(po);
                adapter.clearSelection();
                openPoDetails();
            }
        } else {
            adapter.clearSelection();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observer given to the adapter in setupDefaults, so the adapter must already
        // exist.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }
}
