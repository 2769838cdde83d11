/*
 * Lets an employee either submit a new leave request or view an existing one, chosen by the caller
 * type extra that createIntent sets. For a new request, initData fills the leave-type spinner from
 * the server. Date pickers and a reason field collect the input, validateInputs checks it, and
 * applyLeave posts it. For an existing record, the fields are filled from the passed LeaveRecord
 * and made non-editable. The views found by initViews are used by setListeners, which also reads
 * the intent and creates the leave-type lists, and initData depends on both, so the three must run
 * in that order.
 */
package com.gardavik.activities.hr.leave;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseActivity;
import com.gardavik.model2.leave.LeaveBalance;
import com.gardavik.model2.leave.LeaveRecord;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyForLeaveActivity extends BaseActivity {

    /**
     * Packs the mode and record for readArguments. Caller type "2" opens the read-only view of
     * leaveRecord, and any other value leads initData to the apply form. The record must be
     * Parcelable for getParcelableExtra to return it.
     */
    public static Intent createIntent(Context context,String callerType,LeaveRecord leaveRecord){
        Intent intent=new Intent(context,ApplyForLeaveActivity.class);
        intent.putExtra("CALLER_TYPE",callerType);
        intent.putExtra("DATA",leaveRecord);
        return intent;
    }

    /**
     * selectedLeaveTypeId starts empty, so validateInputs rejects submission until the spinner
     * reports a selection; it then holds the chosen type's numeric id as text.
     */
    private String callerType, selectedLeaveTypeId= "";
    private LeaveRecord leaveRecord;

    private LoadingStateView loadingHelper;

    private ImageView backIcon;
    private TextView fromDateText, toDateText, leaveTypeText, fromDateError, toDateError, reasonError;
    private EditText reasonEdit;
    private Spinner leaveTypeSpinner;
    private Button applyButton;

    /**
     * leaveTypes and leaveTypeNames are filled in step, so a spinner position indexes the same
     * entry in both. The adapter shows the names, and the selection listener maps a position back
     * to an id through leaveTypes.
     */
    private ArrayList<LeaveBalance> leaveTypes;
    private ArrayList<String> leaveTypeNames;
    private ArrayAdapter<String> leaveTypeAdapter;

    /**
     * Only view mode ("2") reads the record; in apply mode leaveRecord stays null.
     */
    private void readArguments()
    {
        Intent intent = getIntent();
        callerType = intent.getStringExtra("CALLER_TYPE");
        if(callerType.equalsIgnoreCase("2")){
            leaveRecord = intent.getParcelableExtra("DATA");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_apply_for_leave);
    }

    /**
     * Epoch millis of the picked dates at local midnight, set only by the date picker callback.
     * They start at 0 and are compared only in validateInputs.
     */
    private long fromDateMillis = 0, toDateMillis = 0;

    /**
     * Checks the fields in a fixed order and stops at the first failure, so at most one error
     * shows per tap: from date, to date, date order, leave type, then reason.
     */
    private boolean validateInputs(){
        String fromDate = fromDateText.getText().toString().trim();
        if(fromDate.isEmpty()){
            highlightField(fromDateText,"error");
            fromDateError.setVisibility(View.VISIBLE);
            return false;
        }
        String toDate = toDateText.getText().toString().trim();
        if(toDate.isEmpty()){
            highlightField(toDateText,"error");
            toDateError.setVisibility(View.VISIBLE);
            return false;
        }
        // Equal dates pass, which allows a one-day leave, since both millis values are midnight of
        // the picked day.
        if(fromDateMillis > toDateMillis){
            DialogHelper.showInformationWithOptions(this,"Alert","From Date should not " +
                    "greater than To Date!","Ok",null,true,false);
            return false;
        }
        if(selectedLeaveTypeId.trim().isEmpty()){
            showAlert("Please select leave type!");
            return false;
        }
        if(reasonEdit.getText().toString().trim().isEmpty()){
            highlightField(reasonEdit,"error");
            reasonError.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh rounded background on each call and replaces whatever background the view
     * had. Any type containing "error" gets a 2dp red stroke and anything else a 1dp gray one,
     * both with 5dp corners.
     */
    private void highlightField(View view,String type){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DeviceUtils.dpToPx(5));

        if(type.contains("error")){
            gradientDrawable.setStroke(DeviceUtils.dpToPx(2),getResources().getColor(R.color.colorRed));
        }else {
            gradientDrawable.setStroke(DeviceUtils.dpToPx(1),getResources().getColor(R.color.colorGray));
        }

        view.setBackground(gradientDrawable);
    }

    /**
     * A target of 1 writes the from date and 2 writes the to date; other values show the picker
     * but store nothing.
     */
    private void showDatePicker(final int target){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The picker only allows days from six months before to six months after the current date.
        Calendar minDate = new GregorianCalendar();
        minDate.setTime(new Date());
        minDate.add(Calendar.MONTH, -6);

        Calendar maxDate = new GregorianCalendar();
        maxDate.setTime(new Date());
        maxDate.add(Calendar.MONTH, 6);

        DatePickerDialog  mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                switch (target){
                    case 1:
                        // DatePicker months are zero-based, hence month + 1. For day 5 and month
                        // index 2 the text becomes "5/3/" plus the year, with no zero padding, and
                        // the dd/MM/yyyy parser below still reads these single digits.
                        fromDateText.setText("" + dayOfMonth + "/" + (month + 1) + "/" + year);
                        try {
                            // Parsing the text just written yields millis at local midnight. A
                            // parse failure is only logged and leaves the previous millis value in
                            // place.
                            Date date = formatter.parse(fromDateText.getText().toString().trim());
                            fromDateMillis = date.getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Picking a date clears any error outline and message left by
                        // validateInputs.
                        highlightField(fromDateText,"right");

                        fromDateError.setVisibility(View.GONE);
                        break;
                    case 2:
                        toDateText.setText("" + dayOfMonth + "/" + (month + 1) + "/" + year);
                        try {
                            Date date = formatter.parse(toDateText.getText().toString().trim());
                            toDateMillis = date.getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        highlightField(toDateText,"right");
                        toDateError.setVisibility(View.GONE);

                        break;
                }
            }
        }, year, month, day);
        mDatePicker.getDatePicker().setMinDate(minDate.getTimeInMillis());
        mDatePicker.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        mDatePicker.show();
    }

    /**
     * Expects dates already converted to yyyy-MM-dd by onClick, and leaveType as the id text from
     * the spinner. User, site and company ids come from AppHelper.
     */
    public void applyLeave(String fromDate,String toDate,String leaveType,String reason){
        loadingHelper.showProgress();
        final JSONObject rootObject = new JSONObject();

        try {
            rootObject.put("userId", AppHelper.getUserId());
            rootObject.put("siteId", AppHelper.getSiteId());
            rootObject.put("companyId",AppHelper.getCompanyId());
            rootObject.put("fromDate",fromDate);
            rootObject.put("toDate",toDate);
            rootObject.put("leaveTypeId",leaveType);
            rootObject.put("reason", reason);
        } catch (Exception e) { e.printStackTrace(); }

        // A failed put is only logged, so the request is still sent with whatever fields were
        // added.
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://backend.example:81/api/payroll/v1/leave/emp/add", StringUtils.appToken,
                rootObject, new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingHelper.hideProgress();
                        Log.d("Response", response.toString());
                        // Success is decided by the responseCode field in the JSON body, not by
                        // the HTTP status. A missing field reads as 0 and counts as failure.
                        int responseCode = response.optInt("responseCode");
                        if(responseCode == 200){
                            // Closing the success dialog finishes the activity and returns to the
                            // caller. On failure the form stays open for another try.
                            DialogHelper.showInformationWithIcon(ApplyForLeaveActivity.this,
                                    "Leave Applied", response.optString("responseDescription"),
                                    "Ok", new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    },true,true, R.drawable.applied);
                        }else{
                            DialogHelper.showInformationWithIcon(ApplyForLeaveActivity.this,
                                    "Failed", response.optString("responseDescription"),
                                    "Ok", null,true,true,R.drawable.rejected);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loadingHelper.hideProgress();
                        // Only an HTTP 401 gets its own message. A null error, or one without a
                        // network response such as a timeout, falls to the generic text.
                        if(error != null && error.networkResponse != null && error.networkResponse.statusCode == 401){
                            DialogHelper.showInformationWithOptions(ApplyForLeaveActivity.this,
                                    "Failed","Unauthorized","Ok",null,true,false);
                        }else{
                            DialogHelper.showInformationWithOptions(ApplyForLeaveActivity.this,
                                    "Failed","Something went wrong!","Ok",null,true,false);
                        }
                    }
                },false);
    }

    @Override
    public void initViews() {
        //loading
        loadingHelper=new LoadingStateView(findViewById(R.id.root));
        // The progress overlay starts hidden and is shown only while a request is in flight.
        loadingHelper.hideProgress();

        fromDateText = findViewById(R.id.tv_from_date);
        toDateText = findViewById(R.id.tv_to_date);
        leaveTypeText = findViewById(R.id.tv_leave_type);
        reasonEdit = findViewById(R.id.et_reason);
        leaveTypeSpinner = findViewById(R.id.spinner_leave_type);
        applyButton = findViewById(R.id.btn_apply_for_leave);
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        fromDateError = findViewById(R.id.tv_from_date_error);
        toDateError = findViewById(R.id.tv_to_date_error);
        reasonError = findViewById(R.id.tv_reason_error);
    }

    /**
     * Fills leaveTypes and leaveTypeNames from the server's data.dtoObjectList, then pushes the
     * names into the adapter. The adapter must already exist; initData creates it just before
     * calling this.
     */
    public void loadLeaveTypes(){
        loadingHelper.showProgress();

        final JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("companyId",AppHelper.getCompanyId());
        } catch (Exception e) { e.printStackTrace(); }

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://backend.example:81/api/payroll/hrm/api/leave_type/v1/all_leave_types", StringUtils.appToken,
                rootObject, new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingHelper.hideProgress();
                        Log.d("Response", response.toString());
                        int responseCode = response.optInt("responseCode");
                        if(responseCode == 200){
                            JSONObject dataObject = response.optJSONObject("data");
                            if(dataObject!=null){
                                JSONArray leaveTypeArray = dataObject.optJSONArray("dtoObjectList");
                                if(leaveTypeArray!=null){
                                    for(int i=0;i<leaveTypeArray.length();i++){
                                        JSONObject leaveTypeObject = leaveTypeArray.optJSONObject(i);
                                        LeaveBalance leaveBalance = new LeaveBalance();
                                        // Missing fields fall back to the optInt and optString
                                        // defaults, so an entry without an id is stored with id 0.
                                        leaveBalance.setId(leaveTypeObject.optInt("id"));
                                        leaveBalance.setName(leaveTypeObject.optString("name"));
                                        leaveBalance.setAbbreviation(leaveTypeObject.optString("abbreviation"));

                                        leaveTypes.add(leaveBalance);
                                        leaveTypeNames.add(leaveBalance.getName());
                                    }
                                }
                            }

                            // The adapter gets the names only after the whole list is built, which
                            // keeps spinner positions aligned with leaveTypes. A 200 response
                            // without the data list leaves the spinner empty.
                            leaveTypeAdapter.addAll(leaveTypeNames);
                        }else{
                            DialogHelper.showInformationWithOptions(ApplyForLeaveActivity.this,
                                    "Failed", response.optString("responseDescription"),
                                    "Ok", null,true,false);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loadingHelper.hideProgress();
                        if(error != null && error.networkResponse != null && error.networkResponse.statusCode == 401){
                            DialogHelper.showInformationWithOptions(ApplyForLeaveActivity.this,
                                    "Failed","Unauthorized","Ok",null,true,false);
                        }else{
                            DialogHelper.showInformationWithOptions(ApplyForLeaveActivity.this,
                                    "Failed","Something went wrong!","Ok",null,true,false);
                        }
                    }
                },false);
    }

    @Override
    public void setListeners() {
        // The lists are created here, before initData triggers loadLeaveTypes, because the
        // response handler appends to them.
        leaveTypes = new ArrayList<>();
        leaveTypeNames = new ArrayList<>();

        applyButton.setOnClickListener(this);
        fromDateText.setOnClickListener(this);
        toDateText.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        // Any edit to the reason clears its error outline and message, even when the text becomes
        // empty again; validateInputs flags it again on the next tap.
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                highlightField(reasonEdit,"right");
                reasonError.setVisibility(View.GONE);
            }
        });
        leaveTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes leaveTypes directly, relying on the adapter holding exactly
                // leaveTypeNames in the same order.
                Log.d("Spinner Selection",""+leaveTypes.get(position).getId());
                selectedLeaveTypeId = ""+leaveTypes.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // callerType is read here rather than in initData, so setListeners must run before
        // initData uses it. The title is "Apply Leave" only for "1".
        readArguments();
        setToolbarWithBack(callerType.equals("1")?"Apply Leave":"Leave Details",false,false);
    }

    @Override
    public void initData() {
        // View mode removes the date click listeners set in setListeners and hides the apply
        // button and spinner, showing the leave type as plain text instead.
        if(callerType.equalsIgnoreCase("2")){
            fromDateText.setOnClickListener(null);
            toDateText.setOnClickListener(null);
            applyButton.setVisibility(View.GONE);
            leaveTypeSpinner.setVisibility(View.GONE);
            // With a null record the view-mode fields are simply left blank.
            if(leaveRecord!=null){
                // Records hold dates as yyyy-MM-dd and are shown as dd/MM/yyyy, the same format
                // the pickers produce.
                fromDateText.setText(DateUtils.convertDateFormat(leaveRecord.getFromDate(),
                        "yyyy-MM-dd", "dd/MM/yyyy"));
                toDateText.setText(DateUtils.convertDateFormat(leaveRecord.getToDate(),
                        "yyyy-MM-dd", "dd/MM/yyyy"));
                leaveTypeText.setText(leaveRecord.getLeaveType());
                reasonEdit.setText(leaveRecord.getReason());
                ViewUtils.makeReadOnly(reasonEdit);
            }
        }else{
            // Apply mode hides the plain text label and uses the spinner, whose adapter stays
            // empty until loadLeaveTypes gets a response.
            leaveTypeText.setVisibility(View.GONE);
            leaveTypeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item);
            leaveTypeSpinner.setAdapter(leaveTypeAdapter);
            loadLeaveTypes();
        }
    }

    /**
     * Left empty; the toolbar is set up in setListeners through setToolbarWithBack.
     */
    @Override
    public void setupToolbar() {

    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        switch (id){
            case R.id.btn_apply_for_leave:
                // Inputs are sent only after validation passes. The displayed dd/MM/yyyy dates are
                // converted back to yyyy-MM-dd for the server.
                if(validateInputs()){
                    String fromDate = fromDateText.getText().toString().trim();
                    String toDate = toDateText.getText().toString().trim();
                    String reason = reasonEdit.getText().toString().trim();

                    applyLeave(DateUtils.convertDateFormat(fromDate,
                            "dd/MM/yyyy","yyyy-MM-dd"),
                        DateUtils.convertDateFormat(toDate,
                                    "dd/MM/yyyy","yyyy-MM-dd"),selectedLeaveTypeId, reason);
                }
                break;
            case R.id.tv_from_date:
                showDatePicker(1);
                break;
            case R.id.tv_to_date:
                showDatePicker(2);
                break;
            case R.id.iv_toolbar_back_icon:
                // The toolbar back icon behaves like the system back key.
                onBackPressed();
                break;
        }
    }
}
