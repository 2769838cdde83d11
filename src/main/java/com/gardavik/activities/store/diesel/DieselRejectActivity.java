/*
 * Lets the user pick one rejection reason for a DieselIssue received in the intent, then submits
 * that issue as rejected. The reasons come from UnavailableReason.toItemList and appear in a
 * two-column grid. The RangeListener keeps at most one reason selected and enables the submit
 * button. submitRejection fills in the requisition, passes it to
 * DashboardViewModel.processRequisition and sets submitted. onBackPressed turns that flag into
 * RESULT_OK for the caller. submitButton is found in initViews and is used by loadData and the
 * selection callback, so those steps rely on initViews having run first.
 */
package com.gardavik.activities.store.diesel;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.diesel.requests.DieselRejectAdapter;
import com.gardavik.callback.RangeListener;
import com.gardavik.format.UnavailableReason;
import com.gardavik.model.DieselIssue;
import com.gardavik.model2.items.ReasonItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.viewmodel.inventory.diesel.DashboardViewModel;

import java.util.ArrayList;

public class DieselRejectActivity extends BaseActivity {
    private static final String TAG = DieselRejectActivity.class.getCanonicalName();
    /**
     * The caller must put the parcelable DieselIssue under this key. The key is prefixed with the
     * canonical class name.
     */
    public static final String EXTRA_DIESEL = TAG + "extra_diesel";
    
    private MaterialButton submitButton;

    private ArrayList<ReasonItem> rejectItems;
    private DieselRejectAdapter itemAdapter;

    private DieselIssue requisition;
    private DashboardViewModel viewModel;
    private ReasonItem selectedItem;
    /**
     * Stays false unless a rejection is submitted. onBackPressed maps it to the result code.
     */
    private boolean submitted = false;
    
    private void onSubmitClicked(View view) {
        submitRejection();
    }

    /**
     * Reached only after a reason is picked, because the submit button stays disabled until
     * onSelectionChanged sets selectedItem. A rejection always clears the odometer-damaged flag and sets
     * distance covered to 0.0.
     */
    private void submitRejection() {
        requisition.setRejected(true);
        // The issuer is the current user, taken from the stored prefs.
        requisition.setIssuedByEmpId(getPrefsUser().getUserId());
        requisition.setReasonId(selectedItem.getId());
        requisition.setReasonStr(selectedItem.getLabel());
        requisition.setOdometerDamaged(false);
        requisition.setDistanceCovered(0.0);
        // The issue time is stamped in UTC through DateUtils.
        requisition.setIssuedOnAt(DateUtils.currentUtcDateTime());
        submitted = true;
        // The current connectivity flag is passed along with the filled requisition.
        viewModel.processRequisition(requisition, isOnline());
        // The success dialog is shown as soon as processRequisition returns. Its callback runs
        // onBackPressed, which returns RESULT_OK because submitted is already true.
        DialogHelper.showCheersMessage(this, true, "Requisition is rejected successfully.", this::onBackPressed);
    }

    @Override
    public void initViews() {
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    public void setListeners() {
        submitButton.setOnClickListener(view -> onSubmitClicked(view));
    }

    @Override
    public void onBackPressed() {
        // Leaving without submitting gives RESULT_CANCELED.
        setResult(submitted ? RESULT_OK : RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requisition = getIntent().getParcelableExtra(EXTRA_DIESEL);
        viewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        setContentView(R.layout.activity_diesel_reject);
    }

    @Override
    public void loadData() {
        // The button starts disabled. onSelectionChanged is the only place that enables it.
        submitButton.setEnabled(false);
    }

    @Override
    public void setupAdapters() {
        rejectItems = UnavailableReason.toItemList();
        RecyclerView rv = findViewById(R.id.recycler_diesel_reject);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        // itemAdapter is assigned inside the argument expression. The listener runs later, and by
        // then it can call notifyItemChanged on that field.
        rv.setAdapter(itemAdapter = new DieselRejectAdapter(this, rejectItems, new RangeListener() {
            @Override
            public void onSelectionChanged(int lastIndex, int selectedIndex) {
                //Cancel any selected item
                if(lastIndex != -1) {
                    // A lastIndex of -1 means nothing was picked before. For example, moving from
                    // index 2 to 5 clears and redraws item 2, then marks and redraws item 5, so
                    // only one item stays flagged.
                    rejectItems.get(lastIndex).setSelected(false);
                    itemAdapter.notifyItemChanged(lastIndex);
                }

                //Add user selected item
                rejectItems.get(selectedIndex).setSelected(true);
                itemAdapter.notifyItemChanged(selectedIndex);
                // selectedItem is the same object as the list entry. submitRejection reads its id
                // and label.
                selectedItem = rejectItems.get(selectedIndex);

                // Enable submit button
                if (!submitButton.isEnabled())
                    submitButton.setEnabled(true);
            }
        }));
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("Reject Issue Slip", true);
    }
}
