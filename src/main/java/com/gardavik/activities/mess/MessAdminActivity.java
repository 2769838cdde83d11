/*
 * Lets a mess administrator pick a mess and a day, see that day's plate totals in a two-column
 * grid, and mark employee attendance by scanning a QR code. onCreate fetches the approved messes.
 * That fills the spinner, selects the first mess and then fetches the day's plates for it.
 * Changing the spinner or the date fetches the plates again. The scan button starts a ZXing scan
 * whose result comes back through onActivityResult, is parsed as JSON and, if its mess matches the
 * selected one, is posted by markAttendance, after which the plates reload. selectedMessId and
 * selectedDate are the shared state that loadDayPlates reads.
 */
package com.gardavik.activities.mess;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.model2.CodeItem;
import com.gardavik.model2.mess.MealEntry;
import com.gardavik.model2.mess.Mess;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.ui.messplates.MessPlateAdapter;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.StringUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class MessAdminActivity extends BaseActivity {

    private TextView titleView;
    private TextView dateFilter;
    private ImageView backIcon;
    private MaterialButton scanButton;
    private RecyclerView platesRecyclerView;
    private LoadingStateView loader;
    /**
     * Holds messes in the same order as the spinner labels, so a spinner position indexes this
     * list directly.
     */
    private ArrayList<Mess> messes;
    /**
     * Handed to MessPlateAdapter; updates are made in place with clear and addAll, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MealEntry> plates;
    private MessPlateAdapter platesAdapter;
    private Spinner messSpinner;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Server-form day (dd-MM-yyyy) derived from the date text by loadDayPlates; it keeps its
     * previous value if that text fails to parse.
     */
    private String selectedDate = "";
    /**
     * Id of the mess whose plates are shown and against which scans are checked; it stays empty
     * until loadMesses succeeds with at least one mess.
     */
    private String selectedMessId = "";

    /**
     * Reparses a date or time string from one SimpleDateFormat pattern into another. It returns
     * the string "0" when the input is null, empty, the literal text null, or unparseable, so
     * callers that parse the result as an int get 0. For example, "07:30:00" with HH:mm:ss to HH
     * gives "07".
     */
    public static String formatDate(String oldDate, String oldPattern, String newPattern) {
        if (oldDate == null || oldDate.isEmpty() || oldDate.equalsIgnoreCase("null"))
            return "0";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(oldPattern);
            Date date = inputFormat.parse(oldDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat(newPattern);
            return outputFormat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "0";
    }

    public static Intent getStartIntent(Context activity) {
        return new Intent(activity, MessAdminActivity.class);
    }

    /**
     * Fetches the approved messes for the session's company, site and user with a bearer-token
     * GET. On code 200 it replaces the list, rebuilds the spinner labels and chains into
     * loadDayPlates, so plates are loaded only after the mess list has been applied.
     */
    private void loadMesses() {

        loader.showProgress();

        String requestUrl = "https://services.erp-host.example:81/api/mess/MessController/getApprovedMess?companyId=" + AppHelper.getCompanyId() + "&siteId=" + AppHelper.getSiteId() + "&userId=" + AppHelper.getUserId();

        ApiClient.getInstance(this).getRequestWithBearer(this, requestUrl, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                loader.hideProgress();
                DialogHelper.showErrorMessage(MessAdminActivity.this, error.getMessage());
            }

            @Override
            public void onResponse(JSONObject response) {
                loader.hideProgress();

                CodeItem codeItem = JsonMapper.parseResponse(response);

                // A transport success can still carry an application error, so the code in the
                // body, not the HTTP status, decides the branch.
                if (codeItem.getCode() != 200) {
                    DialogHelper.showErrorMessage(MessAdminActivity.this, codeItem.getLabel());
                } else {
                    ArrayList<Mess> arrayList = JsonMapper.parseMesses(response.optJSONArray("data"));
                    messes.clear();
                    messes.addAll(arrayList);

                    ArrayList<String> spinnerLabels = new ArrayList<>();
                    for (int i = 0; i < messes.size(); i++) {
                        spinnerLabels.add(messes.get(i).getName());
                    }

                    // The first mess becomes selected by default. With no messes, the placeholder
                    // label is the only spinner entry and selectedMessId keeps whatever value it
                    // had.
                    if (messes.size() > 0) {
                        selectedMessId = messes.get(0).getId();
                    } else {
                        spinnerLabels.add("Select Mess");
                    }

                    // Clearing first drops the placeholder added in setupRecycler before the real
                    // labels go in.
                    spinnerAdapter.clear();
                    spinnerAdapter.addAll(spinnerLabels);
                    loadDayPlates();
                }
            }
        }, false, false, StringUtils.defaultToken);
    }

    /**
     * Sets up a two-column grid over the shared plates list and seeds the spinner with a
     * placeholder. spinnerAdapter must already exist, which setListeners ensures.
     */
    private void setupRecycler() {
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        platesRecyclerView.setLayoutManager(mLayoutManager);
        platesAdapter = new MessPlateAdapter(this, plates);
        platesRecyclerView.setAdapter(platesAdapter);

        spinnerAdapter.add("Select Mess");
    }

    private void loadDayPlates() {

        try {
            // SimpleDateFormat parses leniently by default, so the single-digit day or month text
            // written by the date picker still parses and is re-emitted zero-padded, e.g. 5/3 plus
            // a year becomes 05-03 plus that year.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = inputFormat.parse(dateFilter.getText().toString().trim());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            selectedDate = outputFormat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        loader.showProgress();

        // The query uses the converted date and the selected mess; with no mess loaded, messId is
        // sent empty.
        String requestUrl = "https://services.erp-host.example:81/api/mess/messAttendance/getTotalDayPlates?Date=" + selectedDate + "&messId=" + selectedMessId + "&userId=" + AppHelper.getUserId();

        ApiClient.getInstance(this).getRequestWithBearer(this, requestUrl, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                loader.hideProgress();
                DialogHelper.showErrorMessage(MessAdminActivity.this, error.getMessage());
            }

            @Override
            public void onResponse(JSONObject response) {
                loader.hideProgress();

                CodeItem codeItem = JsonMapper.parseResponse(response);

                if (codeItem.getCode() != 200) {
                    DialogHelper.showErrorMessage(MessAdminActivity.this, codeItem.getLabel());
                } else {
                    // The data array replaces the plates in place and the grid redraws; the scan
                    // button later reads these entries to find the current meal.
                    ArrayList<MealEntry> arrayList = JsonMapper.parseEntityPlates(response.optJSONArray("data"));
                    plates.clear();
                    plates.addAll(arrayList);
                    platesAdapter.notifyDataSetChanged();
                }
            }
        }, false, false, StringUtils.defaultToken);
    }

    /**
     * Posts one attendance record for the scanned employee, using the ids from the QR payload
     * rather than the session's. empType is fixed at "1", createdBy repeats empId, and the
     * timestamp is the current device time in the pattern shown.
     */
    public void markAttendance(String empId, String messId, String companyId, String siteId) {

        Date date = new Date();
        CharSequence attDate = DateFormat.format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", date.getTime());

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("companyId", companyId);
            jsonObject.put("createdBy", empId);
            jsonObject.put("empId", empId);
            jsonObject.put("empType", "1");
            jsonObject.put("messId", messId);
            jsonObject.put("siteId", siteId);
            jsonObject.put("attendanceDate", attDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(
                this,
                "https://services.erp-host.example:81/api/mess/messAttendance/addEmployeeAttendance",
                StringUtils.defaultToken,
                jsonObject,

                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {

                        // A 401 gets its own message; any other failure, including one with no
                        // network response, gets the generic one.
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            DialogHelper.showInformationWithOptions(MessAdminActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                        } else {
                            DialogHelper.showInformationWithOptions(MessAdminActivity.this, "Failed", "Something went wrong!", "Ok", null, true, false);
                        }
                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        CodeItem codeItem = JsonMapper.parseResponse(response);

                        // On success the server label is shown and the day's plates are fetched
                        // again so the totals include this scan. Both branches show the label
                        // through the same dialog helper.
                        if (codeItem.getCode() == 200) {
                            DialogHelper.showErrorMessage(MessAdminActivity.this, codeItem.getLabel());
                            loadDayPlates();
                        } else {
                            DialogHelper.showErrorMessage(MessAdminActivity.this, codeItem.getLabel());
                        }
                    }
                },
                false
        );
    }

    /**
     * Opens a date picker set to today. The chosen date is written back to the filter text in
     * d/M/yyyy form and the plates reload at once.
     */
    public void showDatePicker() {
        Calendar myCal = Calendar.getInstance();
        int currentDay = myCal.get(Calendar.DATE);
        int currentMonth = myCal.get(Calendar.MONTH);
        int currentYear = myCal.get(Calendar.YEAR);

        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // DatePicker months are zero-based, hence the +1, so picking the third month gives
                // 3 here. This local variable shadows the field, which loadDayPlates derives from
                // the text instead.
                String selectedDate = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                dateFilter.setText(selectedDate);
                loadDayPlates();
            }
        };

        DatePickerDialog datePicker = new DatePickerDialog(this,
                datePickerListener,
                currentYear,
                currentMonth,
                currentDay);

        // Caps the selection at the current moment, so future days cannot be picked.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

        datePicker.show();
    }

    @Override
    public void setupToolbar() {
    }

    /**
     * Only binds views; the lists and the spinner adapter are created in setListeners, and both
     * methods must run before onCreate's loads use them.
     */
    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_toolbar_title);
        dateFilter = findViewById(R.id.tv_calender_filter);
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        scanButton = findViewById(R.id.btn_scan);
        loader = new LoadingStateView(findViewById(R.id.root));
        messSpinner = findViewById(R.id.spinner_mess_type);
        platesRecyclerView = findViewById(R.id.mess_plates_recycler_view);
    }

    @Override
    public void setListeners() {
        // The lists are created here, before any request callback can fill them.
        messes = new ArrayList<>();
        plates = new ArrayList<>();

        titleView.setText("Mess");

        backIcon.setOnClickListener(this);
        dateFilter.setOnClickListener(this);
        scanButton.setOnClickListener(this);

        // Starts the filter at today, in the dd/MM/yyyy form that loadDayPlates parses.
        CharSequence datetime = DateFormat.format("dd/MM/yyyy", new Date().getTime());
        dateFilter.setText(datetime.toString());

        messSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes messes because the labels were built in the same order.
                    // While only the placeholder is shown, messes is empty and nothing loads.
                    if (messes.size() > 0) {
                        selectedMessId = messes.get(position).getId();
                        loadDayPlates();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter starts empty; setupRecycler and loadMesses fill it.
        spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        messSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // ZXing returns null for results that are not from its scan request, and those go to the
        // superclass; a scan with null contents is ignored.
        com.google.zxing.integration.android.IntentResult scanResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (!(scanResult.getContents()==null)) {

                String scannedData = scanResult.getContents();
                Log.d("Scan Result", scannedData);

                try {
                    // The payload must be JSON with empId, messId, companyId and siteId, the shape
                    // MessUserActivity puts into its QR code. Missing keys become empty strings
                    // through optString, and non-JSON text lands in the catch, which shows a
                    // toast.
                    JSONObject jsonObject = new JSONObject(scannedData);
                    String empId = jsonObject.optString("empId");
                    String messId = jsonObject.optString("messId");
                    String companyId = jsonObject.optString("companyId");
                    String siteId = jsonObject.optString("siteId");

                    // Attendance is posted only for the currently selected mess, with case
                    // ignored; a code for any other mess is rejected.
                    if (selectedMessId.equalsIgnoreCase(messId)) {
                        markAttendance(empId, messId, companyId, siteId);
                    } else {
                        DialogHelper.showErrorMessage(MessAdminActivity.this, "Please select same Mess Type.");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(MessAdminActivity.this, "Scanned data not correct!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_toolbar_back_icon: {
                onBackPressed();
                break;
            }
            case R.id.tv_calender_filter: {
                showDatePicker();
                break;
            }
            case R.id.btn_scan: {

                // Scanning needs at least one plate entry loaded, because the meal type in the
                // prompt is derived from those entries.
                if (plates != null && plates.size() > 0) {
                    Date currentDate = new Date();
                    CharSequence currDate = DateFormat.format("dd/MM/yyyy HH:mm", currentDate.getTime());
                    CharSequence currTime = DateFormat.format("HH", currentDate.getTime());
                    String type = "";
                    try {
                        // Only hours are compared: start hour inclusive, end hour exclusive. At
                        // 08:45 currentTime is 8; a meal from 07:30:00 to 10:00:00 gives 7 and 10,
                        // so 7 <= 8 < 10 matches and its code becomes the type. At 10:05 that meal
                        // no longer matches.
                        int currentTime = Integer.parseInt(currTime.toString());
                        for (MealEntry meal : plates) {
                            if (meal.getStartTime() == null || meal.getStartTime().isEmpty() || meal.getEndTime() == null || meal.getEndTime().isEmpty()) {
                                // a meal without a time window is skipped
                                continue;
                            } else {
                                // formatDate yields "0" for an unparseable time, which becomes
                                // hour 0 here.
                                int startTime = Integer.parseInt(formatDate(meal.getStartTime(), "HH:mm:ss", "HH"));
                                int endTime = Integer.parseInt(formatDate(meal.getEndTime(), "HH:mm:ss", "HH"));
                                if (currentTime >= startTime && currentTime < endTime) {
                                    type = meal.getCode();
                                    break;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The prompt shows the current date-time and the matched meal code, or nothing
                    // after the date-time if no window matched. Rotation is allowed and the beep
                    // is off, and the result arrives in onActivityResult.
                    com.google.zxing.integration.android.IntentIntegrator integrator = new com.google.zxing.integration.android.IntentIntegrator(this);
                    integrator.setOrientationLocked(false);
                    integrator.setPrompt(currDate.toString() + " " + type);
                    integrator.setCameraId(1);
                    integrator.setBeepEnabled(false);
                    integrator.initiateScan();
                } else {
                    DialogHelper.showErrorMessage(MessAdminActivity.this, "No Meal exist!");
                }

                break;
            }
        }
    }

    /**
     * setupRecycler must have created platesAdapter before the mess response chains into
     * loadDayPlates, and loader and spinnerAdapter must already be set for loadMesses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_admin);

        loadMesses();

        setupRecycler();

        try {
            // Reaches Spinner's private popup through reflection to limit the dropdown height.
            // This applies only when that popup is a ListPopupWindow; otherwise the catch keeps
            // the default height.
            Field popupField = Spinner.class.getDeclaredField("mPopup");
            popupField.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popupField.get(messSpinner);
            // Set popupWindow height to 200px
            popupWindow.setHeight(200);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
            e.printStackTrace();
        }
    }
}
