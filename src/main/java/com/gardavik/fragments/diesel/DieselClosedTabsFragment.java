/*
 * Hosts two child lists in a ViewPager with a TabLayout, both built with KEY_OPEN_MODE set to
 * false, and shows a count in each tab from the activity-scoped SearchViewModel. onCreate fetches
 * that shared view model. restoreState then finds the inflated views, reuses or creates the child
 * fragments, binds the tabs and starts observing the closed-mode counts. Searches, error results
 * and activity results arrive here and are passed to both children, so restoreState must have run
 * before filterLists or onActivityResult is called.
 */
package com.gardavik.fragments.diesel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gardavik.activities.store.diesel.DieselsActivity;
import com.gardavik.adapters.PagerAdapter;
import com.gardavik.fragments.view.RequisitionBaseFragment;
import com.gardavik.network.FileEntry;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.inventory.diesel.SearchViewModel;

import java.util.Locale;
import java.util.Objects;

public class DieselClosedTabsFragment extends RequisitionBaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private View closedTabView, openTabView;
    private TextView closedCountView, openCountView, pendingView;
    /**
     * Taken from the activity's ViewModelProviders, so it is the same instance the child fragments
     * read their lists from.
     */
    private SearchViewModel viewModel;
    private DieselFaceListFragment openFragment;
    private DieselListFragment closedFragment;

    /**
     * Formats as label(count). A label of Open with size 3 gives Open(3), and a null size would
     * print as null.
     */
    private void updateOpenCount(Integer size) {
        openCountView.setText(String.format(Locale.getDefault(), "%s(%d)",
                getResources().getString(R.string.str_open), size));
    }

    private void updateClosedCount(Integer size) {
        closedCountView.setText(String.format(Locale.getDefault(), "%s(%d)",
                getResources().getString(R.string.str_closed), size));

    }

    /**
     * The test size != 0 unboxes size, so it must be non-null. Zero hides the pending badge on the
     * closed tab, and any other value shows it with the formatted count.
     */
    private void updatePendingCount(Integer size) {
        ViewUtils.setViewVisible(size != 0, pendingView);
        pendingView.setText(StringUtils.formatCount(size));
    }

    @Override
    public void initViews(View root) {

    }

    @Override
    public void bindListeners(View root) {

    }

    @Override
    public void loadData(View root) {

    }

    @Override
    public void restoreState() {
        // Relies on getView(), so the layout from onCreateView must already exist.
        tabLayout = getView().findViewById(R.id.tab_layout);
        viewPager = getView().findViewById(R.id.view_pager);
        // Both tab views come from the same layout but are inflated separately, so each tab owns
        // its own title and pending views.
        openTabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_diesel_tab_closed, null);
        closedTabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_diesel_tab_closed, null);

        openCountView = openTabView.findViewById(R.id.tv_diesel_custom_tab_title);
        openCountView.setText("Open(0)");
        closedCountView = closedTabView.findViewById(R.id.tv_diesel_custom_tab_title);
        closedCountView.setText("Closed(0)");
        pendingView = closedTabView.findViewById(R.id.tv_diesel_closed_pending);

        Bundle addData = new Bundle();
        // One Bundle is shared as the arguments of both new children, and false selects the
        // closed-mode data sources in each.
        addData.putBoolean(DieselsActivity.KEY_OPEN_MODE, false);

        // A child already held by the child fragment manager is reused as is. Only on null is a
        // new one created and given arguments.
        openFragment = PagerAdapter.findRestored(getChildFragmentManager(), DieselFaceListFragment.class);
        if (openFragment == null) {
            openFragment = new DieselFaceListFragment();
            openFragment.setArguments(addData);
        }
        closedFragment = PagerAdapter.findRestored(getChildFragmentManager(), DieselListFragment.class);
        if (closedFragment == null) {
            closedFragment = new DieselListFragment();
            closedFragment.setArguments(addData);
        }

        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        // The order of addFragment fixes the page order: index 0 is the open list and index 1 the
        // closed list, matching getTabAt below.
        pagerAdapter.addFragment(openFragment, getResources().getString(R.string.str_open));
        pagerAdapter.addFragment(closedFragment, getResources().getString(R.string.str_closed));
        viewPager.setAdapter(pagerAdapter);

        // Tabs are rebuilt from the adapter here, so the custom views must be set after this call,
        // not before.
        tabLayout.setupWithViewPager(viewPager, true);

        TabLayout.Tab openTab = tabLayout.getTabAt(0);
        Objects.requireNonNull(openTab).setCustomView(openTabView);
        TabLayout.Tab closeTab = tabLayout.getTabAt(1);
        Objects.requireNonNull(closeTab).setCustomView(closedTabView);

        viewModel.getClosedModeOpenCount().observe(this, this::updateOpenCount);
        viewModel.getClosedModeClosedCount().observe(this, this::updateClosedCount);
        viewModel.getClosedModePendingCount().observe(this, this::updatePendingCount);
    }

    public void dispatchResult(FileEntry fileEntry) {
        // The null checks cover a call made before restoreState has created the children.
        if (openFragment != null)
            openFragment.showResult(fileEntry);
        if (closedFragment != null)
            closedFragment.showResult(fileEntry);
    }

    public void filterLists(String query) {
        openFragment.filterByQuery(query);
        closedFragment.filterByQuery(query);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears this fragment's own waiting flag, then hands the same result to both children,
        // which decide by request code what to do.
        clearAwaitingResult();
        openFragment.onActivityResult(requestCode, resultCode, data);
        closedFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_navigation, container, false);
    }

}
