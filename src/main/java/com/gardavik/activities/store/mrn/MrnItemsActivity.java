/*
 * Shows the items of the purchase order in AlbumViewModel as a vertical list. setupAdapters builds
 * the adapter and the RecyclerView, and loadData observes getItemsLive(), handing each emitted
 * list to the adapter. Because the observer uses the adapter, setupAdapters has to run before the
 * first emission.
 */
package com.gardavik.activities.store.mrn;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.b.q0.mrn.MrnItemsAdapter;
import com.gardavik.sitemanager.R;
import com.gardavik.ui.purchaseorder.AlbumViewModel;

import java.util.List;

/**
 * Lists the items of viewModel.getPo() and replaces them each time getItemsLive() emits.
 */
public class MrnItemsActivity extends BaseActivity implements View.OnClickListener {

    private AlbumViewModel viewModel;
    private MrnItemsAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This close button is consumed with no action and does not reach the base handler.
            case R.id.iv_close_po_item:
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(AlbumViewModel.class);
        setContentView(R.layout.activity_po_items);
    }

    private void showItems(List items) {
        adapter.setItems(items);
    }

    @Override
    public void initViews() {
        //NO_OP
    }

    @Override
    public void loadData() {
        viewModel.getItemsLive().observe(this, this::showItems);
    }

    @Override
    public void setListeners() {
        //NO_OP
    }

    @Override
    public void setupAdapters() {
        // The adapter gets the PO's department id and whether an MRN trip can be added. Both are
        // read once here, so later changes to canAddMrnTrip() are not picked up.
        adapter = new MrnItemsAdapter(this, viewModel.getPo().getDepartmentId(), true, viewModel.canAddMrnTrip(), (code, owner) -> {
        });

        RecyclerView itemRecycler = findViewById(R.id.recycler_po_items);
        itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        itemRecycler.setAdapter(adapter);
    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("Po Items", true);
    }
}
