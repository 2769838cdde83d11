/*
 * Shows one leave request passed in through the launching intent and lets the user approve it,
 * approve a narrower date range, or reject it, then sends the decision to the payroll
 * leave-authorise endpoint. The intent's action type picks the mode: approve mode enables the
 * from/to date pickers, and reject mode relabels and recolours the button. The shared leaveStatus
 * field carries the chosen outcome from the mode setup and the date picker to the button click,
 * the request payload and the success dialog. initData and showDatePicker read the request loaded
 * in setListeners, so setListeners has to run before either of them.
 */
package com.gardavik.activities.hr.leave;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.model2.leave.LeaveRecord;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The approved dates sit in fromDateText and toDateText as dd/MM/yyyy text, and are converted back
 * to yyyy-MM-dd only when the request is sent.
 */
public class ApproveLeaveActivity extends BaseActivity {
    private String actionType = "1";
    private ImageView backIcon;
    private TextView durationText, numberOfDaysText, fromDateText, toDateText, approveDatesText;
    private TextView remarkField;
    private TextView remarkErrorText;
    private MaterialButton approveButton;
    private LoadingStateView loadingHelper;

    /**
     * Epoch-millisecond bounds of the requested period, used as the date picker's min and max so
     * an approval can only narrow the request. They stay 0 until initData parses the request
     * dates.
     */
    private long minDateMillis = 0, maxDateMillis = 0;
    private LeaveRecord leaveRequest;

    /**
     * The extra keys must match those written in createIntent.
     */
    private void loadArguments() {
        actionType = getIntent().getStringExtra("TYPE");
        leaveRequest = getIntent().getParcelableExtra("DATA");
    }

    /**
     * Parses both dd/MM/yyyy strings in UTC so no daylight-saving shift changes the millisecond
     * difference, converts it to whole days with truncation, and adds one to count both ends. For
     * example, the 1st to the 5th of a month gives 4 days of difference and returns 5. If either
     * date fails to parse, diff stays -1 and the method returns 0.
     */
    private long countDays(String fromDate, String toDate) {
        long diff = -1;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateStart = sdf.parse(fromDate);
            Date dateStop = sdf.parse(toDate);

            diff = dateStop.getTime() - dateStart.getTime();
            diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            System.out.println("Days: " + diff);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return diff + 1;
    }

