/*
 * Shows a user's leave requests and leave balances for one chosen month, fed by a
 * SettingsViewModel whose LiveData streams fill two RecyclerViews. onCreate builds the view model
 * and, when the shared StringUtils.authToken is empty, logs in first and loads only after login
 * succeeds. It then subscribes the observers. The BaseActivity hooks wire the views, set the month
 * and year fields to today and start the first load when a token already exists. Those two fields
 * drive every reload: startup, restart, a picker selection and a successful cancel. Row actions
 * post JSON to the payroll service to cancel a request or to fetch its approval trail, which opens
 * in a dialog fragment.
 */
package com.gardavik.activities.hr.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.leave.LeaveAdapter;
import com.gardavik.adapters.leave.balance.BalanceLeaveAdapter;
import com.gardavik.leave.LeaveSummaryViewModel;
import com.gardavik.fragments.dialogs.LeaveTrailDialogFragment;
import com.gardavik.model2.leave.LeaveBalance;
import com.gardavik.model2.leave.LeaveRecord;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.leave.SettingsViewModel;
import com.gardavik.widgets.mothpicker.MonthPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveStatusActivity extends BaseActivity {

    /**
     * Shows the selected month's name; tapping it opens the month picker.
     */
    private TextView filterText;
    private RecyclerView leaveRecycler, balanceRecycler;
    private Button applyButton;
    private Toolbar toolbar;
    /**
     * month is 1-based (January is 1), unlike Calendar.MONTH; both stay 0 until setListeners fills
     * them from today's date.
     */
    private int year = 0, month = 0;
    /**
     * Keeps the loader's empty state in step with the number of rows in leaveAdapter.
     */
    private RecyclerView.AdapterDataObserver dataObserver;
    private LeaveAdapter leaveAdapter;
    private LoadingStateView loader;
    private BalanceLeaveAdapter balanceAdapter;
    /**
     * Refilled in place by the balance observer, which then notifies balanceAdapter;
     * setupBalanceList builds that adapter from this list.
     */
    private ArrayList<LeaveBalance> balanceList;
    private SettingsViewModel viewModel;

    /**
     * Carries no extras, because the screen takes its starting month from the current date.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LeaveStatusActivity.class);
    }

    @Override
    public void initViews() {

        // Wraps the root view so one helper can show the progress overlay and the empty state for
        // the whole screen.
        this.loader = new LoadingStateView(this.findViewById(R.id.root));
        this.filterText = (TextView) this.findViewById(R.id.tv_calender_filter);
        this.leaveRecycler = (RecyclerView) this.findViewById(R.id.rv_leaves_list);
        this.applyButton = (Button) this.findViewById(R.id.btn_apply_for_leave);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.balanceRecycler = this.findViewById(R.id.balance_leave_recyclerview);
        // The toolbar's navigation icon behaves like the system back button.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeaveStatusActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void setListeners() {
        balanceList = new ArrayList<>();
        // Starts the filter at today's month. In March, Calendar.MONTH gives 2, so month becomes
        // 3, which is the value passed to getMonthName.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        filterText.setText(DeviceUtils.getMonthName(month));
        // The activity itself is the listener; onClick routes each click by view id.
        applyButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply_for_leave:
                // Opens the apply screen. When the user comes back, onRestart reloads the list for
                // the current month, so a new request appears.
                startActivity(ApplyForLeaveActivity.createIntent(this, "1", null));
                break;
            case R.id.tv_calender_filter:
                showMonthPicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A factory is needed because SettingsViewModel takes a LeaveSummaryViewModel in its
        // constructor; ViewModelProviders keeps the same instance across configuration changes.
        viewModel = ViewModelProviders.of(this, new SettingsViewModel.SettingsViewModelFactory
                (new LeaveSummaryViewModel(this))).get(SettingsViewModel.class);
        this.setContentView(R.layout.ativity_leave_status);
        // With no token, the first load waits for login and runs only in onSuccess. With a token,
        // the first load comes from initData. If login fails, the reason is shown and nothing is
        // loaded.
        if (StringUtils.authToken == null || StringUtils.authToken.isEmpty()) {
            loader.showProgress();
            AppHelper.login(new AppHelper.LoginCallback() {
                @Override
                public void onSuccess(String token) {
                    loader.hideProgress();
                    viewModel.loadLeaveSummary(month, year, null);
                }

                @Override
                public void onFailure(String reason) {
                    loader.hideProgress();
                    DialogHelper.showSorryMessage(LeaveStatusActivity.this, reason);
                }
            });
        }
        // Observers use the activity as lifecycle owner, so LiveData delivers updates only while
        // the screen is active and drops them on destroy.
        observeViewModel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the same month and year whenever the activity returns to the foreground from
        // another activity, for example after applying for leave.
        if (StringUtils.authToken != null && !StringUtils.authToken.isEmpty()) {
            loader.showProgress();
            viewModel.loadLeaveSummary(month, year, null);
        }
    }

    @Override
    public void setupToolbar() {

    }

    private void setupBalanceList() {

        // Balances scroll sideways in one row.
        balanceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        balanceAdapter = new BalanceLeaveAdapter(this, this.balanceList);
        balanceRecycler.setAdapter(balanceAdapter);
    }

    /**
     * Connects the three LiveData streams to the UI. Leaves go to leaveAdapter, which fires
     * dataObserver. Errors hide progress and open a failure dialog. Balances refresh the shared
     * list.
     */
    private void observeViewModel() {
        // Observing leaves
        viewModel.getLeaves().observe(this, new Observer<List<LeaveRecord>>() {
            @Override
            public void onChanged(List<LeaveRecord> response) {
                leaveAdapter.setLeaves(response);
            }
        });
        // Observing errors
        viewModel.getError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String reason) {
                loader.hideProgress();
                DialogHelper.showInformationWithOptions(LeaveStatusActivity.this, "Failed", reason, "Ok", null, true, false);
            }
        });
        //Observing leave balance
        viewModel.getBalances().observe(this, new Observer<List<LeaveBalance>>() {

            @Override
            public void onChanged(List<LeaveBalance> leaveBalances) {
                // A null emission is ignored, so the balances already on screen stay.
                if (leaveBalances != null) {
                    balanceList.clear();
                    balanceList.addAll(leaveBalances);
                    balanceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Opens a month dialog that starts at today's month and year. A confirmed choice updates the
     * month and year fields and the label, then reloads.
     */
    private void showMonthPicker() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int currentMonth = cal.get(Calendar.MONTH);
        int currentYear = cal.get(Calendar.YEAR);

        // One year ahead of today; only its year is passed to the picker, as the upper year bound.
        Calendar maxDate = new GregorianCalendar();
        maxDate.setTime(new Date());
        maxDate.add(Calendar.YEAR, 1);
        int max_month = maxDate.get(Calendar.MONTH);
        int max_year = maxDate.get(Calendar.YEAR);

        Calendar minDate = new GregorianCalendar();
        minDate.setTime(new Date());
        minDate.add(Calendar.MONTH, -6);
        int min_month = minDate.get(Calendar.MONTH);
        int min_year = minDate.get(Calendar.YEAR);

        // The picker's month uses the same 0-based scheme as the currentMonth it receives, so 1 is
        // added. Picking June gives 5, and the field stores 6.
        MonthPicker.MonthPickerDialog mpd = new MonthPicker.MonthPickerDialog(this, new MonthPicker.OnYearMonthSetListener() {
            @Override
            public void onYearMonthSet(int month, int year) {
                Log.d("Selected Year and Month", year + " " + month);
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month + 1);
                cal.set(Calendar.DAY_OF_MONTH, 0);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                LeaveStatusActivity.this.year = year;
                LeaveStatusActivity.this.month = month + 1;
                filterText.setText(DeviceUtils.getMonthName(LeaveStatusActivity.this.month));
                // Without a token, only the label changes and the lists keep their old contents.
                if (StringUtils.authToken != null && !StringUtils.authToken.isEmpty()) {
                    viewModel.loadLeaveSummary(LeaveStatusActivity.this.month, LeaveStatusActivity.this.year, null);
                }
            }
        }, currentYear, currentMonth);
        // Fixed lower bound for the picker, independent of today's date.
        mpd.setMinMonth(6);
        mpd.setMinYear(2017);
        mpd.setMaxYear(max_year);
        mpd.setActivatedMonth(currentMonth);
        mpd.setTitle("Select month");
        mpd.setOnMonthSelectedListener(new MonthPicker.OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int month) {
                Log.d("Month Selected", "" + month);
            }
        });
        mpd.setOnCancelListener(new MonthPicker.OnCancelListener() {
            @Override
            public void onCancel(int cancelMonth) {

            }
        });
        // The dialog is built from the settings above and then shown.
        mpd.build().show();
    }

    /**
     * Creates both adapters and the empty-state observer before any data arrives, then starts the
     * first load when a token is present.
     */
    @Override
    public void initData() {
        setupBalanceList();
        leaveRecycler.setLayoutManager(new LinearLayoutManager(this));
        leaveAdapter = new LeaveAdapter(this, new LeaveAdapter.LeaveActionListener() {
            @Override
            public void onCancelRequest(final LeaveRecord leaveRecord) {
                DialogHelper.showInformationDialog(LeaveStatusActivity.this, "Confirmation", "Do you want to Cancel Leave Request ?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling sends the request's approved dates unchanged, with empty
                        // remarks and the status "Cancelled".
                        cancelLeave("" + leaveRecord.getId(), leaveRecord.getApprovedFromDate(), leaveRecord.getApprovedToDate(), "", "Cancelled");
                    }
                }, "No", null, false);
            }

            @Override
            public void onInfoClick(String id) {
                // The info action fetches and shows the approval trail for that leave id.
                loadLeaveTrail(id);
            }
        });
        leaveRecycler.setAdapter(leaveAdapter);
        // setEmptyState receives true when the adapter has rows. Only full refreshes and
        // insertions re-check it, so removals alone do not update it.
        this.dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loader.setEmptyState(leaveAdapter.getItemCount() != 0);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loader.setEmptyState(leaveAdapter.getItemCount() != 0);
            }
        };
        leaveAdapter.registerAdapterDataObserver(this.dataObserver);
        // On a first launch without a token, this check is skipped and the login callback in
        // onCreate does the load.
        if (StringUtils.authToken != null && !StringUtils.authToken.isEmpty()) {
            viewModel.loadLeaveSummary(month, year, null);
        }
    }

    /**
     * Posts an authorise request that sets a new status for one leave. If building the JSON
     * throws, the trace is printed and the request is still sent with the fields set so far.
     */
    public void cancelLeave(String id, String approvedFromDate, String approvedToDate, String reason, String status) {
        loader.showProgress();
        JSONObject json = new JSONObject();
        try {
            json.put("leaveId", id);
            json.put("approvedFromDate", approvedFromDate);
            json.put("approvedToDate", approvedToDate);
            json.put("remarks", reason);
            json.put("leaveStatus", status);
            json.put("authorizeBy", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://services.payroll.example:81/api/payroll/v1/leave/emp/authorise", StringUtils.authToken, json, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError errorDetails) {
                loader.hideProgress();
                // A 401 gets its own message. The null checks cover errors with no HTTP response,
                // such as timeouts or lost connectivity, in which case Volley leaves
                // networkResponse null.
                if (errorDetails != null && errorDetails.networkResponse != null && errorDetails.networkResponse.statusCode == 401) {
                    DialogHelper.showInformationWithOptions(LeaveStatusActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogHelper.showInformationWithOptions(LeaveStatusActivity.this, "Failed", "Something went wrong!", "Ok", null, true, false);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                loader.hideProgress();
                Log.d("Response", response.toString());
                // Success is read from the body's responseCode, not the HTTP status. optInt
                // returns 0 when the key is missing, so that case counts as a failure.
                int code = response.optInt("responseCode");
                if (code == 200) {
                    // The list reloads for the same month and year only after the user taps Ok.
                    DialogHelper.showInformationWithIcon(LeaveStatusActivity.this, "Cancelled", "Leave Request has been cancelled.", "Ok", new Runnable() {
                        @Override
                        public void run() {
                            loader.showProgress();
                            viewModel.loadLeaveSummary(month, year, null);
                        }
                    }, false, true, R.drawable.rejected);
                } else {
                    DialogHelper.showInformationWithOptions(LeaveStatusActivity.this, "Failed", response.optString("responseDescription"), "Ok", null, true, false);
                }
            }
        }, false);
    }

    /**
     * Fetches the approval history of one leave for the current user, company and site, then shows
     * it in a dialog or reports that none exists.
     */
    public void loadLeaveTrail(String id) {
        loader.showProgress();
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AppHelper.getUserId());
            json.put("companyId", AppHelper.getCompanyId());
            json.put("siteId", AppHelper.getSiteId());
            json.put("leaveId", id);
            json.put("userType", "USER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://services.payroll.example:81/api/payroll/v1/leave/emp-leave-trace", StringUtils.authToken, json, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError errorDetails) {
                loader.hideProgress();
                if (errorDetails != null && errorDetails.networkResponse != null && errorDetails.networkResponse.statusCode == 401) {
                    DialogHelper.showInformationWithOptions(LeaveStatusActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogHelper.showInformationWithOptions(LeaveStatusActivity.this, "Failed", "Something went wrong!", "Ok", null, true, false);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                loader.hideProgress();
                Log.d("Response", response.toString());
                int code = response.optInt("responseCode");
                if (code == 200) {
                    // If the body has no data object, the callback ends silently after hiding
                    // progress.
                    JSONObject responseObject = response.optJSONObject("data");
                    if (responseObject != null) {
                        JSONArray array = responseObject.optJSONArray("empLeaveTraceData");
                        ArrayList<LeaveRecord> leaveRecords = new ArrayList<>();
                        if(array != null) {
                            // Entries that are not JSON objects come back null from optJSONObject
                            // and are skipped.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                if (object != null) {
                                    LeaveRecord leaveRecord = new LeaveRecord();
                                    leaveRecord.setId(object.optInt("id"));
                                    leaveRecord.setApprovedFromDate(object.optString("approvedFromDate"));
                                    leaveRecord.setApprovedToDate(object.optString("approvedToDate"));
                                    leaveRecord.setCreatedOn(object.optString("createdOn"));
                                    leaveRecord.setLeaveStatus(object.optString("leaveStatus"));
                                    leaveRecord.setRemarks(object.optString("remarks"));
                                    leaveRecord.setUpdatedBy(object.optString("updatedBy"));
                                    // The level is optional; without it the record keeps no level
                                    // name or code.
                                    JSONObject levelObject = object.optJSONObject("level");
                                    if (levelObject != null) {
                                        leaveRecord.setLevelName(levelObject.optString("name"));
                                        leaveRecord.setLevelCode(levelObject.optString("code"));
                                    }
                                    leaveRecords.add(leaveRecord);
                                }
                            }
                        }
                        // An empty or missing trace array leads to the "No Leave Trail Available!"
                        // dialog rather than an empty fragment.
                        if(leaveRecords.size() > 0) {
                            LeaveTrailDialogFragment.newInstance(leaveRecords, 1).show(getSupportFragmentManager(), "Leave Trail");
                        } else {
                            DialogHelper.showInformationWithOptions(LeaveStatusActivity.this, "Leave Trail", "No Leave Trail Available!", "Ok", null, false, false);
                        }
                    }
                } else {
                    loader.hideProgress();
                    DialogHelper.showInformationWithOptions(LeaveStatusActivity.this, "Failed", response.optString("responseDescription"), "Ok", null, true, false);
                }
            }
        }, false);
    }
}
