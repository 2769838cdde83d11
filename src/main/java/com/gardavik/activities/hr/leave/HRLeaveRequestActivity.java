/*
 * Shows HR leave requests for one month and year, optionally narrowed by a search text, and opens
 * a request's approval trail when a row is tapped. List loading goes through a
 * NotificationViewModel: loadLeaves requests a page, the observed list LiveData fills leaveList,
 * and an adapter data observer updates the empty state. The paginating flag decides whether
 * arriving results replace leaveList or are appended to it. Requests are only sent once
 * StringUtils.sessionToken is non-empty; when it is missing, onCreate logs in first and loads
 * after success. Row taps post to a separate leave-trace endpoint and parse the reply into
 * LeaveRecord objects for a dialog.
 */
package com.gardavik.activities.hr.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.leave.LeaveRequestAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.fragments.dialogs.LeaveTrailDialogFragment;
import com.gardavik.leave.LeaveListViewModel;
import com.gardavik.model2.leave.LeaveRecord;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.leave.NotificationViewModel;
import com.gardavik.widgets.mothpicker.MonthPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HRLeaveRequestActivity extends BaseActivity {
    private LoadingStateView loadingHelper;
    private TextView titleView, monthFilterView;
    private ImageView backIcon;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LeaveRequestAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private NotificationViewModel viewModel;
    private ArrayList<LeaveRecord> leaveList;
    /**
     * Set when a next page is requested and cleared when a list or an error arrives.
     */
    private boolean loadingNextPage;
    /**
     * Blocks overlapping page requests in onLoadMore and tells the list observer to append instead
     * of replace. It is cleared on every list result, on every error and on a month change.
     */
    private boolean paginating = false;
    /**
     * Active filter. month is 1-based (January is 1), unlike Calendar.MONTH. Both stay 0 until
     * setListeners fills them from the current date.
     */
    private int year = 0, month = 0;
    /**
     * Empty means no text filter. Later loads pass it to loadLeaves, but the first load in
     * setupAdapters sends "" directly.
     */
    private String searchQuery = "";

    public static Intent createIntent(Context context) {
        return new Intent(context, HRLeaveRequestActivity.class);
    }

    @Override
    public void initViews() {
        leaveList = new ArrayList<>();
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_hr_request_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_hr_request_list);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        monthFilterView = (TextView) findViewById(R.id.tv_calender_filter);
        backIcon = (ImageView) findViewById(R.id.iv_toolbar_back_icon);
        searchView = (SearchView) findViewById(R.id.search_view);
        titleView.setText("Leave Request");
    }

    @Override
    public void setupToolbar() {

    }

    /**
     * Clearing both paging flags on an error lets the next scroll ask for a page again; without
     * this, paginating would stay true and onLoadMore would return early from then on.
     */
    private void observeErrors() {
        viewModel.getError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                loadingHelper.hideProgress();
                loadingNextPage = false;
                paginating = false;
                DialogHelper.showSorryMessage(HRLeaveRequestActivity.this, message);
            }
        });
    }

    @Override
    public void setListeners() {
        Calendar calendar = Calendar.getInstance();
        // Converts Calendar's 0-based month to the 1-based value the ViewModel receives, e.g. in
        // March Calendar.MONTH is 2, so month becomes 3.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        monthFilterView.setOnClickListener(this);
        monthFilterView.setText(DeviceUtils.getMonthName(month));
        backIcon.setOnClickListener(this);
        // Pull-to-refresh only stops the spinner and re-checks whether rows exist; it issues no
        // loadLeaves call. It reads adapter, which setupAdapters assigns.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                loadingHelper.setEmptyState(adapter.getItemCount() != 0);
            }
        });
        observeErrors();
        layoutManager = new LinearLayoutManager(this);
        // Built here because setupAdapters attaches both scrollListener and layoutManager, so
        // setListeners has to run before setupAdapters.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, final RecyclerView view) {
                // While an earlier page is outstanding, further scroll triggers are dropped.
                // Otherwise the request asks for page + 1 with the current month, year and query.
                if (paginating) return;
                loadingNextPage = true;
                paginating = true;
                viewModel.loadLeaves(page + 1, month, year, null, searchQuery);
            }
        };

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // A submit stores the query and reloads from page 1 only when a session token
                // exists. With no token the query is kept and used by the next load.
                searchQuery = s;
                Log.d("HRLeaveRequestActivity", searchQuery);
                if (StringUtils.sessionToken != null && !StringUtils.sessionToken.isEmpty())
                    viewModel.loadLeaves(1, month, year, null, searchQuery);
                return false;
            }
        });

        // The close button is looked up by its AppCompat SearchView id. Replacing its listener
        // drops SearchView's own clearing, so the handler resets the query text and collapses the
        // view itself, after reloading page 1 unfiltered.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchQuery = "";
                if (StringUtils.sessionToken != null && !StringUtils.sessionToken.isEmpty())
                    viewModel.loadLeaves(1, month, year, null, searchQuery);
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
            case R.id.tv_calender_filter:
                showMonthPicker();
                break;
        }
    }

    private void showMonthPicker() {
        final Calendar calendar = Calendar.getInstance();

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // These locals shadow the fields: month here is Calendar's 0-based value and seeds the
        // picker's initial selection.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        Calendar maxDate = new GregorianCalendar();
        maxDate.setTime(new Date());
        // The latest selectable year is one year after the current one.
        maxDate.add(Calendar.YEAR, 1);
        int max_month = maxDate.get(Calendar.MONTH);
        int max_year = maxDate.get(Calendar.YEAR);

        MonthPicker.MonthPickerDialog builder = new MonthPicker.MonthPickerDialog(this, new MonthPicker.OnYearMonthSetListener() {
            @Override
            public void onYearMonthSet(int month, int year) {
                Log.d("Selected Year and Month", "" + year + " " + month);
                calendar.set(Calendar.YEAR, year);
                // The picker's month is 0-based, so picking April gives 3, which becomes 4 here.
                int monthNumber = month + 1;
                calendar.set(Calendar.MONTH, monthNumber);
                calendar.set(Calendar.DAY_OF_MONTH, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // Resetting paginating makes the new month's page 1 replace the current rows
                // instead of being appended.
                paginating = false;
                HRLeaveRequestActivity.this.year = year;
                HRLeaveRequestActivity.this.month = monthNumber;
                monthFilterView.setText(DeviceUtils.getMonthName(
                        HRLeaveRequestActivity.this.month
                ));
                if (StringUtils.sessionToken != null && !StringUtils.sessionToken.isEmpty())
                    viewModel.loadLeaves(1, HRLeaveRequestActivity.this.month, HRLeaveRequestActivity.this.year, null, searchQuery);
            }
        }, year, month);

        builder.setActivatedMonth(6);
        // Earliest year the picker offers.
        builder.setMinYear(2017);
        // Highlights the current month in the picker.
        builder.setActivatedMonth(month);
        builder.setMaxYear(max_year);
        builder.setTitle("Select month");
        builder.setOnMonthSelectedListener(new MonthPicker.OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int month) {
                Log.d("Month Selected", "" + month);
            }
        });
        builder.setOnCancelListener(new MonthPicker.OnCancelListener() {
            @Override
            public void onCancel(int value) {

            }
        });
        builder.build().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory wraps a LeaveListViewModel bound to this activity. ViewModelProviders
        // returns the same NotificationViewModel for this activity across configuration changes.
        NotificationViewModel.NotificationViewModelFactory factory = new NotificationViewModel.NotificationViewModelFactory(
                new LeaveListViewModel(this)
        );
        viewModel = ViewModelProviders.of(this, factory).get(NotificationViewModel.class);
        setContentView(R.layout.activity_hr_request);
        // Without a session token, log in first and load page 1 on success. With a token, the
        // first load happens in setupAdapters instead.
        if (StringUtils.sessionToken == null || StringUtils.sessionToken.isEmpty()) {
            loadingHelper.showProgress();
            AppHelper.login(new AppHelper.LoginCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingHelper.hideProgress();
                    viewModel.loadLeaves(1, month, year, null, searchQuery);
                }

                @Override
                public void onFailure(String error) {
                    loadingHelper.hideProgress();
                    DialogHelper.showSorryMessage(HRLeaveRequestActivity.this, error);
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 with the current filters when the activity returns from the background.
        if (StringUtils.sessionToken != null && !StringUtils.sessionToken.isEmpty()) {
            viewModel.loadLeaves(1, month, year, null, searchQuery);
        }
    }

    @Override
    public void setupAdapters() {
        // Needs scrollListener and layoutManager, which setListeners creates.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the leaveList instance, so the list observer changes its rows by
        // mutating that list and calling notifyDataSetChanged.
        adapter = new LeaveRequestAdapter(this, leaveList
                , new LeaveRequestAdapter.OnLeaveSelectedListener() {
            @Override
            public void onLeaveSelected(int leaveId) {
                fetchLeaveTrace(String.valueOf(leaveId));
            }
        });
        recyclerView.setAdapter(adapter);
        // notifyDataSetChanged reaches onChanged. Both callbacks stop the refresh spinner and pass
        // whether the adapter holds any rows to setEmptyState.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                swipeRefreshLayout.setRefreshing(false);
                loadingHelper.setEmptyState(adapter.getItemCount() != 0);
            }

            @Override
            public void onChanged() {
                swipeRefreshLayout.setRefreshing(false);
                loadingHelper.setEmptyState(adapter.getItemCount() != 0);
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);

        viewModel.getList().observe(this, new Observer<List<LeaveRecord>>() {
            @Override
            public void onChanged(List<LeaveRecord> leaves) {
                // A fresh load replaces the rows; a page load adds to them. E.g. 10 rows on screen
                // plus a second page of 10 gives 20, after which both flags are cleared for the
                // next scroll.
                if (!paginating) {
                    leaveList.clear();
                }

                leaveList.addAll(leaves);
                adapter.notifyDataSetChanged();
                loadingNextPage = false;
                paginating = false;
            }
        });
        // First load of the current month with no search text. It is skipped without a token,
        // because the login callback in onCreate loads instead.
        if (StringUtils.sessionToken != null && !StringUtils.sessionToken.isEmpty())
            viewModel.loadLeaves(1, month, year, null, "");
    }

    /**
     * Builds a JSON body from AppHelper's user, company and site ids, the given leave id as a
     * string, and userType "ADMIN", then posts it with the session token. If put throws, the
     * exception is only printed and the request is still sent with the fields added so far.
     */
    public void fetchLeaveTrace(String leaveId) {
        loadingHelper.showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppHelper.getUserId());
            jsonObject.put("companyId", AppHelper.getCompanyId());
            jsonObject.put("siteId", AppHelper.getSiteId());
            jsonObject.put("leaveId", leaveId);
            jsonObject.put("userType", "ADMIN");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        String url = "https://services.example:81/api/payroll/v1/leave/emp-leave-trace";
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), url, StringUtils.sessionToken, jsonObject, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // Progress is hidden on both the error and the response paths.
                loadingHelper.hideProgress();
                // errors without a server response carry no status code
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogHelper.showInformationWithOptions(HRLeaveRequestActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogHelper.showInformationWithOptions(HRLeaveRequestActivity.this, "Failed", "Something went wrong!", "Ok", null, true, false);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                loadingHelper.hideProgress();
                Log.d("Response", response.toString());
                // responseCode is a field of the response body, not the HTTP status.
                if (response.optInt("responseCode") == 200) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        JSONArray emp_leave_trace_array = data.optJSONArray("empLeaveTraceData");
                        ArrayList<LeaveRecord> leaveRecords = new ArrayList<>();
                        // Non-object array entries are skipped. Missing fields fall back to
                        // optInt's 0 or optString's "", and the level name and code are set only
                        // when a level object exists.
                        if (emp_leave_trace_array != null) {
                            for (int i = 0; i < emp_leave_trace_array.length(); i++) {
                                JSONObject object = emp_leave_trace_array.optJSONObject(i);
                                if (object != null) {
                                    LeaveRecord record = new LeaveRecord();
                                    record.setId(object.optInt("id"));
                                    record.setApprovedFromDate(object.optString("approvedFromDate"));
                                    record.setApprovedToDate(object.optString("approvedToDate"));
                                    record.setCreatedOn(object.optString("createdOn"));
                                    record.setLeaveStatus(object.optString("leaveStatus"));
                                    record.setRemarks(object.optString("remarks"));
                                    record.setUpdatedBy(object.optString("updatedBy"));
                                    JSONObject level = object.optJSONObject("level");
                                    if (level != null) {
                                        record.setLevelName(level.optString("name"));
                                        record.setLevelCode(level.optString("code"));
                                    }
                                    leaveRecords.add(record);
                                }
                            }
                        }

                        // A trail dialog opens only when at least one record was parsed; an empty
                        // array shows an info dialog instead. If data is absent, nothing is shown
                        // beyond hiding progress.
                        if (leaveRecords.size() > 0) {
                            // show leave trail
                            LeaveTrailDialogFragment leaveTrailDialogFragment = LeaveTrailDialogFragment.newInstance(leaveRecords, 0);
                            leaveTrailDialogFragment.show(HRLeaveRequestActivity.this.getSupportFragmentManager(), "Leave Trail");
                        } else {
                            DialogHelper.showInformationWithOptions(HRLeaveRequestActivity.this, "Leave Trail", "No Leave Trail Available!", "Ok", null, false, false);
                        }
                    }
                } else {
                    loadingHelper.hideProgress();
                    DialogHelper.showInformationWithOptions(HRLeaveRequestActivity.this, "Failed", response.optString("responseDescription"), "Ok", null, true, false);
                }
            }
        }, false);
    }
}
