/*
 * Lists purchase orders in three tabs (local purchase, actual, amended), each a fragment in a
 * ViewPager, sharing one ListViewModel built around a PoListViewModel. Observers on the three
 * lists write each tab's count and total into its title. Load results go to the fragment at the
 * result's tab index, while search queries, activity results and restarts are forwarded to all
 * three fragments. Back closes an open search bar first, and otherwise releases PoDetailsViewModel
 * and leaves.
 */
package com.gardavik.activities.store.po;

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
import com.gardavik.fragments.po.PoListFragment;
import com.gardavik.fragments.po.PoListTwoFragment;
import com.gardavik.fragments.po.PoListZeroFragment;
import com.gardavik.model2.VersionedItem;
import com.gardavik.network.FileEntry;
import com.gardavik.po.model.PoModel;
import com.gardavik.permission.SearchBar;
import com.gardavik.purchaseorder.viewmodel.PoDetailsViewModel;
import com.gardavik.purchaseorder.viewmodel.PoListViewModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.ui.purchaseorder.ListViewModel;

import java.util.List;

public class PosActivity extends BaseActivity
		implements SearchBar.SearchListener {

	private PoListFragment actualFragment;
	private PoListZeroFragment localPurchaseFragment;
	private ListViewModel viewModel;
	private TabLayout tabLayout;
	private PoListTwoFragment amendedFragment;
	private SearchBar searchController;

	public static Intent getStartIntent(Context context) {
		return new Intent(context, PosActivity.class);
	}

	@Override
	public void initViews() {
		searchController = new SearchBar(findViewById(R.id.root), this);
	}

	@Override
	public void setListeners() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded to all three fragments so whichever one started the request can act on the
		// result.
		actualFragment.onActivityResult(requestCode, resultCode, data);
		localPurchaseFragment.onActivityResult(requestCode, resultCode, data);
		amendedFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// An open search bar absorbs the back press, so the screen stays open.
		if (searchController.isVisible()) {
			searchController.close();
		} else {
			PoDetailsViewModel.release();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_toolbar_search_icon) {
			// Searches accept numbers only.
			searchController.setInputType(InputType.TYPE_CLASS_NUMBER);
			searchController.expand();
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewModelProviders uses the factory only when this activity has no ListViewModel yet, so
		// after recreation the existing one and its lists are kept.
		ListViewModel.Factory factory = new ListViewModel.Factory(new PoListViewModel());
		viewModel = ViewModelProviders.of(this, factory)
				.get(ListViewModel.class);
		setContentView(R.layout.activity_pos_2);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each fragment's pending-result state is reset when the activity comes back to the
		// foreground.
		actualFragment.clearAwaitingResult();
		localPurchaseFragment.clearAwaitingResult();
		amendedFragment.clearAwaitingResult();
	}

	private void updateLocalPurchaseTab(List list) {
		// A null list shows count 0 and total 0; otherwise the count is the list size and the
		// total is read from the first element only, so a list of 5 shows 5 and
		// list.get(0).getTotal().
		StringUtils.updateTab(
				tabLayout, 0,
				getString(R.string.str_local_purchase),
				list != null ? list.size() : 0,
				list != null && list.size() > 0 ? ((PoModel) list.get(0)).getTotal() : 0
		);
	}

	private void updateActualTab(List list) {
		StringUtils.updateTab(
				tabLayout, 1,
				getString(R.string.str_actual),
				list != null ? list.size() : 0,
				list != null && list.size() > 0 ? ((PoModel) list.get(0)).getTotal() : 0
		);
	}

	private void updateAmendedTab(List list) {
		StringUtils.updateTab(
				tabLayout, 2,
				getString(R.string.str_amended),
				list != null ? list.size() : 0,
				list != null && list.size() > 0 ? ((PoModel) list.get(0)).getTotal() : 0
		);
	}

	@Override
	public void setupToolbar() {
		setToolbarWithBack("Purchase Orders", true, true);
	}

	@Override
	public void onSearchQuery(String query) {
		// The same query goes to every tab. onClear sends "" and onClose sends null, and each
		// fragment handles that difference.
		actualFragment.searchPos(query);
		localPurchaseFragment.searchPos(query);
		amendedFragment.searchPos(query);
	}

	@Override
	public void onClear() {
		actualFragment.searchPos("");
		localPurchaseFragment.searchPos("");
		amendedFragment.searchPos("");
	}

	@Override
	public void onClose() {
		actualFragment.searchPos(null);
		localPurchaseFragment.searchPos(null);
		amendedFragment.searchPos(null);
	}

	@Override
	public void loadData() {
		viewModel.getLocalPurchasePos().observe(this, this::updateLocalPurchaseTab);
		viewModel.getActualPos().observe(this, this::updateActualTab);
		viewModel.getAmendedPos().observe(this, this::updateAmendedTab);
		viewModel.getToasts().observe(this, this::handleTabResult);
		viewModel.getAppDetails().observe(this, this::showUpdateMessage);
	}

	/**
	 * The result reaches only the fragment at its tab index. Indexes other than 0–2 are ignored.
	 */
	private void handleTabResult(FileEntry result) {
		if (result.getIndex() == 0) {
			localPurchaseFragment.stopLoading(result);
			if (localPurchaseFragment.isVisibleToUser()) {
				showMessage(result.getDisplayName());
			}
		} else if (result.getIndex() == 1) {
			actualFragment.stopLoading(result);
			if (actualFragment.isVisibleToUser()) {
				showMessage(result.getDisplayName());
			}
		} else if (result.getIndex() == 2) {
			amendedFragment.stopLoading(result);
			if (amendedFragment.isVisibleToUser()) {
				showMessage(result.getDisplayName());
			}
		}
	}

	private void showUpdateMessage(VersionedItem versionedItem) {
		// A null item means there is nothing to announce.
		if (versionedItem != null) {
			DialogHelper.showUpdateAvailable(this,
					versionedItem.getVersion(),
					versionedItem.isEnabled()
			);
		}
	}

	@Override
	public void setupAdapters() {
		tabLayout = findViewById(R.id.tab_layout);

		ViewPager mViewPager = findViewById(R.id.view_pager);
		// A limit of 3 covers both other pages, so every fragment is kept off-screen and can still
		// receive searches and load results.
		mViewPager.setOffscreenPageLimit(3);

		// Create Fragments
		localPurchaseFragment = PagerAdapter.findRestored(getSupportFragmentManager(), PoListZeroFragment.class);
		if (localPurchaseFragment == null)
			localPurchaseFragment = new PoListZeroFragment();
		actualFragment = PagerAdapter.findRestored(getSupportFragmentManager(), PoListFragment.class);
		if (actualFragment == null)
			actualFragment = new PoListFragment();
		amendedFragment = PagerAdapter.findRestored(getSupportFragmentManager(), PoListTwoFragment.class);
		if (amendedFragment == null)
			amendedFragment = new PoListTwoFragment();

		PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
		// The order added here fixes the tab indexes used by updateTab and handleTabResult.
		adapter.addFragment(localPurchaseFragment, getString(R.string.str_local_purchase));
		adapter.addFragment(actualFragment, getString(R.string.str_actual));
		adapter.addFragment(amendedFragment, getString(R.string.str_amended));

		mViewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(mViewPager, true);

		// Titles start with zero count and total until the list observers deliver data.
		StringUtils.updateTab(tabLayout, 0, getString(R.string.str_local_purchase), 0, 0);
		StringUtils.updateTab(tabLayout, 1, getString(R.string.str_actual), 0, 0);
		StringUtils.updateTab(tabLayout, 2, getString(R.string.str_amended), 0, 0);
	}
}
