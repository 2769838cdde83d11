/*
 * Lists diesel issues from the activity-scoped SearchViewModel and opens DieselIssueActivity for a
 * chosen one. The openMode argument read in onCreate picks the LiveData list and observer that
 * setupDefaults wires up. A separate empty-state count decides whether list values reach the
 * adapter at all. A tap or a face capture stores the item's id in the view model and launches the
 * issue screen. A face file captured for it is deleted when that screen returns anything other
 * than RESULT_OK. setupDefaults relies on onCreate and initViews having set viewModel, openMode
 * and the views first.
 */
package com.gardavik.fragments.diesel;

import android.app.Activity;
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
import com.gardavik.util.FileUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.inventory.diesel.SearchViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DieselFaceListFragment extends RequisitionBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = DieselFaceListFragment.class.getCanonicalName();
    private SearchViewModel viewModel;
    private DieselListAdapter adapter;
    private LoadingStateView listStateView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private boolean openMode;
    private boolean isEmpty = true;
    /**
     * Kept together with dataObserver so that updateEmptyState can replay the latest list once the
     * result stops being empty.
     */
    private LiveData<List<DieselIssue>> dataSource;
    private Observer<List<DieselIssue>> dataObserver;
    /**
     * Face image from the last capture. It is held until request 43979 returns, then dropped on
     * RESULT_OK or deleted otherwise.
     */
    private File faceFile;

    /**
     * The Intent carries no extras, and the id is only stored in the shared view model. While a
     * result is awaited the id is still updated, but no second screen is launched.
     */
    private void openIssue(int savedID) {
        viewModel.setSelectedId(savedID);
        if (!isAwaitingResult())
            launchForResult(new Intent(getActivity(), DieselIssueActivity.class), 43979);
    }

    /**
     * A size of 0 marks the result as empty and clears the adapter. The flag starts as true, so
     * no list reaches the adapter until a non-zero size has been seen; the list that came before it is shown then.
     */
    private void updateEmptyState(Integer size) {
        // When the flag turns false, the stored list is replayed through dataObserver, so the
        // exclusion filter in updateClosedList applies to it too.
        isEmpty = (size == 0);
        if (isEmpty) adapter.setItems(new ArrayList<>());
        else if (dataSource != null && dataSource.getValue() != null) dataObserver.onChanged(dataSource.getValue());
    }

    private void updateOpenList(List<DieselIssue> items) {
        if (!isEmpty)
            adapter.setItems(items);
    }

    private void updateClosedList(List<DieselIssue> items) {
        if (!isEmpty) {
            // Zero turns the filter off. With excluded id 7 and items whose equipment ids are 7, 3
            // and 7, only the item with id 3 is shown.
            if (StringUtils.EXCLUDED_EQUIPMENT_ID != 0) {
                // leave out the items of the excluded equipment
                List<DieselIssue> filteredList = new ArrayList<>();
                int excludedID = StringUtils.EXCLUDED_EQUIPMENT_ID;
                for (DieselIssue item : items) {
                    if (excludedID != item.getEquipmentId()) {
                        filteredList.add(item);
                    }
                }
                adapter.setItems(filteredList);
            } else {
                adapter.setItems(items);
            }
        }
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
        // Both callbacks look the item up by adapter index. The finally block clears the selection
        // whether the lookup and launch succeed or throw.
        adapter = new DieselListAdapter(getActivity(), new DieselListAdapter.FaceCaptureListener() {
            @Override
            public void onSelectionChanged(int previousPosition, int index) {
                try {
                    DieselIssue item = adapter.getItem(index);
                    openIssue(item.getAutoGenerateId());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    adapter.clearSelection();
                }
            }

            @Override
            public void onFaceCaptured(File file, int previousPosition, int index) {
                try {
                    // Stored before the lookup, so the file stays tracked for cleanup even when
                    // getItem throws.
                    faceFile = file;
                    DieselIssue item = adapter.getItem(index);
                    openIssue(item.getAutoGenerateId());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    adapter.clearSelection();
                }
            }
        });
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Adapter changes during a load leave the spinner and empty view alone. Only once
                // isLoadFinished is true are they updated, passing whether the adapter holds any
                // items.
                if (viewModel.isLoadFinished()) {
                    refreshLayout.setRefreshing(false);
                    listStateView.setEmptyState(adapter.getItemCount() != 0);
                }
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
        listView.setAdapter(adapter);

        ViewUtils.setupList(getContext(), listView);

        viewModel.getEmptyState().observe(this, this::updateEmptyState);
        // true shows the open-mode open list unfiltered, and false shows the closed-mode open list
        // through the exclusion filter.
        if (openMode) {
            dataSource = viewModel.getOpenModeOpenList();
            dataObserver = this::updateOpenList;
        } else {
            dataSource = viewModel.getClosedModeOpenList();
            dataObserver = this::updateClosedList;
        }
        dataSource.observe(this, dataObserver);
        // Starts an initial search with no query.
        viewModel.search(null);
    }

    public void showResult(FileEntry fileEntry) {
        // Stops the refresh spinner and shows the entry's display name as an error in the list
        // state view.
        refreshLayout.setRefreshing(false);
        listStateView.showError(getContext(), fileEntry.getDisplayName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the waiting flag for every result. Only request code 43979 then touches faceFile.
        clearAwaitingResult();
        // a cancelled issue leaves the captured face image unused
        if (requestCode == 43979 && resultCode != Activity.RESULT_OK) {
            LogUtils.debug(TAG, "requesting faceFile deletion...");
            if (faceFile != null) {
                if (FileUtils.delete(faceFile)) {
                    LogUtils.info(TAG, "faceFile deleted as issue was cancelled");
                } else {
                    LogUtils.error(TAG, "faceFile delete failed, reason-see stacktrace");
                }
            } else {
                LogUtils.error(TAG, "faceFile=null - delete failed");
            }
        }
        // On success the file is kept and no longer tracked, so a later cancel cannot delete it.
        if (requestCode == 43979 && resultCode == Activity.RESULT_OK) faceFile = null;
    }

    public void filterByQuery(String query) {
        // The loading message appears only on a visible page, but the adapter query and the search
        // run either way.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diesels, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes to the shared view model. The spinner is stopped later by
        // adapterObserver or showResult.
        viewModel.refresh();
    }

}
