/*
 * Hosts tabbed plant and machine lists for state changes behind a toolbar search bar. Search
 * query, clear and close events go to both fragments, as do activity results and the restart
 * reset. The view model is built on the PlantEquipmentViewModel singleton, which is cleared when
 * back leaves the screen with the search bar closed.
 */
package com.gardavik.activities.pnm.state;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.PagerAdapter;
import com.gardavik.equipment.PlantEquipmentViewModel;
import com.gardavik.fragments.pnm.MachineListFragment;
import com.gardavik.fragments.pnm.PlantListFragment;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.SearchBar;
import com.gardavik.sitemanager.R;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.requests.RequestDetailViewModel;

public class StatesActivity extends BaseActivity implements SearchBar.SearchListener {

    private RequestDetailViewModel viewModel;
    private SearchBar searchHelper;
    private PlantListFragment plantFragment;
    private MachineListFragment machineFragment;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, StatesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory wraps the shared PlantEquipmentViewModel instance. That instance stays alive
        // after this activity until onBackPressed clears it.
        viewModel = ViewModelProviders.of(this, new RequestDetailViewModel.Factory(PlantEquipmentViewModel.getInstance(this))).get(RequestDetailViewModel.class);
        setContentView(R.layout.activity_pnm_states);
    }

    @Override
    public void initViews() {
        searchHelper = new SearchBar(findViewById(R.id.root), this);
    }

    @Override
    public void setupAdapters() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        // Reuses a fragment the fragment manager restored after recreation, when one exists, so
        // the field points at the instance the manager already holds.
        plantFragment = PagerAdapter.findRestored(getSupportFragmentManager(), PlantListFragment.class);
        if (plantFragment == null)
            plantFragment = new PlantListFragment();
        machineFragment = PagerAdapter.findRestored(getSupportFragmentManager(), MachineListFragment.class);
        if (machineFragment == null)
            machineFragment = new MachineListFragment();
        // The machine list is added first, so it becomes the first tab and the plant list the
        // second.
        adapter.addFragment(machineFragment, getResources().getString(R.string.str_machine));
        adapter.addFragment(plantFragment, getResources().getString(R.string.str_plant));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, true);

        // Toast events carry a FileEntry, and its display name is shown as the message.
        viewModel.getToasts().observe(this, this::onItemChanged);
    }

    private void onItemChanged(FileEntry selected) {
        showMessage(selected.getDisplayName());
    }

    @Override
    public void onSearchQuery(String query) {
        // Both lists are filtered on every query, whichever tab is showing.
        plantFragment.search(query);
        machineFragment.search(query);
    }

    @Override
    public void setListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches both lists, so each must skip request codes it did not start.
        plantFragment.onActivityResult(requestCode, resultCode, data);
        machineFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar. Only a back press with the bar closed clears the
        // singleton and leaves the screen.
        if (searchHelper.isVisible()) {
            searchHelper.close();
        } else {
            PlantEquipmentViewModel.clearInstance();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_search_icon:
                searchHelper.expand();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both lists reset their awaiting-result flag whenever the activity restarts.
        plantFragment.clearAwaitingResult();
        machineFragment.clearAwaitingResult();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("States", true);
        // Shows the toolbar search icon and routes its click to onClick, which expands the search
        // bar.
        ImageView searchIcon = findViewById(R.id.iv_toolbar_search_icon);
        ViewUtils.show(searchIcon);
        searchIcon.setOnClickListener(this);
    }

    @Override
    public void onClear() {
        // Clearing sends an empty query while closing sends null, so the lists receive the two
        // cases as different values.
        plantFragment.search("");
        machineFragment.search("");
    }

    @Override
    public void onClose() {
        plantFragment.search(null);
        machineFragment.search(null);
    }
}
