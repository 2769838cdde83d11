/*
 * Collects the header of one material receipt note for the purchase order held by SyncViewModel,
 * plus received and accepted quantities for its single PO item through a full-screen item dialog,
 * then submits them. Clicks from the screen and from the dialog come through onClick. The date
 * buttons set pickerTarget before opening the shared picker, whose callback writes the chosen date
 * to the matching field and button. On submit, validateForm checks the inputs, collectForm copies
 * them into the SupplierDetails slots of mrnForm, and buildRequest reads those slots back under
 * the server's key names. The outcome arrives as a CodedLabel on getStatus(), and
 * handleRequestEvent turns it into a snackbar, a dialog or a finish.
 */
package com.gardavik.activities.store.mrn;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.FileCallbackActivity;
import com.gardavik.callback.SimpleTextWatcher;
import com.gardavik.model2.CodedLabel;
import com.gardavik.supplier.SupplierDetails;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.ui.sync.SyncViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for creating one MRN against the purchase order in viewModel.getPo(). Header fields
 * go into mrnForm and are sent with the attached files as one ADD_MATERIAL_RECEIPT request.
 */
public class AddMrnActivity extends FileCallbackActivity {

    private LoadingStateView loader;
    private FileAttachmentManager attachments;
    private SyncViewModel viewModel;

    private TextView poNoView;
    private TextView poDateView;
    private TextView supplierNameView;
    private TextView supplierAddressView;

    private EditText billNoField;
    private EditText truckNoField;
    private EditText transporterNameField;
    private EditText inwardNoField;
    private EditText freightField;
    private EditText freightGstField;
    private EditText acceptedQField;
    private EditText receivedQField;

    private Button billDateButton;
    private Button inwardDateButton;
    private Button expiryDateButton;

    private TextView valueView;
    private TextView amountView;
    private TextView dateView;
    private TextView freightAfterGstView;
    private TextView storeKeeperView;
    private TextView storeInchargeView;

    private MaterialButton editButton;
    private MaterialButton submitButton;

