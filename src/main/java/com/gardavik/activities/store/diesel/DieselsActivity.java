/*
 * Hosts two diesel fragments in a ViewPager that stays in step with a bottom navigation bar, and
 * drives them from a SearchViewModel. loadData subscribes to five LiveData streams: update
 * notices, per-slip toasts, tanker stock, and two counts that start syncs while online. The search
 * bar forwards each query, clear and close to both fragments, and every activity result is passed
 * on to both. hasPendingSlips and isSyncing are shared by the count observer, network changes and
 * the toolbar sync button. Together they ensure a new slip sync does not start until the pending
 * count has fallen back to zero.
 */
package com.gardavik.activities.store.diesel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.PagerAdapter;
import com.gardavik.callback.PageChangeAdapter;
import com.gardavik.fragments.diesel.DieselClosedTabsFragment;
import com.gardavik.fragments.diesel.DieselOpenTabsFragment;
import com.gardavik.model.Tanker;
import com.gardavik.model2.VersionedItem;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.SearchBar;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.inventory.diesel.SearchViewModel;

import java.util.List;

public class DieselsActivity extends BaseActivity implements SearchBar.SearchListener {
    public static final String TAG = DieselsActivity.class.getCanonicalName();
    public static final String EXTRA_DAILY_REQUISITION = TAG + ".arg_extra_is_daily_requisition";
    public static final String KEY_OPEN_MODE = TAG + ".key_open_mode";
    
    private DieselOpenTabsFragment dailyFragment;
    private DieselClosedTabsFragment tankerFragment;

    private SearchViewModel viewModel;
    private boolean hasPendingSlips = false;
    /**
     * Set when a slip sync starts. It is cleared only when the rejected count reports zero, so
     * count updates during a sync start no second one.
     */
    private boolean isSyncing = false;
    private boolean hasPendingDaily = false;

