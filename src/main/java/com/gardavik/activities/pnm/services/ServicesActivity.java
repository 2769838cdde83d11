/*
 * Hosts two tabbed service lists behind a toolbar search bar: OpenServicesFragment under the
 * machine tab and ClosedServicesFragment under the plant tab. Search query, clear and close events
 * go to both fragments, as do activity results and the restart reset, so the two lists stay in
 * step. The view model is built on the ServiceListViewModel singleton. That instance is cleared
 * only when back is pressed with the search bar closed.
 */
package com.gardavik.activities.pnm.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.PagerAdapter;
import com.gardavik.service.ServiceListViewModel;
import com.gardavik.fragments.services.list.ClosedServicesFragment;
import com.gardavik.fragments.services.list.OpenServicesFragment;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.SearchBar;
import com.gardavik.sitemanager.R;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.service.jobcard.ServiceItemViewModel;

public class ServicesActivity extends BaseActivity implements SearchBar.SearchListener {

    private ServiceItemViewModel viewModel;
    private SearchBar searchHelper;
    private ExtendedFloatingActionButton addButton;
    private OpenServicesFragment machineFragment;
    private ClosedServicesFragment plantFragment;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ServicesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory hands the shared ServiceListViewModel instance to the activity-scoped view
        // model. That instance outlives this activity until onBackPressed clears it.
        viewModel = ViewModelProviders.of(this, new ServiceItemViewModel.ServiceItemViewModelFactory(ServiceListViewModel.getInstance(this))).get(ServiceItemViewModel.class);
        setContentView(R.layout.activity_pnm_services);
    }

    @Override
    public void initViews() {
        searchHelper = new SearchBar(findViewById(R.id.root), this);
        addButton = findViewById(R.id.fab_plan_for_service);
    }

    @Override
    public void setupAdapters() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        // Reuses a fragment the fragment manager restored after recreation, when one exists, so
        // the field refers to that restored instance and not to a new, unattached one.
        plantFragment = PagerAdapter.findRestored(getSupportFragmentManager(), ClosedServicesFragment.class);
        if (plantFragment == null)
            plantFragment = new ClosedServicesFragment();
        machineFragment = PagerAdapter.findRestored(getSupportFragmentManager(), OpenServicesFragment.class);
        if (machineFragment == null)
            machineFragment = new OpenServicesFragment();
        // Tab order follows the order of the adds: the machine tab first and the plant tab second.
        adapter.addFragment(machineFragment, getResources().getString(R.string.str_machine));
        adapter.addFragment(plantFragment, getResources().getString(R.string.str_plant));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, true);

        // Each FileEntry posted to the toast LiveData is shown as a message using its display
        // name.
        viewModel.getToasts().observe(this, this::onItemChanged);
    }

    private void onItemChanged(FileEntry selected) {
        showMessage(selected.getDisplayName());
    }

    @Override
    public void onSearchQuery(String query) {
        // Both fragments filter on every query, whichever tab is visible.
        plantFragment.searchServices(query);
        machineFragment.searchServices(query);
    }

    @Override
    public void setListeners() {
        addButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both fragments, so each one must ignore request codes it did not
        // start.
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
            ServiceListViewModel.clearInstance();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_plan_for_service:
                // The add button only shows a toast.
                ViewUtils.showToast(this, "Will be implemented soon...");
                break;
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
        // Both fragments reset their awaiting-result flag whenever the activity comes back from
        // the stopped state.
        plantFragment.clearAwaitingResult();
        machineFragment.clearAwaitingResult();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("Scheduled Services", true);
        ImageView searchIcon = findViewById(R.id.iv_toolbar_search_icon);
        ViewUtils.show(searchIcon);
        searchIcon.setOnClickListener(this);
    }

    @Override
    public void onClear() {
        // Clearing sends an empty query while closing sends null, so the fragments receive the two
        // cases as different values.
        plantFragment.searchServices("");
        machineFragment.searchServices("");
    }

    @Override
    public void onClose() {
        plantFragment.searchServices(null);
        machineFragment.searchServices(null);
    }
}
