/*
 * Runs a three-step picker of supplier, then PO, then chainage, with each list fed by a
 * StatsViewModel LiveData and shown in its own collapsible RecyclerView. Choosing a supplier asks
 * the view model to load POs for that position, and choosing a PO asks it to load items.
 * Swipe-refresh and the search box both push a SearchFilter built from a shared builder into the
 * view model. The "Proceed" action checks that all three lists have a selection, hands the PO and
 * chainage positions to the view model, and opens AddSupplierTripActivity.
 */
package com.gardavik.activities.store.mrn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.BaseActivity2;
import com.gardavik.activities.store.trip.AddSupplierTripActivity;
import com.gardavik.b.q0.mrn.DepartmentAdapter;
import com.gardavik.b.q0.mrn.SupplierAdapter;
import com.gardavik.b.q0.mrn.SupplierGroupAdapter;
import com.gardavik.callback.SimpleTextWatcher;
import com.gardavik.databinding.SuppliersBinding;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.SearchFilter;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.trip.upload.SupplierPoViewModel;
import com.gardavik.ui.sync.StatsViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SuppliersActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Action labels passed to showActionList in setupContent; it is created empty in onCreate and
     * filled there.
     */
    private List<String> filterOptions;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SuppliersActivity.class);
    }

    private SuppliersBinding binding;

    private SupplierAdapter supplierAdapter;

    /**
     * Adapter for the PO list; its selected position is read by validateSelection and onAction1.
     */
    private DepartmentAdapter poAdapter;

    /**
     * Feeds materialsRecycler, and its rows carry both a chainage label and a material name.
     */
    private SupplierGroupAdapter chainageAdapter;

    private LoadingStateView progressHelper;

    private StatsViewModel viewModel;

    /**
     * Checks supplier, PO and chainage in that order, and only the first missing one is reported.
     * For example, a supplier chosen with no PO and no chainage gives "Choose po!".
     */
    private boolean validateSelection() {
        String error;
        if (supplierAdapter.getSelectedPosition() == -1)
            error = "Choose supplier!";
        else if (poAdapter.getSelectedPosition() == -1)
            error = "Choose po!";
        else if (chainageAdapter.getSelectedPosition() == -1)
            error = "Choose chainage!";
        else
            return true;

        showShortSnackbar(error);
        return false;
    }

    /**
     * Every result stops the swipe-refresh spinner. Status 161 resets the loading view silently,
     * while any other code shows the content and the result label in a snackbar.
     */
    private void handleLoadResult(CodedLabel result) {
        binding.suppliersRefresh.setRefreshing(false);

        if (result.getStatusCode() == 161) {
            progressHelper.resetState();
        } else {
            progressHelper.showContent();
            showShortSnackbar(result.getLabel());
        }
    }

    /**
     * A non-empty list turns the arrow to 0 degrees and shows the list; an empty list turns it to
     * -90 and hides it, each over 500 ms.
     */
    private void updateSuppliers(ArrayList items) {

        supplierAdapter.setItems(items);

        if (items.size() > 0) {
            binding.suppliersDropdown.animate().rotation(0).setDuration(500).start();
            ViewUtils.show(binding.suppliersRecycler);
        } else {
            binding.suppliersDropdown.animate().rotation(-90).setDuration(500).start();
            ViewUtils.hide(binding.suppliersRecycler);
        }

    }

    /**
     * Same open/close rule as updateSuppliers, applied to the PO arrow and list.
     */
    private void updatePos(ArrayList items) {

        poAdapter.setItems(items);

        if (items.size() > 0) {
            binding.posDropdown.animate().rotation(0).setDuration(500).start();
            ViewUtils.show(binding.posRecycler);
        } else {
            binding.posDropdown.animate().rotation(-90).setDuration(500).start();
            ViewUtils.hide(binding.posRecycler);
        }

    }

    /**
     * Same rule again, but the chainage arrow controls materialsRecycler.
     */
    private void updateChainages(ArrayList items) {
        chainageAdapter.setItems(items);

        if (items.size() > 0) {
            binding.chainagesDropdown.animate().rotation(0).setDuration(500).start();
            ViewUtils.show(binding.materialsRecycler);
        } else {
            binding.chainagesDropdown.animate().rotation(-90).setDuration(500).start();
            ViewUtils.hide(binding.materialsRecycler);
        }
    }

    /**
     * Latest search text, read by performSearch when the delayed runnable fires.
     */
    private String searchText;

    private Handler handler;

    /**
     * Shared by performSearch and onRefresh, so a search keeps the site id set by the last refresh
     * and changes only the comment.
     */
    private SearchFilter.FilterBuilder requestBuilder;

    /**
     * Kept as one instance so removeCallbacks can cancel the search still pending from the
     * previous keystroke.
     */
    private Runnable searchRunnable = this::performSearch;

    /**
     * Only the comment changes here; the site id stays as onRefresh last set it.
     */
    private void performSearch() {
        requestBuilder.setComment(searchText);
        viewModel.setFilter(requestBuilder.getFilter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The factory wraps a new SupplierPoViewModel, which the StatsViewModel is built from.
        viewModel = ViewModelProviders.of(this, new StatsViewModel.Factory(new SupplierPoViewModel()))
                .get(StatsViewModel.class);

        requestBuilder = new SearchFilter.FilterBuilder();
        filterOptions = new ArrayList<>();
        // Created in onCreate, so it posts to the main thread's looper and the search runs on the
        // UI thread.
        handler = new Handler();

        // The binding must exist before reinitialize, because the setup hooks all read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mrn_suppliers);
        reinitialize();
    }

    /**
     * Shows the supplier name and loads its POs by child position, then toggles the list. Since
     * the list is visible when a row is tapped, this collapses it and turns the arrow to -90.
     * groupPosition is not used.
     */
    private void onSupplierSelected(int groupPosition, int childPosition) {
        binding.suppliersSelectionText.setText(supplierAdapter.getItem(childPosition).getSupplierName());
        viewModel.loadPos(childPosition);
        binding.suppliersDropdown.setRotation(binding.suppliersRecycler.getVisibility() == View.GONE
                ? 0 : -90);
        ViewUtils.setVisible(binding.suppliersRecycler.getVisibility() == View.GONE,
                binding.suppliersRecycler);
    }

    /**
     * Same pattern for a PO: shows the PO number, loads its items by position, then collapses the
     * list.
     */
    private void onPoSelected(int groupPosition, int childPosition) {
        binding.posSelectionText.setText(poAdapter.getItem(childPosition).getPoNumber());
        viewModel.loadItems(childPosition);
        binding.posDropdown.setRotation(binding.posRecycler.getVisibility() == View.GONE
                ? 0 : -90);
        ViewUtils.setVisible(binding.posRecycler.getVisibility() == View.GONE,
                binding.posRecycler);
    }

    /**
     * Chainage and material labels come from the same item. The chosen index is not sent here;
     * onAction1 reads it from the adapter.
     */
    private void onChainageSelected(int groupPosition, int childPosition) {
        binding.chainagesSelectionText.setText(chainageAdapter.getItem(childPosition).getRouteLabel());
        binding.materialText.setText(chainageAdapter.getItem(childPosition).getMaterialName());
        // Collapses materialsRecycler with the same toggle used in onClick.
        binding.chainagesDropdown.setRotation(binding.materialsRecycler.getVisibility() == View.GONE
                ? 0 : -90);
        ViewUtils.setVisible(binding.materialsRecycler.getVisibility() == View.GONE,
                binding.materialsRecycler);
    }

    /**
     * Intentionally a no-op for this screen.
     */
    @Override
    public void onNegativeAction() {

    }

    @Override
    public void onInitData() {
        // Wires each LiveData to its handler: status goes to handleLoadResult, and the three lists
        // go to their update methods.
        viewModel.getStatus().observe(this, this::handleLoadResult);

        viewModel.getSuppliers().observe(this, this::updateSuppliers);

        viewModel.getPos().observe(this, this::updatePos);

        viewModel.getItems().observe(this, items -> updateChainages(items));
    }

    @Override
    public void setupContent() {
        // The loading view wraps the coordinator layout.
        progressHelper = new LoadingStateView(binding.coordinatorLayout);

        filterOptions.add("Proceed");
        filterOptions.add("Cancel");

        // The second argument passed is true.
        showActionList(filterOptions, true);
    }

    @Override
    public void setupListeners() {
        binding.suppliersRefresh.setOnRefreshListener(this);
        binding.supplierSearchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();
                // Search only after typing has paused for 2 seconds
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 2000L);
            }
        });

        // The label and the arrow of each section are routed to the same toggle in onClick.
        binding.suppliersSelectionText.setOnClickListener(this);
        binding.suppliersDropdown.setOnClickListener(this);

        binding.posSelectionText.setOnClickListener(this);
        binding.posDropdown.setOnClickListener(this);

        binding.chainagesSelectionText.setOnClickListener(this);
        binding.chainagesDropdown.setOnClickListener(this);
    }

    @Override
    public void onViewsReady() {
        // The first load is the same as a manual refresh.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // The toggle reads current visibility: if the list is GONE, the arrow goes to 0 and the
        // list is shown; otherwise the arrow goes to -90 and the list is hidden. Unknown ids fall
        // through to super.onClick.
        switch (v.getId()) {
            case R.id.iv_suppliers_dropdown:
            case R.id.tv_suppliers_selection:
                binding.suppliersDropdown.setRotation(binding.suppliersRecycler.getVisibility() == View.GONE
                        ? 0 : -90);
                ViewUtils.setVisible(binding.suppliersRecycler.getVisibility() == View.GONE,
                        binding.suppliersRecycler);
                break;
            case R.id.iv_pos_dropdown:
            case R.id.tv_pos_selection:
                binding.posDropdown.setRotation(binding.posRecycler.getVisibility() == View.GONE
                        ? 0 : -90);
                ViewUtils.setVisible(binding.posRecycler.getVisibility() == View.GONE,
                        binding.posRecycler);
                break;
            case R.id.iv_chainages_dropdown:
            case R.id.tv_chainages_selection:
                binding.chainagesDropdown.setRotation(binding.materialsRecycler.getVisibility() == View.GONE
                        ? 0 : -90);
                ViewUtils.setVisible(binding.materialsRecycler.getVisibility() == View.GONE,
                        binding.materialsRecycler);

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Takes a fresh site id and the current box text, so pending search text applies at once.
        // The delayed search, if still queued, can fire afterwards with the same text.
        requestBuilder.setSiteId(AppHelper.getSiteId());
        requestBuilder.setComment(binding.supplierSearchInput.getText().toString());
        viewModel.setFilter(requestBuilder.getFilter());
    }

    @Override
    public void setupActions() {
        supplierAdapter = new SupplierAdapter(this, this::onSupplierSelected);
        binding.suppliersRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.suppliersRecycler.setAdapter(supplierAdapter);
        // When the adapter reports a full data change and is empty, the label and arrow reset. The
        // other two adapters follow the same rule.
        supplierAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (supplierAdapter.getItemCount() == 0) {
                    binding.suppliersSelectionText.setText("No supplier selected");
                    binding.suppliersDropdown.setRotation(-90);
                }
            }
        });

        poAdapter = new DepartmentAdapter(this, this::onPoSelected);
        binding.posRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.posRecycler.setAdapter(poAdapter);
        poAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (poAdapter.getItemCount() == 0) {
                    binding.posSelectionText.setText("No po selected");
                    binding.posDropdown.setRotation(-90);
                }
            }
        });

        chainageAdapter = new SupplierGroupAdapter(this, this::onChainageSelected);
        binding.materialsRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.materialsRecycler.setAdapter(chainageAdapter);
        chainageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (chainageAdapter.getItemCount() == 0) {
                    binding.chainagesSelectionText.setText("No chainage selected");
                    binding.chainagesDropdown.setRotation(-90);
                }
            }
        });
    }

    @Override
    public void setupToolbar() {
        // The second argument passed is true.
        setTitle("Suppliers", true);
    }

    @Override
    public void onAction1(String label) {
        // The label is not read; only validateSelection decides whether to navigate.
        if (validateSelection()) {
            // The supplier position is not passed here, because it already reached the view model
            // through loadPos in onSupplierSelected.
            viewModel.selectItem(poAdapter.getSelectedPosition(),
                    chainageAdapter.getSelectedPosition());
            startActivity(new Intent(this, AddSupplierTripActivity.class));
        }
    }
}
