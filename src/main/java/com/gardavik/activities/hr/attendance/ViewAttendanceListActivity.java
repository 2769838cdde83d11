/*
 * Shows one month of attendance for the user, company and site from AppHelper, fetched as JSON by
 * loadAttendance and unpacked into AttendanceRecord rows plus a present/absent summary line.
 * initData loads the current month; choosing another month in the picker stores it and calls
 * loadAttendance again. Each successful load empties and refills the same records list that was
 * handed to the adapter, so that list object is never replaced.
 */
package com.gardavik.activities.hr.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.leave.balance.AttendanceAdapter;
import com.gardavik.fragments.dialogs.AttendanceDialogFragment;
import com.gardavik.model2.attendance.AttendanceRecord;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.widgets.mothpicker.MonthPicker;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAttendanceListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ArrayList<AttendanceRecord> records;
    private LoadingStateView loadingHelper;
    private AttendanceAdapter attendanceAdapter;
    private Toolbar toolbar;
    /**
     * Selected year and 1-based month, the form loadAttendance sends.
     */
    private int month, year;
    private TextView leaveSummaryView, filterView;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ViewAttendanceListActivity.class);
    }

    /**
     * Month picker that preselects the current month and sets the current month and year as the
     * maximum; on confirmation it stores the choice and reloads.
     */
    private void showMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        int currentDay =calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        MonthPicker.MonthPickerDialog dialog = new MonthPicker.MonthPickerDialog(this, new MonthPicker.OnYearMonthSetListener() {
            @Override
            public void onYearMonthSet(int month, int year) {
                Log.d("Selected Year and Month", year + " " + month);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month + 1);
                calendar.set(Calendar.DAY_OF_MONTH, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                ViewAttendanceListActivity.this.year = year;
                // The picker's month is on the same 0-based scale as the currentMonth passed to it
                // below, so 1 is added: June arrives as 5 and is stored and sent as 6.
                ViewAttendanceListActivity.this.month = month + 1;

                filterView.setText(DeviceUtils.getMonthName((ViewAttendanceListActivity.this.month)));
                loadAttendance(ViewAttendanceListActivity.this.year, ViewAttendanceListActivity.this.month);
            }
        }, currentYear, currentMonth);

        dialog.setActivatedMonth(6);
        dialog.setActivatedMonth(currentMonth);
        dialog.setMaxMonth(currentMonth);
        dialog.setMaxYear(currentYear);
        dialog.setTitle("Select month");

        dialog.setOnMonthSelectedListener(new MonthPicker.OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int month) {
                Log.d("Month Selected", month + "");
            }
        });
        dialog.setOnCancelListener(new MonthPicker.OnCancelListener() {
            @Override
            public void onCancel(int month) {
            }
        });
        dialog.build().show();
    }

    /**
     * Posts userId, companyId, siteId, month and year with the token and shows progress until a
     * callback hides it; month must be 1-based. An exception while building the payload is only
     * printed, and the request still goes out with whatever fields were already set.
     */
    public void loadAttendance(int year, int month) {
        loadingHelper.showProgress();

        JSONObject payload = new JSONObject();
        try {
            payload.put("userId", AppHelper.getUserId());
            payload.put("companyId", AppHelper.getCompanyId());
            payload.put("siteId", AppHelper.getSiteId());
            payload.put("month", month);
            payload.put("year", year);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://services.company.example:81/api/payroll/v1/user/attendance/year/month/details", StringUtils.token, payload, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                loadingHelper.hideProgress();
                // Only an HTTP 401 gets the "Unauthorized" message; a null error, a missing
                // network response or any other status gets the generic message.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogHelper.showInformationWithOptions(ViewAttendanceListActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogHelper.showInformationWithOptions(ViewAttendanceListActivity.this, "Failed", "Something went wrong!", "Ok", null, true, false);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                loadingHelper.hideProgress();
                Log.d("Response", response.toString());
                // Success is judged by the responseCode field in the body, not by the HTTP status;
                // any other value shows the server's responseDescription.
                if (response.optInt("responseCode") == 200) {
                    JSONObject jsonObject = response.optJSONObject("data");
                    if (jsonObject != null) {
                        JSONObject leaveDetails = jsonObject.optJSONObject("leaveDetails");
                        if (leaveDetails != null) {
                            // optInt gives 0 for an absent field, so a missing count shows as 0;
                            // presentDays 20 with totalLeave 2 gives "20P / 2A".
                            int presentDays = leaveDetails.optInt("presentDays");
                            int absentDays = leaveDetails.optInt("totalLeave");
                            leaveSummaryView.setText(presentDays + "P / " + absentDays + "A");
                        }
                        JSONArray jsonArray = jsonObject.optJSONArray("attendance");
                        // The list is cleared only once a data object is present, so a 200 with no
                        // data leaves the earlier rows on screen.
                        records.clear();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject attendanceJson = jsonArray.optJSONObject(i);
                                if (attendanceJson != null) {
                                    AttendanceRecord record = new AttendanceRecord();
                                    // optString gives an empty string and optInt gives 0 for
                                    // absent fields, so sparse entries still become records, while
                                    // array entries that are not objects are skipped.
                                    record.setId(attendanceJson.optString("id"));
                                    record.setDate(attendanceJson.optString("date"));
                                    record.setShift(attendanceJson.optString("shift"));
                                    record.setInTime(attendanceJson.optString("inTime"));
                                    record.setOutTime(attendanceJson.optString("outTime"));
                                    record.setWorkingHours(attendanceJson.optString("workingHours"));
                                    record.setLateHours(attendanceJson.optString("lateHours"));
                                    record.setStatus(attendanceJson.optString("status"));
                                    record.setStatusId(attendanceJson.optInt("statusId"));
                                    records.add(record);
                                }
                            }
                        }
                        loadingHelper.setEmptyState(attendanceAdapter.getItemCount() != 0);
                        attendanceAdapter.notifyDataSetChanged();
                    }
                } else {
                    DialogHelper.showInformationWithOptions(ViewAttendanceListActivity.this, "Failed", response.optString("responseDescription"), "Ok", null, true, false);
                }
            }
        }, false);
    }

    @Override
    public void initViews() {
        records = new ArrayList<>();
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        recyclerView = findViewById(R.id.rv_attendance_list);
        toolbar = findViewById(R.id.toolbar);
        leaveSummaryView = findViewById(R.id.tv_leave_details);
        filterView = findViewById(R.id.tv_calender_filter);
    }

    @Override
    public void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // onClick below is this activity's click handler, and only the month label is routed to
        // it.
        filterView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_calender_filter) {
            showMonthPicker();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_view_attendance_list);
    }

    @Override
    public void initData() {
        attendanceAdapter = new AttendanceAdapter(this, records, new AttendanceAdapter.AttendanceListener() {
            @Override
            public void onInfoClick(int position) {
                // Looks up the tapped row by its position in records and opens its details dialog.
                AttendanceRecord record = records.get(position);
                AttendanceDialogFragment.newInstance(record).show(getSupportFragmentManager(), "Attendance Details");
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(attendanceAdapter);

        // Starts on the current month, turning Calendar.MONTH from 0-based to 1-based before
        // storing it and loading.
        Calendar rightNow = Calendar.getInstance();
        int currentYear = rightNow.get(Calendar.YEAR);
        int currentMonth = rightNow.get(Calendar.MONTH) + 1;

        year = currentYear;
        month = currentMonth;

        filterView.setText(DeviceUtils.getMonthName(month));

        loadAttendance(currentYear, currentMonth);
    }

    @Override
    public void setupToolbar() {

    }
}
