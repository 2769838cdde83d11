/*
 * Shows a paged, filterable, pull-to-refresh list of open services and opens a details screen for
 * a chosen one. Each load updates the FilterEditor query, passes it to the activity-scoped
 * ServiceItemViewModel with setFilter and hands it to FilterBaseFragment.bindFilter through
 * fetchServices. The resulting list comes back through the getEquipmentServices LiveData.
 * setupDefaults relies on the layout manager, refresh layout, status view and scroll listener
 * created earlier by initViews and bindListeners. Clicking an item asks the view model for
 * details, and onDetailsUpdated launches ServiceDetailsActivity for items that are not closed.
 */
package com.gardavik.fragments.services.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.pnm.services.ServiceDetailsActivity;
import com.gardavik.b.pnm.services.ServicesAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.fragments.FilterBaseFragment;
import com.gardavik.service.CancelJobCardViewModel;
import com.gardavik.model2.FilterEditor;
import com.gardavik.model2.SearchFilter;
import com.gardavik.service.task.ServiceItem;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.service.jobcard.ServiceItemViewModel;

import java.util.List;

/**
 * List of open services. It mirrors ClosedServicesFragment but starts the query with
 * setApplied(false), builds the adapter with false, reads getEquipmentServices() and opens details only for
 * items that are not closed. Request codes 3249 (filter) and 3250 (details) must stay distinct
 * from the closed list's 3233 and 3234.
 */
