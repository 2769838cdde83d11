/*
 * Shows one diesel requisition (an issue slip) loaded through DashboardViewModel. While the slip
 * is open, the user records the issued quantity, an odometer or run-hour reading (or a distance
 * when the odometer is marked defective), a fuel level and photo attachments, then issues or
 * rejects it. LiveData observers registered in initData fill the requisition, tanker stock and GPS
 * site fields. setRequisition accepts only the first non-null requisition and derives isOpen and
 * requiresReadings, which then steer updateViews, validation and saving. Issuing runs submitIssue,
 * validateInputs, confirmIssue (running check), startIssue, a confirmation dialog and
 * saveIssueData; with tanker id 0 sendIssueSlip posts the slip as JSON, records the server slip
 * ids locally and uploads the images.
 */
package com.gardavik.activities.store.diesel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavik.activities.FileCallbackActivity;
import com.gardavik.adapters.FileInsideActivityAdapter;
import com.gardavik.requisition.IssueSlipSync;
import com.gardavik.requisition.RequisitionRepository;
import com.gardavik.model.DieselFile;
import com.gardavik.model.DieselIssue;
import com.gardavik.model.Tanker;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.tracking.FuelReading;
import com.gardavik.network.ApiClient;
import com.gardavik.network.FileEntry;
import com.gardavik.download.MultipartUploadRequest;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.services.LocationUpdateService;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.FileUtils;
import com.gardavik.util.InputHelper;
import com.gardavik.util.LocationUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ThreadManager;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.inventory.diesel.DashboardViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the FileCallbackActivity hooks (initViews, setupAdapters, setListeners, loadData,
 * initData, onFileCreated, onRemoveFile) and serves as the click listener for the three image
 * buttons and both action buttons.
 */
public class DieselIssueActivity extends FileCallbackActivity {
    public static final String LOG_TAG = DieselIssueActivity.class.getCanonicalName();
    /**
     * Assigned in onCreate; holds the requisition, tanker list, site reading and error state that
     * initData observes.
     */
    private DashboardViewModel viewModel;

    /**
     * Starts in the loading state in initViews, is hidden at the end of setupAdapters, and shows
     * progress again while an issue is being processed.
     */
    private LoadingStateView loader;

    private TextInputEditText requisitionNoEdit, assetCodeEdit, operatorEdit, vehicleNumberEdit, driverNameEdit;
    private TextInputEditText issueToEdit, quantityAvailableEdit, quantityGpsEdit;
    private TextInputEditText quantityRequestedEdit, quantityIssuedEdit;
    private TextInputEditText lastOdometerEdit, currentOdometerEdit;
    private TextInputEditText distanceEdit, currentFuelEdit, dateIssuedEdit;
    private TextInputLayout assetCodeLayout, operatorLayout, vehicleNumberLayout;
    private TextInputLayout driverNameLayout, issueToLayout, quantityGpsLayout;
    private TextInputLayout lastOdometerLayout, currentOdometerLayout;
    private TextInputLayout dateIssuedLayout;
    private CheckBox odometerDefectiveCheckBox;
    private LinearLayout odometerLayout, distanceLayout;
    private FrameLayout addOdometerFilesLayout, addDistanceFilesLayout, addFuelFilesLayout;
    private MaterialButton rejectButton;
    private Button issueButton;
    private FileAttachmentManager filePicker;
    private ImageView addOdometerFilesImage, addDistanceFilesImage, addFuelFilesImage;
    private FileInsideActivityAdapter filesAdapter;

    /**
     * Adapter-backed list of attachments. New captures go both here and into the requisition, and
     * a closed slip's saved files are copied in by updateViews.
     */
    private ArrayList<Attachment> files;
    /**
     * Set by onFileCreated and read when the capture result with request code 13 returns, so a
     * capture must create its file before that result arrives.
     */
    private String currentFilePath;

    /**
     * Set only once by setRequisition. The issue flow dereferences it throughout, so it needs the
     * requisition to have arrived.
     */
    private DieselIssue requisition;
    /**
     * First tanker from the view model list. While it is null, startIssue refuses to continue. Its
     * tanker id picks the save path: non-zero goes through the view model, zero posts the slip
     * directly.
     */
    private Tanker stock;
    /**
     * GPS reading for the equipment. Its coordinates are the target of the distance calculation;
     * while it is null they count as 0, which skips that calculation.
     */
    private FuelReading site;
    /**
     * isOdometerFile labels the next capture, isOpen and requiresReadings come from the
     * requisition, and isIssueSaved decides the result code set on back press.
     */
    private boolean isOdometerFile = true, isOpen = false, requiresReadings = true, isIssueSaved = false;

