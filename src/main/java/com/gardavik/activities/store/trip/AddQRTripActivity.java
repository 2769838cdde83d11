/*
 * Scans a trip QR code, shows its fields as text and posts them as a SCAN_QR_CODE request directly
 * through the app's ApiClient. onClick starts the QR scanner with request code 6682.
 * onActivityResult parses the scanned text, appends each key and value to the details text, shows
 * loading and passes the same object to submitQrTrip. submitQrTrip adds site, user, location and
 * timestamp keys. A successful response closes the screen with RESULT_OK, while a failed response
 * or error restores the content and reports it.
 */
package com.gardavik.activities.store.trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;

import com.gardavik.activities.FileCallbackBaseActivity;
import com.gardavik.databinding.ScanQrBinding;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.scanner.QRScannerActivity;
import com.gardavik.sitemanager.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddQRTripActivity extends FileCallbackBaseActivity {
    
    private LoadingStateView loadingHelper;
    
    /**
     * Builds the Intent that callers use to open this screen; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, AddQRTripActivity.class);
    }
    private ScanQrBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mrn_add_qr_trip);
        // Runs once binding is set, because setupContent and setupListeners dereference binding
        // views.
        reinitialize();
    }

    @Override
    public void onInitData() {}

    @Override
    public void setupActions() {
        setTitle("Scan QR & Add Trip", true);
    }

    @Override
    public void setupContent() {
        loadingHelper = new LoadingStateView(binding.coordinatorLayout);
    }

    @Override
    public void setupListeners() {
        binding.scanQrImage.setOnClickListener(this);
        binding.scanQrButton.setOnClickListener(this);
    }

    @Override
    public void onPostInit() {
        // Hides every loading state so only the scan controls show until a scan arrives.
        loadingHelper.hideAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 6682: result of the trip QR scan started from onClick
        if (requestCode == 6682) {
            // A null Intent counts as a cancelled scan, and resultCode is not checked.
            if (data != null) {
                String barcode = data.getStringExtra(QRScannerActivity.EXTRA_RESULT);
                if (barcode != null) {
                    try {
                        // The scan must be a JSON array whose first element is an object. If the
                        // first element is not an object, or the object has no keys, optJSONObject
                        // or names() returns null. The next call then throws, the catch only
                        // prints the exception, and nothing is shown or submitted.
                        JSONObject jsonObject = new JSONArray(barcode).optJSONObject(0);
                        JSONArray jsonArray = jsonObject.names();
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            String key = jsonArray.optString(i);
                            // Each pair is appended to the text already shown, so a second scan
                            // adds lines after the first scan's lines. For example, a scan of
                            // [{"a":"1","b":"2"}] adds two lines.
                            binding.tripDetailsText.setText(String.format(
                                    "%s\n%s : %s",
                                    binding.tripDetailsText.getText(),
                                    StringUtils.formatKey(key),
                                    StringUtils.formatValue(jsonObject.optString(key))
                            ));
                        }
                        // Shows loading before the request starts. Every callback path in
                        // submitQrTrip restores the content or resets the state.
                        loadingHelper.showLoading();
                        // The parsed object itself is extended and sent, so all scanned keys go
                        // into the request. An added key with the same name as a scanned one
                        // replaces the scanned value.
                        submitQrTrip(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ViewUtils.showToast(this, "QR code scanning cancelled!");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_scan_qr || id == R.id.iv_scan_qr) {
            Intent intent = new Intent(this, QRScannerActivity.class);
            intent.putExtra(QRScannerActivity.EXTRA_TITLE, "Scan Trip QR");
            startActivityForResult(intent, 6682);
        } else if (id == R.id.iv_toolbar_back_icon) {
            onBackPressed();
        }
    }

    public void submitQrTrip(JSONObject jsonObject) {
        try {
            // The request type, site, user, location and timestamp are added to whatever keys the
            // QR code held.
            jsonObject.put("REQUEST_TYPE_SENT", "SCAN_QR_CODE");
            jsonObject.put("site_id", AppHelper.getSiteId());
            jsonObject.put("emp_id", AppHelper.getUserId());
            // Index 0 of the stored location is sent as latitude and index 1 as longitude.
            double[] location = PrefsStore.getLastLocation(AppHelper.getContext());
            jsonObject.put("latitude", location[0]);
            jsonObject.put("longitude", location[1]);
            jsonObject.put("actual_timestamp", DateUtils.currentTimeSeconds());
            // The callbacks run after the request completes, and each one leaves the loading view.
            AppHelper.getApiClient().postServicesWithAppContext(jsonObject, new ApiClient.JsonObjectCallback() {
                @Override
                public void onResponse(JSONObject response) {
                    // On a failed response the message shown is the response's "message" field,
                    // which optString returns as empty text when the field is missing.
                    if (ErrorMessages.isSuccess(response)) {
                        // Resets the loading state before the success dialog. The dialog's action
                        // returns RESULT_OK to the caller.
                        loadingHelper.resetState();
                        DialogHelper.showCheersMessage(AddQRTripActivity.this, true, "Trip added successfully!", () -> {
                            navigateBackWithResult();
                        });
                    } else {
                        loadingHelper.showContent();
                        DialogHelper.showErrorMessage(AddQRTripActivity.this,
                                response.optString("message"));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A network error restores the form and lets ErrorMessages present the error.
                    loadingHelper.showContent();
                    ErrorMessages.showError(AddQRTripActivity.this, error);
                }
            }, false);
        } catch (Exception e) {
            // An exception while adding keys or starting the call restores the content and shows
            // its message as a toast.
            e.printStackTrace();
            loadingHelper.showContent();
            showToast(StringUtils.getErrorMessage(e));
        }
    }
    
    private void navigateBackWithResult() {
        // RESULT_OK is set before going back, so the caller sees a successful result.
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }
}