    /**
     * Dates chosen in the picker. validateForm requires billDate and inwardDate, and buildRequest
     * sends inwardDate directly and expiryDate only when it is not blank. The bill date that is
     * sent is read from its button's text in collectForm instead.
     */
    private String billDate;
    private String inwardDate;
    private String expiryDate;
    /**
     * Rebuilt on every Edit click and null until the first one, which is why onBackPressed checks
     * it before use.
     */
    private Dialog itemDialog;
    /**
     * Created in loadData and filled by collectForm. Its SupplierDetails setters serve as slots
     * for MRN header values; for example, setPhone holds the bill number and setCity the PO id.
     */
    private SupplierDetails mrnForm;
    /**
     * Which date the shared picker writes to. onClick sets it just before showDatePicker, and
     * onDateSelected reads it.
     */
    private int pickerTarget;
    /**
     * Snapshots of the dialog's received and accepted fields, taken only when Save passes the zero
     * check. buildRequest sends these rather than the live field text, so edits dropped by closing
     * the dialog are not sent. Both stay null until the first save.
     */
    private String receivedQuantity;
    private String acceptedQuantity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for codes 13 to 15 go to the attachment manager; other request codes are ignored
        // after the super call.
        switch (requestCode) {
            // There is no break here. An OK result for 14 falls into case 15 and is handled the
            // same way, and any other result returns first.
            case 14:
                if (resultCode != RESULT_OK) return;

            case 15:
                if (resultCode == RESULT_OK) {
                    attachments.handleIntent(data);
                }

                return;

            case 13:
                if (resultCode == RESULT_OK) {
                    attachments.addCurrentFile();
                }

                return;
        }
    }

    @Override
    public void onBackPressed() {
        // While the item dialog is open, Back only closes it and the screen stays.
        if (itemDialog != null && itemDialog.isShowing()) {
            closeItemDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_mrn_item:
                closeItemDialog();
                break;

            case R.id.btn_edit_changes:
                showItemDialog();
                break;

            // When the received quantity is zero, the dialog stays open under the warning and
            // nothing is stored.
            case R.id.btn_save_changes:
                if (validateReceivedQuantity()) {
                    saveItemChanges();
                    closeItemDialog();
                }
                break;

            case R.id.btn_mrn_bill_date:
                pickerTarget = 0;
                showDatePicker();
                break;

            case R.id.btn_mrn_inward_date:
                pickerTarget = 1;
                showDatePicker();
                break;

            case R.id.btn_mrn_item_expiry_date:
                pickerTarget = 2;
                showDatePicker();
                break;

            // The loader shows only after validation passes. The request and the selected files go
            // out together, and the result comes back through getStatus() to handleRequestEvent.
            case R.id.btn_submit_mrn:
                if (collectForm()) {
                    loader.showLoadingWithMessage("Creating mrn...");
                    viewModel.createMrn(buildRequest(), attachments.getSelectedFiles());
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(SyncViewModel.class);
        setContentView(R.layout.activity_mrn_add2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and a denial does nothing. Code 11 starts a
        // capture, and code 10 calls ensureImagePermission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 11) {
                attachments.startCapture();
            } else if (requestCode == 11) {
                attachments.ensureFilePermission();
            } else if (requestCode == 10) {
                attachments.ensureImagePermission();
            }
        }
    }

    /**
     * Called only after validateReceivedQuantity passes. It copies the raw field text without
     * parsing it.
     */
    private void saveItemChanges() {
        receivedQuantity = receivedQField.getText().toString();
        acceptedQuantity = acceptedQField.getText().toString();
    }

    /**
     * The checks run in a fixed order and stop at the first gap, so only one warning shows. With a
     * blank bill number and no files, only "Please add bill number." appears. At least one
     * attached file is required, and item quantities are not checked here.
     */
    public boolean validateForm() {
        String message = null;
        boolean isValid = false;

        if (StringUtils.isBlankInput(billNoField)) {
            message = "Please add bill number.";
        } else if (StringUtils.isBlankText(billDate)) {
            message = "Please add bill date.";
        } else if (StringUtils.isBlankInput(truckNoField)) {
            message = "Please add truck number.";
        } else if (StringUtils.isBlankInput(transporterNameField)) {
            message = "Please add transporter name.";
        } else if (StringUtils.isBlankInput(inwardNoField)) {
            message = "Please add inward number.";
        } else if (StringUtils.isBlankText(inwardDate)) {
            message = "Please add inward date.";
        } else if (StringUtils.isBlankInput(freightField)) {
            message = "Please add freight.";
        } else if (StringUtils.isBlankInput(freightGstField)) {
            message = "Please add freight GST.";
        } else if (!attachments.hasFiles()) {
            message = "Please add file(s).";
        } else {
            isValid = true;
        }

        if (message != null)
            DialogHelper.showWarningMessage(this, message);
        return isValid;
    }

    @Override
    public void initData() {
        // Each status the view model posts goes to handleRequestEvent while this activity's
        // lifecycle is active.
        viewModel.getStatus().observe(this, this::handleRequestEvent);
    }

    @Override
    public void initViews() {
        // The loader and the attachment manager both hook into the root view. The attachment
        // manager also backs the file check in validateForm and supplies the files sent on submit.
        loader = new LoadingStateView(findViewById(R.id.root));
        attachments = new FileAttachmentManager(this, "MRN");
        attachments.attach(findViewById(R.id.root), true);

        poNoView = findViewById(R.id.et_mrn_po_no);
        poDateView = findViewById(R.id.et_mrn_po_date);
        supplierNameView = findViewById(R.id.et_mrn_supp_name);
        supplierAddressView = findViewById(R.id.et_mrn_supp_add);
        billNoField = findViewById(R.id.et_mrn_bill_no);
        billDateButton = findViewById(R.id.btn_mrn_bill_date);
        transporterNameField = findViewById(R.id.et_mrn_transporter_name);
        truckNoField = findViewById(R.id.et_mrn_truck_no);
        inwardNoField = findViewById(R.id.et_mrn_inward_no);
        inwardDateButton = findViewById(R.id.btn_mrn_inward_date);
        dateView = findViewById(R.id.et_mrn_date);
        freightField = findViewById(R.id.et_mrn_freight);
        freightGstField = findViewById(R.id.et_mrn_freight_gst);
        freightAfterGstView = findViewById(R.id.tv_mrn_freight_after_gst);
        storeKeeperView = findViewById(R.id.et_mrn_store_keeper_name);
        storeInchargeView = findViewById(R.id.et_mrn_store_incharge_name);
        Spinner storeSpinner = findViewById(R.id.spinner_store);
        // The spinner holds a single entry, the store name of the PO.
        storeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{viewModel.getPo().getStoreName()}));
        submitButton = findViewById(R.id.btn_submit_mrn);

        TextView itemName = findViewById(R.id.tv_item_name);
        TextView itemBilledQ = findViewById(R.id.tv_item_quantity_billed);
        TextView itemReceivedQ = findViewById(R.id.tv_item_quantity_received);
        TextView itemRate = findViewById(R.id.tv_item_rate);
        editButton = findViewById(R.id.btn_edit_changes);

        // Both freight fields share one watcher class, which recomputes the freight-after-GST view
        // whenever the other field also has text.
        freightGstField.addTextChangedListener(new AmountWatcher(freightGstField));
        freightField.addTextChangedListener(new AmountWatcher(freightField));
    }

    @Override
    public void setListeners() {
        // The expiry, save and close buttons are in the item dialog, and they get their listeners
        // in showItemDialog.
        billDateButton.setOnClickListener(this);
        inwardDateButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    private void setupItemDialogExtras(){
    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("Add Mrn", true);
    }

    @Override
    public void loadData() {
        // The form starts empty on each load and is filled only on submit. The MRN date view shows
        // today in the same ISO format that collectForm uses for the submit date.
        mrnForm = new SupplierDetails();
        poNoView.setText(viewModel.getPo().getPoNumber());
        poDateView.setText(viewModel.getPo().getRegDate());
        supplierNameView.setText(viewModel.getPo().getSupplierName());
        supplierAddressView.setText(viewModel.getPo().getSupplierAddress());
        dateView.setText(DateUtils.formatDateIso(new Date()));

        storeKeeperView.setText(viewModel.getPo().getStoreKeeperName());
        storeInchargeView.setText(viewModel.getPo().getStoreInChargeName());
    }

    /**
     * The item arrays are parallel, one index per item. Only the PO item is ever added, so
     * each array holds at most one entry. Every key is sent even when its array is empty.
     */
    private JSONObject buildRequest() {
        // If any JSON step throws, the error is printed and the partly built object is returned.
        // That object may then lack both the request type and data.
        JSONObject json = new JSONObject();

        try {
            JSONObject data = new JSONObject();
            final JSONArray materialIds = new JSONArray();
            final JSONArray indentIds = new JSONArray();
            final JSONArray values = new JSONArray();
            final JSONArray accepted_quantities = new JSONArray();
            final JSONArray received_quantities = new JSONArray();
            final JSONArray batch_nos = new JSONArray();
            final JSONArray rack_nos = new JSONArray();
            final JSONArray unique_category_ids = new JSONArray();
            final JSONArray equipment_ids = new JSONArray();
            final JSONArray expiry_dates = new JSONArray();
            final JSONArray prices = new JSONArray();
            final JSONArray remarks = new JSONArray();
            final JSONArray bill_quantities = new JSONArray();
            final JSONArray discounts = new JSONArray();
            final JSONArray gsts = new JSONArray();
            final JSONArray type_ids = new JSONArray();
            final JSONArray engin_nos = new JSONArray();
            final JSONArray chasis_nos = new JSONArray();
            final JSONArray registration_nos = new JSONArray();
            final JSONArray makes = new JSONArray();
            final JSONArray models = new JSONArray();
            final JSONArray hsn_codes = new JSONArray();

            // With no PO item, all item arrays stay empty.
            if (viewModel.getPoItem() != null) {
                materialIds.put(viewModel.getPoItem().getMaterialId());
                indentIds.put(viewModel.getPoItem().getIndentId());
                prices.put(viewModel.getPoItem().getRate());
                received_quantities.put(receivedQuantity);
                accepted_quantities.put(acceptedQuantity);
                discounts.put(viewModel.getPoItem().getDiscount());
                gsts.put(viewModel.getPoItem().getGst());
                if (!StringUtils.isBlankText(expiryDate)) expiry_dates.put(expiryDate);
            }
            // Header values are read back from the mrnForm slots that collectForm wrote, for
            // example bill_no from getPhone and purchase_order_id from getCity. valueOrEmpty keeps
            // each of those keys present, and inward_date comes from the picker string rather than
            // from mrnForm.
            data.put("site_id", mrnForm.getCode());
            data.put("emp_id", mrnForm.getCount());
            data.put("supplier_id", StringUtils.valueOrEmpty(mrnForm.getTitle()));
            data.put("mrn_date", StringUtils.valueOrEmpty(mrnForm.getAddress()));
            data.put("date", StringUtils.valueOrEmpty(mrnForm.getEmail()));
            data.put("bill_no", StringUtils.valueOrEmpty(mrnForm.getPhone()));
            data.put("bill_date", StringUtils.valueOrEmpty(mrnForm.getFax()));
            data.put("truck_no", StringUtils.valueOrEmpty(mrnForm.getWebsite()));
            data.put("transport_no", StringUtils.valueOrEmpty(mrnForm.getRegion()));
            data.put("purchase_order_id", StringUtils.valueOrEmpty(mrnForm.getCity()));
            data.put("freight_after_gst", StringUtils.valueOrEmpty(mrnForm.getState()));
            data.put("freight_gst", StringUtils.valueOrEmpty(mrnForm.getCountry()));
            data.put("po_department_id", StringUtils.valueOrEmpty(mrnForm.getPostalCode()));
            data.put("inward_no", StringUtils.valueOrEmpty(mrnForm.getContactName()));
            data.put("inward_date", StringUtils.valueOrEmpty(inwardDate));
            data.put("store_keeper", StringUtils.valueOrEmpty(mrnForm.getNotes()));
            data.put("store_incharge", StringUtils.valueOrEmpty(mrnForm.getStatus()));
            data.put("amended_type", "1");
            data.put("freight", StringUtils.valueOrEmpty(mrnForm.getRemarks()));
            data.put("material_id", materialIds);
            data.put("indent_id", indentIds);
            data.put("value", values);
            data.put("accepted_quantity", accepted_quantities);
            data.put("received_quantity", received_quantities);
            data.put("batch_no", batch_nos);
            data.put("rack_no", rack_nos);
            data.put("unique_category_id", unique_category_ids);
            data.put("equipment_id", equipment_ids);
            data.put("expiry_date", expiry_dates);
            data.put("price", prices);
            data.put("remark", remarks);
            data.put("bill_quantity", bill_quantities);
            data.put("discount", discounts);
            data.put("gst", gsts);
            data.put("type_id", type_ids);
            data.put("engin_no", engin_nos);
            data.put("chasis_no", chasis_nos);
            data.put("registration_no", registration_nos);
            data.put("make", makes);
            data.put("model", models);
            data.put("hsn_code", hsn_codes);
            // Location is read from PrefsStore twice: element 0 is sent as latitude and element 1
            // as longitude.
            data.put("latitude",PrefsStore.getLastLocation(this)[0]);
            data.put("longitude",PrefsStore.getLastLocation(this)[1]);
            data.put("timestamp", DateUtils.currentTimeSeconds());

            // The request type and the data object form the body that createMrn sends along with
            // the files.
            json.put("REQUEST_TYPE_SENT", "ADD_MATERIAL_RECEIPT");
            json.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Needs itemDialog to be set. It is reached only from dialog controls or from onBackPressed
     * after its null check.
     */
    private void closeItemDialog() {
        hideKeyboard();
        itemDialog.dismiss();
    }

    /**
     * For example, "0" and "0.0" parse to 0 and are refused, while "2.5" passes. A negative value
     * is not refused here.
     */
    private boolean validateReceivedQuantity() {
        if (CommonUtils.parseDoubleSafe(receivedQField.getText().toString()) == 0) {
            DialogHelper.showWarningMessage(this, "Received quantity cannot be zero(0).");
            return false;
        }

        return true;
    }

    /**
     * Status codes map to outcomes. 164 shows a snackbar and keeps the loader. 162 shows an error
     * whose action leaves the screen. 165 shows an error, stays on the screen and re-enables back
     * and submit. 161 reports success and finishes with RESULT_OK. Any other code is ignored.
     * Null statuses are ignored, and each status is cleared once handled, as the trip screen
     * does, since both screens read the same PO's status.
     */
    private void handleRequestEvent(CodedLabel event) {
        if (event == null) return;
        viewModel.reset();
        if (event.getStatusCode() == 164) {
            loader.showSnackbarMessage(event.getLabel());
        } else if (event.getStatusCode() == 162) {
            loader.showContent();
            // The dialog action reuses onBackPressed, which closes the item dialog first if it is
            // open.
            DialogHelper.showSorryWithAction(this, event.getLabel(), this::onBackPressed);
        } else if (event.getStatusCode() == 165) {
            loader.showContent();
            DialogHelper.showSorryMessage(this, event.getLabel());
            setBackEnabled(true);
        } else if (event.getStatusCode() == 161) {
            loader.resetState();
            DialogHelper.showCheersMessage(this, true, event.getLabel(), this::finishWithResult);
        }
    }


    /**
     * setResult runs before onBackPressed so that the caller sees RESULT_OK. If the item dialog is
     * open, this call only closes the dialog.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    // pickerTarget: 0 = bill date, 1 = inward date, 2 = item expiry date
    private void onDateSelected(String date, Calendar selected) {
        switch (pickerTarget) {
            case 0:
                billDate = date;
                billDateButton.setText(date);
                break;

            case 1:
                inwardDate = date;
                inwardDateButton.setText(date);
                break;

            // Case 2 needs expiryDateButton, which exists only after showItemDialog has run. The
            // expiry button in that dialog is the only way to reach this case.
            case 2:
                expiryDate = date;
                expiryDateButton.setText(date);
                break;
        }
    }

    /**
     * Fills mrnForm only when validateForm passes, so a failed check leaves the previous values in
     * place. mrn_date and date both get the submit time, and freight after GST comes from the
     * computed view. The PO ids are turned into strings.
     */
    private boolean collectForm() {
        boolean isValid = validateForm();

        if (isValid) {
            hideKeyboard();

            mrnForm.setCode(AppHelper.getSiteId());
            mrnForm.setCount(AppHelper.getUserId());
            mrnForm.setTitle(String.valueOf(viewModel.getPo().getSupplierId()));
            mrnForm.setAddress(DateUtils.formatDateIso(new Date()));
            mrnForm.setEmail(DateUtils.formatDateIso(new Date()));
            mrnForm.setFax(billDateButton.getText().toString());
            mrnForm.setPhone(billNoField.getText().toString());
            mrnForm.setWebsite(truckNoField.getText().toString());
            mrnForm.setRegion((transporterNameField.getText().toString()));
            mrnForm.setCity(String.valueOf(viewModel.getPo().getId()));
            mrnForm.setState(freightAfterGstView.getText().toString());
            mrnForm.setCountry(freightGstField.getText().toString());
            mrnForm.setPostalCode(String.valueOf(viewModel.getPo().getDepartmentId()));
            mrnForm.setContactName(inwardNoField.getText().toString());
            mrnForm.setPlaceholder(inwardDateButton.getText().toString());
            mrnForm.setNotes(String.valueOf(viewModel.getPo().getStoreKeeperId()));
            mrnForm.setStatus(String.valueOf(viewModel.getPo().getStoreInChargeId()));
            mrnForm.setReserved("1");
            mrnForm.setRemarks(freightField.getText().toString());
        }

        return isValid;
    }

    /**
     * The check uses the text the field would hold after this edit. Returning empty blocks the
     * insertion. Deletions still go through because their source is already empty.
     */
    private void addAcceptedQuantityFilter() {
        acceptedQField.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // For example, with dest "12" and "5" typed at the end, the result is
                        // "125". If received is "100" and isGreaterThanText reports 125 as
                        // greater, the key is dropped.
                        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                        if (CommonUtils.isGreaterThanText(result, receivedQField.getText().toString())){
                            return "";
                        }
                        return source;
                    }
                }
        });
    }
    @Override
    public void setBackEnabled(boolean enabled) {
        // The submit button is enabled and disabled together with back navigation.
        super.setBackEnabled(enabled);
        ViewUtils.setViewEnabled(enabled, submitButton);
    }

    /**
     * Called on each showItemDialog against fresh dialog fields, so the watchers and the filter
     * never stack on one field.
     */
    private void attachItemWatchers() {
        receivedQField.addTextChangedListener(new AmountWatcher(receivedQField));
        acceptedQField.addTextChangedListener(new AmountWatcher(acceptedQField));
        addAcceptedQuantityFilter();
    }

    private void showDatePicker() {
        // The picker callback passes the formatted date to onDateSelected, and pickerTarget
        // decides where it goes.
        ViewUtils.showDatePickerDialog(this, true, this::onDateSelected);
    }

    private void showItemDialog() {
        // Each call builds a new dialog with new views. Nothing here refills the fields from
        // receivedQuantity or acceptedQuantity.
        itemDialog = new Dialog(this);
        itemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemDialog.setContentView(R.layout.layout_mrn_item_details);

        final Window window = itemDialog.getWindow();
        if (window != null) {
            // Makes the window full screen. This step is skipped if the dialog has no window.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        TextView tvName = itemDialog.findViewById(R.id.tv_mrn_item_name);
        TextView bill_quantity = itemDialog.findViewById(R.id.et_mrn_item_billQ);
        TextView price = itemDialog.findViewById(R.id.et_mrn_item_price);
        valueView = itemDialog.findViewById(R.id.et_mrn_item_value);
        TextView gst = itemDialog.findViewById(R.id.et_mrn_item_gst);
        TextView discount = itemDialog.findViewById(R.id.et_mrn_item_discount);
        amountView = itemDialog.findViewById(R.id.et_mrn_item_amount);
        // These fields are reassigned for each dialog and are read by onClick, saveItemChanges and
        // AmountWatcher.
        acceptedQField = itemDialog.findViewById(R.id.et_mrn_item_acceptedQ);
        receivedQField = itemDialog.findViewById(R.id.et_mrn_item_receivedQ);
        EditText remarkField = itemDialog.findViewById(R.id.et_mrn_item_remark);
        EditText batchNoField = itemDialog.findViewById(R.id.et_mrn_item_batch_no);
        expiryDateButton = itemDialog.findViewById(R.id.btn_mrn_item_expiry_date);
        expiryDateButton.setOnClickListener(this);
        EditText rackNoField = itemDialog.findViewById(R.id.et_mrn_item_rack_no);

        itemDialog.findViewById(R.id.btn_save_changes).setOnClickListener(this);
        itemDialog.findViewById(R.id.iv_close_mrn_item).setOnClickListener(this);

        attachItemWatchers();
        setupItemDialogExtras();
        // Because the dialog is cancelable, dismissing it without Save skips saveItemChanges.
        itemDialog.setCancelable(true);
        itemDialog.show();
    }

    /**
     * Reacts to edits of the one field it was built for, chosen by view id. A received edit copies
     * into accepted, an accepted edit re-checks and reprices, and a freight edit recomputes
     * freight after GST.
     */
    private class AmountWatcher extends SimpleTextWatcher {
        private EditText editText;

        AmountWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Discount is applied before GST. For example, accepted 10 at price 50 gives value 500. A
         * 10% discount leaves 450, and 18% GST makes the amount 531. This needs a non-null PO item.
         */
        private void updateAmounts() {
            double discount = viewModel.getPoItem().getDiscount();
            double gst = viewModel.getPoItem().getGst();

            double price = viewModel.getPoItem().getRate();
            double value = CommonUtils.parseDoubleSafe(acceptedQField.getText().toString()) * price;
            valueView.setText(String.valueOf(value));

            double amount = value - (discount / 100.00) * value;
            amount = amount + (gst / 100.00) * amount;

            amountView.setText(String.valueOf(amount));
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text;
            switch (editText.getId()) {

                case R.id.et_mrn_item_receivedQ:
                    // Copying received into accepted fires the accepted watcher, so value and
                    // amount follow edits to received. The accepted filter compares the new text
                    // with that same received text.
                    acceptedQField.setText(receivedQField.getText().toString());
                    break;

                case R.id.et_mrn_item_acceptedQ:
                    // The check is against the PO item's received quantity, not the dialog field.
                    // It only sets an error and never blocks the value.
                    if (!CommonUtils.isGreaterOrEqual(viewModel.getPoItem().getQuantity(), CommonUtils.parseDoubleSafe(acceptedQField.getText().toString()))) {
                        acceptedQField.setError("Accepted quantity cannot be greater than received quantity!");
                    }
                    // Both updateAmounts and the check above need a non-null
                    // viewModel.getPoItem().
                    updateAmounts();
                    break;

                // Recomputes only if freight has text. For example, freight 1000 with GST 18 gives
                // 1000 × 1.18 = 1180, which formatAmount then formats.
                case R.id.et_mrn_freight_gst:
                    text = freightField.getText().toString();
                    if (!StringUtils.isBlankText(text)) {
                        double freight = CommonUtils.parseDoubleSafe(text);
                        double gst = CommonUtils.parseDoubleSafe(freightGstField.getText().toString());
                        double amount = freight * (1 + gst / 100);
                        text = StringUtils.formatAmount(amount);
                        freightAfterGstView.setText(text);
                    }
                    break;

                // Mirrors the GST case from the freight side, using the same formula, and runs
                // only when GST has text.
                case R.id.et_mrn_freight:
                    text = freightGstField.getText().toString();
                    if (!StringUtils.isBlankText(text)) {
                        double gst = CommonUtils.parseDoubleSafe(text);
                        double freight = CommonUtils.parseDoubleSafe(freightField.getText().toString());
                        double amount = freight * (1 + gst / 100);
                        text = StringUtils.formatAmount(amount);
                        freightAfterGstView.setText(text);
                    }
            }
        }
    }
}
