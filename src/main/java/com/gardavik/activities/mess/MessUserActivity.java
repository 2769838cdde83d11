/*
 * Shows an employee their personal mess QR code and a monthly plate summary for the selected mess.
 * loadMesses fills the spinner, selects the first mess, draws the QR code for it and loads the
 * month's plates. Picking another mess reloads the plates and redraws the QR code; picking another
 * month reloads only the plates. The QR payload is JSON of the user id, mess id, company and site,
 * which MessAdminActivity scans to record attendance. A notification receiver is created on resume
 * and unregistered on destroy.
 */
package com.gardavik.activities.mess;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import com.gardavik.activities.BaseActivity;
import com.gardavik.broadcasts.EventReceiver;
import com.gardavik.model2.CodeItem;
import com.gardavik.model2.mess.MealEntry;
import com.gardavik.model2.mess.Mess;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.ui.messplates.MessPlateAdapter;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.NotificationHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.widgets.mothpicker.MonthPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessUserActivity extends BaseActivity implements EventReceiver.Callback {

    private ImageView qrCodeView;
    private TextView titleView;
    private TextView monthFilter;
    private ImageView backIcon;
    private RecyclerView platesRecyclerView;
    private LoadingStateView loader;
    private ArrayList<Mess> messes;
    private ArrayList<MealEntry> plates;
    private MessPlateAdapter platesAdapter;
    private Spinner messSpinner;
    private ArrayAdapter<String> spinnerAdapter;
    private EventReceiver notificationReceiver;
    /**
     * Mess used for both the QR payload and the plates query; it stays empty until a mess list
     * arrives.
     */
    private String selectedMessId = "";
    /**
     * Year and 1-based month of the summary; setListeners sets them to the current month and the
     * month picker replaces them.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;

    public static Intent getStartIntent(Context activity) {
        return new Intent(activity, MessUserActivity.class);
    }

    private void loadMesses() {

        loader.showProgress();

        String requestUrl = "https://services.erp-host.example:81/api/mess/MessController/getApprovedMess?companyId=" + AppHelper.getCompanyId() + "&siteId=" + AppHelper.getSiteId() + "&userId=" + AppHelper.getUserId();

        ApiClient.getInstance(this).getRequestWithBearer(this, requestUrl, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                loader.hideProgress();
                DialogHelper.showErrorMessage(MessUserActivity.this, error.getMessage());
            }

            @Override
            public void onResponse(JSONObject response) {
                loader.hideProgress();

                // The code in the body decides success, not the HTTP status.
                CodeItem codeItem = JsonMapper.parseResponse(response);

                if (codeItem.getCode() != 200) {
                    DialogHelper.showErrorMessage(MessUserActivity.this, codeItem.getLabel());
                } else {
                    ArrayList<Mess> arrayList = JsonMapper.parseMesses(response.optJSONArray("data"));
                    messes.clear();
                    messes.addAll(arrayList);

                    ArrayList<String> spinnerLabels = new ArrayList<>();
                    for (int i = 0; i < messes.size(); i++) {
                        spinnerLabels.add(messes.get(i).getName());
                    }

                    // The QR code is drawn and its card made visible only when there is a mess;
                    // with none, the placeholder label remains.
                    if (messes.size() > 0) {
                        selectedMessId = messes.get(0).getId();
                        loadQrCode();
                    } else {
                        spinnerLabels.add("Select Mess");
                    }

                    spinnerAdapter.clear();
                    spinnerAdapter.addAll(spinnerLabels);
                    // Plates load even when no mess exists, with an empty messId in the query.
                    loadPlates();
                }
            }
        }, false, false, StringUtils.defaultToken);
    }

    /**
     * Two-column grid backed by the plates list, which loadPlates updates in place.
     */
    private void setupRecycler() {
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        platesRecyclerView.setLayoutManager(mLayoutManager);
        platesAdapter = new MessPlateAdapter(this, plates);
        platesRecyclerView.setAdapter(platesAdapter);
    }

    /**
     * Builds the QR payload from session ids and the selected mess. A JSONException on any put
     * skips the later keys but still draws whatever was built.
     */
    private void loadQrCode() {
        findViewById(R.id.qr_code_card_view).setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("empId", AppHelper.getUserId());
            jsonObject.put("messId", selectedMessId);
            jsonObject.put("companyId", AppHelper.getCompanyId());
            jsonObject.put("siteId", AppHelper.getSiteId());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        showQrCode(jsonObject);
    }

    private void loadPlates() {

        loader.showProgress();

        // Sends the month as the name DeviceUtils returns for selectedMonth, joined by a hyphen to
        // the year, under a query key literally named MMM-YYYY.
        String requestUrl = "https://services.erp-host.example:81/api/mess/messAttendance/getEmployeeAttendance?MMM-YYYY=" + DeviceUtils.getMonthName(selectedMonth) + "-" + selectedYear + "&empId=" + AppHelper.getUserId() + "&messId=" + selectedMessId + "&userId=" + AppHelper.getUserId();

        ApiClient.getInstance(this).getRequestWithBearer(this, requestUrl, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                loader.hideProgress();
                DialogHelper.showErrorMessage(MessUserActivity.this, error.getMessage());
            }

            @Override
            public void onResponse(JSONObject response) {
                // Everything, including the mapper calls, sits inside the try, so any failure
                // empties the grid and shows the exception message instead of leaving stale
                // plates.
                try {
                    loader.hideProgress();

                    CodeItem codeItem = JsonMapper.parseResponse(response);

                    if (codeItem.getCode() != 200) {
                        DialogHelper.showErrorMessage(MessUserActivity.this, codeItem.getLabel());
                    } else {
                        // Here data is an object whose totalPlatesDto array holds the entries. A
                        // missing data object leaves the previous plates showing.
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            ArrayList<MealEntry> arrayList = JsonMapper.parseTotalPlates(data.optJSONArray("totalPlatesDto"));
                            plates.clear();
                            plates.addAll(arrayList);
                            platesAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    plates.clear();
                    platesAdapter.notifyDataSetChanged();
                    DialogHelper.showErrorMessage(MessUserActivity.this, ex.getMessage());
                }
            }
        }, false, false, StringUtils.defaultToken);
    }

    /**
     * Encodes the JSON text into a 600 by 600 QR bit matrix and renders it to a bitmap; an
     * encoding failure leaves the previous image in place.
     */
    private void showQrCode(JSONObject jsonObject) {
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            com.google.zxing.common.BitMatrix bitMatrix = writer.encode(jsonObject.toString(), com.google.zxing.BarcodeFormat.QR_CODE, 600, 600);
            com.journeyapps.barcodescanner.BarcodeEncoder barcodeEncoder = new com.journeyapps.barcodescanner.BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            qrCodeView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a month picker starting at the current month and year, with the upper year bound set
     * one year past today.
     */
    private void showMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DATE);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        Calendar maxDate = new GregorianCalendar();
        Date date = new Date();
        maxDate.setTime(date);
        // Adding one year makes maxYear next year.
        maxDate.add(Calendar.YEAR, 1);
        int maxMonth = maxDate.get(Calendar.MONTH);
        int maxYear = maxDate.get(Calendar.YEAR);

        MonthPicker.MonthPickerDialog builder = new MonthPicker.MonthPickerDialog(MessUserActivity.this, new MonthPicker.OnYearMonthSetListener() {
            @Override
            public void onYearMonthSet(int month, int year) {
                Log.d("Selected Year and Month", "" + year + " " + month);
                // Setting MONTH to month+1 and DATE to 0 lets the lenient Calendar roll back to
                // the last day of month index month. For example, month 1 gives MONTH 2, which
                // then rolls back to the last day of month index 1.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, (month + 1));
                calendar.set(Calendar.DATE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                selectedYear = year;
                // Stored 1-based, matching setListeners, which also adds 1 to Calendar's
                // zero-based month.
                MessUserActivity.this.selectedMonth = month + 1;

                monthFilter.setText(DeviceUtils.getMonthName(MessUserActivity.this.selectedMonth));
                loadPlates();
            }
        }, currentYear, currentMonth);

        builder.setActivatedMonth(6);
        builder.setMinYear(2017);
        builder.setMaxYear(maxYear);
        builder.setActivatedMonth(currentMonth);
        builder.setTitle("Select month");
        builder.setOnMonthSelectedListener(new MonthPicker.OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int month) {
                Log.d("Month Selected", "" + month);
            }
        });
        builder.setOnCancelListener(new MonthPicker.OnCancelListener() {
            @Override
            public void onCancel(int month) {

            }
        });
        builder.build().show();
    }

    @Override
    public void setupToolbar() {

    }

    /**
     * Only binds views; the lists and the adapters come from setListeners and setupRecycler.
     */
    @Override
    public void initViews() {
        qrCodeView = findViewById(R.id.iv_qr_code);
        titleView = findViewById(R.id.tv_toolbar_title);
        monthFilter = findViewById(R.id.tv_calender_filter);
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        loader = new LoadingStateView(findViewById(R.id.root));
        messSpinner = findViewById(R.id.spinner_mess_type);
        platesRecyclerView = findViewById(R.id.mess_plates_recycler_view);
    }

    @Override
    public void setListeners() {
        messes = new ArrayList<>();
        plates = new ArrayList<>();

        titleView.setText("Mess");

        backIcon.setOnClickListener(this);
        monthFilter.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);

        // The month is set to now before any load, so the first loadPlates, triggered from
        // loadMesses, already has a year and month.
        selectedYear = currentYear;
        selectedMonth = currentMonth + 1;

        monthFilter.setText(DeviceUtils.getMonthName(selectedMonth));

        messSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The guard skips the placeholder. A real mess change reloads the plates and
                    // redraws the QR code for the new mess id.
                    if (messes.size() > 0) {
                        selectedMessId = messes.get(position).getId();
                        loadPlates();
                        loadQrCode();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        messSpinner.setAdapter(spinnerAdapter);
        // The placeholder shows until messes arrive; loadMesses clears it.
        spinnerAdapter.add("Select Mess");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back_icon: {
                onBackPressed();
                break;
            }
            case R.id.tv_calender_filter: {
                showMonthPicker();
                break;
            }
        }
    }

    /**
     * loader, the lists and spinnerAdapter must already be set when loadMesses runs, and
     * setupRecycler must create platesAdapter before the response chains into loadPlates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_user);

        loadMesses();

        setupRecycler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MessUserActivity", "onNotificationReceived");
        // Unregisters only if a receiver was created, pairing with onResume.
        if (null != notificationReceiver)
            unregisterReceiver(notificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is created on the first resume only; later resumes keep it, since this
        // class never resets the field to null.
        if (null == notificationReceiver)
            notificationReceiver = NotificationHelper.createNotificationReceiver(this, this);
    }
}
