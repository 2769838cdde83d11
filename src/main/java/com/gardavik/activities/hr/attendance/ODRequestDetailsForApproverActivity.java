/*
 * Shows one OD attendance request to an approver and sends the approver's decision to the payroll
 * API. onCreate sets the layout, and populateRequestData fills the views from the ODRequest passed
 * in the start intent, splitting its working hours on a colon into the expected and selected hour
 * fields. For a pending request with a check-out, the approver can lower the hours in a wheel
 * dialog. The dialog switches between the approve/reject pair and the partial-approve button,
 * depending on whether the choice still equals the request's hours. Each action button asks for
 * confirmation and then calls authorizeRequest with the current totalHours, and a response code of
 * 200 shows a result dialog whose Ok button closes the screen.
 */
package com.gardavik.activities.hr.attendance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseActivity;
import com.gardavik.fragments.PhotoDialogFragment;
import com.gardavik.model.attendance.ODRequest;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.widgets.WheelView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Passed as the click listener for every interactive view in setListeners, so onClick below
 * dispatches on the clicked view's id.
 */
public class ODRequestDetailsForApproverActivity extends BaseActivity {

    /**
     * Read from the "DATA" extra in populateRequestData and used by every onClick branch except
     * back and edit-hours; it stays null if the extra is absent.
     */
    private ODRequest request;

    /**
     * Built on the root view, shown when authorizeRequest starts and hidden again in both network
     * callbacks.
     */
    private LoadingStateView progressHelper;
    private ImageView backButton;
    private TextView nameView;
    private TextView designationView;
    private TextView appliedDateView;
    private TextView checkInView;
    private TextView checkOutView;
    private TextView checkInReasonView;
    private TextView checkInLocationView;
    private TextView checkOutReasonView;
    private TextView checkOutLocationView;
    private ImageView checkInMapView;
    private ImageView checkOutMapView;
    private ImageView checkInImageView;
    private ImageView checkOutImageView;
    private LinearLayout bottomLayout;
    private LinearLayout hoursLayout;
    private LinearLayout approvedHoursLayout;
    private TextView workingHourTitleView;
    private TextView workingHoursView;
    private TextView workingHrsView;
    private TextView approvedHoursView;
    private ImageView editWorkingHoursButton;
    private TextView approveButton;
    private TextView rejectButton;
    private TextView partiallyApproveButton;

    /**
     * Hours and minutes parsed from the request's working hours; set only in populateRequestData,
     * they cap the wheel dialog and are the reference that decides which action buttons show.
     */
    private float expectedHours = 0;
    private float expectedMins = 0;
    /**
     * The approver's current choice; it starts equal to the expected values after loading and is
     * rewritten by the wheel listeners.
     */
    private float selectedHours = 0;
    private float selectedMins = 0;
    /**
     * Decimal hours of the current choice, sent as the duration; for example 8 hrs 30 mins gives 8
     * + 30/60 = 8.5.
     */
    private float totalHours = 0;
    /**
     * Set true whenever the wheel choice differs from the expected hours, false when it matches
     * again.
     */
    private boolean hoursChanged;

    /**
     * Stores the request under "DATA", the same key populateRequestData reads back with
     * getParcelableExtra, so the two must stay in step.
     */
    public static Intent getStartIntent(Context from, ODRequest request) {
        Intent starter = new Intent(from, ODRequestDetailsForApproverActivity.class);
        starter.putExtra("DATA", request);
        return starter;
    }

