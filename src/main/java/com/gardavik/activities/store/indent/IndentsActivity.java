/*
 * Lists indents in two tabs fed by an ApprovalViewModel, which is built through its Factory around
 * a new IndentListViewModel. setupAdapters creates or restores the two fragments, links the tabs
 * to the pager, and observes the view model so each tab title shows a count and a total. Load
 * results arrive as FileEntry values and are routed by index to one fragment, whose message shows
 * only while it is visible. Search, clear and close go to both fragments. Leaving through back
 * destroys the IndentDetailManager instance.
 */
package com.gardavik.activities.store.indent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.PagerAdapter;
import com.gardavik.fragments.indents.AllIndentsFragment;
import com.gardavik.fragments.indents.OpenIndentsFragment;
import com.gardavik.model2.VersionedItem;
import com.gardavik.model.step.indent.IndentModel;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.SearchBar;
import com.gardavik.indent.IndentDetailManager;
import com.gardavik.indent.IndentListViewModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.inventory.indent.ApprovalViewModel;

import java.util.List;

public class IndentsActivity extends BaseActivity implements SearchBar.SearchListener {
    
    /**
     * Tab 0 holds an AllIndentsFragment. Tab 1, in closedFragment, holds an OpenIndentsFragment.
     */
    private AllIndentsFragment openFragment;
    private OpenIndentsFragment closedFragment;
    
    private SearchBar searchBar;

    private ApprovalViewModel viewModel;
    
    public static Intent getStartIntent(Context context) {
        return new Intent(context, IndentsActivity.class);
    }
    
    /**
     * The count is the list size, and the total comes from the first element's getTotal, or 0 when
     * the list is empty. For example, 4 indents whose first reports 10 label the tab with 4 and
     * 10.
     */
    private void updateOpenTab(TabLayout tabLayout, List data) {
        StringUtils.setTabLabel(tabLayout,
                0,
                getString(R.string.str_open),
                data != null ? data.size() : 0,
                data != null && data.size() > 0 ? ((IndentModel) data.get(0)).getTotal() : 0);
    }
    
    /**
     * Uses the same count and total rule as updateOpenTab, applied to tab 1.
     */
    private void updateClosedTab(TabLayout tabLayout, List data) {
        StringUtils.setTabLabel(tabLayout,
                1,
                getString(R.string.str_closed),
                data != null ? data.size() : 0,
                data != null && data.size() > 0 ? ((IndentModel) data.get(0)).getTotal() : 0);
    }

    private void handleTabResult(FileEntry result) {
        // Results with an index other than 0 or 1 are dropped.
        if (result.getIndex() == 0) {
            openFragment.onLoadStateChanged(result);
            // The fragment is updated whether or not it is visible. Only the message depends on
            // visibility.
            if (openFragment.isVisibleToUser())
                showMessage(result.getDisplayName());

        } else if (result.getIndex() == 1) {
            closedFragment.onLoadStateChanged(result);
            if (closedFragment.isVisibleToUser())
                showMessage(result.getDisplayName());
        }
    }

    private void showUpdateMessage(VersionedItem version) {
        if (version != null)
            DialogHelper.showUpdateAvailable(this, version.getVersion(), version.isEnabled());
    }

    @Override
    public void onSearchQuery(String query) {
        // Both fragments are searched, so switching tabs keeps the current filter.
        openFragment.searchIndents(query);
        closedFragment.searchIndents(query);
    }

    @Override
    public void initViews() {
        searchBar = new SearchBar(findViewById(R.id.root), this);
    }

    @Override
    public void setListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is forwarded to both fragments, whatever its request code.
        openFragment.onActivityResult(requestCode, resultCode, data);
        closedFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search bar first. Otherwise it destroys the IndentDetailManager
        // instance before leaving.
        if (searchBar.isVisible()) {
            searchBar.close();
        } else {
            IndentDetailManager.destroyInstance();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_toolbar_search_icon) {
            searchBar.expand();
        }  else {
            super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModelProvider keeps an existing ApprovalViewModel across recreation. The
        // factory, with its new IndentListViewModel, is used only when none exists yet.
        viewModel = ViewModelProviders.of(this, new ApprovalViewModel.Factory(new IndentListViewModel(this))).get(ApprovalViewModel.class);
        setContentView(R.layout.activity_indents);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Both fragments clear their awaiting-result state each time the activity restarts.
        openFragment.clearAwaitingResult();
        closedFragment.clearAwaitingResult();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setupToolbar() {
        setToolbarWithBack("Indents", true, true);
    }

    @Override
    public void onClear() {
        // An empty string here differs from the null that onClose sends.
        openFragment.searchIndents("");
        closedFragment.searchIndents("");
    }

    @Override
    public void onClose() {
        // null signals to the fragments that the search bar was closed.
        openFragment.searchIndents(null);
        closedFragment.searchIndents(null);
    }

    @Override
    public void setupAdapters() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        
        // Restored fragments are reused after recreation, so the references used for search,
        // results and restarts point at the attached instances.
        openFragment = PagerAdapter.findRestored(getSupportFragmentManager(), AllIndentsFragment.class);
        if (openFragment == null)
            openFragment = new AllIndentsFragment();
        closedFragment = PagerAdapter.findRestored(getSupportFragmentManager(), OpenIndentsFragment.class);
        if (closedFragment == null)
            closedFragment = new OpenIndentsFragment();
        adapter.addFragment(openFragment, getResources().getString(R.string.str_open));
        adapter.addFragment(closedFragment, getResources().getString(R.string.str_closed));
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's titles. The labels are set after
        // it so they are not overwritten.
        tabLayout.setupWithViewPager(viewPager, true);
        // Both tabs start with a count and total of 0 until their lists arrive.
        StringUtils.setTabLabel(tabLayout, 0, getString(R.string.str_open), 0, 0);
        StringUtils.setTabLabel(tabLayout, 1, getString(R.string.str_closed), 0, 0);

        // Observed here rather than in loadData because the lambdas need tabLayout.
        // The open list feeds the open tab and the pending list feeds the closed tab.
        viewModel.getOpenIndents().observe(this, data -> updateOpenTab(tabLayout, data));
        viewModel.getPendingIndents().observe(this, data -> updateClosedTab(tabLayout, data));
        // Load results are routed to the fragments by handleTabResult.
        viewModel.getToasts().observe(this, this::handleTabResult);
        // An update notice appears only when a non-null version arrives.
        viewModel.getAppDetails().observe(this, this::showUpdateMessage);
    }
}
