/*
 * Shows a paged list of plant equipment that can be filtered, searched and refreshed by pulling
 * down. It mirrors the machine list, and both share one activity-scoped RequestDetailViewModel and
 * its selection. Every reload path first changes the query Builder's offset or filter, then sends
 * query.getOptions() to the view model and calls loadPage. Results arrive through getPlants() and
 * replace the adapter rows. Tapping a row selects it in the view model, and the selection observer
 * hands plants only to EquipmentStateViewModel and opens StateDetailsActivity, whose OK result
 * triggers a refresh. query and viewModel are created in onCreate, which must therefore run before
 * the view callbacks.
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

public class PlantListFragment extends FilterBaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
    private SwipeRefreshLayout refreshLayout;

    private RequestDetailViewModel viewModel;
    private LinearLayoutManager layoutManager;
    private RecyclerView.AdapterDataObserver dataObserver;
    private LoadingStateView loadingView;
    private EndlessScrollListener scrollListener;
    private StatesAdapter adapter;

    /**
     * Holds the filter, search note, offset and limit; each reload path changes it in place before
     * its options go to the view model.
     */
    private Builder query;

    /**
     * Guards against overlapping scroll-triggered loads; it is set in onLoadMore and cleared when
     * items arrive.
     */
    private boolean loading = false;


    private void openStateDetails()
    {
        Intent intent = new Intent(getContext(), StateDetailsActivity.class);
        // Code 3490 is matched in onActivityResult, where RESULT_OK refreshes the list.
        launchForResult(intent, 3490);
    }

    private void onItemSelected(int vtId, int itemIndex)
    {
        // When no item exists at the tapped index, the highlight is cleared rather than changing
        // the shared selection.
        if (adapter.getItem(itemIndex) != null)
            viewModel.select(adapter.getItem(itemIndex));
        else adapter.clearSelection();
    }

    private void onItemsLoaded(List items)
    {
        // Resetting the flag allows the next end-of-list scroll to load again; the rows are
        // replaced, not appended.
        loading = false;
        adapter.replaceItems(items);
    }

    private void onDetailsChanged(Equipment details)
    {
        // A null selection only clears the highlight.
        if (details != null)
        {
            // The selection is shared with the machine list; only plants are opened here
            if (details.isPlant())
            {
                // While a launched screen is still pending, further selection emissions do not
                // open another details screen.
                if (!isAwaitingResult()) {
                    // The chosen plant is passed through the EquipmentStateViewModel singleton,
                    // set before the launch.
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
        refreshLayout = v.findViewById(R.id.srl_pnm);
    }

    @Override
    public void bindListeners(@NonNull View v)
    {
        super.bindListeners(v);
        refreshLayout.setOnRefreshListener(this);
        // Requests the next page when scrolling nears the end of the list.
        scrollListener = new EndlessScrollListener(layoutManager)
        {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
            {
                LogUtils.logWithTag("page = " + page + "; totalItemsCount = " + totalItemsCount);

                if (!PlantListFragment.this.loading)
                {
                    PlantListFragment.this.loading = true;
                    // Appends a loading row while the next page is fetched.
                    PlantListFragment.this.adapter.addLoadingItem(true);
                    Builder query = PlantListFragment.this.query;
                    // Offset 1 is the first page (see onRefresh), so page 2 from the listener
                    // becomes offset 3. The limit equals the rows already counted, for example 40.
                    query.setOffset(page + 1);
                    query.setLimit(totalItemsCount);
                    // The view model gets the new options before loadPage binds them.
                    PlantListFragment.this.viewModel.update(query.getOptions());
                    PlantListFragment.this.loadPage();
                }
            }
        };
    }

    @Override
    public void loadData(@NonNull View v) {}

    @Override
    public void setupDefaults()
    {
        // Relies on getView() being non-null and on initViews and bindListeners having set
        // layoutManager, refreshLayout and scrollListener.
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
                PlantListFragment.this.refreshLayout.setRefreshing(false);
                // Passes true when at least one row is present.
                PlantListFragment.this.loadingView.setEmptyState(PlantListFragment.this.adapter.getItemCount() != 0);
            }
        });
        recyclerView.setAdapter(adapter);

        // Plants come from getPlants(), while the machine list observes getEquipments().
        viewModel.getPlants().observe(this, items -> onItemsLoaded(items));
        // The shared selection is also observed by the machine list; isPlant() in onDetailsChanged
        // decides which fragment opens it.
        viewModel.getSelected().observe(this, details -> onDetailsChanged(details));

        // Starts the first load once the adapter and observers exist.
        onRefresh();
    }

    @Override
    public void onFilterClick()
    {
        // The filter screen answers with code 3489; 2 and 14 are the same values used in
        // bindFilter and formatSummary.
        AppHelper.openFilterScreen(getActivity(), 2, 14, 0, query.getOptions(), 3489);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3489)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // A RESULT_OK answer is expected to carry a SearchFilter under
                // RESULT_FILTER_MODEL.
                SearchFilter filter = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);

                // An unchanged filter triggers no reload, only the logged summary.
                if (filter.isChanged())
                {
                    if (filter.isActive())
                    {
                        // An active filter is copied into the query, and loading restarts at
                        // offset 1 with copyDefaults on.
                        query.copyFrom(filter);
                        query.setOffset(1);
                        query.setCopyDefaults(true);
                        viewModel.update(query.getOptions());
                        loadPage();
                        // The loading message appears only when the fragment is visible to the
                        // user.
                        if (isVisibleToUser())
                            loadingView.showLoadingWithMessage("Applying filter...");
                    }
                    else
                    {
                        // When the filter is removed, nothing is copied; the offset resets and
                        // copyDefaults is switched off.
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
        else if (requestCode == 3490)
        {
            // Refreshes after the details screen returns RESULT_OK.
            if (resultCode == Activity.RESULT_OK) onRefresh();
        }
    }

    /**
     * Sets the text as the query note and reloads from the first page, keeping the current filter.
     */
    public void search(String query)
    {
        if (isVisibleToUser())
            loadingView.showLoadingWithMessage(StringUtils.formatSearchMessage(query, "Looking for Plants..."));

        this.query.setNote(query);
        this.query.setOffset(1);
        viewModel.update(this.query.getOptions());
        loadPage();
    }

    /**
     * Binds the current options through FilterBaseFragment; callers push the same options to the
     * view model first.
     */
    public void loadPage() { super.bindFilter(query.getOptions(), 2, 14); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Builder builder = new Builder();
        // Plants use setVisible(true), while the machine list uses false.
        builder.setVisible(true);
        query = builder;
        // Activity scope lets this fragment and the machine list share one view model.
        viewModel = ViewModelProviders.of(getActivity()).get(RequestDetailViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) { return inflater.inflate(R.layout.fragment_pnm, container, false); }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaches the observer so later list changes do not reach views of the destroyed layout.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public void onRefresh()
    {
        // Reloads from the first page with the current filter and note.
        this.query.setOffset(1);
        viewModel.update(this.query.getOptions());
        loadPage();
    }
}
