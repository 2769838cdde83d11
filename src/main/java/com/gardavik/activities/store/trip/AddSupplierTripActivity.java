/*
 * Collects a supplier trip for one item: royalty (typed or scanned), vehicle number, transport
 * name, quantity, challan number, remark and challan files. It passes the trimmed values and the
 * selected files to UploadViewModel.addMaterialTrip. setupContent configures the
 * FileAttachmentManager to prefer capture and label its button for challan files. onClick,
 * onActivityResult and onRequestPermissionsResult route scans, file picks and permission grants
 * into the form and the manager. Results arrive through the view model's status LiveData, observed
 * in onInitData, and handleResult maps each status code to a snackbar, a dialog, a re-enabled form
 * or a return with RESULT_OK.
 */
package com.gardavik.activities.store.trip;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.FileCallbackBaseActivity;
import com.gardavik.databinding.AddTripBinding;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.model2.CodedLabel;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.ui.sync.UploadViewModel;
import com.gardavik.scanner.BarcodeScannerActivity;
import com.gardavik.sitemanager.R;

public class AddSupplierTripActivity extends FileCallbackBaseActivity {
    
    private AddTripBinding binding;
    private FileAttachmentManager attachmentHelper;
    private UploadViewModel viewModel;
    private LoadingStateView loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so it survives configuration changes. It supplies the item read
        // by onPostInit and validateInput.
        viewModel = ViewModelProviders.of(this).get(UploadViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mrn_add_supplier_trip);
        // Runs once binding is set, because the setup overrides dereference binding views.
        reinitialize();
    }

    @Override
    public void onPostInit() {
        // Fills the material label from the item, passing "N/A" as the fallback text.
        StringUtils.setTextOrDefault(binding.materialNameText, viewModel.getItem().getMaterialName(), "N/A");
        // Hides the loading states so the form itself is shown once the data is in place.
        loadingHelper.hideAll();
    }

    @Override
    public void setupActions() {
        setTitle("Add Trip", true);
    }

    @Override
    public void setupListeners() {
        binding.scanButton.setOnClickListener(this);
        binding.addTripButton.setOnClickListener(this);
    }

    @Override
    public void setupContent() {
        loadingHelper = new LoadingStateView(binding.coordinatorLayout);
        attachmentHelper = new FileAttachmentManager(this, "MRN");
        // Configures the attachment manager before attach, so the options are set when its UI is
        // built.
        attachmentHelper.setCapturePreferred(true);
        attachmentHelper.setDefaultButtonText("Challan File(s)");
        attachmentHelper.attach(binding.coordinatorLayout, true);
    }

    @Override
    public void setToolbarEnabled(boolean isEnable) {
        super.setToolbarEnabled(isEnable);
        // Also toggles the form fields and the add and scan buttons. onClick passes false before
        // sending, and handleResult passes true after a 165 result.
        ViewUtils.setViewsEnabled(
                isEnable,
                binding.vehicleNumberInput,
                binding.transportNameInput,
                binding.remarkInput,
                binding.addTripButton,
                binding.scanButton
        );
        // The attachment buttons follow the same enabled state as the form.
        attachmentHelper.setButtonsEnabled(isEnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2747: result of the royalty scan started from onClick
        if (requestCode == 2747) {
            // A null Intent counts as a cancelled scan, and resultCode is not checked. An Intent
            // without the result extra leaves the royalty field unchanged.
            if (data != null) {
                String barcode = data.getStringExtra(BarcodeScannerActivity.EXTRA_RESULT);
                if (barcode != null) {
                    binding.royaltyInput.setText(barcode);
                }
            } else {
                ViewUtils.showToast(this, "Barcode scanning cancelled!");
            }
        } else if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK) {
                // Codes 14 and 15 both hand the returned Intent to the attachment manager, but
                // only when the result is RESULT_OK.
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
            intent.putExtra(BarcodeScannerActivity.EXTRA_TITLE, "Scan Royalty");
            startActivityForResult(intent, 2747);
        } else if (id == R.id.btn_add_trip) {
            // Nothing is sent unless validation passes; validateInput shows its own warning dialog
            // when it fails.
            if (validateInput()) {
                // Disables the form before sending, so a second tap cannot submit another trip.
                setToolbarEnabled(false);
                loadingHelper.showLoadingWithMessage("Adding trip...");
                // Argument order must match addMaterialTrip: royalty, vehicle, transport, quantity,
                // challan number, remark, files. Quantity and challan number are passed even when
                // empty, since they are not validated.
                viewModel.addMaterialTrip(
                        binding.royaltyInput.getText().toString().trim(),
                        binding.vehicleNumberInput.getText().toString().trim(),
                        binding.transportNameInput.getText().toString().trim(),
                        binding.quantityInput.getText().toString().trim(),
                        binding.challanNoInput.getText().toString().trim(),
                        binding.remarkInput.getText().toString().trim(),
                        attachmentHelper.getSelectedFiles()
                );
            }
        } else if (id == R.id.btn_add_files) {
            // Starts a capture, because setupContent set the manager to prefer capture.
            attachmentHelper.startCapture();
        }
    }

    @Override
    public void onInitData() {
        // Sends every status the view model posts to handleResult, only while this activity's
        // lifecycle is active.
        viewModel.getStatus().observe(this, codedLabel -> handleResult(codedLabel));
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

    /**
     * Checks vehicle number, transport name, and royalty (only when the item requires government
     * id verification), in that order, and reports only the first failure. Attached files,
     * quantity and challan number are not checked here.
     */
    private boolean validateInput() {
        String errorMessage = null;
        if (binding.vehicleNumberInput.getText().toString().trim().isEmpty()) {
            errorMessage = "Please add vehicle number.";
        } else if (binding.transportNameInput.getText().toString().trim().isEmpty()) {
            errorMessage = "Please add transport name.";
        } else if (viewModel.getItem().isVerifyGovId() && StringUtils.isEmpty(binding.royaltyInput)) {
            errorMessage = "Please add royalty.";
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
        // matched, and unlisted codes are otherwise ignored.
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
            // Code 165 restores the content, shows the error and then re-enables the form so the
            // user can try again.
            loadingHelper.showContent();
            DialogHelper.showErrorMessage(this,
             codedLabel.getLabel());
            setToolbarEnabled(true);
        } else if (codedLabel.getStatusCode() == 161) {
            // Code 161 resets the loading state, and the success dialog's action sets RESULT_OK
            // before going back.
            loadingHelper.resetState();
            DialogHelper.showCheersMessage(this, true, codedLabel.getLabel(), () -> {
                setResult(Activity.RESULT_OK);
                onBackPressed();
            });
        }
    }
}
