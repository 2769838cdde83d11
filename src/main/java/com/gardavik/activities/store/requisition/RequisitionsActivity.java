/*
 * Lists requisitions in two pager tabs, open at index 0 and closed at index 1. ChapterViewModel's
 * LiveData updates each tab label with a count and a total, routes load results to the matching
 * fragment by index, and reports available updates. The search bar forwards queries to both
 * fragments, and back closes the search before leaving.
 */
package com.gardavik.activities.store.requisition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.PagerAdapter;
import com.gardavik.fragments.requisition.RequisitionListFragment;
import com.gardavik.fragments.requisition.RequisitionListFragment2;
import com.gardavik.model2.VersionedItem;
import com.gardavik.item.RequisitionModel;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.SearchBar;
import com.gardavik.requisition2.RequisitionDetailManager;
import com.gardavik.requisition2.RequisitionViewModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.ui.requisition.ChapterViewModel;

import java.util.List;

public class RequisitionsActivity extends BaseActivity implements SearchBar.SearchListener
{

    private ChapterViewModel viewModel;
    private SearchBar searchHelper;
    private RequisitionListFragment2 openFragment;
    private RequisitionListFragment closedFragment;
    private TabLayout tabLayout;

    public static Intent getStartIntent(Context context)
    {
        return new Intent(context, RequisitionsActivity.class);
    }

    @Override
    public void initViews() {
        searchHelper = new SearchBar(findViewById(R.id.root), this);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData() {
        viewModel.getOpenedRequisitions().observe(this, this::updateOpenCount);
        viewModel.getClosedRequisitions().observe(this, this::updateClosedCount);
        viewModel.getToasts().observe(this, this::handleTabResult);
        viewModel.getVersion().observe(this, this::showUpdateMessage);
    }

    private void updateOpenCount(List<RequisitionModel> requisitionModelList) {
        // Example: a list of 3 whose first model reports a total of 20 labels tab 0 with 3 and 20;
        // a null or empty list gives 0 and 0. The total is read from the first element only.
        StringUtils.setTabLabel(tabLayout, 0, getString(R.string.str_open),
                requisitionModelList != null ? requisitionModelList.size() : 0,
                requisitionModelList != null && requisitionModelList.size() > 0 ? requisitionModelList.get(0).getTotal() : 0);
    }

    private void updateClosedCount(List<RequisitionModel> requisitionModelList) {
        StringUtils.setTabLabel(tabLayout, 1, getString(R.string.str_closed),
                requisitionModelList != null ? requisitionModelList.size() : 0,
                requisitionModelList != null && requisitionModelList.size() > 0 ? requisitionModelList.get(0).getTotal() : 0);
    }

    private void handleTabResult(FileEntry result) {
        // Index 0 goes to the open tab and index 1 to the closed tab; any other index is dropped.
        // The message is shown only when the receiving tab is visible to the user.
        if (result.getIndex() == 0) {
            openFragment.onRefreshFinished(result);
            if (!openFragment.isVisibleToUser()) { return; }
        } else if (result.getIndex() == 1) {
            closedFragment.onLoadFinished(result);
            if (!closedFragment.isVisibleToUser()) { return; }
        } else {
            return;
        }
        showMessage(result.getDisplayName());
    }

    private void showUpdateMessage(VersionedItem versionedItem) {
        // A null value shows nothing; otherwise the dialog gets the version and the enabled flag.
        if (versionedItem != null) {
            DialogHelper.showUpdateAvailable(this, versionedItem.getVersion(), versionedItem.isEnabled());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both tabs receive every result, whatever its request code.
        openFragment.onActivityResult(requestCode, resultCode, data);
        closedFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open search bar consumes back; only a later press clears RequisitionDetailManager and
        // leaves.
        if (searchHelper.isVisible()) {
            searchHelper.close();
        } else {
            RequisitionDetailManager.destroy();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_search_icon:
                // The search input is switched to number type before the bar expands.
                searchHelper.setInputType(InputType.TYPE_CLASS_NUMBER);
                searchHelper.expand();
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, new ChapterViewModel.Factory(new RequisitionViewModel(this))).get(ChapterViewModel.class);
        setContentView(R.layout.activity_requisitions);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both tabs are told to clear their awaiting result whenever the activity restarts.
        openFragment.clearAwaitingResult();
        closedFragment.clearAwaitingResult();
    }

    @Override
    public void setupToolbar() {
        setToolbarWithBack("Requisitions", true, true);
    }

    @Override
    public void onClear() {
        // onClear sends an empty string and onClose sends null, so the two cases reach the
        // fragments as different values.
        openFragment.searchRequisitions("");
        closedFragment.search("");
    }

    @Override
    public void onSearchQuery(String query) {
        openFragment.searchRequisitions(query);
        closedFragment.search(query);
    }

    @Override
    public void onClose() {
        openFragment.searchRequisitions(null);
        closedFragment.search(null);
    }

    @Override
    public void setupAdapters() {
        tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Fragments already restored by the fragment manager are reused, so the fields and the
        // pager point at the same instances after recreation; new ones are made only when none is
        // found.
        openFragment = PagerAdapter.findRestored(getSupportFragmentManager(), RequisitionListFragment2.class);
        if (openFragment == null)
            openFragment = new RequisitionListFragment2();
        closedFragment = PagerAdapter.findRestored(getSupportFragmentManager(), RequisitionListFragment.class);
        if (closedFragment == null)
            closedFragment = new RequisitionListFragment();
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        // The order of adding sets the tab indexes, open at 0 and closed at 1, matching the
        // indexes used by the count and result handlers.
        adapter.addFragment(openFragment, getResources().getString(R.string.str_open));
        adapter.addFragment(closedFragment, getResources().getString(R.string.str_closed));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, true);
        // Labels start at zero counts until the list LiveData delivers.
        StringUtils.setTabLabel(tabLayout, 0, getString(R.string.str_open), 0, 0);
        StringUtils.setTabLabel(tabLayout, 1, getString(R.string.str_closed), 0, 0);
    }
}
