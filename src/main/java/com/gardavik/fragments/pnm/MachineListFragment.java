/*
 * Shows a paged list of equipment that are not plants, which can be filtered, searched and
 * refreshed by pulling down. The fragment shares an activity-scoped RequestDetailViewModel with
 * the plant list. Each reload path (pull-to-refresh, search, a filter result, scrolling to the
 * end) first changes the offset or filter on the query Builder. It then pushes query.getOptions()
 * into the view model and calls loadPage, and the results arrive through getEquipments() and
 * replace the adapter's contents. Tapping a row selects that item in the view model, and the
 * selection observer hands non-plant equipment to EquipmentStateViewModel and opens
 * StateDetailsActivity. An OK result from that activity triggers a refresh. onCreate must run
 * before the view callbacks, because query and viewModel are created there.
 */
package com.gardavik.fragments.pnm;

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
import com.gardavik.activities.pnm.state.StateDetailsActivity;
import com.gardavik.b.pnm.states.StatesAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.equipment.EquipmentStateViewModel;
import com.gardavik.fragments.FilterBaseFragment;
import com.gardavik.model2.Builder;
import com.gardavik.model2.SearchFilter;
import com.gardavik.model2.pnm.Equipment;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.requests.RequestDetailViewModel;

import java.util.List;

