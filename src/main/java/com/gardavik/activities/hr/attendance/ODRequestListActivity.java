/*
 * Shows an approver a paged, searchable list of OD requests grouped under date header rows, and
 * lets them approve or reject each one. The filter state (month-year range, approver role, status
 * code, search text) lives in fields, and every reload passes all of it to the view model's
 * loadOdRequests. Page 1 replaces the list, while scroll-triggered later pages are appended.
 * Results and errors come back through the view model's LiveData observers. initData uses the
 * layout manager and scroll listener that setListeners creates, so it relies on setListeners
 * running first.
 */
package com.gardavik.activities.hr.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.leave.balance.OdRequestAdapter;
import com.gardavik.attendance.AttendanceViewModel;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.format.AppConstants;
import com.gardavik.model.attendance.ODRequest;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.leave.PreferencesViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ODRequestListActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private OdRequestAdapter adapter;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private ArrayList<ODRequest> items;
    /**
     * When true, the list observer appends the next page instead of clearing items. The load-more
     * callback sets it, and both the list and error observers reset it.
     */
    private boolean isLoadingMore = false;
    private EndlessScrollListener scrollListener;
    private PreferencesViewModel viewModel;
    private LoadingStateView loadingHelper;
    private boolean isScrollLoading;
    private TextView titleText, filterText;
    private ImageView backButton, menuButton;
    /**
     * Used only in setListeners to build the month-year filter strings.
     */
    private int year = 0, month = 0;
    private SearchView searchView;
    /**
     * Empty means no search term. It is passed on every load, so paging and filter changes keep
     * the current search.
     */
    private String searchQuery = "";

    /**
     * Builds an explicit intent with no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ODRequestListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory wraps an AttendanceViewModel for this activity, and ViewModelProviders
        // returns the same PreferencesViewModel instance across configuration changes.
        viewModel = ViewModelProviders.of(this, new PreferencesViewModel.PreferencesViewModelFactory(new AttendanceViewModel(this))).get(PreferencesViewModel.class);

        setContentView(R.layout.activity_hr_od_request_list);
        // With no stored token, the first page is requested only after a successful login. A
        // failed login shows the message and loads nothing.
        if (StringUtils.userToken == null || StringUtils.userToken.isEmpty()) {
            loadingHelper.showLoading();
            AppHelper.login(new AppHelper.LoginCallback() {
                @Override
                public void onSuccess(String token) {
                    loadingHelper.hideProgress();
                    viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
                }

                @Override
                public void onFailure(String message) {
                    loadingHelper.hideProgress();
                    DialogHelper.showInformationWithOptions(ODRequestListActivity.this, "Failed", message, "Ok", null, true, false);
                }
            });
        }
    }

    @Override
    public void initViews() {
        items = new ArrayList<>();
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        swipeRefresh = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.rv_od_request_list);
        titleText = findViewById(R.id.tv_toolbar_title);
        filterText = findViewById(R.id.tv_calender_filter);
        backButton = findViewById(R.id.iv_toolbar_back_icon);
        menuButton = findViewById(R.id.iv_menu);
        searchView = findViewById(R.id.search_view);

        titleText.setText("OD Request");
    }

    @Override
    public void setListeners() {
        // Calendar.MONTH is zero-based, so an index of 2 becomes 3. The filter string is then "3-"
        // followed by the four-digit year, with no zero padding. Both ends of the range are the
        // same month.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        month = month + 1;
        filterText.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        dateFrom = month + "-" + year;
        dateTo = month + "-" + year;
        approverRole = "APPROVER";
        // The default filter is the pending status, sent as its sort order number in string form.
        statusFilter = AppConstants.RequestStatus.PENDING.getSortOrder() + "";

        backButton.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a token the spinner is stopped at once and the empty state is refreshed,
                // instead of leaving the pull-to-refresh indicator running.
                if (StringUtils.userToken == null || StringUtils.userToken.isEmpty()) {
                    swipeRefresh.setRefreshing(false);
                    loadingHelper.setEmptyState(adapter.getItemCount() != 0);
                    return;
                }
                viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
            }
        });

        observeErrors();
        layoutManager = new LinearLayoutManager(this);
        // The scroll listener's page counter is offset by one before the request. isLoadingMore
        // drops repeat triggers until the current page arrives or fails.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (isLoadingMore) return;
                isScrollLoading = true;
                isLoadingMore = true;
                viewModel.loadOdRequests(page + 1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
            }
        };

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false on text change means searching happens only on submit, not per
                // keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is stored even without a token, so the next load that does run uses
                // it.
                searchQuery = query;
                Log.d("ODRequestListActivity", searchQuery);
                if (StringUtils.userToken == null || StringUtils.userToken.isEmpty()) {
                } else {
                    viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
                }
                return false;
            }
        });

        // Looks up the SearchView's built-in close button by its id to replace its default
        // behaviour.
        ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored query and reloads page 1 unfiltered. setQuery with submit
                // false empties the field without firing onQueryTextSubmit a second time.
                searchQuery = "";
                if (StringUtils.userToken == null || StringUtils.userToken.isEmpty()) {

                } else {
                    viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
                }
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    /**
     * Set in setListeners and read by every loadOdRequests call.
     */
    private String dateFrom;
    private String dateTo;
    private String approverRole;
    private String statusFilter;

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds a reference to items, so the observer below changes items in place and
        // then notifies the adapter.
        adapter = new OdRequestAdapter(this, items, new OdRequestAdapter.OdRequestListener() {
            @Override
            public void onItemClick(ODRequest attendance) {
                startActivity(ODRequestDetailsForApproverActivity.getStartIntent(ODRequestListActivity.this, attendance));
            }

            @Override
            public void onApproveClick(ODRequest request) {
                DialogHelper.showInformationDialog(ODRequestListActivity.this, "Confirmation", "Do you want to approve OD request?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        // A duration such as "2:30" becomes 2 + 30/60 = 2.5 and is sent as "2.5".
                        // A missing, empty or literal "null" value, or one without a colon or with
                        // non-numeric parts, leaves it at 0 and sends "0.0".
                        float duration = 0;
                        if (request.getDuration() != null && !request.getDuration().isEmpty() && !request.getDuration().equalsIgnoreCase("null")) {
                            String s[];
                            try {
                                s = request.getDuration().split(":");
                                duration = Integer.parseInt(s[0]) + (Integer.parseInt(s[1]) / 60f);
                                Log.d("Duration", "" + duration);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        authorizeRequest(request.getId(), "Approved", "Approved", "" + duration, request);
                    }
                }, "No", null, false);

            }

            @Override
            public void onRejectClick(ODRequest request) {
                DialogHelper.showInformationDialog(ODRequestListActivity.this, "Confirmation", "Do you want to reject OD request?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        Log.d("ODRequestListActivity", "onRejecyClick");
                        // Parses the duration the same way as for approval, so a rejection also
                        // sends the hours as a decimal string.
                        float duration = 0;
                        if (request.getDuration() != null && !request.getDuration().isEmpty() && !request.getDuration().equalsIgnoreCase("null")) {
                            String s[];
                            try {
                                s = request.getDuration().split(":");
                                duration = Integer.parseInt(s[0]) + (Integer.parseInt(s[1]) / 60f);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        authorizeRequest(request.getId(), "Rejected", "Rejected", "" + duration, request);
                    }
                }, "No", null, false);

            }
        });
        recyclerView.setAdapter(adapter);
        // notifyDataSetChanged fires onChanged, and appended ranges fire onItemRangeInserted.
        // Either one stops the refresh spinner and updates the empty state from the adapter's row
        // count, header rows included.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                swipeRefresh.setRefreshing(false);
                loadingHelper.setEmptyState(adapter.getItemCount() != 0);
            }

            @Override
            public void onChanged() {
                swipeRefresh.setRefreshing(false);
                loadingHelper.setEmptyState(adapter.getItemCount() != 0);
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
        viewModel.getList().observe(this, new Observer<List<ODRequest>>() {
            @Override
            public void onChanged(List<ODRequest> attendances) {
                swipeRefresh.setRefreshing(false);
                // A fresh load (page 1, search or filter change) replaces the list. A scroll load
                // keeps the existing rows and appends.
                if (!isLoadingMore) items.clear();
                // Group the requests by date, newest group first, each preceded by a header row
                Map<String, ArrayList<ODRequest>> map = new TreeMap<>();
                for (ODRequest request : attendances) {
                    if (!map.containsKey(request.getDate())) {
                        map.put(request.getDate(), new ArrayList<ODRequest>());
                    }
                    map.get(request.getDate()).add(request);
                }
                ArrayList<String> values = new ArrayList<>(map.keySet());
                Collections.reverse(values);
                for (String s : values) {
                    // On appended pages, a header is skipped when the last existing request
                    // already has this date. For example, if page 1 ended with requests dated D
                    // and page 2 begins with D, those rows join the existing D group.
                    if (items.isEmpty() || !s.equals(items.get(items.size() - 1).getDate())) {
                        ODRequest attendance = new ODRequest();
                        attendance.setHeader(true);
                        attendance.setHeaderTitle(s);
                        items.add(attendance);
                    }
                    // Every header is followed by at least one request, because each map entry was
                    // created while adding a request.
                    items.addAll(map.get(s));
                }

                adapter.notifyDataSetChanged();
                isScrollLoading = false;
                isLoadingMore = false;
            }
        });
        if (StringUtils.userToken == null || StringUtils.userToken.isEmpty()) {

        } else {
            viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
        }
    }

    /**
     * Shows the loading overlay, posts a JSON body with the request id, the current user, company
     * and site ids, and the status, remarks and duration strings to the authorize endpoint with
     * the stored token, and reports the outcome in a dialog.
     */
    public void authorizeRequest(String id, String remarks, String status, String duration, ODRequest request) {
        loadingHelper.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("userId", AppHelper.getUserId());
            object.put("companyId", AppHelper.getCompanyId());
            object.put("siteId", AppHelper.getSiteId());
            object.put("remarks", remarks);
            object.put("status", status);
            object.put("duration", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://services.erp-backend.example:81/api/payroll/v1/user/od-attendance/authorize", StringUtils.userToken, object, new ApiClient.JsonObjectCallback() {

            @Override
            public void onError(VolleyError error) {
                loadingHelper.hideProgress();
                // An HTTP 401 gets a fixed "Unauthorized" message. Any other failure shows
                // Volley's own message, which may be null when there is no underlying exception
                // text.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogHelper.showInformationWithOptions(ODRequestListActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogHelper.showInformationWithOptions(ODRequestListActivity.this, "Failed", error.getMessage(), "Ok", null, true, false);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                loadingHelper.hideProgress();
                Log.d("Response", response.toString());
                // Success is judged by the responseCode field in the body, not by the HTTP status.
                // optInt yields 0 when the field is absent, so a missing code counts as a failure.
                if (response.optInt("responseCode") == 200) {
                    String title = "Approved";
                    String msg = "OD Request has been approved.";
                    int type = R.drawable.approved;
                    if (status.equals("Approved")) {
                        title = "Approved";
                        msg = "OD Request has been approved.";
                        type = R.drawable.approved;
                    } else if (status.equals("Rejected")) {
                        title = "Rejected";
                        msg = "OD Request has been rejected.";
                        type = R.drawable.rejected;
                    } else {
                        title = "Approved";
                        msg = "OD Request has been approved.";
                        type = R.drawable.info_warning;
                    }
                    // The list is reloaded from page 1 only after the user dismisses the success
                    // dialog, and only when a token is present.
                    DialogHelper.showInformationWithIcon(ODRequestListActivity.this, title, msg, "Ok", new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.userToken == null || StringUtils.userToken.isEmpty()) {
                            } else {
                                viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
                            }
                        }
                    }, true, true, type);
                } else {
                    DialogHelper.showInformationWithOptions(ODRequestListActivity.this, "Failed", response.optString("responseDescription"), "Ok", null, true, false);
                }
            }
        }, false);
    }

    @Override
    public void setupToolbar() {

    }

    private void observeErrors() {
        // A load error clears both paging flags, so a failed scroll load does not block later
        // load-more triggers.
        viewModel.getError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                swipeRefresh.setRefreshing(false);
                loadingHelper.hideProgress();
                isScrollLoading = false;
                isLoadingMore = false;
                DialogHelper.showErrorMessage(ODRequestListActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The view ids here are the ones setListeners registered with this activity as the click
        // listener.
        switch (view.getId()) {
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
            case R.id.iv_menu:
                PopupMenu popup = new PopupMenu(this, menuButton);
                popup.setOnMenuItemClickListener(this);
                popup.inflate(R.menu.od_request_menu);
                popup.show();
                break;

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each option replaces the status filter with that status's sort order and reloads page 1,
        // keeping the date range and search text.
        switch (menuItem.getItemId()) {
            case R.id.item_approved:
                statusFilter = AppConstants.RequestStatus.APPROVED.getSortOrder() + "";
                viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
                return true;

            case R.id.item_pending:
                statusFilter = AppConstants.RequestStatus.PENDING.getSortOrder() + "";
                viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
                return false;

            case R.id.item_rejected:
                statusFilter = AppConstants.RequestStatus.REJECTED.getSortOrder() + "";
                viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
                return true;

            case R.id.item_partially_approved:
                statusFilter = AppConstants.RequestStatus.Partially_approved.getSortOrder() + "";
                viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
                return true;

            default:
                return false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 when the activity comes back from being stopped, such as after the
        // details screen. This way status changes made elsewhere appear in the list.
        if (StringUtils.userToken == null || StringUtils.userToken.isEmpty()) {
        } else {
            viewModel.loadOdRequests(1, dateFrom, dateTo, approverRole, statusFilter, searchQuery);
        }
    }
}
