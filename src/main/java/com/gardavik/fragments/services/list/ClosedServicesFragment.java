/*
 * Shows a paged, filterable, pull-to-refresh list of closed services and opens a details screen
 * for a chosen item. Every load follows the same path: the FilterEditor query is updated, pushed
 * to the activity-scoped ServiceItemViewModel with setFilter, and passed by fetchServices to
 * FilterBaseFragment.bindFilter. Results come back through the getPlantServices LiveData and are
 * handed to the adapter. setupDefaults reads layoutManager, swipeRefresh, statusView and
 * scrollListener, so it must run after initViews and bindListeners have set them. Item clicks ask
 * the view model for details, and the selected-service LiveData decides whether
 * ServiceDetailsActivity is launched.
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
 * List of closed services. It mirrors OpenServicesFragment but uses setApplied(true), an adapter
 * flag of true and getPlantServices(), and opens details only for closed items. Request codes 3233
 * (filter) and 3234 (details) must stay distinct from the open list's 3249 and 3250.
 */
public class ClosedServicesFragment extends FilterBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Obtained from the activity's ViewModelProviders, so every fragment of the same activity that
     * asks for ServiceItemViewModel gets this instance.
     */
    private ServiceItemViewModel viewModel;
    /**
     * One query object is reused for all loads. Its limit is set back to 1 by refresh, search and
     * filter changes, and raised by scrolling.
     */
    private FilterEditor query;
    private ServicesAdapter adapter;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Set when another page is requested and cleared as soon as any list reaches onServicesLoaded,
     * so scrolling cannot start a second request while one is pending.
     */
    private boolean isLoading = false;

    private SwipeRefreshLayout swipeRefresh;
    private LoadingStateView statusView;
    private RecyclerView.AdapterDataObserver dataObserver;
    /**
     * The ServiceItem whose details were last opened. It is compared by reference, so a
     * redelivered LiveData value does not open the same screen twice.
     */
    private ServiceItem shownStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        query = new FilterEditor();
        query.setApplied(true);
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
        // The listener captures layoutManager, so initViews must already have created it.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LogUtils.logWithTag("page = " + page + "; totalItemsCount = " + totalItemsCount);
                // A page is already being loaded.
                if (isLoading) {
                    return;
                }

                isLoading = true;
                // A loading row is added before the request. onServicesLoaded later passes the
                // delivered list to the adapter.
                adapter.addLoadingItem(true);

                // The limit is the listener's page plus one, e.g. page 1 gives limit 2, while
                // refresh, search and filter changes go back to 1.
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
        // getView() returns the view from onCreateView, so this only works while that view exists.
        RecyclerView view = getView().findViewById(R.id.rv_pnm);
        view.addOnScrollListener(scrollListener);
        view.setLayoutManager(layoutManager);

        adapter = new ServicesAdapter(getContext(), true,
                (viewId, position) -> onItemClick(viewId, position));
        // Kept in a field so onDestroyView unregisters this exact instance. Only onChanged is overridden, so
        // range notifications do not stop the spinner.
        adapter.registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefresh.setRefreshing(false);
                statusView.setEmptyState(adapter.getItemCount() != 0);
            }
        });
        view.setAdapter(adapter);
        ViewUtils.setupRecyclerView(getContext(), view);

        // These observers are tied to the view lifecycle. Each new view registers fresh ones, the
        // old ones stop when their view is destroyed, and LiveData hands its latest value to the
        // new observer, which is what shownStatus guards against.
        viewModel.getPlantServices().observe(getViewLifecycleOwner(), services -> onServicesLoaded(services));
        viewModel.getSelectedService().observe(getViewLifecycleOwner(), service -> onDetailsUpdated(service));
        // Loads the first page each time the view is set up.
        onRefresh();
    }

    @Override
    public void onFilterClick() {
        // Request code 3233 routes the result to the first branch of onActivityResult. The 2 and
        // 15 are the same values passed to bindFilter and formatSummary.
        AppHelper.openFilterScreen(getActivity(), 2, 15, 0, query.getFilter(), 3233);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3233) {
            if (resultCode == Activity.RESULT_OK) {
                // Read only after RESULT_OK. An unchanged filter causes no reload, but it is still
                // logged below.
                SearchFilter filter = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                if (filter.isChanged()) {
                    if (filter.isActive()) {
                        // Active filter: copy the new criteria in, go back to the first page and
                        // reload.
                        query.copyFrom(filter);
                        query.setLimit(1);
                        query.setActive(true);
                        viewModel.setFilter(query.getFilter());
                        fetchServices();

                        if (isVisibleToUser()) {
                            statusView.showLoadingWithMessage("Applying filter...");
                        }
                    } else {
                        // Inactive filter: the criteria already in query are kept but marked
                        // inactive, then the list reloads from the first page.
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
        } else if (requestCode == 3234) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK from the details screen reloads the list from the first page. Any
                // other result leaves the list as it is.
                onRefresh();
            }
        }
    }

    /**
     * Stores the text as the query comment and reloads from the first page. A null argument shows
     * the default loading message and is still stored as the comment.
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
        // Cleared so that choosing the same item again is not blocked by the reference check in
        // onDetailsUpdated.
        shownStatus = null;
        // true matches the adapter flag of this list. The answer arrives through
        // getSelectedService in onDetailsUpdated.
        viewModel.loadDetails(adapter.getItem(position), true);
    }

    private void onServicesLoaded(List services) {
        // Any delivered list ends a pending page load, including a list fetched by refresh, search
        // or a filter change.
        isLoading = false;
        adapter.replaceItems(services);
    }

    private void onDetailsUpdated(@Nullable ServiceItem status) {
        // Details open only for a closed item that has not already been shown. Any other value,
        // null included, just clears the selection.
        if (status != null && status.isClosed() && status != shownStatus) {
            shownStatus = status;
            // The details go to the shared CancelJobCardViewModel instance before the activity
            // starts.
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
        // Unregistering keeps the observer from touching swipeRefresh and statusView of the
        // destroyed view.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }

    public void fetchServices() {
        // Every load goes through here with the query's current filter.
        super.bindFilter(query.getFilter(), 2, 15);
    }

    @Override
    public void onRefresh() {
        // Resets the query to the first page. SwipeRefreshLayout calls this too, and the adapter
        // observer turns its spinner off when the data changes.
        query.setLimit(1);
        viewModel.setFilter(query.getFilter());
        fetchServices();
    }

    private void openDetailsScreen() {
        Intent intent = new Intent(getContext(), ServiceDetailsActivity.class);
        startActivityForResult(intent, 3234);
    }
}