public class OpenServicesFragment extends FilterBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared with other fragments of the same activity, since it comes from the activity's
     * ViewModelProviders.
     */
    private ServiceItemViewModel viewModel;
    /**
     * The limit of this query goes back to 1 on refresh, search and filter changes, and grows with
     * scrolling.
     */
    private FilterEditor query;
    private ServicesAdapter adapter;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * True from a scroll-triggered request until the next list arrives in onServicesLoaded. While
     * it is set, further onLoadMore calls return at once.
     */
    private boolean isLoading = false;

    private SwipeRefreshLayout swipeRefresh;
    private LoadingStateView statusView;
    private RecyclerView.AdapterDataObserver dataObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        query = new FilterEditor();
        query.setApplied(false);
        viewModel = ViewModelProviders.of(getActivity()).get(ServiceItemViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_pnm, container, false);
    }

    @Override
    public void initViews(@NonNull View baseView) {
        super.initViews(baseView);

        statusView = new LoadingStateView(baseView);
        layoutManager = new LinearLayoutManager(getContext());
        swipeRefresh = baseView.findViewById(R.id.srl_pnm);
    }

    @Override
    public void bindListeners(@NonNull View rootView) {
        super.bindListeners(rootView);

        swipeRefresh.setOnRefreshListener(this);
        // It wraps layoutManager, so initViews has to run before bindListeners.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LogUtils.logWithTag("page = " + page + "; totalItemsCount = " + totalItemsCount);
                // A page is already being loaded.
                if (isLoading) {
                    return;
                }

                isLoading = true;
                // Puts a loading row into the adapter while the next page is fetched.
                adapter.addLoadingItem(true);

                // For example, page 2 from the listener sets limit 3. Refresh, search and filter
                // changes reset it to 1.
                query.setLimit(page + 1);
                viewModel.setFilter(query.getFilter());
                fetchServices();
            }
        };
    }

    @Override
    public void loadData(@NonNull View rootView) {
    }

    @Override
    public void setupDefaults() {
        // Uses the view returned by onCreateView, so it only works while that view exists.
        RecyclerView view = getView().findViewById(R.id.rv_pnm);
        view.setLayoutManager(layoutManager);
        view.addOnScrollListener(scrollListener);

        // Tells whether this is the first setupDefaults for this fragment instance. After the view
        // is recreated, the adapter field still holds the previous adapter.
        boolean firstView = adapter == null;
        // A new adapter is built for every view. false is the flag passed for the open list, where
        // the closed list passes true.
        adapter = new ServicesAdapter(getContext(), false,
                (viewId, position) -> onItemClick(viewId, position));
        // Kept in a field so onDestroyView unregisters this exact instance.
        adapter.registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefresh.setRefreshing(false);
                statusView.setEmptyState(adapter.getItemCount() != 0);
            }
        });
        view.setAdapter(adapter);
        ViewUtils.setupRecyclerView(getContext(), view);

        // These observers use the fragment's own lifecycle, which outlives its views, so they are
        // registered only once. Registering again would deliver each change twice. They reach the
        // adapter through the field, so they always update the newest adapter.
        if (firstView) {
            viewModel.getEquipmentServices().observe(this, services -> onServicesLoaded(services));
            viewModel.getSelectedService().observe(this, service -> onDetailsUpdated(service));
        }
        // Loads the first page whenever the view is set up.
        onRefresh();
    }

    @Override
    public void onFilterClick() {
        // Request code 3249 brings the result back to the filter branch of onActivityResult. The
        // same 2 and 15 go to bindFilter and formatSummary.
        AppHelper.openFilterScreen(getActivity(), 2, 15, 0, query.getFilter(), 3249);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3249) {
            if (resultCode == Activity.RESULT_OK) {
                // Read only after RESULT_OK. If isChanged is false nothing is reloaded, but the
                // summary is still logged.
                SearchFilter filter = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                if (filter.isChanged()) {
                    if (filter.isActive()) {
                        // Copy the active criteria in, mark them active and reload from the first
                        // page.
                        query.copyFrom(filter);
                        query.setLimit(1);
                        query.setActive(true);
                        viewModel.setFilter(query.getFilter());
                        fetchServices();

                        if (isVisibleToUser()) {
                            statusView.showLoadingWithMessage("Applying filter...");
                        }
                    } else {
                        // The earlier criteria stay in query but are marked inactive, and the list
                        // reloads from the first page.
                        query.setLimit(1);
                        query.setActive(false);
                        viewModel.setFilter(query.getFilter());
                        fetchServices();

                        if (isVisibleToUser()) {
                            statusView.showLoadingWithMessage("Removing filter...");
                        }
                    }
                }

                LogUtils.logWithTag(filter.formatSummary(2, 15));
            }
        } else if (requestCode == 3250) {
            if (resultCode == Activity.RESULT_OK) {
                // The list reloads after the details screen returns RESULT_OK.
                onRefresh();
            }
        }
    }

    /**
     * A null argument shows the default loading message and is stored as the comment. Either way
     * the list reloads from the first page.
     */
    public void searchServices(@Nullable String filter) {
        if (isVisibleToUser()) {
            statusView.showLoadingWithMessage(StringUtils.valueOrDefault(filter,
                    "Looking for Job Services..."));
        }

        query.setComment(filter);
        query.setLimit(1);
        viewModel.setFilter(query.getFilter());
        fetchServices();
    }

    private void onItemClick(int viewId, int position) {
        // The false argument is the open-list counterpart of the closed list's true. The answer
        // comes back through getSelectedService.
        viewModel.loadDetails(adapter.getItem(position), false);
    }

    private void onServicesLoaded(List services) {
        // Any incoming list clears the flag, whether it was requested by scrolling, refresh,
        // search or a filter.
        isLoading = false;
        adapter.replaceItems(services);
    }

    private void onDetailsUpdated(@Nullable ServiceItem status) {
        // There is no check for an item that was already shown, so every delivery of a non-closed
        // item opens the details screen. Closed items and null only clear the selection.
        if (status != null && !status.isClosed()) {
            // The details are stored in the shared CancelJobCardViewModel before the activity is
            // launched.
            CancelJobCardViewModel.getInstance().setServiceDetails(status);
            adapter.clearSelection();
            openDetailsScreen();
        } else {
            adapter.clearSelection();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in setupDefaults. onDestroyView is expected to run after setupDefaults
        // has created the adapter.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public void onRefresh() {
        // Back to the first page. The swipe spinner is stopped by the adapter observer once the
        // data changes.
        query.setLimit(1);
        viewModel.setFilter(query.getFilter());
        fetchServices();
    }

    private void fetchServices() {
        // The single place where the query's filter is handed to the base class.
        super.bindFilter(query.getFilter(), 2, 15);
    }

    private void openDetailsScreen() {
        Intent intent = new Intent(getContext(), ServiceDetailsActivity.class);
        // A RESULT_OK returned under 3250 triggers onRefresh in onActivityResult.
        startActivityForResult(intent, 3250);
    }
}