public class MachineListFragment extends FilterBaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
    private SwipeRefreshLayout refreshLayout;

    private LoadingStateView loadingView;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private RecyclerView.AdapterDataObserver dataObserver;

    private RequestDetailViewModel viewModel;

    private StatesAdapter adapter;
    /**
     * Set when a scroll-triggered page load starts and cleared when any item list arrives, so
     * onLoadMore will not start a second load while one is pending.
     */
    private boolean loading = false;
    /**
     * Mutable request state (filter, search note, offset, limit) that every reload path changes in
     * place before sending its options to the view model.
     */
    private Builder query;


    private void openStateDetails()
    {
        Intent intent = new Intent(getContext(), StateDetailsActivity.class);
        // Request code 3506 is matched in onActivityResult, which refreshes the list when the
        // details screen returns RESULT_OK.
        launchForResult(intent, 3506);
    }

    private void onItemSelected(int vtId, int itemIndex)
    {
        // A null item at the tapped index clears the highlight instead of changing the shared
        // selection.
        if (adapter.getItem(itemIndex) != null)
            viewModel.select(adapter.getItem(itemIndex));
        else adapter.clearSelection();
    }

    private void onItemsLoaded(List items)
    {
        // Clearing the flag here lets the next end-of-list scroll request another page; the
        // delivered list replaces the adapter contents rather than being appended.
        loading = false;
        adapter.replaceItems(items);
    }

    private void onDetailsChanged(Equipment details)
    {
        // A null selection only clears the highlight, so a cleared selection never opens the
        // details screen.
        if (details != null)
        {
            // The selection is shared with the plant list; only machines are opened here
            if (!details.isPlant())
            {
                // While a launched screen has not yet returned, selection changes are ignored, so
                // repeated emissions do not stack several details screens.
                if (!isAwaitingResult()) {
                    // The equipment is handed over through the EquipmentStateViewModel singleton
                    // rather than Intent extras, and it is set before the activity is launched.
                    EquipmentStateViewModel.getInstance().setEquipment(details);
                    adapter.clearSelection();
                    openStateDetails();
                }
            }
        }
        else adapter.clearSelection();
    }

    @Override
    public void initViews(@NonNull View v)
    {
        super.initViews(v);
        ViewUtils.styleCard(v.findViewById(R.id.mcv_filter));

        loadingView = new LoadingStateView(v);
        layoutManager = new LinearLayoutManager(getContext());
        // The same fragment_pnm layout and view ids are used by the plant list.
        refreshLayout = v.findViewById(R.id.srl_pnm);
    }

    @Override
    public void bindListeners(@NonNull View v)
    {
        super.bindListeners(v);
        refreshLayout.setOnRefreshListener(this);
        // Fires when the list nears its end; page and totalItemsCount come from
        // EndlessScrollListener.
        scrollListener = new EndlessScrollListener(layoutManager)
        {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
            {
                LogUtils.logWithTag("page = " + page + "; totalItemsCount = " + totalItemsCount);

                if (!MachineListFragment.this.loading)
                {
                    MachineListFragment.this.loading = true;
                    // Shows a loading row at the list end while the next page is fetched.
                    MachineListFragment.this.adapter.addLoadingItem(true);
                    Builder query = MachineListFragment.this.query;
                    // Offset is page + 1 because offset 1 is the first page used by onRefresh. For
                    // example, page 1 gives offset 2, and with 20 rows loaded the limit becomes
                    // 20.
                    query.setOffset(page + 1);
                    query.setLimit(totalItemsCount);
                    // The view model must receive the new options before loadPage binds them
                    // through the base class.
                    MachineListFragment.this.viewModel.update(query.getOptions());
                    MachineListFragment.this.loadPage();
                }
            }
        };
    }

    @Override
    public void loadData(@NonNull View v) {}

    @Override
    public void setupDefaults()
    {
        // Needs getView() to be non-null, so this runs only after onCreateView has inflated the
        // layout and initViews/bindListeners have set refreshLayout and scrollListener.
        RecyclerView recyclerView = getView().findViewById(R.id.rv_pnm);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StatesAdapter(getContext(), (vtype, itemIndex) -> onItemSelected(vtype, itemIndex));
        // Stops the refresh indicator and toggles the empty state whenever the list changes
        adapter.registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onChanged()
            {
                MachineListFragment.this.refreshLayout.setRefreshing(false);
                // The argument is true when the adapter holds at least one row.
                MachineListFragment.this.loadingView.setEmptyState(MachineListFragment.this.adapter.getItemCount() != 0);
            }
        });
        recyclerView.setAdapter(adapter);

        // Machines come from getEquipments(), while the plant list observes getPlants().
        viewModel.getEquipments().observe(this, items -> onItemsLoaded(items));
        // The plant list observes the same selection LiveData; onDetailsChanged checks isPlant()
        // so only one fragment reacts to a given item.
        viewModel.getSelected().observe(this, details -> onDetailsChanged(details));

        // Triggers the first load as soon as the list and observers are in place.
        onRefresh();
    }

    @Override
    public void onFilterClick()
    {
        // Result code 3505 routes the filter screen's answer back to onActivityResult; the values
        // 2 and 14 match those passed to bindFilter and formatSummary.
        AppHelper.openFilterScreen(getActivity(), 2, 14, 0, query.getOptions(), 3505);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3505)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // On RESULT_OK the filter screen is expected to return a SearchFilter under
                // RESULT_FILTER_MODEL.
                SearchFilter filter = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);

                // An unchanged filter causes no reload; only the summary below is logged.
                if (filter.isChanged())
                {
                    if (filter.isActive())
                    {
                        // An active filter is copied into the query, and the list restarts at
                        // offset 1 with copyDefaults on.
                        query.copyFrom(filter);
                        query.setOffset(1);
                        query.setCopyDefaults(true);
                        viewModel.update(query.getOptions());
                        loadPage();
                        // The loading message is shown only when the fragment is visible, so a
                        // hidden tab reloads silently.
                        if (isVisibleToUser())
                            loadingView.showLoadingWithMessage("Applying filter...");
                    }
                    else
                    {
                        // For a removed filter, the filter fields are not copied; only the offset
                        // is reset and copyDefaults is turned off.
                        query.setOffset(1);
                        query.setCopyDefaults(false);
                        viewModel.update(query.getOptions());
                        loadPage();
                        if (isVisibleToUser())
                            loadingView.showLoadingWithMessage("Removing filter...");
                    }
                }
                LogUtils.logWithTag(filter.formatSummary(2, 14));
            }
        }
        else if (requestCode == 3506)
        {
            // Reloads the list after the details screen reports a change.
            if (resultCode == Activity.RESULT_OK) onRefresh();
        }
    }

    /**
     * Stores the text as the query note and restarts at the first page, keeping any active filter.
     */
    public void search(String query)
    {
        if (isVisibleToUser())
            loadingView.showLoadingWithMessage(StringUtils.formatSearchMessage(query, "Looking for Machines..."));

        this.query.setNote(query);
        this.query.setOffset(1);
        viewModel.update(this.query.getOptions());
        loadPage();
    }

    /**
     * Binds the current query options through FilterBaseFragment using the same 2 and 14 values as
     * the filter screen; callers update the view model before calling this.
     */
    public void loadPage() { super.bindFilter(query.getOptions(), 2, 14); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Builder builder = new Builder();
        // The machine list builds its query with setVisible(false); the plant list uses true.
        builder.setVisible(false);
        query = builder;
        // Scoped to the activity so both list fragments share one view model and its selection.
        viewModel = ViewModelProviders.of(getActivity()).get(RequestDetailViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) { return inflater.inflate(R.layout.fragment_pnm, container, false); }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaches the observer so list changes no longer reach the refresh and loading views of a
        // destroyed view.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public void onRefresh()
    {
        // Returns to the first page with the current filter and note, then reloads.
        this.query.setOffset(1);
        viewModel.update(this.query.getOptions());
        loadPage();
    }
}
