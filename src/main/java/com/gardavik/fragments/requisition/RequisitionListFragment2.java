/*
 * Shows a list of requisitions with pull-to-refresh, endless paging, a filter screen, text search
 * and a flow for adding a requisition. Each load sets a filter built by queryBuilder on an
 * activity-scoped view model and then passes the same filter to bindFilter. Results come back
 * through the view model's live data to onListLoaded, which fills the adapter. A row click checks
 * role access and asks the view model for details, and the details live data opens the details
 * screen. The loading and loadingMore flags keep loads from overlapping and are cleared only when
 * a list arrives.
 */
package com.gardavik.fragments.requisition;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.store.requisition.RequisitionAddActivity;
import com.gardavik.activities.store.requisition.RequisitionDetailsActivity;
import com.gardavik.requisition.adapters.RequisitionAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.callback.ResultCallback;
import com.gardavik.fragments.FilterBaseFragment;
import com.gardavik.requisition2.RequisitionDetailManager;
import com.gardavik.model2.SearchFilter;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.item.RequisitionViewModel;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.permission.PermissionManager;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.requisition.ChapterViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing requisitions for SiteManager, with filtering, search and paging.
 */
public class RequisitionListFragment2 extends FilterBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    // MARK: Views

    private SwipeRefreshLayout swipeRefresh;
    private LoadingStateView statusView;

    private FloatingActionButton addButton;

    // MARK: Member Variables
    private ChapterViewModel viewModel;

    private RequisitionAdapter adapter;
    /**
     * Kept so that onDestroyView can unregister this same observer instance.
     */
    private RecyclerView.AdapterDataObserver adapterObserver;

    /**
     * One builder is reused by refresh, paging, search and filtering. Each of them changes it in
     * place, so a search comment or active filter carries over to later loads until it is set
     * again.
     */
    private SearchFilter.FilterBuilder queryBuilder;

    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;

    /**
     * loading marks any load in flight and makes onRefresh return early; loadingMore only blocks
     * further paging.
     */
    private boolean loading = false, loadingMore = false;

    // MARK: Fragment Implementation

    @Override
    public void setupExtras(View root) {
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.getOpenedRequisitions().observe(getViewLifecycleOwner(), this::onListLoaded);
        viewModel.getRequisitionDetailsOpened().observe(getViewLifecycleOwner(), this::onRequisitionChanged);
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);

        statusView = new LoadingStateView(root);
        layoutManager = new LinearLayoutManager(getContext());

        swipeRefresh = root.findViewById(R.id.srl_requisitions);
        addButton = root.findViewById(R.id.fab_add_requisition);
    }

    @Override
    public void bindListeners(View root) {
        super.bindListeners(root);

        addButton.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);

        // setupDefaults adds this listener to the list, so it has to exist before that runs.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
                if (loadingMore) {
                    return;
                }

                loading = true;
                loadingMore = true;

                adapter.showLoadingItem(true);
                // If the list reports 20 items, the filter is rebuilt with sort order 19 before
                // loading. Refresh, search and filter changes reset it to 0.
                viewModel.setFilter(queryBuilder.setSortOrder(totalItemCount - 1).getFilter());

                loadRequisitions();
            }
        };
    }

    @Override
    public void afterBind(View root) {
        onRefresh();
    }

    @Override
    public void setupDefaults() {
        RecyclerView recyclerView = getView().findViewById(R.id.rv_requisitions);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RequisitionAdapter(getContext(), this::onRequisitionClick);

        //noinspection ConstantConditions
        adapter.registerAdapterDataObserver(adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefresh.setRefreshing(false);
                // setEmptyState gets true when the adapter holds at least one row.
                statusView.setEmptyState(adapter.getItemCount() != 0);
            }
        });

        recyclerView.setAdapter(adapter);

        //noinspection ConstantConditions
        ViewUtils.setupList(getContext(), recyclerView);
    }

    // MARK: Utilities

    @Override
    public void onFilterClick() {
        int[] values = new int[]{2818, 2819, 2820};
        // The filter screen gets the current filter and request code 2721, which onActivityResult
        // matches on.
        AppHelper.startFilterActivity(getActivity(), 1, 1, 1, values, queryBuilder.getFilter(), 2721);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2721) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a changed filter triggers a reload. An active one is copied into the
                // builder with sort order reset, and an inactive one just clears the active flag.
                // The filter is logged either way.
                SearchFilter filter = data.getParcelableExtra(FilterActivity.EXTRA_FILTER);

                //noinspection ConstantConditions
                if (filter.isChanged()) {
                    if (filter.isActive()) {
                        viewModel.setFilter(queryBuilder.setSortOrder(0).copyFrom(filter).setActive(true).getFilter());
                        loadRequisitions();

                        //noinspection ConstantConditions
                        if (isVisibleToUser()) {
                            statusView.showLoadingWithMessage("Applying filter...");
                        }
                    } else {
                        viewModel.setFilter(queryBuilder.setSortOrder(0).setActive(false).getFilter());
                        loadRequisitions();

                        //noinspection ConstantConditions
                        if (isVisibleToUser()) {
                            statusView.showLoadingWithMessage("Removing filter...");
                        }
                    }

                    // Set after the load starts so that a pull-to-refresh does not start a second
                    // load before the list arrives.
                    loading = true;
                }

                LogUtils.i(filter.toString());

            }
        } else {
            // An OK result from the details screen (2722) or the add form (2723) ends in a view
            // model refresh with the current filter. Any other request code is ignored.
            if (requestCode == 2722) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

            } else if (requestCode == 2723) {
                // The selected department is cleared whatever the result, so the next department pick starts
                // with no selection.
                viewModel.setSelectedDepartment(null);

                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
            } else {
                return;
            }

            //noinspection ConstantConditions
            if (isVisibleToUser()) {
                statusView.showLoadingWithMessage("Refreshing...");
            }

            // This path calls the view model's refresh rather than loadRequisitions, and leaves
            // the loading flag as it was.
            viewModel.refresh(queryBuilder.getFilter());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryBuilder = new SearchFilter.FilterBuilder().setTypeId(0);

        // The view model comes from the activity's provider, so other fragments of the same
        // activity share it.
        viewModel = ViewModelProviders.of(getActivity()).get(ChapterViewModel.class);
    }

    /**
     * Stops the swipe spinner if it is running and hides the status view's progress.
     */
    public void onRefreshFinished(FileEntry entry) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        statusView.hideProgress();
    }

    /**
     * Responsible to custom search requisitions.
     * Fetches requisitions for typed query.
     */
    public void searchRequisitions(String query) {
        //noinspection ConstantConditions
        if (isVisibleToUser()) {
            // The query text itself is shown as the loading message, with the generic text as
            // fallback.
            statusView.showLoadingWithMessage(StringUtils.valueOrDefault(query, "Looking for requisitions..."));
        }

        // The query becomes the builder's comment and paging restarts at sort order 0. The comment
        // stays in the builder for later refreshes and pages.
        viewModel.setFilter(queryBuilder.setComment(query).setSortOrder(0).getFilter());
        loadRequisitions();
    }

    /**
     * Called to see requisition for given argument position.
     */
    private void onRequisitionClick(int relativeIndex, int absoluteIndex) {
        String message = "You don't have permission to view this requisition.";
        // Access is checked against the clicked row's department with the value 3. On denial the
        // selection is cleared and nothing is loaded.
        if (!PermissionManager.checkRoleAccess(getContext(), message,
                adapter.getItem(absoluteIndex).getDepartmentId(), 3)) {
            adapter.clearSelection();
            return;
        }

        // The details come back through getRequisitionDetailsOpened to onRequisitionChanged.
        viewModel.loadRequisitionDetails(adapter.getItem(absoluteIndex).getId(), true);
    }

    /**
     * Method to load requisitions for set filter.
     */
    private void loadRequisitions() {
        //noinspection ConstantConditions
        super.bindFilter(queryBuilder.getFilter(), 1, 1);
    }

    /**
     * Called when requisitions load.
     */
    private void onListLoaded(List result) {
        // Clearing both flags here lets the next refresh or page load start.
        loading = false;
        loadingMore = false;

        adapter.setItems(result);
    }

    /**
     * Called when the selected requisition changes; opens its details unless a result
     * is still awaited.
     */
    private void onRequisitionChanged(RequisitionViewModel requisition) {
        if (requisition != null) {
            // While a result is awaited, a new details value does nothing, so the details screen
            // is not opened twice. A null value only clears the selection.
            if (!isAwaitingResult()) {
                // The requisition reaches the details screen through the manager singleton, not
                // through the intent.
                RequisitionDetailManager.getInstance().setRequisition(requisition);
                adapter.clearSelection();

                openRequisitionDetails();
            }
        } else {
            adapter.clearSelection();
        }
    }

    private void openRequisitionDetails() {
        Intent detailsIntent = new Intent(getContext(), RequisitionDetailsActivity.class);
        // Request code 2722 sends the result to the refresh branch of onActivityResult.
        launchForResult(detailsIntent, 2722);
    }

    /**
     * Lets the user pick a department, then opens the requisition form for it.
     */
    private void startAddRequisition() {
        // The permission manager supplies the departments offered in the picker, given 1, 2 and
        // the excluded set {4}.
        ArrayList<DepartmentItem> modules = PermissionManager.getInstance().getModulesExcluding(1, 2, new int[]{4});

        //noinspection ConstantConditions
        DialogHelper.showDepartmentPicker(getActivity(), modules, new ResultCallback() {
            @Override
            public void onResult(DepartmentItem result) {
                viewModel.setSelectedDepartment(result);
            }

            @Override
            public void onDone() {
                // onDone relies on onResult having stored a department. Without one, the form is not
                // opened.
                if (viewModel.hasSelection()) {
                    Intent intent = new Intent(getActivity(), RequisitionAddActivity.class);
                    intent.putExtra(RequisitionAddActivity.EXTRA_DEPARTMENT_MODEL, viewModel.getSelectedDepartment());

                    // Request code 2723 makes onActivityResult clear the stored department and
                    // refresh on OK.
                    startActivityForResult(intent, 2723);
                } else {
                    DialogHelper.showSorryMessage(getActivity(), "You have not selected any department. Please select a department to continue.");
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_requisitions, container, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab_add_requisition) {
            startAddRequisition();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the observer stops the adapter from calling into this fragment's swipe and
        // status views after they are gone.
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onRefresh() {
        // Ignored while any load is in flight. Otherwise it resets the sort order to 0 and loads.
        // afterBind calls it for the first load.
        if (loading) {
            return;
        }

        loading = true;
        viewModel.setFilter(queryBuilder.setSortOrder(0).getFilter());
        loadRequisitions();
    }
}