    /**
     * A TYPE of "1" opens approve mode, and any other value opens reject mode.
     */
    public static Intent createIntent(Context context, String actionType, LeaveRecord request) {
        Intent intent = new Intent(context, ApproveLeaveActivity.class);
        intent.putExtra("TYPE", actionType);
        intent.putExtra("DATA", request);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_approve_leave);
    }

    @Override
    public void initViews() {
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        loadingHelper.hideProgress();

        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        durationText = findViewById(R.id.tv_duration);
        numberOfDaysText = findViewById(R.id.tv_number_of_day);
        fromDateText = findViewById(R.id.tv_from_date);
        toDateText = findViewById(R.id.tv_to_date);
        remarkField = findViewById(R.id.et_remark);
        approveDatesText = findViewById(R.id.tv_approve_dates);
        approveButton = findViewById(R.id.btn_apply_for_leave);
        remarkErrorText = findViewById(R.id.tv_remark_error);
    }

    @Override
    public void setListeners() {
        loadArguments();

        backIcon.setOnClickListener(this);
        approveButton.setOnClickListener(this);

        // Any edit of the remark clears the red error border and hides the error text that a
        // rejection without a remark turned on.
        remarkField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                applyStrokeBackground(remarkField, "right");
                remarkErrorText.setVisibility(View.GONE);
            }
        });

        // Only approve mode makes the date fields clickable, so a rejection always sends the
        // originally requested dates.
        if (actionType.equals("1")) {
            setToolbarWithBack("Approve", false, false);
            fromDateText.setOnClickListener(this);
            toDateText.setOnClickListener(this);
            leaveStatus = "Approved";
        } else {
            setToolbarWithBack("Reject", false, false);
            approveButton.setText("Reject");
            approveButton.setBackgroundColor(getResources().getColor(R.color.reject_color));
            leaveStatus = "Rejected";
        }
    }

    @Override
    public void initData() {
        // Showing the requested leave period
        if (leaveRequest != null) {
            // The request's yyyy-MM-dd dates appear bold and black in the HTML summary, as "dd
            // MMM, yyyy" joined by "to".
            String html = "<b><font color=#000000>" + DateUtils.convertDateFormat(leaveRequest.getFromDate(), "yyyy-MM-dd", "dd MMM, yyyy") + "</font></b> to " +
                    "<b><font color=#000000>" + DateUtils.convertDateFormat(leaveRequest.getToDate(), "yyyy-MM-dd", "dd MMM, yyyy") + "</font></b>";

            durationText.setText(Html.fromHtml(html));
            numberOfDaysText.setText(leaveRequest.getNumberOfDays() + " Days");
            // These fields start at the full requested range, so an approval with no date picked
            // sends the request unchanged with status Approved.
            fromDateText.setText(DateUtils.convertDateFormat(leaveRequest.getFromDate(), "yyyy-MM-dd", "dd/MM/yyyy"));
            toDateText.setText(DateUtils.convertDateFormat(leaveRequest.getToDate(), "yyyy-MM-dd", "dd/MM/yyyy"));

            if (!fromDateText.getText().toString().trim().isEmpty() && !toDateText.getText().toString().trim().isEmpty()) {
                // Shows the inclusive day count of the dates now entered, which the picker later
                // recalculates.
                approveDatesText.setText(countDays(fromDateText.getText().toString().trim(), toDateText.getText().toString().trim()) + "");
            }

            // Convert String date to milliseconds
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date minDate, maxDate;
                minDate = sdf.parse(leaveRequest.getFromDate());
                maxDate = sdf.parse(leaveRequest.getToDate());

                minDateMillis = minDate.getTime();
                maxDateMillis = maxDate.getTime();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A type string containing "error" gets a 2dp red stroke, and anything else gets a 1dp gray
     * one. Both use 5dp rounded corners and replace the view's existing background.
     */
    private void applyStrokeBackground(View view, String type) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DeviceUtils.dpToPx(5));

        if (type.contains("error")) {
            gradientDrawable.setStroke(DeviceUtils.dpToPx(2), getResources().getColor(R.color.colorRed));
        } else {
            gradientDrawable.setStroke(DeviceUtils.dpToPx(1), getResources().getColor(R.color.colorGray));
        }
        view.setBackground(gradientDrawable);
    }

    /**
     * The dialog opens on today's date, and dateType 1 fills the from field while 2 fills the to
     * field.
     */
    private void showDatePicker(int dateType) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1, and the text is written without
                        // zero padding, for example "5/3/…".
                        if (dateType == 1) fromDateText.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        else if (dateType == 2) toDateText.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                        if (!fromDateText.getText().toString().trim().isEmpty() && !toDateText.getText().toString().trim().isEmpty()) {
                            approveDatesText.setText(countDays(fromDateText.getText().toString().trim(), toDateText.getText().toString().trim()) + "");
                            // Both the picked and the requested dates pass through
                            // DateUtils.convertDateFormat with the same dd/MM/yyyy output before
                            // the string comparison. An exact match on both ends restores a full
                            // approval, and any other range becomes a partial approval with a
                            // matching button label.
                            if (actionType.equalsIgnoreCase("1")) {
                                String fromDate = DateUtils.convertDateFormat(fromDateText.getText().toString().trim(), "dd/MM/yyyy", "dd/MM/yyyy");
                                String toDate = DateUtils.convertDateFormat(toDateText.getText().toString().trim(), "dd/MM/yyyy", "dd/MM/yyyy");

                                String requestFromDate = DateUtils.convertDateFormat(leaveRequest.getFromDate(), "yyyy-MM-dd", "dd/MM/yyyy");
                                String requestToDate = DateUtils.convertDateFormat(leaveRequest.getToDate(), "yyyy-MM-dd", "dd/MM/yyyy");

                                // Compare request dates with approved dates
                                if (fromDate.equalsIgnoreCase(requestFromDate) && toDate.equalsIgnoreCase(requestToDate)) {
                                    leaveStatus = "Approved";
                                    approveButton.setText("Approve");
                                } else {
                                    leaveStatus = "PartiallyApproved";
                                    approveButton.setText("Partial Approve");
                                }
                            }
                        }
                    }
                }, year, month, day);

        // Restricts selection to the requested period.
        datePickerDialog.getDatePicker().setMinDate(minDateMillis);
        datePickerDialog.getDatePicker().setMaxDate(maxDateMillis);
        datePickerDialog.show();
    }

    /**
     * Shows progress before posting, and both callbacks hide it again. The JSON uses the user id
     * from AppHelper as authorizeBy, and the request is sent with StringUtils.token.
     */
    public void authorizeLeave(String leaveId, String aprovedFromDate, String aprovedToDate, String remarks, final String leaveStatus) {
        loadingHelper.showProgress();
        JSONObject json = new JSONObject();
        try {
            json.put("leaveId", leaveId);
            json.put("approvedFromDate", aprovedFromDate);
            json.put("approvedToDate", aprovedToDate);
            json.put("remarks", remarks);
            json.put("leaveStatus", leaveStatus);
            json.put("authorizeBy", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://hr-backend.example:81/api/payroll/v1/leave/emp/authorise", StringUtils.token, json, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                loadingHelper.hideProgress();
                // An HTTP 401 gets its own "Unauthorized" message, while every other failure,
                // including one with no network response, gets the generic one.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogHelper.showInformationWithOptions(ApproveLeaveActivity.this,
                            "Failed",
                            "Unauthorized", "Ok",
                            null, true, false);
                    return;
                }
                DialogHelper.showInformationWithOptions(ApproveLeaveActivity.this,
                        "Failed",
                        "Something went wrong!", "Ok",
                        null, true, false);
            }

            @Override
            public void onResponse(JSONObject json) {
                loadingHelper.hideProgress();
                Log.d("Response", json.toString());

                // Success is read from the responseCode field in the JSON body, not from the HTTP
                // status. The leaveStatus used here is this method's final parameter, which
                // shadows the field.
                if (json.optInt("responseCode") == 200) {
                    // An unrecognised status keeps the approval wording with the warning icon.
                    String title = "Approved", message = "Leave Request has been approved.";
                    int icon = R.drawable.info_warning;
                    if (leaveStatus.equals("Approved")) {
                        title = "Approved";
                        message = "Leave Request has been approved.";
                        icon = R.drawable.approved;
                    } else if (leaveStatus.equals("Rejected")) {
                        title = "Rejected";
                        message = "Leave Request has been rejected.";
                        icon = R.drawable.rejected;
                    } else if (leaveStatus.equals("PartiallyApproved")) {
                        title = "Partially Approved";
                        message = "Leave Request has been partially approved";
                        icon = R.drawable.partially;
                    }
                    // Confirming the success dialog closes this screen.
                    DialogHelper.showInformationWithIcon(ApproveLeaveActivity.this,
                            title,
                            message, "Ok",
                            new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, true, true, icon);
                } else
                    DialogHelper.showInformationWithOptions(ApproveLeaveActivity.this, "Failed", json.optString("responseDescription"), "Ok",
                            null, true, false);
            }
        }, false);
    }

    /**
     * Holds "Approved", "Rejected" or "PartiallyApproved", and defaults to empty until
     * setListeners picks a mode.
     */
    String leaveStatus = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
            case R.id.tv_from_date:
                showDatePicker(1);
                break;
            case R.id.tv_to_date:
                showDatePicker(2);
                break;
            case R.id.btn_apply_for_leave:
                // A rejection requires a non-blank remark. Without one, the field is marked in red
                // and no request is sent.
                if (leaveStatus.equals("Rejected") && remarkField.getText().toString().trim().isEmpty()) {
                    applyStrokeBackground(remarkField, "error");
                    remarkErrorText.setVisibility(View.VISIBLE);
                } else {
                    String fromDate = fromDateText.getText().toString().trim();
                    String toDate = toDateText.getText().toString().trim();
                    Log.d("Leave Type", leaveStatus);
                    // Sends the dates currently shown, which are either the requested ones or
                    // those picked, converted from dd/MM/yyyy to yyyy-MM-dd.
                    authorizeLeave(leaveRequest.getLeaveId() + "",
                            DateUtils.convertDateFormat(fromDate, "dd/MM/yyyy", "yyyy-MM-dd"),
                            DateUtils.convertDateFormat(toDate, "dd/MM/yyyy", "yyyy-MM-dd"),
                            remarkField.getText().toString().trim(),
                            leaveStatus);
                }
                break;
        }
    }

    /**
     * Left empty because setListeners sets the toolbar, whose title depends on the action type.
     */
    @Override
    public void setupToolbar() {
    }
}