    /**
     * Fills the issued-at coordinates and the distance to the equipment on the requisition. The
     * coordinates start as the last stored location from PrefsStore, and the location callback
     * overwrites them with any non-null location it receives. Arrays are used so the lambda can
     * write to them. Distance stays 0.0 unless all four coordinates are non-zero.
     */
    private void updateLocationAndDistance() {
        double[] distanceTravelled = new double[]{0.0};
        double[] prevLatLon = PrefsStore.getLastLocation(this);
        double[] siteLatLon = new double[]{site == null ? 0.0 : site.getLatitude(), site == null ? 0.0 : site.getLongitude()};
        double[] newLatLon = new double[]{prevLatLon[0], prevLatLon[1]};
        try {
            LocationUpdateService.requestLocation(location -> {
                newLatLon[0] = (location != null) ? location.getLatitude() : newLatLon[0];
                newLatLon[1] = (location != null) ? location.getLongitude() : newLatLon[1];
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: site (12.9, 77.6) with a stored location of (0, 0) skips the calculation and
        // records distance 0.0.
        if (!(siteLatLon[0] == 0 || siteLatLon[1] == 0 || newLatLon[0] == 0 || newLatLon[1] == 0))
            distanceTravelled[0] = LocationUtils.calculateDistanceMiles(newLatLon[0], newLatLon[1], siteLatLon[0], siteLatLon[1]);
        requisition.setIssuedAtLatitude(newLatLon[0]);
        requisition.setIssuedAtLongitude(newLatLon[1]);
        requisition.setIssueDistanceToEquipment(distanceTravelled[0]);
    }

    /**
     * Disables both buttons and shows progress before validating, so a second tap cannot start
     * another issue. A failed check undoes all three; on success the buttons stay disabled until a
     * later step restores them or the screen closes.
     */
    private void submitIssue() {
        issueButton.setEnabled(false);
        rejectButton.setEnabled(false);
        loader.showProgress();
        if (validateInputs()) {
            confirmIssue();
        } else {
            loader.hideProgress();
            issueButton.setEnabled(true);
            rejectButton.setEnabled(true);
        }
    }

    /**
     * Running is the current reading field minus the last reading. For example, 1520 entered with
     * a last reading of 1400 gives 120. With min 50 and max 100 that is above maximum, so the user
     * is asked to confirm and issueAboveMaximum continues; 80 would record code 3 and go straight
     * to startIssue. When min and max are both 0, no range check happens.
     */
    private void confirmIssue() {
        double running = CommonUtils.parseDoubleSafe(currentOdometerEdit.getText().toString()) - requisition.getLastOdoReading();
        // threshold codes: 1 below minimum, 2 above maximum, 3 within range, 4 no range set
        if (requisition.getMinRunning() != 0 || requisition.getMaxRunning() != 0) {
            if (running < requisition.getMinRunning()) {
                showAlert("Running for the equipment is less than expected minimum value. Do you still want to continue?", () -> { issueBelowMinimum(); });
                return;
            } else if (running > requisition.getMaxRunning()) {
                showAlert("Running for the equipment is higher than expected maximum value. Do you still want to continue?", () -> { issueAboveMaximum(); });
                return;
            } else requisition.setRunningThresholdEnum(3);
        } else requisition.setRunningThresholdEnum(4);
        startIssue();
    }

    /**
     * Copies the form into the requisition, stamps who, where and when it was issued, lowers the
     * tanker stock and hands the slip on. If any step throws, it shows the exception message and
     * returns false, and the caller then restores the buttons.
     */
    private boolean saveIssueData() {
        try {
            if (requiresReadings) {
                // With a working meter, the entered reading is stored and distance is 0. With a
                // defective one, the reading is derived: a last reading of 1400 plus a distance of
                // 35 stores 1435 and distance 35.
                if (!odometerDefectiveCheckBox.isChecked()) {
                    requisition.setCurrentOdoReading(CommonUtils.parseDoubleSafe(currentOdometerEdit.getText().toString().trim()));
                    requisition.setDistanceCovered(0);
                    requisition.setOdometerDamaged(false);
                } else {
                    double distance = CommonUtils.parseDoubleSafe(distanceEdit.getText().toString().trim());
                    requisition.setCurrentOdoReading(requisition.getLastOdoReading() + distance);
                    requisition.setDistanceCovered(distance);
                    requisition.setOdometerDamaged(true);
                }
            }
            requisition.setCurrentFuelReading(CommonUtils.parseDoubleSafe(currentFuelEdit.getText().toString().trim()));
            double issued = CommonUtils.parseDoubleSafe(quantityIssuedEdit.getText().toString().trim());
            requisition.setIssuedQuantity(issued);
            requisition.setRejected(false);
            requisition.setIssuedOnSiteId(PrefsStore.getUserModel(this).getSiteId());
            requisition.setIssuedByEmpId(PrefsStore.getUserModel(this).getUserId());
            requisition.setIssuedByTankerId(stock.getTankerId());
            requisition.setIssuedOnAt(DateUtils.currentUtcDateTime());
            // Runs after the other fields are set and before the slip is passed on, so the
            // coordinates and distance it writes travel with the slip.
            updateLocationAndDistance();
            // New level is the cached stock minus the issued amount, e.g. 500 - 40 = 460.
            viewModel.updateTankerLevel(stock.getTankerId(), stock.getStock() - issued);
            // The online flag is passed to processRequisition here. Tanker id 0 skips the view
            // model, and sendIssueSlip posts the slip itself.
            if (stock.getTankerId() != 0) viewModel.processRequisition(requisition, isOnline());
            else sendIssueSlip(requisition);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showErrorMessage(this, StringUtils.getErrorMessage(e));
        }
        return false;
    }

    /**
     * Request code 43978 makes onActivityResult pass the reject screen's result code on and close
     * this screen.
     */
    private void openRejectScreen() {
        Intent intent = new Intent(this, DieselRejectActivity.class);
        intent.putExtra(DieselRejectActivity.EXTRA_DIESEL, requisition);
        startActivityForResult(intent, 43978);
    }

    /**
     * Checks fields in a fixed order and reports only the first failure, returning false so
     * submitIssue restores the buttons. Reading checks apply only when requiresReadings is true,
     * and the defective checkbox chooses between the current reading and the distance field. Type2
     * -2 words the messages as running hours. Attachment checks come last and ask the requisition,
     * not the adapter list.
     */
    private boolean validateInputs() {
        final String readingName = requisition.getType2() == -2 ? "Running hour" : "Odometer";
        if (StringUtils.isFieldEmpty(quantityIssuedEdit)) {
            showMessage("Issue quantity cannot be empty!");
            return false;
        } else if (CommonUtils.isZeroInput(quantityIssuedEdit)) {
            showAlert("Issue quantity cannot be zero!");
            return false;
        } else if (CommonUtils.isGreaterThan(CommonUtils.getTrimmedValue(quantityIssuedEdit), requisition.getQuantityRequested())) {
            showAlert("Issue quantity cannot exceed requested quantity!");
            return false;
        } else if (requiresReadings && !odometerDefectiveCheckBox.isChecked() && StringUtils.isFieldEmpty(currentOdometerEdit)) {
            showMessage(readingName + " reading cannot be empty!");
            return false;
        } else if (requiresReadings && !odometerDefectiveCheckBox.isChecked() && CommonUtils.isZeroInput(currentOdometerEdit)) {
            showAlert(readingName + " reading cannot be zero!");
            return false;
        } else if (requiresReadings && !odometerDefectiveCheckBox.isChecked() && CommonUtils.isGreaterThan(requisition.getLastOdoReading(), CommonUtils.getTrimmedValue(currentOdometerEdit))) {
            showAlert("Current " + readingName.toLowerCase() + " reading cannot be less than last " + readingName.toLowerCase() + " reading!");
            return false;
        } else if (requiresReadings && odometerDefectiveCheckBox.isChecked() && StringUtils.isFieldEmpty(distanceEdit)) {
            showMessage("Distance travelled cannot be empty!");
            return false;
        } else if (requiresReadings && odometerDefectiveCheckBox.isChecked() && CommonUtils.isZeroInput(distanceEdit)) {
            showAlert("Distance travelled cannot be zero!");
            return false;
        } else if (StringUtils.isFieldEmpty(currentFuelEdit)) {
            showMessage("Fuel level reading cannot be empty!");
            return false;
        } else if (CommonUtils.isZeroInput(currentFuelEdit)) {
            showAlert("Fuel level reading cannot be zero!");
            return false;
        } else if (requiresReadings && !requisition.hasOdometerAttachment()) {
            showAlert("Add " + readingName.toLowerCase() + " image(s)!");
            return false;
        } else if (!requisition.hasFuelAttachment()) {
            showAlert("Add fuel level reading image(s)!");
            return false;
        }
        return true;
    }

    /**
     * Used when the tanker id is 0. It confirms only while online, and onConfirmIssue then saves;
     * offline it stops and restores the buttons, since sendIssueSlip also needs a connection.
     * Cancel runs onBackPressed, which leaves the screen.
     */
    private void showIssueConfirmation() {
        if (isOnline()) DialogHelper.showWarningWithOptions(this, getString(requisition.isForTankerStock() ? R.string.alert_issuing_tanker : R.string.alert_issuing_vehicles), getString(R.string.ok), this::onConfirmIssue, getString(R.string.cancel), this::onBackPressed);
        else {
            loader.hideProgress();
            issueButton.setEnabled(true);
            rejectButton.setEnabled(true);
            DialogHelper.showErrorMessage(this, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Shared end point of confirmIssue, issueBelowMinimum and issueAboveMaximum. Without stock,
     * saveIssueData could not compute the new tanker level, so the flow stops here. A non-zero
     * tanker id confirms and runs saveAndFinish; zero goes through showIssueConfirmation. Cancel
     * in either dialog leaves the screen.
     */
    private void startIssue() {
        loader.showLoadingWithMessage("Processing issue slip...");
        if (stock == null) {
            loader.hideProgress();
            issueButton.setEnabled(true);
            rejectButton.setEnabled(true);
            showAlert(getString(R.string.stock_update_pending));
            return;
        }
        if (stock.getTankerId() != 0)
            DialogHelper.showWarningWithOptions(this, getString(requisition.isForTankerStock() ? R.string.alert_issuing_tanker : R.string.alert_issuing_vehicles), getString(R.string.ok), this::saveAndFinish, getString(R.string.cancel), this::onBackPressed);
        else showIssueConfirmation();
    }

    /**
     * Observer for the tanker list; only the first entry is used. A positive stock is shown
     * formatted, while zero, a negative value or an empty list shows the pending text. stock is
     * kept even when its level is 0, so an issue can still proceed.
     */
    private void updateStockQuantity(List list) {
        ViewUtils.applyInputConfig(new InputFilter[]{}, InputType.TYPE_NUMBER_FLAG_DECIMAL, quantityAvailableEdit);
        if (list != null && list.size() > 0 && list.get(0) != null) {
            stock = (Tanker) list.get(0);
            StringUtils.setTextOrDefault(quantityAvailableEdit, ((Tanker) list.get(0)).getStock() > 0 ? StringUtils.formatDecimal(stock.getStock()) : null, getString(R.string.stock_update_pending));
        } else quantityAvailableEdit.setText(getString(R.string.stock_update_pending));
        ViewUtils.makeReadOnly(quantityAvailableEdit);
    }

    /**
     * Takes only the first non-null value, so a later emission cannot replace a requisition being
     * edited. requiresReadings is true only for type2 -1 or -2 slips that are not for tanker
     * stock; types 1 and 2 skip all reading checks and the defective-meter logic.
     */
    private void setRequisition(DieselIssue data) {
        if (data != null && requisition == null) {
            requisition = data;
            // isOpen true means the slip can still be issued and the form stays
            // editable. False shows the saved values read-only.
            isOpen = requisition.isOpen();
            requiresReadings = !requisition.isForTankerStock() && (requisition.getType2() == -2 || requisition.getType2() == -1);
            updateViews();
        }
    }

    /**
     * Keeps the reading for the distance calculation. It also replaces the not-available text set
     * in loadData with the GPS quantity and keeps the field read-only.
     */
    private void setSite(FuelReading data) {
        if (data != null) {
            site = data;
            ViewUtils.applyInputConfig(new InputFilter[]{}, InputType.TYPE_NUMBER_FLAG_DECIMAL, quantityGpsEdit);
            quantityGpsEdit.setText(StringUtils.formatDecimal(data.getGpsQuantity()));
            ViewUtils.makeReadOnly(quantityGpsEdit);
        }
    }

    /**
     * Shows the entry's display name when one is present, and always clears the view model state
     * afterwards.
     */
    private void showError(FileEntry item) {
        if (item != null) showMessage(item.getDisplayName());
        viewModel.clearState();
    }

    /**
     * setRequisition leads to updateViews, which uses files and filesAdapter. For that reason
     * setupAdapters must already have run when the requisition arrives.
     */
    @Override
    public void initData() {
        viewModel.getTankers().observe(this, this::updateStockQuantity);
        viewModel.getSelectedRequisition().observe(this, this::setRequisition);
        viewModel.getLocation().observe(this, this::setSite);
        viewModel.getStateLive().observe(this, this::showError);
    }

    /**
     * Runs when the user accepts the below-minimum warning. It records code 1 and continues the
     * normal issue flow.
     */
    private void issueBelowMinimum() {
        requisition.setRunningThresholdEnum(1);
        startIssue();
    }

    /**
     * Same as issueBelowMinimum for a running above the maximum, with code 2.
     */
    private void issueAboveMaximum() {
        requisition.setRunningThresholdEnum(2);
        startIssue();
    }

    /**
     * Request 13 is a finished capture. On RESULT_OK, the file at currentFilePath becomes an
     * attachment labelled by isOdometerFile and is added to both the requisition and the adapter
     * list. Request 43978 is the reject screen: its result code becomes this screen's result and
     * the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                String fileName = FileUtils.getFileName(currentFilePath);
                Attachment attachment = new Attachment(fileName, currentFilePath, isOdometerFile ? "Odometer " : "Fuelmeter ");
                requisition.addFile(attachment);
                files.add(attachment);
                filesAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 43978) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Opens the attachment at that position in a viewer; nothing is removed from either list.
     */
    @Override
    public void onRemoveFile(int position) {
        startActivity(FileUtils.createViewIntent(this, "DIESEL", files.get(position)));
    }

    /**
     * An open file-picker dialog consumes the back press. Otherwise the result is RESULT_OK only
     * after saveIssueData has succeeded, and RESULT_CANCELED in every other case.
     */
    @Override
    public void onBackPressed() {
        if (filePicker.closeDialogIfShowing())
            return;
        loader.hideAll();
        setResult(isIssueSaved ? RESULT_OK : RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * The odometer and distance image buttons both capture odometer images with the ODO_ prefix.
     * The flag set here later labels the attachment and repeats the capture after a permission
     * grant.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_addOdoFiles || id == R.id.iv_addDistFiles) {
            isOdometerFile = true;
            filePicker.captureNamed("ODO_");
        } else if (id == R.id.iv_addFuelFiles) {
            isOdometerFile = false;
            filePicker.captureNamed("FUEL_");
        } else if (id == R.id.btn_positive) submitIssue();
        else if (id == R.id.btn_negative) openRejectScreen();
        else super.onClick(v);
    }

    /**
     * The view model is obtained before setContentView inflates the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        setContentView(R.layout.activity_diesel_issue2);
    }

    /**
     * isFinishing is false during a configuration change, so pending requests tagged with this
     * activity are cancelled only when the screen really closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            ApiClient.getInstance(this).cancelRequest(this);
        }
    }

    /**
     * Repeats the capture after permission request 10 is granted, using the prefix chosen by the
     * last tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 10)
            filePicker.captureNamed(isOdometerFile ? "ODO_" : "FUEL_");
    }

    @Override
    public void onFileCreated(String path, File file) {
        currentFilePath = path;
    }

    /**
     * Left empty; updateViews sets the toolbar title once the slip type is known.
     */
    @Override
    public void setupToolbar() {
    }

    /**
     * The GPS quantity shows a placeholder until setSite receives a reading.
     */
    @Override
    public void loadData() {
        issueButton.setText(getString(R.string.issue));
        rejectButton.setText(getString(R.string.reject));
        quantityGpsEdit.setText(getString(R.string.not_available));
        ViewUtils.makeReadOnly(quantityGpsEdit);
    }

    /**
     * The quantity, current-reading and distance fields get InputHelper filters; the fuel field
     * does not.
     */
    @Override
    public void initViews() {
        loader = new LoadingStateView(findViewById(R.id.root));
        loader.showLoading();
        filePicker = new FileAttachmentManager(this, this);
        requisitionNoEdit = findViewById(R.id.tiet_noRequisition);
        assetCodeLayout = findViewById(R.id.til_assetCode);
        assetCodeEdit = findViewById(R.id.tiet_assetCode);
        operatorLayout = findViewById(R.id.til_operator);
        operatorEdit = findViewById(R.id.tiet_operator);
        vehicleNumberLayout = findViewById(R.id.til_vehicleNumber);
        vehicleNumberEdit = findViewById(R.id.tiet_vehicleNumber);
        driverNameLayout = findViewById(R.id.til_driverName);
        driverNameEdit = findViewById(R.id.tiet_driverName);
        issueToLayout = findViewById(R.id.til_issueTo);
        issueToEdit = findViewById(R.id.tiet_issueTo);
        quantityAvailableEdit = findViewById(R.id.tiet_quantityAvailable);
        quantityGpsLayout = findViewById(R.id.til_quantityGps);
        quantityGpsEdit = findViewById(R.id.tiet_quantityGps);
        quantityRequestedEdit = findViewById(R.id.tiet_quantityRequested);
        quantityIssuedEdit = findViewById(R.id.tiet_quantityIssued);
        quantityIssuedEdit.setFilters(InputHelper.createInputFilters());
        lastOdometerLayout = findViewById(R.id.til_readingLastOdo);
        lastOdometerEdit = findViewById(R.id.tiet_readingLastOdo);
        odometerDefectiveCheckBox = findViewById(R.id.cb_odoDefective);
        odometerLayout = findViewById(R.id.ll_layoutOdometer);
        currentOdometerLayout = findViewById(R.id.til_readingCurrentOdo);
        currentOdometerEdit = findViewById(R.id.tiet_readingCurrentOdo);
        currentOdometerEdit.setFilters(InputHelper.createInputFilters());
        addOdometerFilesLayout = findViewById(R.id.fl_layoutAddOdoFiles);
        addOdometerFilesImage = findViewById(R.id.iv_addOdoFiles);
        distanceLayout = findViewById(R.id.ll_layoutDistance);
        distanceEdit = findViewById(R.id.tiet_distanceCovered);
        distanceEdit.setFilters(InputHelper.createInputFilters());
        addDistanceFilesLayout = findViewById(R.id.fl_layoutAddDistFiles);
        addDistanceFilesImage = findViewById(R.id.iv_addDistFiles);
        currentFuelEdit = findViewById(R.id.tiet_readingCurrentFuel);
        addFuelFilesLayout = findViewById(R.id.fl_layoutAddFuelFiles);
        addFuelFilesImage = findViewById(R.id.iv_addFuelFiles);
        dateIssuedLayout = findViewById(R.id.til_dateIssuedOn);
        dateIssuedEdit = findViewById(R.id.tiet_dateIssuedOn);
        issueButton = findViewById(R.id.btn_positive);
        rejectButton = findViewById(R.id.btn_negative);
    }

    /**
     * isOpen is a boolean passed by value, so the adapter keeps whatever value the field holds
     * when this runs.
     */
    @Override
    public void setupAdapters() {
        files = new ArrayList<>();
        RecyclerView filesRecycler = findViewById(R.id.rv_files);
        filesRecycler.setLayoutManager(new LinearLayoutManager(this));
        filesRecycler.setAdapter(filesAdapter = new FileInsideActivityAdapter(
                this, files, filesRecycler, isOpen, this));
        filesAdapter.notifyDataSetChanged();
        loader.hideAll();
    }

    @Override
    public void setListeners() {
        addOdometerFilesImage.setOnClickListener(this);
        addDistanceFilesImage.setOnClickListener(this);
        addFuelFilesImage.setOnClickListener(this);
        issueButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        // Checking the box swaps the reading row for the distance row. Validation and saving read
        // the checkbox itself, not which row is visible.
        odometerDefectiveCheckBox.setOnCheckedChangeListener(this::toggleOdometerFields);
    }

    /**
     * Lays out the form for the slip type and state. A closed slip hides the GPS, attachment and
     * action controls, locks the checkbox and shows the saved quantity, readings, date and files
     * read-only. An open slip with a GPS device asks the view model for the equipment location,
     * which arrives through setSite.
     */
    private void updateViews() {
        LogUtils.logInfo(LOG_TAG, "onDataUpdated: " + requisition.toString());

        ViewUtils.setVisible(!isOpen, dateIssuedLayout);
        ViewUtils.setVisible(!requisition.isForTankerStock(), odometerLayout);
        // The distance row starts hidden and appears only through the checkbox or for a closed
        // slip that recorded a damaged odometer.
        ViewUtils.hide(distanceLayout);
        if (!isOpen) {
            ViewUtils.hide(quantityGpsLayout, addOdometerFilesLayout, addFuelFilesLayout, addDistanceFilesLayout, issueButton, rejectButton);
            ViewUtils.disable(odometerDefectiveCheckBox);
        }

        // -1 vehicle, -2 asset (running hours), 1 contractual, 2 employee
        switch (requisition.getType2()) {
            case -1:
                setToolbarWithTitle("Vehicle - " + (!isOpen ? "Issued" : "Issue"), true);
                ViewUtils.hide(operatorLayout, issueToLayout);
                ViewUtils.setVisible(!StringUtils.isEmpty(requisition.getAssetCode()), assetCodeLayout);
                // For a closed slip, the saved damaged flag decides whether the distance row or
                // the reading row shows.
                if (!isOpen) ViewUtils.toggleVisibility(requisition.isOdometerDamaged(), distanceLayout, odometerLayout);

                assetCodeEdit.setText(requisition.getAssetCode());
                vehicleNumberEdit.setText(requisition.getVehicleNo());
                // With no driver name, the field falls back to the supervisor name and relabels
                // itself; if both names are empty, it stays blank.
                if (StringUtils.isEmpty(requisition.getVehicleDriverName())) {
                    if (!StringUtils.isEmpty(requisition.getSupervisorName())) {
                        driverNameEdit.setHint("Supervisor Name");
                        driverNameEdit.setText(requisition.getSupervisorName());
                    }
                } else driverNameEdit.setText(requisition.getVehicleDriverName());
                lastOdometerEdit.setText(StringUtils.formatDecimal(requisition.getLastOdoReading()));
                if (!isOpen) {
                    odometerDefectiveCheckBox.setChecked(requisition.isOdometerDamaged());
                    ViewUtils.toggleVisibility(requisition.isOdometerDamaged(), distanceLayout, odometerLayout);
                }

                ViewUtils.makeReadOnly(assetCodeEdit, vehicleNumberEdit, driverNameEdit, lastOdometerEdit);
                break;

            case -2:
                setToolbarWithTitle("Asset - " + (!isOpen ? "Issued" : "Issue"), true);
                // Assets use run hours and hide the checkbox, so on an open asset slip only the
                // current-reading path can be taken.
                ViewUtils.hide(vehicleNumberLayout, driverNameLayout, issueToLayout, odometerDefectiveCheckBox);
                lastOdometerLayout.setHint("Last run hours");
                lastOdometerEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_diesel_run_hrs_icon, 0);
                currentOdometerLayout.setHint("Current run hours");
                currentOdometerEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_diesel_run_hrs_icon, 0);
                if (!isOpen) ViewUtils.toggleVisibility(requisition.isOdometerDamaged(), distanceLayout, odometerLayout);

                assetCodeEdit.setText(requisition.getAssetCode());
                if (StringUtils.isEmpty(requisition.getVehicleDriverName())) {
                    if (!StringUtils.isEmpty(requisition.getSupervisorName())) {
                        operatorEdit.setHint("Supervisor Name");
                        operatorEdit.setText(requisition.getSupervisorName());
                    }
                } else operatorEdit.setText(requisition.getVehicleDriverName());
                lastOdometerEdit.setText(StringUtils.formatDecimal(requisition.getLastOdoReading()));
                ViewUtils.makeReadOnly(assetCodeEdit, operatorEdit, lastOdometerEdit);
                break;

            case 1:
            case 2:
                setToolbarWithTitle((requisition.getType2() == 1 ? "Contractual - " : "Employee - ") + (!isOpen ? "Issued" : "Issue"), true);
                // These types carry no readings, which matches requiresReadings being false for
                // them.
                ViewUtils.hide(assetCodeLayout, operatorLayout, vehicleNumberLayout, driverNameLayout, lastOdometerLayout, odometerDefectiveCheckBox, odometerLayout);

                issueToEdit.setText(requisition.getPersonName());
                ViewUtils.makeReadOnly(issueToEdit);
                break;

            default:
                break;
        }

        requisitionNoEdit.setText(StringUtils.toText(requisition.getAutoGenerateId()));
        quantityRequestedEdit.setText(StringUtils.formatDecimal(requisition.getQuantityRequested()));
        ViewUtils.makeReadOnly(requisitionNoEdit, quantityRequestedEdit);
        if (!isOpen) {
            quantityIssuedEdit.setText(StringUtils.formatDecimal(requisition.getIssuedQuantity()));
            currentOdometerEdit.setText(StringUtils.formatDecimal(requisition.getCurrentOdoReading()));
            currentFuelEdit.setText(StringUtils.formatDecimal(requisition.getCurrentFuelReading()));
            distanceEdit.setText(StringUtils.formatDecimal(requisition.getDistanceCovered()));
            StringUtils.setTextOrDefault(dateIssuedEdit, DateUtils.formatDisplayDateTime(requisition.getIssuedOnAtMillis()), "-");
            ViewUtils.makeReadOnly(quantityIssuedEdit, distanceEdit, currentOdometerEdit, currentFuelEdit, dateIssuedEdit);
            // Saved attachments are loaded only for closed slips; an open slip starts with an
            // empty list.
            files.addAll(requisition.getFiles());
            filesAdapter.notifyDataSetChanged();
        } else if (requisition.getGpsDeviceId() != 0)
            viewModel.updateLocation(requisition.getEquipmentId(), requisition.getGpsDeviceId());
    }

    /**
     * Closing the dialog runs onBackPressed, so each error shown this way also leaves the screen.
     */
    private void showErrorDialog(String message) {
        DialogHelper.showSorryMessageConditional(this, true, message, this::onBackPressed);
    }

    /**
     * Uploads a saved slip's images in one multipart request. The file list is a JSON array string
     * of objects with a path key, and entries without a path are skipped. On success, the slip's
     * file record and the local files are deleted on a background thread, then the repository
     * refreshes from the server on the main thread.
     */
    private void syncFiles(final DieselFile requisition) {
        LogUtils.logDebug(LOG_TAG, "syncFilesToServer: " + requisition.toString());
        if (StringUtils.isEmpty(requisition.getFilesArrayStr())) return;
        try {
            final ArrayList<File> uploadFiles = new ArrayList<>();
            JSONArray files = new JSONArray(requisition.getFilesArrayStr());
            for (int i = 0; i < files.length(); i++) {
                String filePath = files.optJSONObject(i).optString("path");
                if (!StringUtils.isEmpty(filePath)) uploadFiles.add(FileUtils.getFileFromPath(AppHelper.getContext(), filePath));
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("REQUEST_TYPE_SENT", "DAILY_ISSUE_SLIP_FILES");
            // Uses the server slip id that processIssueSlips set on this copy.
            params.put("issue_slip_id", StringUtils.toText(requisition.getIssueSlipId()));

            MultipartUploadRequest request = new MultipartUploadRequest(error -> {
                LogUtils.logErrorRaw(LOG_TAG, "syncFilesToServer.onErrorResponse: " + error.getLocalizedMessage());
                AppHelper.runInBackground(() -> {
                    // keep the files queued for a later upload
                    if (AppHelper.getDatabase().issueSlipFileDao().countFilesBySlip(requisition.getIssueSlipId()) == 0)
                        AppHelper.getDatabase().issueSlipFileDao().insertFile(requisition);
                    else AppHelper.getDatabase().issueSlipFileDao().setFileUploaded(requisition.getIssueSlipId(), false);
                });
            }, response -> {
                LogUtils.logDebug(LOG_TAG, "syncFilesToServer.onResponse: " + response);
                AppHelper.runInBackground(() -> {
                    AppHelper.getDatabase().issueSlipFileDao().deleteFilesBySlip(requisition.getIssueSlipId());
                    FileUtils.deleteFiles(uploadFiles);
                    ThreadManager.getInstance().runOnMainThread(() -> RequisitionRepository.getInstance().syncFromServer());
                });
            }, uploadFiles, "https://api.example/Services/V1", 145, params);

            AppHelper.getApiClient().addRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one slip as a DAILY_ISSUE_SLIP request, in reject form when the slip is rejected.
     * Offline, it restores the buttons and stops. Any reply re-enables the buttons. On status 200
     * the returned slips go to a single-thread executor for database work, while success is shown
     * only when res_code is also 200, and closing that dialog leaves the screen.
     */
    public void sendIssueSlip(DieselIssue requisition) {
        if (!isOnline()) {
            loader.hideProgress();
            issueButton.setEnabled(true);
            rejectButton.setEnabled(true);
            DialogHelper.showErrorMessage(DieselIssueActivity.this, getString(R.string.no_internet_connection));
            return;
        }

        List<DieselIssue> list = new ArrayList<>();
        list.add(requisition);
        JSONObject dataSent = new JSONObject();
        try {
            dataSent.put("REQUEST_TYPE_SENT", "DAILY_ISSUE_SLIP");
            JSONArray issueArr = new JSONArray();
            for (DieselIssue issue : list)
                issueArr.put(issue.isRejected() ? IssueSlipSync.getInstance().toRejectJson(issue) : IssueSlipSync.getInstance().toIssueJson(issue));
            dataSent.put("data", issueArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postServicesWithAppContext(dataSent, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                loader.hideProgress();
                issueButton.setEnabled(true);
                rejectButton.setEnabled(true);
                showErrorDialog("Something went wrong!");
            }

            // Runs on the executor thread, off the main thread. For each returned slip, the
            // contractor and employee flags choose the handling: the closed local requisition for
            // that id and date is deleted, and the local file record gets the server slip id. Each
            // entry then uploads a copy of the issued requisition's files under that id, and the
            // repository refreshes once after the loop.
            private void processIssueSlips(JSONArray issues, DieselIssue item) {
                if (DeviceUtils.isEmptyArray(issues)) return;
                for (int i = 0; i < issues.length(); i++) {
                    JSONObject obj = issues.optJSONObject(i);
                    long serverId = obj.optLong("issue_slip_id");
                    int equipId = obj.optInt("equipment_id");
                    int employeeId = obj.optInt("issue_to");
                    boolean isContractual = obj.optInt("is_diesel_requisition_for_contractor") == 1;
                    boolean isEmployee = obj.optInt("is_diesel_requisition_for_employee") == 1;
                    String requisitionDate = obj.optString("date_on");
                    if (isContractual) {
                        AppHelper.getDatabase().requisitionDao().deleteClosedContractorIssue(employeeId, requisitionDate);
                        AppHelper.getDatabase().issueSlipFileDao().setContractorSlip(serverId, employeeId, requisitionDate);
                    } else if (isEmployee) {
                        AppHelper.getDatabase().requisitionDao().deleteClosedEmployeeIssue(employeeId, requisitionDate);
                        AppHelper.getDatabase().issueSlipFileDao().setEmployeeSlip(serverId, employeeId, requisitionDate);
                    } else {
                        AppHelper.getDatabase().requisitionDao().deleteClosedEquipmentIssue(equipId, requisitionDate);
                        AppHelper.getDatabase().issueSlipFileDao().setEquipmentSlip(serverId, equipId, requisitionDate);
                    }

                    DieselFile diesel = item.toBase();
                    // The server id is read as a long and narrowed to int here.
                    diesel.setIssueSlipId((int) serverId);
                    syncFiles(diesel);
                }
                ThreadManager.getInstance().runOnMainThread(() -> RequisitionRepository.getInstance().syncFromServer());
            }

            @Override
            public void onResponse(JSONObject response) {
                loader.hideProgress();
                issueButton.setEnabled(true);
                rejectButton.setEnabled(true);
                if (response.optInt("status") == 200) {
                    JSONArray issueArr = response.optJSONArray("data");
                    ThreadManager.getInstance().getSingleThreadExecutor().execute(() -> processIssueSlips(issueArr, requisition));
                    if (response.optInt("res_code") == 200)
                        DialogHelper.showCheersMessage(DieselIssueActivity.this, true, "Requisition issued successfully.", () -> DieselIssueActivity.this.onBackPressed());
                    else showErrorDialog(response.optString("message"));
                } else showErrorDialog(response.optString("message"));
            }
        }, false);
    }

    /**
     * When checked, the distance row shows in place of the reading row; when unchecked, the
     * reverse.
     */
    private void toggleOdometerFields(CompoundButton buttonView, boolean isChecked) {
        ViewUtils.toggleVisibility(isChecked, distanceLayout, odometerLayout);
    }

    /**
     * Tanker id 0 path. sendIssueSlip reports the outcome itself, so no success dialog is shown
     * here.
     */
    private void onConfirmIssue() {
        if (saveIssueData()) isIssueSaved = true;
        else {
            loader.hideProgress();
            issueButton.setEnabled(true);
            rejectButton.setEnabled(true);
        }
    }

    /**
     * Non-zero tanker path. After the view model takes the slip, it waits one second before the
     * success dialog, and the buttons stay disabled until the screen closes.
     */
    private void saveAndFinish() {
        if (saveIssueData()) {
            isIssueSaved = true;
            postDelayed(this::showSuccess, 1000L);
        } else {
            loader.hideProgress();
            issueButton.setEnabled(true);
            rejectButton.setEnabled(true);
        }
    }

    /**
     * Closing the dialog runs onBackPressed, which returns RESULT_OK because isIssueSaved is
     * already true.
     */
    private void showSuccess() {
        loader.hideProgress();
        DialogHelper.showCheersMessage(this, true, "Requisition issued successfully.", this::onBackPressed);
    }
}
