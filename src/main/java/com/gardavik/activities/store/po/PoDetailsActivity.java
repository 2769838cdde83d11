/*
 * Shows one purchase order taken from an activity-scoped ProfileViewModel and offers actions that
 * depend on its state. These actions are edit, add trip, move to the next state, reject and force
 * close. Reject and force close each go through a yes/no dialog and then a reason dialog, disable
 * the form, and call the view model. The result arrives on the messages LiveData, where success
 * finishes with RESULT_OK and failure re-enables the form. Editing hands the PO to the
 * PoEditViewModel singleton, and a RESULT_OK from PoEditActivity is passed back up and closes this
 * screen.
 */
package com.gardavik.activities.store.po;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.store.mrn.MrnItemsActivity;
import com.gardavik.fragments.TextEntryDialogFragment;
import com.gardavik.fragments.po.TermsAndConditionsFragment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.po.model.PoDetailModel;
import com.gardavik.po.model.PoViewModel;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.purchaseorder.viewmodel.PoEditViewModel;
import com.gardavik.ui.purchaseorder.ProfileViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PoDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the fragment tag for every dialog shown here.
     */
    private static final String TAG = PoDetailsActivity.class.getCanonicalName();

    private ProfileViewModel poViewModel;

    /**
     * Read once in onCreate and used for all field display and next-state label checks.
     */
    private PoViewModel po;

    /**
     * True for any non-zero "extra_po_type". For example, 1 gives true, while a missing extra
     * defaults to 0 and gives false.
     */
    private boolean localPurchase;

    private LoadingStateView progressHelper;

    private MaterialButton forceCloseButton;

    /**
     * Rebuilt from scratch on each state update.
     */
    private List<String> actionLabels;

    private void openMrnItems() {
        startActivity(new Intent(this, MrnItemsActivity.class));
    }

    /**
     * Creates the PoEditViewModel singleton before filling it, with the PO type read from the
     * intent (default 0). Request code 3498 is the one onActivityResult checks for.
     */
    private void openEditPo() {
        PoEditViewModel.createInstance();

        PoEditViewModel.getInstance().setPo(po);
        PoEditViewModel.getInstance().setPo(po);
        PoEditViewModel.getInstance().setPoType(getIntent().getIntExtra("extra_po_type", 0));

        startActivityForResult(new Intent(this, PoEditActivity.class), 3498);
    }

    /**
     * On success, the cheers dialog's callback finishes with RESULT_OK. On failure,
     * setLoadingState(true) re-enables the form that forceClose or closeWithReason disabled.
     */
    private void handleStatusResult(CodedLabel result) {
        // 161 marks a successful request
        if (result.getStatusCode() == 161) {
            progressHelper.resetState();

            DialogHelper.showCheersMessage(this, true, result.getLabel(),
                    this::finishWithSuccess);
        } else {
            progressHelper.showContent();

            DialogHelper.showSorryMessage(this, result.getLabel());
            setLoadingState(true);
        }
    }

    /**
     * Shows the error's display name in a snackbar.
     */
    private void showError(FileEntry error) {
        showSnackbar(error.getDisplayName());
    }

    /**
     * When read-only, this returns without showing any actions. "Edit Po" is listed unless the
     * PO is approved, "Add Trip" when it is. The state action and "Reject" appear only when enabled and
     * actionable, and only that case enables the list.
     */
    private void updateMenuActions(PoDetailModel poDetailModel) {
        if (poViewModel.isReadOnly()) {
            setLoading(false);
            return;
        }

        boolean enabled = false;

        actionLabels = new ArrayList<>();

       // Approval is read from poViewModel.getPo(), not from poDetailModel. For example, an
       // approved PO with an enabled next state gives ["Add Trip", next label, "Reject"] with the
       // list enabled, while an unapproved PO with no next state gives ["Edit Po"] with it
       // disabled.
       if(!(poViewModel.getPo().isApproved())) {

          actionLabels.add("Edit Po");
       } else actionLabels.add("Add Trip");

        if (poViewModel.isEnabled() && poDetailModel.hasNext()) {
            actionLabels.add(poDetailModel.getNextLabel());
            actionLabels.add("Reject");
            enabled = true;
        }

        setActionOptions(actionLabels, enabled);
    }

    /**
     * Sets RESULT_OK before going back, so the caller sees success.
     */
    private void finishWithSuccess() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * Shows the loader and disables the form and button before sending; only a failed result
     * re-enables them.
     */
    private void forceClose(String reason) {
        progressHelper.showLoading();
        setLoadingState(false);
        poViewModel.forceClose(reason);
    }

    /**
     * Uses the dialog's own header and hint, unlike the reject reason dialog.
     */
    private void showForceCloseDialog() {
        TextEntryDialogFragment fragment = new TextEntryDialogFragment();
        fragment.setResultListener(this::forceClose);
        fragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Runs on "no" in the force-close confirmation and turns the form and button back on.
     */
    private void onForceCloseCancelled() {
        setLoadingState(true);
    }

    /**
     * The typed reason is sent as a reject through rejectPo.
     */
    private void closeWithReason(String reason) {
        progressHelper.showLoading();
        setLoadingState(false);
        poViewModel.rejectPo(reason);
    }

    private void showCloseReasonDialog() {
        TextEntryDialogFragment fragment = new TextEntryDialogFragment();
        fragment.setHeader("Why are you closing po?");
        fragment.setHint("State Reason");
        fragment.setResultListener(this::closeWithReason);
        fragment.show(getSupportFragmentManager(), TAG);
    }

    private void onRejectCancelled() {
        setLoadingState(true);
    }

    /**
     * On "yes" the reason dialog opens and its text reaches rejectPo; on "no" the form is
     * re-enabled.
     */
    @Override
    public void onNegativeAction() {
        DialogHelper.showYesNoDialog(PoDetailsActivity.this, getString(R.string.alert_reject_po),
                R.drawable.info_warning, this::showCloseReasonDialog, this::onRejectCancelled);
    }

    /**
     * The name reads inverted: true enables the form and the force-close button, and false
     * disables them while a request runs.
     */
    public void setLoadingState(boolean loading) {
        super.setFormEnabled(loading);

        forceCloseButton.setEnabled(loading);
    }

    /**
     * Compares case-insensitively against the trimmed next label, so " Approve " matches
     * "approve". The option itself is not trimmed.
     */
    @Override
    public void onAction3(String option) {
        if (option.toLowerCase().equals(po.getPoStateModel().getNextLabel().trim().toLowerCase())) {
            poViewModel.changePoState();
        }
    }

    @Override
    public void loadData() {
        // Status results, errors and state updates are each routed to their handler here.
        poViewModel.getMessages().observe(this, this::handleStatusResult);
        poViewModel.getToasts().observe(this, this::showError);
        poViewModel.getStateLive().observe(this, this::updateMenuActions);
    }

    @Override
    public void initViews() {
        progressHelper = new LoadingStateView(findViewById(R.id.root));
        new FileAttachmentManager(this, "PO");

        // Looked up here, so setLoadingState works only once initViews has run.
        forceCloseButton = findViewById(R.id.btn_force_close);
        // Shown only for a locked PO when not read-only.
        ViewUtils.setVisible(!poViewModel.isReadOnly() && poViewModel.isLocked(), forceCloseButton);
    }

    @Override
    public void setListeners() {
        forceCloseButton.setOnClickListener(this);
        findViewById(R.id.btn_tc).setOnClickListener(this);
        findViewById(R.id.btn_call_store_incharge).setOnClickListener(this);
        findViewById(R.id.btn_call_contact_person).setOnClickListener(this);
    }

    @Override
    public void onAction2(String selected) {

        // Only "Edit Po" or the next-state label trigger anything; any other option is ignored.
        if (selected.toLowerCase().equals("Edit Po".toLowerCase())) {

            openEditPo();
        }
        else if (selected.toLowerCase().equals(po.getPoStateModel().getNextLabel().trim().toLowerCase())) {
            poViewModel.changePoState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the edit screen (request 3498) is passed up and closes this one;
        // other results leave it open.
        if (requestCode == 3498 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // The two call cases break to the shared callPhone step, and every other case returns
        // first. Only the store-incharge number is trimmed.
        String phoneNo;
        switch (v.getId()) {
            case R.id.btn_call_contact_person:
                phoneNo = po.getContent();
                break;
            case R.id.btn_call_store_incharge:
                phoneNo = po.getReportingPersonPhoneNo()
                        .trim();
                break;
            case R.id.btn_force_close:
                DialogHelper.showYesNoDialog(PoDetailsActivity.this, getString(R.string.alert_force_close_requisition),
                        R.drawable.info_warning, this::showForceCloseDialog, this::onForceCloseCancelled);
                return;
            case R.id.btn_tc:
                TermsAndConditionsFragment f = new TermsAndConditionsFragment();
                f.show(getSupportFragmentManager(), TAG);
                return;
            default:
                super.onClick(v);
                return;
        }

        AppHelper.callPhone(this, phoneNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this activity, so the PO and its state live as long as this screen.
        poViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);

        localPurchase = getIntent().getIntExtra("extra_po_type", 0) != 0;
        po = poViewModel.getPo();

        // The layout is set after the PO is cached, so the init hooks can read it.
        setContentView(R.layout.activity_po_details_2);
    }

    @Override
    public void initData() {
        // An exception anywhere here stops the remaining fields from being filled, but
        // progressHelper.hideAll still runs afterwards.
        try {
            ViewUtils.setVisible(!StringUtils.isEmpty(po.getReportingPersonPhoneNo()),
                    findViewById(R.id.btn_call_store_incharge));
            ViewUtils.setVisible(!StringUtils.isEmpty(po.getContent()),
                    findViewById(R.id.btn_call_contact_person));

            StringUtils.setTextOrDefault(findViewById(R.id.tv_po_number), po.getPoNumber(), "N/A");

            StringUtils.setTextOrDefault(findViewById(R.id.tv_dept_site), po.getSiteDepartmentLabel(), "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_status_info), po.getFirstTrailStatus(), "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_created_on),
                    DateUtils.formatMillisDateTime(po.getCreatedOnMillis()), "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_prepared_by), po.getPreparedByName(), "-");

            StringUtils.setTextOrDefault(findViewById(R.id.tv_store), po.getStoreName(), "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_store_keeper), po.getStoreKeeperName(), "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_store_incharge), po.getReportingPersonName(),
                    "N/A");

            StringUtils.setTextOrDefault(findViewById(R.id.tv_tcs_amount),
                    StringUtils.formatAmount(po.getPoFreightValueModel().getTcsAmount()),
                    "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_freight_type),
                    po.getPoFreightValueModel().getFreightType(),
                    "N/A");
            // Freight errors are caught on their own, so the later fields are still filled.
            try {
                // Freight value without its GST share
                double basicValue = po.getPoFreightValueModel().getFreight()
                        / (po.getPoFreightValueModel().getFreightGst() + 100.0) * 100.0;
                // For example, freight 1180 with 18 percent GST gives 1180 / 118 × 100 = 1000.
                StringUtils.setAmount(findViewById(R.id.tv_freight),
                        basicValue);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StringUtils.setAmount(findViewById(R.id.tv_freight_gst),
                    po.getPoFreightValueModel().getFreightGst());
            StringUtils.setAmount(findViewById(R.id.tv_gst_cess),
                    po.getPoFreightValueModel().getGstCess());
            StringUtils.setAmount(findViewById(R.id.tv_amount),
                    po.getPoFreightValueModel().getTotalAmount());
            StringUtils.setTextOrDefault(findViewById(R.id.tv_exp_del_date), po.getExpDelDate(),
                    "N/A");

            // Checked from the intent extra, not from the PO itself.
            MaterialCheckBox checkBox = findViewById(R.id.cb_local_purchase);
            checkBox.setChecked(localPurchase);

            StringUtils.setTextOrDefault(findViewById(R.id.tv_cin), po.getCinNo(), "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_owner), po.getOwnerName(), "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_supplier), po.getSupplierName(), "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_supplier_address), po.getSupplierAddress(),
                    "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_supplier_v_code), po.getVendorCode(),
                    "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_supplier_gst), po.getSupplierGstNo(),
                    "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_mode_of_dispatch),
                    po.getModeOfDispatch(), "N/A");
            StringUtils.setTextOrDefault(findViewById(R.id.tv_delivery_address),
                    po.getDeliveryAddress(), "N/A");
            // The billing address holds HTML. The Spanned from fromHtml is set directly, so its
            // styling shows; empty text shows "N/A".
            CharSequence billingAddress = Html.fromHtml(po.getBillingAddress());
            ((TextView) findViewById(R.id.tv_billing_address)).setText(
                    StringUtils.isEmpty(billingAddress.toString()) ? "N/A" : billingAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when filling failed, so the screen never stays on the loader.
        progressHelper.hideAll();
    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("Purchase Order", true);
    }

    @Override
    public void onAction1(String selected) {
        // Matches the labels built in updateMenuActions, checking "Add Trip", then "Edit Po", then
        // the next-state label, all case-insensitively.
        if (selected.toLowerCase().equals("Add Trip".toLowerCase())) {

            openMrnItems();
        } else if (selected.toLowerCase().equals("Edit Po".toLowerCase())) {

            openEditPo();
        } else if (selected.toLowerCase().equals(po.getPoStateModel().getNextLabel().trim().toLowerCase())) {
            poViewModel.changePoState();
        }
    }
}