    private void populateRequestData() {

        // A missing extra leaves request null and skips all filling below, so every view keeps its
        // layout defaults.
        request = getIntent().getParcelableExtra("DATA");
        if (request != null) {

            nameView.setText(request.getName());
            designationView.setText(request.getDesignation());

            // The applied date is converted from the yyyy-MM-dd form to day, short month and year;
            // the check-in and check-out values use the full timestamp pattern but keep only
            // HH:mm.
            appliedDateView.setText(DateUtils.convertDateFormat(request.getAppliedDate(), "yyyy-MM-dd", "dd MMM, yyyy"));
            checkInView.setText(DateUtils.formatUtcDate(request.getCheckInTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            checkInReasonView.setText(StringUtils.safeText(request.getCheckInReason()));
            checkInLocationView.setText(StringUtils.safeText(request.getCheckInLocation()));

            String checkoutTime = request.getCheckOutTime();
            checkOutView.setText(DateUtils.formatUtcDate(checkoutTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            checkOutReasonView.setText(StringUtils.safeText(request.getCheckOutReason()));
            checkOutLocationView.setText(StringUtils.safeText(request.getCheckOutLocation()));

            // Each optional string here is tested three ways, for null, empty and the literal text
            // "null", before use; the same test guards the working and approved hours below. The
            // placeholder shows while Picasso loads the image.
            if (request.getCheckInImage() != null && !request.getCheckInImage().isEmpty() && !request.getCheckInImage().equalsIgnoreCase("null")) {
                Picasso.get()
                        .load(request.getCheckInImage())
                        .placeholder(R.drawable.profile_pic)
                        .into(checkInImageView);
            }

            if (request.getCheckOutImage() != null && !request.getCheckOutImage().isEmpty() && !request.getCheckOutImage().equalsIgnoreCase("null")) {
                Picasso.get()
                        .load(request.getCheckOutImage())
                        .placeholder(R.drawable.profile_pic)
                        .into(checkOutImageView);
            }

            // For a working-hours value of "08:30", split gives "08" and "30", which parse to 8
            // and 30.
            if (request.getWorkingHours() != null && !request.getWorkingHours().isEmpty() && !request.getWorkingHours().equalsIgnoreCase("null")) {
                try {
                    String plannedTimeArr[] = request.getWorkingHours().split(":");
                    // If the value has no colon, reading index 1 throws after the hour is already
                    // stored; the catch then leaves the minutes and all selected values at 0.
                    expectedHours = Integer.parseInt(plannedTimeArr[0]);
                    expectedMins = Integer.parseInt(plannedTimeArr[1]);

                    selectedHours = expectedHours;
                    selectedMins = expectedMins;

                    // The selection starts at the request's own hours, so an untouched request is
                    // approved with exactly that duration.
                    totalHours = selectedHours + (selectedMins / 60F);

                    // The title keeps the original hours for reference, while workingHoursView is
                    // the value the wheel listeners later overwrite.
                    workingHourTitleView.setText("Working Hours(" + (int) expectedHours + " hrs " + (int) expectedMins + " mins)");
                    workingHoursView.setText((int) expectedHours + " hrs " + (int) expectedMins + " mins");
                    Log.d("Duration", totalHours + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Pending requests with a check-out keep the action buttons; all others show the hours summary
            if (!request.getStatus().equalsIgnoreCase("Pending") || request.getCheckOutTime() == null || request.getCheckOutTime().isEmpty() || request.getCheckOutTime().equalsIgnoreCase("null")) {
                // Example: an Approved request, or a Pending one whose check-out is "null", gets
                // the read-only hours summary instead of the action bar.
                bottomLayout.setVisibility(View.GONE);
                hoursLayout.setVisibility(View.VISIBLE);

                if (request.getWorkingHours() != null && !request.getWorkingHours().isEmpty() && !request.getWorkingHours().equalsIgnoreCase("null")) {

                    // Parsed again into locals that default to 0, so a value such as "abc:10"
                    // shows "0 hrs 0 mins" rather than failing.
                    int hours = 0;
                    int mins = 0;

                    try {
                        String plannedTimeArr[] = request.getWorkingHours().split(":");
                        hours = Integer.parseInt(plannedTimeArr[0]);
                        mins = Integer.parseInt(plannedTimeArr[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    workingHrsView.setText(hours + " hrs " + mins + " mins");

                } else {
                    workingHrsView.setText("-");
                }

                // Only partially approved requests get the extra approved-hours row and its
                // spacer.
                if (request.getStatus().equalsIgnoreCase("PartiallyApproved")) {

                    findViewById(R.id.space).setVisibility(View.VISIBLE);
                    approvedHoursLayout.setVisibility(View.VISIBLE);

                    // Uses the same colon split and zero defaults as the working-hours summary
                    // above.
                    if (request.getApprovedHours() != null && !request.getApprovedHours().isEmpty() && !request.getApprovedHours().equalsIgnoreCase("null")) {

                        int hours = 0;
                        int mins = 0;

                        try {
                            String plannedTimeArr[] = request.getApprovedHours().split(":");
                            hours = Integer.parseInt(plannedTimeArr[0]);
                            mins = Integer.parseInt(plannedTimeArr[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        approvedHoursView.setText(hours + " hrs " + mins + " mins");

                    } else {
                        approvedHoursView.setText("-");
                    }

                }
            }


        }

    }

    /**
     * plannedHours and plannedMins are the upper bound, taken from the expected values; the last
     * two parameters only set where the wheels start. They shadow the fields of the same names,
     * which is why the listeners below qualify the fields with the activity's this.
     */
    private void showWorkingHoursDialog(final int plannedHours, final int plannedMins, int selectedHours, int selectedMins) {
        final List<String> hours = new ArrayList<>();
        List<String> mins = new ArrayList<>();

        // The list runs from 0 to plannedHours inclusive, so planned 8 gives nine entries "0" to
        // "8" and each entry's index equals its value; setSeletion can therefore take the hour
        // value as an index.
        for (int i = 0; i <= plannedHours; i++) {
            hours.add(i + "");
        }

        // Sixty entries, 0 to 59, so a minute value is also its own index.
        for (int i = 0; i <= 59; i++) {
            mins.add(i + "");
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_working_hour, null);

        final WheelView hourView = (WheelView) dialogView.findViewById(R.id.hour_wheel);
        final WheelView minsView = (WheelView) dialogView.findViewById(R.id.mins_wheel);

        hourView.setOffset(2);
        hourView.setItems(hours);
        hourView.setSeletion(selectedHours);
        hourView.setOnWheelViewListener(new WheelView.WheelItemListener() {
            @Override
            public void onItemSelected(int position, String s) {
                Log.d(BaseActivity.TAG, "[Hour]selectedIndex: " + position + ", item: " + s);
                // Writes the activity field, not the shadowing parameter, so onClick and later
                // dialogs see the new hour.
                ODRequestDetailsForApproverActivity.this.selectedHours = Integer.parseInt(s);

                // At the planned hour the minutes may not exceed the planned minutes
                if (ODRequestDetailsForApproverActivity.this.selectedHours == plannedHours) {
                    // Example: planned 8:30 with 45 minutes chosen at hour 7; moving the hour
                    // wheel to 8 lowers the minutes to 30 and moves the minute wheel to match.
                    if (ODRequestDetailsForApproverActivity.this.selectedMins > plannedMins) {
                        ODRequestDetailsForApproverActivity.this.selectedMins = plannedMins;
                        minsView.setSeletion((int) ODRequestDetailsForApproverActivity.this.selectedMins);
                    }
                }

                // Recomputed after any clamping so the duration never exceeds the planned time.
                totalHours = ODRequestDetailsForApproverActivity.this.selectedHours + (ODRequestDetailsForApproverActivity.this.selectedMins / 60F);

                // Example: with expected 8:30, choosing 8:30 again shows approve and reject, while
                // 7:30 shows only partially approve. Rejecting is therefore only offered at the
                // original hours.
                if (expectedHours == ODRequestDetailsForApproverActivity.this.selectedHours && expectedMins == ODRequestDetailsForApproverActivity.this.selectedMins) {
                    rejectButton.setVisibility(View.VISIBLE);
                    approveButton.setVisibility(View.VISIBLE);
                    partiallyApproveButton.setVisibility(View.GONE);
                    hoursChanged = false;
                } else {
                    rejectButton.setVisibility(View.GONE);
                    approveButton.setVisibility(View.GONE);
                    partiallyApproveButton.setVisibility(View.VISIBLE);
                    hoursChanged = true;
                }

                Log.d("Duration", totalHours + "");
                workingHoursView.setText((int) ODRequestDetailsForApproverActivity.this.selectedHours + " hrs " + (int) ODRequestDetailsForApproverActivity.this.selectedMins + " mins");
            }
        });

        minsView.setOffset(2);
        minsView.setSeletion(selectedMins);
        minsView.setItems(mins);
        minsView.setOnWheelViewListener(new WheelView.WheelItemListener() {
            @Override
            public void onItemSelected(int position, String s) {
                Log.d(BaseActivity.TAG, "[Mins]selectedIndex: " + position + ", item: " + s);

                // Parsed from the item text, so "15" becomes 15.0 in the float field.
                float value = Integer.parseInt(s);
                ODRequestDetailsForApproverActivity.this.selectedMins = value;

                if (ODRequestDetailsForApproverActivity.this.selectedHours == plannedHours) {
                    // The hours list cannot pass plannedHours, so the planned hour is the only
                    // case where the minutes can overshoot; they are reset with a toast.
                    if (value > plannedMins) {
                        Toast.makeText(ODRequestDetailsForApproverActivity.this, "Greater mins can not be selected", Toast.LENGTH_SHORT).show();
                        ODRequestDetailsForApproverActivity.this.selectedMins = plannedMins;
                        minsView.setSeletion((int) ODRequestDetailsForApproverActivity.this.selectedMins);
                    }
                }

                totalHours = ODRequestDetailsForApproverActivity.this.selectedHours + (ODRequestDetailsForApproverActivity.this.selectedMins / 60F);

                // Same button switch as the hour listener, repeated so that a change on either
                // wheel updates the buttons.
                if (expectedHours == ODRequestDetailsForApproverActivity.this.selectedHours && expectedMins == ODRequestDetailsForApproverActivity.this.selectedMins) {
                    rejectButton.setVisibility(View.VISIBLE);
                    approveButton.setVisibility(View.VISIBLE);
                    partiallyApproveButton.setVisibility(View.GONE);
                    hoursChanged = false;
                } else {
                    rejectButton.setVisibility(View.GONE);
                    approveButton.setVisibility(View.GONE);
                    partiallyApproveButton.setVisibility(View.VISIBLE);
                    hoursChanged = true;
                }

                Log.d("Duration", totalHours + "");
                workingHoursView.setText((int) ODRequestDetailsForApproverActivity.this.selectedHours + " hrs " + (int) ODRequestDetailsForApproverActivity.this.selectedMins + " mins");
            }
        });


        // Both buttons have null listeners and only close the dialog; every wheel change has
        // already been applied, so the chosen time stays in effect either way.
        new AlertDialog.Builder(this)
                .setTitle("Change Working Hours")
                .setView(dialogView)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Callers pass the same text as remarks and status, and duration is totalHours turned into a
     * string such as "8.5". The status also picks the success dialog's title and icon.
     */
    public void authorizeRequest(String id, final String remarks, final String status, final String duration, final ODRequest request) {
        // Shown first so the screen is covered until one of the two callbacks hides it.
        progressHelper.showProgress();

        JSONObject params = new JSONObject();
        // The user, company and site ids come from AppHelper rather than from the request; a
        // JSONException is only printed and the request is still sent.
        try {
            params.put("id", id);
            params.put("userId", AppHelper.getUserId());
            params.put("companyId", AppHelper.getCompanyId());
            params.put("siteId", AppHelper.getSiteId());
            params.put("remarks", remarks);
            params.put("status", status);
            params.put("duration", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends the JSON body through the token-carrying post, and the callback below handles both
        // outcomes.
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/v1/user/od-attendance/authorize", StringUtils.REQUEST_KEY, params, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                progressHelper.hideProgress();
                // Volley leaves networkResponse null when no HTTP response arrived, as on a
                // timeout, so it is checked before reading the status code.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogHelper.showErrorMessage(ODRequestDetailsForApproverActivity.this, "Unauthorized");
                } else {
                    DialogHelper.showErrorMessage(ODRequestDetailsForApproverActivity.this, error.getMessage());
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                progressHelper.hideProgress();

                Log.d("Response", response.toString());

                // optInt yields 0 when responseCode is absent, so such a reply goes to the error
                // branch, where optString yields an empty description if that field is also
                // missing.
                if (response.optInt("responseCode") == 200) {

                    // These defaults remain for a status other than the three below: an "Approved"
                    // title with the warning icon.
                    String title = "Approved";
                    String description = "OD Request has been approved.";
                    int avaterId = R.drawable.info_warning;

                    if (status.equals("Approved")) {
                        title = "Approved";
                        description = "OD Request has been approved.";
                        avaterId = R.drawable.approved;
                    } else if (status.equals("Rejected")) {
                        title = "Rejected";
                        description = "OD Request has been rejected.";
                        avaterId = R.drawable.rejected;
                    } else if (status.equals("PartiallyApproved")) {
                        title = "Partially Approved";
                        description = "OD Request has been partially approved.";
                        avaterId = R.drawable.partially;
                    }

                    // The dialog's Ok action finishes the activity, so a successful decision
                    // always leaves this screen.
                    DialogHelper.showInformationWithIcon(ODRequestDetailsForApproverActivity.this, title, description, "Ok",
                            new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, false, true, avaterId);
                } else {
                    DialogHelper.showErrorMessage(ODRequestDetailsForApproverActivity.this, response.optString("responseDescription"));
                }

            }
        }, false);
    }

    @Override
    public void initViews() {
        // Created hidden; it only appears while authorizeRequest is waiting for the server.
        progressHelper = new LoadingStateView(findViewById(R.id.root));
        progressHelper.hideProgress();

        backButton = (ImageView) findViewById(R.id.iv_back);

        ImageView profileView = (ImageView) findViewById(R.id.iv_profile);
        nameView = (TextView) findViewById(R.id.tv_name);
        designationView = (TextView) findViewById(R.id.tv_designation);

        appliedDateView = (TextView) findViewById(R.id.tv_applied_date);
        checkInView = (TextView) findViewById(R.id.tv_check_in);
        checkInReasonView = (TextView) findViewById(R.id.tv_check_in_reason);
        checkInLocationView = (TextView) findViewById(R.id.tv_check_in_location);
        checkInMapView = (ImageView) findViewById(R.id.iv_check_in_map);
        checkInImageView = (ImageView) findViewById(R.id.iv_checkin_image);

        checkOutView = (TextView) findViewById(R.id.tv_checkout);
        checkOutReasonView = (TextView) findViewById(R.id.tv_check_out_reason);
        checkOutLocationView = (TextView) findViewById(R.id.tv_check_out_location);
        checkOutMapView = (ImageView) findViewById(R.id.iv_check_out_map);
        checkOutImageView = (ImageView) findViewById(R.id.iv_checkout_image);

        workingHoursView = (TextView) findViewById(R.id.tv_working_hours);
        workingHourTitleView = (TextView) findViewById(R.id.tv_working_hour_title);
        editWorkingHoursButton = (ImageView) findViewById(R.id.iv_edit_working_hours);

        approveButton = (TextView) findViewById(R.id.tv_approve);
        rejectButton = (TextView) findViewById(R.id.tv_reject);
        partiallyApproveButton = (TextView) findViewById(R.id.tv_partially_approve);

        LinearLayout actionLayout = (LinearLayout) findViewById(R.id.ll_action);
        // bottomLayout and hoursLayout are the two alternatives that populateRequestData switches
        // between by status and check-out.
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        View viewDividerView = findViewById(R.id.view_divider);
        hoursLayout = (LinearLayout) findViewById(R.id.ll_hrs);

        approvedHoursLayout = (LinearLayout) findViewById(R.id.ll_approved_hrs);
        workingHrsView = (TextView) findViewById(R.id.tv_working_hrs);
        approvedHoursView = (TextView) findViewById(R.id.tv_approved_hours);
    }

    @Override
    public void setListeners() {
        // Every listener is the activity itself, so adding a clickable view needs both a line here
        // and a case in onClick.
        backButton.setOnClickListener(this);
        checkInMapView.setOnClickListener(this);
        checkOutMapView.setOnClickListener(this);
        editWorkingHoursButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);
        partiallyApproveButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        checkInImageView.setOnClickListener(this);
        checkOutImageView.setOnClickListener(this);
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_check_out_map:
                // A zero in either coordinate counts as no location; for example a latitude of 0.0
                // with any longitude shows the toast instead of opening maps.
                if (request.getCheckOutLatitude() != 0.0 && request.getCheckOutLongitude() != 0.0) {
                    DeviceUtils.openMapsAt(this, request.getCheckOutLatitude(), request.getCheckOutLongitude());
                } else {
                    Toast.makeText(this, "Location not found!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_check_in_map:
                if (request.getCheckInLatitude() != 0.0 && request.getCheckInLongitude() != 0.0) {
                    DeviceUtils.openMapsAt(this, request.getCheckInLatitude(), request.getCheckInLongitude());
                } else {
                    Toast.makeText(this, "Location not found!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_edit_working_hours:
                // The current selection is passed so the wheels reopen where the approver left
                // them, while the expected values keep the hour range fixed.
                showWorkingHoursDialog((int) expectedHours, (int) expectedMins, (int) selectedHours, (int) selectedMins);
                break;
            case R.id.tv_approve:
                // The request is sent only from the "Yes" action of the confirmation; "No" has no
                // action and only closes the dialog.
                Runnable runnableApprove = new Runnable() {
                    @Override
                    public void run() {
                        // Approve is visible only while the selection equals the expected hours,
                        // so this sends the request's own duration, e.g. "8.5".
                        authorizeRequest(request.getId(), "Approved", "Approved", totalHours + "", request);
                    }
                };

                DialogHelper.showInformationDialog(this, "Confirmation", "Do you want to approve OD request?", "Yes", runnableApprove, "No", null, false);
                break;
            case R.id.tv_partially_approve:
                Runnable runnablePartial = new Runnable() {
                    @Override
                    public void run() {
                        // Sends the reduced total, for example "7.5" when 7 hrs 30 mins is chosen
                        // against a planned 8:30.
                        authorizeRequest(request.getId(), "PartiallyApproved", "PartiallyApproved", totalHours + "", request);
                    }
                };

                DialogHelper.showInformationDialog(this, "Confirmation", "Do you want to partially approve OD request?", "Yes", runnablePartial, "No", null, false);
                break;
            case R.id.tv_reject:
                Runnable runnableReject = new Runnable() {
                    @Override
                    public void run() {
                        // Reject also carries a duration, the unchanged total, because it is only
                        // visible while the selection matches the expected hours.
                        authorizeRequest(request.getId(), "Rejected", "Rejected", totalHours + "", request);
                    }
                };

                DialogHelper.showInformationDialog(this, "Confirmation", "Do you want to reject OD request?", "Yes", runnableReject, "No", null, false);
                break;

            case R.id.iv_checkin_image:

                // The preview receives the raw check-in image path under "PATH" and "1" under
                // "TYPE"; the path is passed without the null or "null" checks used when loading
                // the thumbnail.
                PhotoDialogFragment checkInPreview = new PhotoDialogFragment();
                Bundle checkInArgs = new Bundle();
                checkInArgs.putString("PATH", request.getCheckInImage());
                checkInArgs.putString("TYPE", "1");
                checkInPreview.setArguments(checkInArgs);
                checkInPreview.show(getFragmentManager(), "ImagePewview");
                break;

            case R.id.iv_checkout_image:
                // Same preview as check-in, built with the check-out image path.
                PhotoDialogFragment checkOutPreview = new PhotoDialogFragment();
                Bundle checkOutArgs = new Bundle();
                checkOutArgs.putString("PATH", request.getCheckOutImage());
                checkOutArgs.putString("TYPE", "1");
                checkOutPreview.setArguments(checkOutArgs);
                checkOutPreview.show(getFragmentManager(), "ImagePreview");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // populateRequestData writes straight into the view fields, so they must already be bound
        // by initViews before this call, or each setText would hit a null reference.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_od_request_details_for_approver);

        populateRequestData();
    }
}
