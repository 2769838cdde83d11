/*
 * Lists diesel issues from the shared SearchViewModel as the second page of the tab hosts, taking
 * the open-mode or closed-mode closed list depending on the openMode argument read in onCreate.
 * The adapter reports two kinds of events. A click stores the item's id in the view model and
 * launches DieselIssueActivity with request code 43980. A selection passes the item to
 * processRequisition with the current online state. As in DieselFaceListFragment, an empty-state
 * count decides whether list values reach the adapter, and results coming back only clear the
 * waiting flag.
 */
package com.gardavik.fragments.diesel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.store.diesel.DieselIssueActivity;
import com.gardavik.activities.store.diesel.DieselsActivity;
import com.gardavik.diesel.requests.DieselListAdapter;
import com.gardavik.fragments.view.RequisitionBaseFragment;
import com.gardavik.model.DieselIssue;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.inventory.diesel.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

public class DieselListFragment extends RequisitionBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView.AdapterDataObserver adapterObserver;
    private DieselListAdapter adapter;
    private SearchViewModel viewModel;
    private LoadingStateView listStateView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Read from the arguments in onCreate. setupDefaults needs it to pick the data source.
     */
    private boolean openMode;
    private boolean isEmpty = true;
    /**
     * Stored with dataObserver so that updateEmptyState can re-deliver the current list.
     */
    private LiveData<List<DieselIssue>> dataSource;
    private Observer<List<DieselIssue>> dataObserver;

    /**
     * Nothing is launched while an earlier request is still awaiting its result, though the
     * selected id is overwritten.
     */
    private void openIssue(int savedID) {
        viewModel.setSelectedId(savedID);
        if (!isAwaitingResult())
            launchForResult(new Intent(getActivity(), DieselIssueActivity.class), 43980);
    }

    /**
     * The item is looked up by adapter position. Any exception from the lookup or launch is
     * printed, and the selection is still cleared.
     */
    private void onItemClick(int requisitionID, int index) {
        try {
            DieselIssue item = adapter.getItem(index);
            openIssue(item.getAutoGenerateId());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            adapter.clearSelection();
        }
    }

    /**
     * Unlike onItemClick, this leaves the adapter's selection in place after handing the item to
     * processRequisition.
     */
    private void onItemSelected(int index) {
        try {
            DieselIssue item = adapter.getItem(index);
            viewModel.processRequisition(item, isOnline());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A size of 0 marks the result as empty and clears the adapter. The flag starts as true, so no
     * list reaches the adapter until a non-zero size has been seen; the latest list is shown then.
     */
    private void updateEmptyState(Integer size) {
        // Replaying goes through the observer chosen in setupDefaults, so it behaves like a fresh
        // emission.
        isEmpty = (size == 0);
        if (isEmpty) adapter.setItems(new ArrayList<>());
        else if (dataSource != null && dataSource.getValue() != null) dataObserver.onChanged(dataSource.getValue());
    }

    private void updateOpenList(List<DieselIssue> items) {
        // Items are applied only while isEmpty is false. An empty result is cleared by
        // updateEmptyState.
        if (!isEmpty)
            adapter.setItems(items);
    }

    /**
     * Identical to updateOpenList: no equipment exclusion is applied in this list.
     */
    private void updateClosedList(List<DieselIssue> items) {
        if (!isEmpty)
            adapter.setItems(items);
    }

    @Override
    public void initViews(View root) {
        listStateView = new LoadingStateView(root);
        refreshLayout = root.findViewById(R.id.srl_diesel_list);
    }

    @Override
    public void bindListeners(View root) {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void loadData(View root) {

    }

    @Override
    public void setupDefaults() {
        RecyclerView listView = getView().findViewById(R.id.rv_diesel_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Method references bind the click callback to onItemClick and the selection callback to
        // onItemSelected.
        adapter = new DieselListAdapter(getActivity(), this::onItemClick, this::onItemSelected);
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Unlike the face list, there is no load-finished check. Every adapter change
                // stops the spinner and refreshes the empty view from the item count.
                refreshLayout.setRefreshing(false);
                listStateView.setEmptyState(adapter.getItemCount() != 0);
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
        listView.setAdapter(adapter);

        ViewUtils.setupList(getContext(), listView);

        viewModel.getEmptyState().observe(this, this::updateEmptyState);
        // true reads the open-mode closed list, and false reads the closed-mode closed list.
        if (openMode) {
            dataSource = viewModel.getOpenModeClosedList();
            dataObserver = this::updateOpenList;
        } else {
            dataSource = viewModel.getClosedModeClosedList();
            dataObserver = this::updateClosedList;
        }
        dataSource.observe(this, dataObserver);
        // Triggers an initial search with a null query.
        viewModel.search(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, including 43980, only clears the waiting flag that openIssue checks.
        clearAwaitingResult();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_diesels, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same adapterObserver instance that setupDefaults passed to adapter.registerAdapterDataObserver.
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes to the shared view model. adapterObserver or showResult stops the
        // spinner afterwards.
        viewModel.refresh();
    }

    public void showResult(FileEntry fileEntry) {
        refreshLayout.setRefreshing(false);
        // Shows the entry's display name as an error after stopping the spinner.
        listStateView.showError(getContext(), fileEntry.getDisplayName());
    }

    public void filterByQuery(String query) {
        // Off-screen pages skip the loading message but still update the adapter query and run the
        // search.
        if (isVisibleToUser()) {
            String message = StringUtils.buildSearchMessage(query, "Looking for requisitions...");
            listStateView.showLoadingWithMessage(message);
        }
        adapter.setQuery(query);
        viewModel.search(query);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openMode = getArguments().getBoolean(DieselsActivity.KEY_OPEN_MODE);
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
    }

}
