/*
 * Shows a paged, pull-to-refresh list of pending indents that draws on an activity-scoped
 * ApprovalViewModel and its pending-indents stream, querying with type id 1. Search, refresh,
 * filter results and scrolling all change one shared filter builder, push its filter into the view
 * model and then pass it to bindFilter. Results come back through observed LiveData into the
 * adapter. Tapping a row checks department access, requests details, and opens the details screen
 * once they arrive. initViews, bindListeners and setupDefaults depend on running in that order,
 * after onCreate has built the builder and the view model.
 */
package com.gardavik.fragments.indents;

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
import com.gardavik.activities.store.indent.IndentDetailsActivity;
import com.gardavik.b.q0.indents.IndentsAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.fragments.FilterBaseFragment;
import com.gardavik.indent.IndentDetailManager;
import com.gardavik.model2.SearchFilter;
import com.gardavik.model.step.indent.IndentViewModel;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.permission.PermissionManager;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.inventory.indent.ApprovalViewModel;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class OpenIndentsFragment extends FilterBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView.AdapterDataObserver adapterObserver;
    private EndlessScrollListener scrollListener;
    private IndentsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private LoadingStateView emptyStateView;
    /**
     * Built once in onCreate, so the query, filter settings and paging position survive recreation
     * of the view.
     */
    private SearchFilter.FilterBuilder filter;
    /**
     * Blocks repeated onLoadMore calls while a page is being fetched; only onLoadMore sets it and
     * only showIndents clears it.
     */
    private boolean loading = false;
    /**
     * Obtained from the activity's ViewModelProvider, so AllIndentsFragment in the same activity
     * shares this instance.
     */
    private ApprovalViewModel viewModel;


    /**
     * Starts a new search from the first page. The offset must be reset before getFilter(), or the
     * query would run at the current paging position.
     */
    public void searchIndents(String query) {
        // The loading message is the query text unless valueOrDefault substitutes the default
        // text.
        if (isVisibleToUser())
            emptyStateView.showLoadingWithMessage(StringUtils.valueOrDefault(query, "Looking for indents..."));
        filter.setComment(query);
        filter.setSortOrder(0);
        viewModel.setFilter(filter.getFilter());

        loadIndents();
    }

    /**
     * Pull-to-refresh and the first load in setupDefaults both land here. They always restart at offset
     * 0 and keep the current query and filter.
     */
    @Override
    public void onRefresh() {
        filter.setSortOrder(0);
        viewModel.setFilter(filter.getFilter());
        loadIndents();
    }

    /**
     * UI BINDING
     *             ----------
     */
    @Override
    public void initViews(View view) {
        // Must run before bindListeners, which builds the scroll listener around this layout manager
        // and wires refreshLayout.
        super.initViews(view);
        emptyStateView = new LoadingStateView(view);
        layoutManager = new LinearLayoutManager(getContext());
        refreshLayout = view.findViewById(R.id.srl_indents);


    }

    @Override
    public void bindListeners(View view) {
        super.bindListeners(view);
        refreshLayout.setOnRefreshListener(this);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Scroll callbacks can arrive several times before a page lands; without this
                // check each one would send another request.
                if (loading)
                    return;
                loading = true;
                adapter.setLoadingMore(true);
                // The paging position is the index of the last loaded item: with 30 rows shown,
                // totalItemsCount is 30 and the builder gets 29.
                filter.setSortOrder(totalItemsCount - 1);
                viewModel.setFilter(filter.getFilter());
                loadIndents();
            }
        };

    }

    @Override
    public void setupExtras(View view) {

    }

    @Override
    public void setupDefaults() {
        // Relies on bindListeners having run first, since scrollListener is attached here.
        RecyclerView list = getView().findViewById(R.id.rv_indents);
        list.addOnScrollListener(scrollListener);
        list.setLayoutManager(layoutManager);
        // A new adapter is built for each view, so its observer has to be removed again in
        // onDestroyView.
        adapter = new IndentsAdapter(getContext(), (selectedIndex, position) -> {
            onIndentClick(selectedIndex, position);
        });
        // Kept in a field so the same observer instance can be passed again in onDestroyView. Every full data
        // change stops the refresh spinner and updates the empty state.
        adapter.registerAdapterDataObserver(adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshLayout.setRefreshing(false);
                // setEmptyState gets true when the adapter holds at least one row and false when
                // it is empty.
                emptyStateView.setEmptyState(adapter.getItemCount() != 0 );
            }
        });
        list.setAdapter(adapter);
        ViewUtils.setupList(getContext(), list);
        // Both observers are bound to the view lifecycle, so they stop with the view and are added
        // again on the next setupDefaults.
        viewModel.getPendingIndents().observe(getViewLifecycleOwner(), indents -> showIndents(indents));
        viewModel. getPendingIndentDetails().observe(getViewLifecycleOwner(), indent-> onIndentLoaded(indent));
        // The first load goes through onRefresh, so each new view starts at position 0 with the
        // retained query.
        onRefresh();
    }

    @Override
    public void onFilterClick() {
        // 2993 is the request code that onActivityResult matches to read the returned filter.
        AppHelper.openFilterScreen(getActivity(), 1, 2, 17, filter.getFilter(), 2993);
    }
    /**
     * BINDING ACITON
     *                     ----------
     */
    private void onIndentClick(int selectedIndex, int position) {
        // When permission is denied, the adapter's item state is reset.
        if (PermissionManager.checkDepartmentAccess(getContext(), "You don't have permission to view this indent.", adapter.getItem(position).getDepartmentId(), 4)){
            // AllIndentsFragment passes true here. Loaded details come back through
            // getPendingIndentDetails into onIndentLoaded.
            viewModel.loadIndentDetails(adapter.getItem(position).getIndentId(), false);
        }else{
            adapter.clearSelection();
        }

    }

    private void showIndents(List indents) {
        // Any delivered list clears the paging guard, whether it is the first page or a later one.
        loading = false;
        adapter.setItems(indents);
    }

    private void onIndentLoaded(IndentViewModel info) {
        if (info != null) {
            // While isAwaitingResult() is true, loaded details are ignored and the selection is
            // left as it is.
            if (!isAwaitingResult()){
                // The indent reaches the details screen through this singleton, because the intent
                // carries no extras, so it is stored before openDetails.
                IndentDetailManager.getInstance().setIndent(info);
                adapter.clearSelection();
                openDetails();
            }
        } else {
            // A null result opens nothing and only resets the adapter's selection.
            adapter.clearSelection();
        }

    }

    private void openDetails() {


        Intent intent = new Intent(getContext(), IndentDetailsActivity.class);
        // 2994 sends the details screen's result to the second branch of onActivityResult.
        launchForResult(intent, 2994);

    }

    private void loadIndents() {
        // Search, refresh, scroll and filter changes all end here, passing the builder's current
        // filter, paging position included, to the base class.
        super.bindFilter(filter.getFilter(), 1, 2);
    }

    /**
     *                     Activity Result Handler
     *                     -----------------------
     * */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the filter screen
        if (requestCode == 2993) {
            if (resultCode == Activity.RESULT_OK) {
                // This local filter shadows the field, which is why the field is reached as
                // this.filter below.
                SearchFilter filter = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                // An unchanged result triggers no reload but is still logged below.
                if (filter.isChanged()) {
                    if (filter.isActive()) {
                        // Only the active branch copies the returned values into the builder.
                        this.filter.copyFrom(filter);
                        this.filter.setSortOrder(0);
                        this.filter.setActive(true);
                        viewModel.setFilter(this.filter.getFilter());
                        loadIndents();
                        if (isVisibleToUser())
                            emptyStateView.showLoadingWithMessage("Applying filter...");

                    } else {
                        // Clearing marks the filter as not applied and resets its site, department
                        // and dates; the query stays.
                        this.filter.setSortOrder(0);
                        this.filter.setActive(false);
                        viewModel.setFilter(this.filter.getFilter());
                        loadIndents();
                        if (isVisibleToUser())
                            emptyStateView.showLoadingWithMessage("Removing filter...");

                    }
                }
                LogUtils.i(filter.toString());

            }
        }
        // result of the details screen
        else if (requestCode ==2994){
            if (resultCode == Activity.RESULT_OK) {
                if (isVisibleToUser())
                    emptyStateView.showLoadingWithMessage("Refreshing...");
                filter.setSortOrder(0);
                // Unlike the other load paths, this calls reloadIndents directly, without
                // setFilter or bindFilter, starting again at position 0.
                viewModel.reloadIndents(filter.getFilter());
            }
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = new SearchFilter.FilterBuilder();
        // Type id 1 marks this list's queries; AllIndentsFragment uses 0 against the same shared
        // view model.
        filter.setTypeId(1);
        viewModel = ViewModelProviders.of(getActivity()).get(ApprovalViewModel.class);


    }

    public OpenIndentsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_indents, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must be the same instance registered in setupDefaults, since the observer holds the
        // old view's refresh layout and empty-state view.
        adapter.unregisterAdapterDataObserver(adapterObserver);

    }


    /**
     * Any load-state change stops the refresh spinner if it is running and hides the empty-state
     * progress.
     */
    public void onLoadStateChanged(FileEntry state) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        emptyStateView.hideProgress();

    }
}
