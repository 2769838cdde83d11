/*
 * Hosts a two-tab list screen with an open tab and a closed tab, backed by one FuelReportViewModel
 * built around a GatepassListViewModel. Search terms, search clear and close, activity results and
 * restarts are forwarded to both tab fragments so they stay in step. Each FileEntry from the
 * toasts stream goes to the fragment its index names, and a message appears only while that
 * fragment is visible. A non-null version from the app-details stream opens an update dialog. The
 * fragment fields are filled in setupAdapters, and the other handlers rely on them.
 */
package com.gardavik.activities.store.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.PagerAdapter;
import com.gardavik.fragments.stock.StockGatepassApprovalFragment;
import com.gardavik.fragments.stock.StockGatepassFragment;
import com.gardavik.model2.VersionedItem;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.SearchBar;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.viewmodel.fleet.FuelReportViewModel;
import com.gardavik.workflow.GatepassListViewModel;

public class GatePassesActivity extends BaseActivity implements SearchBar.SearchListener {


    private FuelReportViewModel viewModel;
    private TabLayout tabLayout;
    private SearchBar searchHelper;

    private StockGatepassApprovalFragment openFragment;
    private StockGatepassFragment closedFragment;

    /**
     * Builds an explicit intent with no extras, since this screen reads none.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, GatePassesActivity.class);
    }

    /**
     * Index 0 goes to the open tab and 1 to the closed tab; any other index is dropped without a
     * message. The owning fragment always receives the event, but the display name is shown only
     * while it is visible. For example, an index-1 event that arrives while the open tab is
     * showing updates the closed list silently.
     */
    private void handleListState(FileEntry entry) {
        if (entry.getIndex() == 0) {
            openFragment.onSyncEvent(entry);
            if (!openFragment.isVisibleToUser()) {
                return;
            }
        } else if (entry.getIndex() == 1) {
            closedFragment.onSyncEvent(entry);
            if (!closedFragment.isVisibleToUser()) {
                return;
            }
        } else {
            return;
        }
        showMessage(entry.getDisplayName());
    }

    /**
     * A null emission is skipped, so the update dialog appears only when a version is present.
     */
    private void showUpdateMessage(VersionedItem version) {
        if (version != null) {
            DialogHelper.showUpdateAvailable(this, version.getVersion(), version.isEnabled());
        }
    }

    /**
     * Both tabs get the same term, so switching tabs keeps the filter.
     */
    @Override
    public void onSearchQuery(String term) {
        openFragment.search(term);
        closedFragment.search(term);
    }

    @Override
    public void loadData() {
        viewModel.getToasts().observe(this, this::handleListState);
        viewModel.getAppDetails().observe(this, this::showUpdateMessage);
    }

    @Override
    public void initViews() {
        searchHelper = new SearchBar(findViewById(R.id.root), this);

    }

    @Override
    public void setListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both fragments, so each one must check requestCode itself.
        openFragment.onActivityResult(requestCode, resultCode, data);
        closedFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open search bar, and only a second press leaves the screen.
        if (searchHelper.isVisible()) {
            searchHelper.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_toolbar_search_icon) {
            // The input type is set to plain text each time the search bar opens.
            searchHelper.setInputType(InputType.TYPE_CLASS_TEXT);
            searchHelper.expand();
        } else {
            super.onClick(view);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Factory hands the GatepassListViewModel to FuelReportViewModel. ViewModelProvider
        // reuses an existing instance across configuration changes, so the factory builds one only
        // on first creation.
        viewModel = new ViewModelProvider(this, new FuelReportViewModel.Factory(new GatepassListViewModel())).get(FuelReportViewModel.class);
        setContentView(R.layout.activity_stock_gatepass);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity comes back from the stopped state, for example after
        // returning from a screen that a fragment launched.
        openFragment.clearAwaitingResult();
        closedFragment.clearAwaitingResult();
    }

    @Override
    public void setupToolbar() {
        setToolbarWithBack("GatePasses", true, true);
    }

    @Override
    public void onClear() {
        // Clearing sends an empty term, while onClose sends null, so the fragments receive the two
        // cases as distinct values.
        openFragment.search("");
        closedFragment.search("");
    }

    @Override
    public void onClose() {
        openFragment.search(null);
        closedFragment.search(null);
    }

    @Override
    public void setupAdapters() {
        tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // After a configuration change or a restore, the fragment manager may already hold these
        // fragments. Reusing them keeps the fields pointing at the instances the pager shows
        // instead of at unattached copies.
        openFragment = PagerAdapter.findRestored(getSupportFragmentManager(), StockGatepassApprovalFragment.class);
        if (openFragment == null)
            openFragment = new StockGatepassApprovalFragment();
        closedFragment = PagerAdapter.findRestored(getSupportFragmentManager(), StockGatepassFragment.class);
        if (closedFragment == null)
            closedFragment = new StockGatepassFragment();
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.addFragment(openFragment, getResources().getString(R.string.str_open));
        adapter.addFragment(closedFragment, getResources().getString(R.string.str_closed));
        viewPager.setAdapter(adapter);
        // The true flag makes the tabs refresh their titles whenever the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }
}