    private ImageView syncButton;
    private SearchBar searchPanel;
    private BottomNavigationView bottomNav;
    private ViewPager viewPager;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DieselsActivity.class);
    }
    
    private void showUpdateMessage(VersionedItem version) {
        if (version != null)
            DialogHelper.showUpdateAvailable(this, version.getVersion(), version.isEnabled());
    }

    /**
     * Each non-null entry is shown as a message and passed to whichever fragments already exist,
     * then the view model is refreshed.
     */
    private void showSlipUpdate(FileEntry entry) {
        if (entry != null) {
            showMessage(entry.getDisplayName());
            if (dailyFragment != null) dailyFragment.dispatchResult(entry);
            if (tankerFragment != null) tankerFragment.dispatchResult(entry);
            viewModel.refresh();
        }
    }

    /**
     * Only the first element is read, and it is cast to Tanker. A null or empty list, or a null
     * first element, shows the default label with the pending stock text.
     */
    private void updateStock(List data) {
        if (data != null && data.size() > 0 && data.get(0) != null) {
            StringUtils.setText(findViewById(R.id.tv_stock_label), ((Tanker) data.get(0)).getDisplayName());
            // The tanker id is written to the static StringUtils.tankerId, so any code reading
            // that field sees the last tanker shown here.
            StringUtils.tankerId = ((Tanker) data.get(0)).getTankerId();

            // A stock of 0 or below shows the pending text instead of an amount. For example, 0.0
            // gives "Update pending....".
            if (((Tanker) data.get(0)).getStock() > 0)
                StringUtils.setAmountText(findViewById(R.id.tv_stock), ((Tanker) data.get(0)).getStock());
            else
                StringUtils.setText(findViewById(R.id.tv_stock), "Update pending....");
        } else {
            StringUtils.setText(findViewById(R.id.tv_stock_label), "Stock Available");
            StringUtils.setText(findViewById(R.id.tv_stock), "Update pending....");
        }
    }

    private void onPendingCountChanged(Integer count) {
        // A null count is treated as no pending slips. The sync button is visible only while slips
        // are pending.
        hasPendingSlips = count != null && count > 0;
        ViewUtils.setVisible(hasPendingSlips, syncButton);
        // isSyncing is cleared only once the count reaches zero, so the next rise in the count can
        // start a fresh sync.
        if (!hasPendingSlips && isSyncing) isSyncing = false;
        // For example, a count of 3 while online and idle starts a sync. A later count of 2 does
        // nothing, because isSyncing is still true.
        if (hasPendingSlips && !isSyncing && isOnline()) {
            syncPendingSlips();
        }
    }
    
    private void onDailyCountChanged(Integer count) {
        hasPendingDaily = count != null && count > 0;
        // There is no running flag here, unlike slips, so every count change while online syncs
        // the pending issue slips again.
        if (hasPendingDaily && isOnline()) viewModel.syncPendingIssueSlips();
    }
    
    /**
     * Maps the two menu items to pager pages 0 and 1. Returning false for any other id leaves the
     * bottom bar selection unchanged.
     */
    private boolean onBottomNavSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.item_daily_diesel) {
            viewPager.setCurrentItem(0, true);
            return true;
        } else if (menuItem.getItemId() == R.id.item_tanker_diesel) {
            viewPager.setCurrentItem(1, true);
            return true;
        }
        return false;
    }
    
    private void syncPendingSlips() {
        // The flag is set before the sync call, so any trigger arriving during the sync skips it.
        isSyncing = true;
        ViewUtils.showToast(this, "Syncing pending slips...");
        viewModel.syncIssueSlips();
    }
    
    @Override
    public void onSearchQuery(String query) {
        //Please filter the list with given query and update all the views here.
        dailyFragment.filterLists(query);
        // Both fragments filter with the same query, so the hidden page is already filtered when
        // the user switches to it.
        tankerFragment.filterLists(query);
    }
    
    @Override
    public void onNetworkChanged(boolean isNetworkOn) {
        super.onNetworkChanged(isNetworkOn);
        // Coming back online resumes whichever sync is still owed. Going offline does nothing
        // here.
        if (isNetworkOn && hasPendingSlips && !isSyncing) syncPendingSlips();
        if (isNetworkOn && hasPendingDaily) 
            viewModel.syncPendingIssueSlips();
    }

    @Override
    public void loadData() {
        viewModel.getAppDetails().observe(this, this::showUpdateMessage);
        viewModel.getToasts().observe(this, this::showSlipUpdate);
        viewModel.getTankers().observe(this, this::updateStock);
        // The rejected count drives the slip sync and the sync button's visibility. The approved
        // count drives the issue slip sync.
        viewModel.getRejectedCount().observe(this, this::onPendingCountChanged);
        viewModel.getApprovedCount().observe(this, this::onDailyCountChanged);
    }

    @Override
    public void initViews() {
        searchPanel = new SearchBar(findViewById(R.id.root), this);
        bottomNav = findViewById(R.id.bnv_diesel_type);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void setListeners() {
        bottomNav.setOnNavigationItemSelectedListener(this::onBottomNavSelected);
    }

    @Override
    public void initData() {
        // Starts a sync from the server when the activity sets up its data.
        viewModel.syncFromServer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is forwarded to both fragments, whatever its request code.
        dailyFragment.onActivityResult(requestCode, resultCode, data);
        tankerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search panel first. Only a second press leaves the activity.
        if (searchPanel.isVisible()) {
            searchPanel.close();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_toolbar_search_icon) {
            searchPanel.expand();
        }  else if (v.getId() == R.id.iv_toolbar_add_icon) {
            // The toolbar add icon serves as the sync button, wired in setupToolbar. A tap syncs
            // only when online, slips are pending and no sync is running.
            if (isOnline() && hasPendingSlips && !isSyncing)
                syncPendingSlips();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        setContentView(R.layout.activity_diesels2);
    }

    @Override
    public void setupToolbar() {
        setToolbarWithBack("Diesel", true, true);
        syncButton = findViewById(R.id.iv_toolbar_add_icon);
        // The icon starts as sync-disabled. onPendingCountChanged shows or hides it.
        syncButton.setImageResource(R.drawable.round_sync_disabled_white_24);
        syncButton.setOnClickListener(this);
    }

    @Override
    public void onClear() {
        // onClear passes an empty string and onClose passes null, so the fragments can tell a
        // cleared query from a closed search bar.
        dailyFragment.filterLists("");
        tankerFragment.filterLists("");
    }

    @Override
    public void onClose() {
        dailyFragment.filterLists(null);
        tankerFragment.filterLists(null);
    }

    @Override
    public void setupAdapters() {
        // These views are looked up again here, as in initViews, so the page listener and
        // navigation do not depend on initViews having run.
        bottomNav = findViewById(R.id.bnv_diesel_type);
        viewPager = findViewById(R.id.view_pager);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        // With only two pages, a limit of 3 keeps both fragments attached while the user switches
        // pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new PageChangeAdapter() {
            @Override
            public void onPageSelected(int i) {
                // Page 0 selects the daily item. Any other index selects the tanker item.
                bottomNav.setSelectedItemId(i == 0 ? R.id.item_daily_diesel : R.id.item_tanker_diesel);
            }
        });
        // Fragments that the fragment manager restored after recreation are reused instead of new
        // copies. This keeps the references used by search and results pointing at the attached
        // instances.
        dailyFragment = PagerAdapter.findRestored(getSupportFragmentManager(), DieselOpenTabsFragment.class);
        if (dailyFragment == null)
            dailyFragment = new DieselOpenTabsFragment();
        tankerFragment = PagerAdapter.findRestored(getSupportFragmentManager(), DieselClosedTabsFragment.class);
        if (tankerFragment == null)
            tankerFragment = new DieselClosedTabsFragment();
        adapter.addFragment(dailyFragment, getResources().getString(R.string.daily_diesel));
        adapter.addFragment(tankerFragment, getResources().getString(R.string.tanker_diesel));
        viewPager.setAdapter(adapter);
    }
}
