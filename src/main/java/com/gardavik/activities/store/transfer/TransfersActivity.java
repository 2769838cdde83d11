/*
 * Hosts a two-tab stock-transfer list, with an open tab and a closed tab, over one
 * TankReportViewModel built around a TransferListViewModel. Search input, search clear and close,
 * activity results and restarts are fanned out to both fragments. FileEntry events from the toasts
 * stream are routed by index to one fragment, and a message is shown only while that fragment is
 * visible. A non-null version from the app-details stream opens an update dialog. The fragment
 * fields exist only after setupAdapters, and every other handler uses them.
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
import com.gardavik.fragments.stock.StockTransferFragment;
import com.gardavik.fragments.stock.StockTransferFragment2;
import com.gardavik.model2.VersionedItem;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.SearchBar;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.viewmodel.fleet.TankReportViewModel;
import com.gardavik.workflow.TransferListViewModel;

public class TransfersActivity extends BaseActivity implements SearchBar.SearchListener {


    private TankReportViewModel viewModel;
    private TabLayout tabLayout;
    private SearchBar searchHelper;

    private StockTransferFragment2 openFragment;
    private StockTransferFragment closedFragment;

    /**
     * Returns an explicit intent with no extras; the activity reads none.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, TransfersActivity.class);
    }

    /**
     * Index 0 goes to the open tab and 1 to the closed tab, and other indexes are ignored. The
     * fragment always gets the event, but the message appears only while it is visible. For
     * example, an index-0 event that arrives while the closed tab is showing updates the open list
     * without a message.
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
     * Null emissions are skipped.
     */
    private void showUpdateMessage(VersionedItem version) {
        if (version != null) {
            DialogHelper.showUpdateAvailable(this, version.getVersion(), version.isEnabled());
        }
    }

    @Override
    public void onSearchQuery(String term) {
        // The same term goes to both tabs, so the filter survives switching tabs.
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
        // Both fragments see every result and must filter on requestCode themselves.
        openFragment.onActivityResult(requestCode, resultCode, data);
        closedFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open search bar absorbs the first back press.
        if (searchHelper.isVisible()) {
            searchHelper.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_toolbar_search_icon) {
            // The input type is reset to plain text each time the search bar expands.
            searchHelper.setInputType(InputType.TYPE_CLASS_TEXT);
            searchHelper.expand();
        } else {
            super.onClick(view);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Factory supplies the TransferListViewModel. ViewModelProvider keeps the existing
        // instance across configuration changes, so the factory is used only the first time.
        viewModel = new ViewModelProvider(this, new TankReportViewModel.Factory(new TransferListViewModel())).get(TankReportViewModel.class);
        setContentView(R.layout.activity_stock_transfers);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity returns from the stopped state, for example after a screen
        // launched from a tab closes.
        openFragment.clearAwaitingResult();
        closedFragment.clearAwaitingResult();
    }

    @Override
    public void setupToolbar() {

        setToolbarWithBack("Stock Transfers", true, true);
    }

    @Override
    public void onClear() {
        // Clear sends an empty term, and onClose sends null, so the fragments can tell the two
        // apart.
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
        // Reuses fragments that the fragment manager restored after a configuration change, so the
        // fields refer to the instances the pager actually displays.
        openFragment = PagerAdapter.findRestored(getSupportFragmentManager(), StockTransferFragment2.class);
        if (openFragment == null)
            openFragment = new StockTransferFragment2();
        closedFragment = PagerAdapter.findRestored(getSupportFragmentManager(), StockTransferFragment.class);
        if (closedFragment == null)
            closedFragment = new StockTransferFragment();
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.addFragment(openFragment, getResources().getString(R.string.str_open));
        adapter.addFragment(closedFragment, getResources().getString(R.string.str_closed));
        viewPager.setAdapter(adapter);
        // The true flag keeps the tab titles in sync when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }
}
