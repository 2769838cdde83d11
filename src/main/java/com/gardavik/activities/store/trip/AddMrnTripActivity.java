/*
 * Collects a trip for one purchase-order item (vehicle number, transport name, remark, an optional
 * scanned government id and attached files) and passes it to SyncViewModel.addTrip as a JSON
 * request together with the selected files. initViews creates the field views, the loading overlay
 * and the FileAttachmentManager. onClick, onActivityResult and onRequestPermissionsResult route
 * button taps, scan results, file picks and permission grants into them. The outcome comes back
 * through the view model's status LiveData, which loadData observes. handleResult turns each
 * status code into a snackbar, a dialog, a re-enabled form or a return with RESULT_OK.
 */
package com.gardavik.activities.store.trip;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.gardavik.activities.FileCallbackActivity;
import com.gardavik.model2.CodedLabel;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.ui.sync.SyncViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.scanner.BarcodeScannerActivity;
import com.gardavik.sitemanager.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddMrnTripActivity extends FileCallbackActivity {

    private TextView materialNameView;
    private TextInputEditText vehicleNumberInput;
    private TextInputEditText transportNameInput;
    private TextInputEditText remarkInput;
    private TextInputEditText governmentIdInput;
    private MaterialButton addTripButton;
    /**
     * Created in initViews with the tag "MRN". setLoading, validateInput, onClick and the result
     * callbacks all dereference it, so initViews must have run before any of them.
     */
    private FileAttachmentManager attachmentHelper;
    private SyncViewModel viewModel;
    private MaterialButton scanButton;
    private LoadingStateView loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so it survives configuration changes. It supplies the PO and PO
        // item that initData, buildRequestJson and validateInput read.
        viewModel = ViewModelProviders.of(this).get(SyncViewModel.class);
        setContentView(R.layout.activity_mrn_add_trip);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. A denial, or the empty array Android delivers
        // when the request is cancelled, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request code 11 repeats the file permission check once it is granted, and code 10
            // goes straight on to capture.
            if (requestCode == 11) {
                attachmentHelper.ensureFilePermission();
            } else if (requestCode == 11) {
                attachmentHelper.ensureImagePermission();
            } else if (requestCode == 10) {
                attachmentHelper.startCapture();
            }
        }
    }

    @Override
    public void initData() {
        // Fills the material label from the PO item, passing "N/A" as the fallback text.
        StringUtils.setTextOrDefault(materialNameView, viewModel.getPoItem().getMaterialName(), "N/A");
        // Hides the loading states so the form itself is shown once the data is in place.
        loadingHelper.hideAll();
    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("Add Trip", true);
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // The flag is passed straight through as the enabled state. setLoading(false) disables
        // these inputs and buttons while a trip is being sent, and setLoading(true) re-enables
        // them after an error result.
        ViewUtils.setViewsEnabled(loading, vehicleNumberInput, transportNameInput, remarkInput, addTripButton, scanButton);
        attachmentHelper.setButtonsEnabled(loading);
    }

    @Override
    public void loadData() {
        // Sends every status the view model posts to handleResult, only while this activity's
        // lifecycle is active.
        viewModel.getStatus().observe(this, codedLabel -> handleResult(codedLabel));
    }

    @Override
    public void initViews() {
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        attachmentHelper = new FileAttachmentManager(this, "MRN");
        attachmentHelper.attach(findViewById(R.id.root), true);

        materialNameView = findViewById(R.id.tv_materialName);
        vehicleNumberInput = findViewById(R.id.tiet_vehicleNumber);
        transportNameInput = findViewById(R.id.tiet_transportName);
        remarkInput = findViewById(R.id.tiet_remark);
        governmentIdInput = findViewById(R.id.tiet_government);
        addTripButton = findViewById(R.id.btn_add_trip);
        scanButton = findViewById(R.id.btn_scan);
    }

    @Override
    public void setListeners() {
        // The activity is the listener for both buttons, and onClick tells them apart by view id.
        scanButton.setOnClickListener(this);
        addTripButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees each result first, before the request codes below are matched here.
        super.onActivityResult(requestCode, resultCode, data);

        // 2747: result of the government id scan started from onClick
        if (requestCode == 2747) {
            // A null Intent counts as a cancelled scan. resultCode is not checked, and an Intent
            // without the result extra leaves the government id field unchanged.
            if (data != null) {
                String barcode = data.getStringExtra(BarcodeScannerActivity.EXTRA_RESULT);
                if (barcode != null) {
                    governmentIdInput.setText(barcode);
                }
            } else {
                ViewUtils.showToast(this, "Barcode scanning cancelled!");
            }
        } else if (requestCode == 14) {
            // Codes 14 and 15 both hand the returned Intent to the attachment manager, but only
            // when the result is RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                attachmentHelper.handleIntent(data);
            }
        } else if (requestCode == 15) {
            if (resultCode == Activity.RESULT_OK) {
                attachmentHelper.handleIntent(data);
            }
        } else if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                // Code 13 adds the file the manager is already tracking and does not read the
                // returned Intent.
                attachmentHelper.addCurrentFile();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_toolbar_back_icon) {
            onBackPressed();
        } else if (id == R.id.btn_scan) {
            Intent intent = new Intent(this, BarcodeScannerActivity.class);
            intent.putExtra(BarcodeScannerActivity.EXTRA_TITLE, "Scan Government Id");
            startActivityForResult(intent, 2747);
        } else if (id == R.id.btn_add_trip) {
            // Nothing is sent unless validation passes; validateInput shows its own warning dialog
            // when it fails.
            if (validateInput()) {
                // Disables the form before sending, so a second tap cannot submit another trip.
                // handleResult re-enables it only for status 165.
                setLoading(false);
                loadingHelper.showLoadingWithMessage("Adding trip...");
                // The request body is built at tap time from the current field values and
                // view-model state.
                viewModel.addTrip(buildRequestJson(), attachmentHelper.getSelectedFiles());
            }
        } else if (id == R.id.btn_add_files) {
            attachmentHelper.startCapture();
        }
    }

    /**
     * Builds the ADD_MATERIAL_RECEIPT_TRIP body from the site and user, the PO, today's date, the
     * trimmed form fields, the last stored location and the current time in seconds. Material id,
     * indent id, remark and government id each go into a one-element JSONArray. Any exception is
     * printed and the object is returned as filled so far.
     */
    private JSONObject buildRequestJson() {
        JSONObject request = new JSONObject();
        try {
            request.put("REQUEST_TYPE_SENT", "ADD_MATERIAL_RECEIPT_TRIP");
            request.put("site_id", AppHelper.getSiteId());
            request.put("emp_id", AppHelper.getUserId());
            request.put("po_id", viewModel.getPo().getId());
            request.put("department_id", viewModel.getPo().getDepartmentId());
            request.put("supplier_id", viewModel.getPo().getSupplierId());
            request.put("mrn_date", DateUtils.todayDate());
            // This screen always sends the bill number and bill date as empty strings.
            request.put("bill_number", "");
            request.put("bill_date", "");
            request.put("truck_no", vehicleNumberInput.getText().toString().trim());
            request.put("transport_name", transportNameInput.getText().toString().trim());
            // The stored location is read as an array: index 0 is sent as latitude and index 1 as
            // longitude.
            double[] location = PrefsStore.getLastLocation(AppHelper.getContext());
            request.put("latitude", location[0]);
            request.put("longitude", location[1]);
            request.put("timestamp", DateUtils.currentTimeSeconds());

            JSONArray materialIds = new JSONArray();
            materialIds.put(viewModel.getPoItem().getMaterialId());

            JSONArray indentIds = new JSONArray();
            indentIds.put(viewModel.getPoItem().getIndentId());

            JSONArray remarks = new JSONArray();
            remarks.put(remarkInput.getText().toString().trim());

            JSONArray govtIds = new JSONArray();
            govtIds.put(governmentIdInput.getText().toString().trim());

            request.put("material_id", materialIds);
            request.put("indent_id", indentIds);
            request.put("remarks", remarks);
            request.put("government_trip_no", govtIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: vehicle number,
     * transport name, at least one attached file, then the government id, but only when the PO
     * item requires verification. For example, an empty vehicle number with no files shows only
     * "Please add vehicle number.".
     */
    private boolean validateInput() {
        String errorMessage = null;
        if (vehicleNumberInput.getText().toString().trim().isEmpty()) {
            errorMessage = "Please add vehicle number.";
        } else if (transportNameInput.getText().toString().trim().isEmpty()) {
            errorMessage = "Please add transport name.";
        } else if (!attachmentHelper.hasFiles()) {
            errorMessage = "Please add file(s).";
        } else if (viewModel.getPoItem().isVerifyGovId() && StringUtils.isEmpty(governmentIdInput)) {
            errorMessage = "Please add government issued id number.";
        }

        if (errorMessage != null) {
            DialogHelper.showWarningMessage(this,
             errorMessage);
            return false;
        }
        return true;
    }

    private void handleResult(CodedLabel codedLabel) {
        // Null statuses are skipped. Every other status resets the view model before the code is
        // matched, and a code not listed below is reset and otherwise ignored.
        if (codedLabel == null) return;
        viewModel.reset();

        if (codedLabel.getStatusCode() == 164) {
            // Code 164 shows only a snackbar and leaves the form disabled and the loading state
            // unchanged.
            loadingHelper.showSnackbarMessage(codedLabel.getLabel());
        } else if (codedLabel.getStatusCode() == 162) {
            // Code 162 restores the content and shows a sorry dialog whose action leaves the
            // screen.
            loadingHelper.showContent();
            DialogHelper.showSorryWithAction(this, codedLabel.getLabel(), this::onBackPressed);
        } else if (codedLabel.getStatusCode() == 165) {
            // Code 165 restores the content, shows the error and re-enables the form so the user
            // can try again.
            loadingHelper.showContent();
            DialogHelper.showErrorMessage(this,
             codedLabel.getLabel());
            setLoading(true);
        } else if (codedLabel.getStatusCode() == 161) {
            // Code 161 resets the loading state, and the success dialog's action sets RESULT_OK
            // before going back, so the caller sees a successful result.
            loadingHelper.resetState();
            DialogHelper.showCheersMessage(this, true, codedLabel.getLabel(), () -> {
                setResult(Activity.RESULT_OK);
                onBackPressed();
            });
        }
    }
}
