/*
 * Shows a paged, filterable list of requisitions and opens the details screen for a tapped row.
 * Every load goes through the activity-scoped ChapterViewModel: the filter builder is updated,
 * passed to setFilter, then bound by requestPage, and the closed-requisitions LiveData delivers
 * the rows to the adapter. Two flags keep loads from overlapping: requestPending blocks repeated
 * refreshes and loadingMore blocks repeated page appends, and showRequisitions clears both. The
 * filter screen and the details screen report back through onActivityResult with request codes
 * 2737 and 2738.
 */
package com.gardavik.fragments.requisition;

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
import com.gardavik.activities.store.requisition.RequisitionDetailsActivity;
import com.gardavik.requisition.adapters.RequisitionAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.fragments.FilterBaseFragment;
import com.gardavik.model2.SearchFilter;
import com.gardavik.item.RequisitionViewModel;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.permission.PermissionManager;
import com.gardavik.requisition2.RequisitionDetailManager;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.requisition.ChapterViewModel;

import java.util.List;

public class RequisitionListFragment extends FilterBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

  private RequisitionAdapter adapter;
  private RecyclerView.AdapterDataObserver adapterObserver;
  private EndlessScrollListener endlessScrollListener;
  private LinearLayoutManager layoutManager;
  private SearchFilter.FilterBuilder filterBuilder;
  private ChapterViewModel viewModel;
  /**
   * Set when a refresh, page append or filter change is issued and cleared when rows arrive;
   * onRefresh does nothing while it is true.
   */
  private boolean requestPending = false;
  private boolean loadingMore = false;
  private LoadingStateView progressHandler;
  private SwipeRefreshLayout swipeRefreshLayout;

  private void openRequisitionDetails() {
    // Request code 2738 is matched in onActivityResult to refresh the list after the details
    // screen returns OK.
    launchForResult(new Intent(getContext(), RequisitionDetailsActivity.class), 2738);
  }

  private void onItemAction(int actionId, int position) {
    // The role check uses the tapped row's department id. On success the details load through the
    // view model and arrive in onRequisitionLoaded; on failure the row's selection is cleared.
    if (PermissionManager.checkRoleAccess(
        getContext(), "You don't have permission to view this requisition.", adapter.getItem(position).getDepartmentId(), 3)) {
      viewModel.loadRequisitionDetails(adapter.getItem(position).getId(), false);
    } else {
      adapter.clearSelection();
    }
  }

  private void showRequisitions(List list) {
    requestPending = false;
    loadingMore = false;
    adapter.setItems(list);
  }

  private void onRequisitionLoaded(RequisitionViewModel requisition) {
    if (requisition != null) {
      if (!isAwaitingResult()) {
        // The requisition is handed over through the RequisitionDetailManager singleton, since the
        // launched intent carries no extras.
        RequisitionDetailManager.getInstance().setRequisition(requisition);
        adapter.clearSelection();
        openRequisitionDetails();
      }
    } else {
      // A null result only clears the row selection.
      adapter.clearSelection();
    }
  }

  private void requestPage() {
    // Every load binds the builder's current filter, so callers set the sort order and other
    // fields first.
    super.bindFilter(filterBuilder.getFilter(), 1, 1);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_requisitions, container, false);
  }

  @Override
  public void initViews(View view) {
    super.initViews(view);
    progressHandler = new LoadingStateView(view);
    layoutManager = new LinearLayoutManager(getContext());
    swipeRefreshLayout = view.findViewById(R.id.srl_requisitions);
    FloatingActionButton fab = view.findViewById(R.id.fab_add_requisition);
    ViewUtils.setFabVisible(fab, false);
  }

  @Override
  public void bindListeners(View view) {
    super.bindListeners(view);
    swipeRefreshLayout.setOnRefreshListener(this);
    // Created here because it needs the layoutManager built in initViews; setupDefaults attaches
    // it to the RecyclerView.
    endlessScrollListener = new EndlessScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Triggered only when new data needs to be appended
        if (loadingMore) return;
        requestPending = true;
        loadingMore = true;
        adapter.showLoadingItem(true);
        // The sort order comes from the row count: with 20 rows loaded it becomes 19, while
        // refresh, search and filter changes reset it to 0.
        filterBuilder.setSortOrder(totalItemsCount - 1);
        viewModel.setFilter(filterBuilder.getFilter());
        requestPage();
      }
    };
  }

  @Override
  public void loadData(View view) {
  }

  @Override
  public void setupDefaults() {
    RecyclerView requisitionsView = getView().findViewById(R.id.rv_requisitions);
    requisitionsView.addOnScrollListener(endlessScrollListener);
    requisitionsView.setLayoutManager(layoutManager);
    adapter = new RequisitionAdapter(getContext(), this::onItemAction);
    // The observer is kept in a field so onDestroyView can unregister it. Every change stops the refresh
    // spinner and shows content only when at least one row exists.
    adapter.registerAdapterDataObserver(adapterObserver = new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        swipeRefreshLayout.setRefreshing(false);
        progressHandler.setEmptyState(adapter.getItemCount() != 0);
      }
    });
    requisitionsView.setAdapter(adapter);
    ViewUtils.setupRecyclerView(getContext(), requisitionsView);
    // Both LiveData sources are observed with the view lifecycle owner, so they detach when the
    // view is destroyed.
    viewModel.getClosedRequisitions().observe(getViewLifecycleOwner(), this::showRequisitions);
    viewModel.getRequisitionDetailsClosed().observe(getViewLifecycleOwner(), this::onRequisitionLoaded);
    // The first page is loaded through onRefresh, so it follows the requestPending guard.
    onRefresh();
  }

  public void search(String filterText) {
    // A progress message appears only while the fragment is visible, with a default text when the
    // filter string gives none.
    if (isVisibleToUser()) progressHandler.showLoadingWithMessage(
        StringUtils.orDefault(filterText, "Looking for requisitions..."));
    // The search text goes into the filter's comment and the list restarts from sort order 0;
    // requestPending is neither checked nor set here.
    filterBuilder.setComment(filterText);
    filterBuilder.setSortOrder(0);
    viewModel.setFilter(filterBuilder.getFilter());
    requestPage();
  }

  @Override
  public void onRefresh() {
    if (!requestPending) {
      requestPending = true;
      filterBuilder.setSortOrder(0);
      viewModel.setFilter(filterBuilder.getFilter());
      requestPage();
    }
  }

  public void onLoadFinished(FileEntry entry) {
    // Stops the swipe spinner if it is running and hides the loading view.
    if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
    progressHandler.hideProgress();
  }

  @Override
  public void onFilterClick() {
    // The filter screen receives the current filter and reports back with request code 2737.
    AppHelper.startFilterActivity(getActivity(), 1,
        1, 1, new int[]{2818, 2819, 2820},
        filterBuilder.getFilter(), 2737);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2737) {
      if (resultCode == Activity.RESULT_OK) {
        SearchFilter filter = data.getParcelableExtra(FilterActivity.EXTRA_FILTER);
        // An unchanged filter triggers no reload, though it is still logged.
        if (filter.isChanged()) {
          if (filter.isActive()) {
            // An active filter first replaces the builder's fields, then the sort order is reset
            // to 0.
            filterBuilder.copyFrom(filter);
            filterBuilder.setSortOrder(0);
            filterBuilder.setActive(true);
            viewModel.setFilter(filterBuilder.getFilter());
            requestPage();
            if (isVisibleToUser()) progressHandler.showLoadingWithMessage("Applying filter...");
          } else {
            // Removing the filter only clears the active flag and the sort order, so the earlier
            // filter fields stay in the builder.
            filterBuilder.setSortOrder(0);
            filterBuilder.setActive(false);
            viewModel.setFilter(filterBuilder.getFilter());
            requestPage();
            if (isVisibleToUser()) progressHandler.showLoadingWithMessage("Removing filter...");
          }
          // Marks the reload as pending so a swipe refresh during it is ignored until rows arrive.
          requestPending = true;
        }
        LogUtils.debug(filter.toString());
      }
    } else if (requestCode == 2738) {
      if (resultCode == Activity.RESULT_OK) {
        if (isVisibleToUser()) progressHandler.showLoadingWithMessage("Refreshing...");
        // A details screen returning OK triggers a view-model refresh with the current filter
        // rather than requestPage.
        viewModel.refresh(filterBuilder.getFilter());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    filterBuilder = new SearchFilter.FilterBuilder();
    filterBuilder.setTypeId(1);
    // Scoped to the activity, so other fragments of the same activity get the same instance.
    viewModel = ViewModelProviders.of(getActivity()).get(ChapterViewModel.class);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removes the observer registered in setupDefaults; a new adapter and observer are created
    // when the view is set up again.
    adapter.unregisterAdapterDataObserver(adapterObserver);
  }
}
