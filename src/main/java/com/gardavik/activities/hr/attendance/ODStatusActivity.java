/*
 * Lists OD requests for one chosen month and one chosen status, fetched page by page through
 * PreferencesViewModel and shown as group header rows, each followed by its requests. The month,
 * user type and status filter are fields that every load reads, so the month picker, the popup
 * status menu, the endless scroll listener and the login callback all request with the same
 * current filter. The list observer uses the isPageLoading flag to decide whether a result
 * replaces the list or is appended to it. setListeners must run before initData, because it builds
 * the layout manager and scroll listener that initData attaches and seeds the filter fields the
 * first load reads.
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

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.leave.balance.OdStatusAdapter;
import com.gardavik.attendance.AttendanceViewModel;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.format.AppConstants;
import com.gardavik.model.attendance.ODRequest;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.leave.PreferencesViewModel;
import com.gardavik.widgets.mothpicker.MonthPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ODStatusActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Backing list handed to the adapter; it holds both synthetic header rows and real requests,
     * and only the list observer clears it or adds to it.
     */
    private ArrayList<ODRequest> items;
    private RecyclerView recyclerView;
    private OdStatusAdapter adapter;
    private TextView titleView, filterView;
    private ImageView backIcon, menuIcon;
    /**
     * Selected year and 1-based month (January is 1), unlike Calendar.MONTH, which is 0-based.
     */
    private int year, month;
    private LoadingStateView loadingHelper;
    private LinearLayoutManager layoutManager;
    private PreferencesViewModel viewModel;
    /**
     * fromDate and toDate always hold the same month as "month-year" with no zero padding, so
     * March gives "3-" plus the four-digit year; statusFilter is the status sort order turned into
     * a string by concatenation.
     */
    private String fromDate, toDate, userType, statusFilter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private EndlessScrollListener scrollListener;
    private boolean isLoadingMore;
    /**
     * True while a scroll-triggered page request is in flight; it drops further onLoadMore calls
     * and tells the list observer to append instead of clearing. Only the list observer and the
     * error observer reset it.
     */
    private boolean isPageLoading = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, ODStatusActivity.class);
    }

    private void observeErrors() {
        // An error ends whatever load was running. Clearing both paging flags lets the scroll
        // listener request again; without this, one failed page would keep isPageLoading set and
        // block every later page.
        viewModel.getError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String message) {
                loadingHelper.hideProgress();
                isLoadingMore = false;
                isPageLoading = false;
                DialogHelper.showSorryMessage(ODStatusActivity.this, message);
            }
        });
    }

    /**
     * Opens the month picker with today's month preselected and next year as the upper year; on
     * confirmation it stores the choice as the month filter and reloads page 1.
     */
    private void showMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        int currentDay =calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        Calendar maxDate = new GregorianCalendar();
        maxDate.setTime(new Date());

        // One year ahead of today, so maxYear is the current year plus one.
        maxDate.add(Calendar.YEAR,1);
        int maxMonth = maxDate.get(Calendar.MONTH);

        int maxYear = maxDate.get(Calendar.YEAR);

        Calendar minDate = new GregorianCalendar();
        minDate.setTime(new Date());
        minDate.add(Calendar.MONTH, -6);
        final int minMonth = minDate.get(Calendar.MONTH);

        final int minYear = minDate.get(Calendar.YEAR);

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

                ODStatusActivity.this.year = year;
                // The picker's month is on the same 0-based scale as the currentMonth passed to it
                // below, so 1 is added before storing: picking March arrives as 2 and is stored as
                // 3.
                ODStatusActivity.this.month = month + 1;

                fromDate = ODStatusActivity.this.month + "-" + ODStatusActivity.this.year;
                toDate = ODStatusActivity.this.month + "-" + ODStatusActivity.this.year;

                filterView.setText(DeviceUtils.getMonthName((ODStatusActivity.this.month)));

                // Reloads only when a token is held; this is a page-1 load, so when no scroll page
                // is in flight the observer clears the old month's rows before adding the new
                // ones.
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    viewModel.loadOdRequests(1, fromDate, toDate, userType, statusFilter,"");
                }
            }
        }, currentYear, currentMonth);

        dialog.setActivatedMonth(6);
        dialog.setMinYear(2017);
        dialog.setMaxYear(maxYear);
        dialog.setActivatedMonth(currentMonth);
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
     * Binds the views; only this method assigns loadingHelper and items, so it must have run
     * before either is used, including in onCreate's login branch.
     */
    @Override
    public void initViews() {
        items = new ArrayList<>();
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        recyclerView = findViewById(R.id.rv_od_status);
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        menuIcon = findViewById(R.id.iv_menu);
        refreshLayout = findViewById(R.id.swipe_refresh);
        titleView = findViewById(R.id.tv_toolbar_title);
        filterView = findViewById(R.id.tv_calender_filter);

        titleView.setText("OD Status");
    }

    @Override
    public void setListeners() {
        // Seeds the filter with the current month (Calendar.MONTH plus 1) and the pending status,
        // so the first load shows this month's pending requests.
        Calendar rightNow = Calendar.getInstance();
        int presentYear = rightNow.get(Calendar.YEAR);
        int presentMonth = rightNow.get(Calendar.MONTH) + 1;
        year = presentYear;
        month = presentMonth;
        fromDate = month + "-" + year;
        toDate = month + "-" + year;
        userType = "USER";
        statusFilter = AppConstants.RequestStatus.PENDING.getSortOrder()+"";
        filterView.setText(DeviceUtils.getMonthName(month));

        backIcon.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        filterView.setOnClickListener(this);

        // Pulling to refresh sends no request; it only stops the spinner and re-applies the empty
        // state from the adapter's current row count.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
                loadingHelper.setEmptyState(adapter.getItemCount() != 0);
            }
        });

        observeErrors();

        layoutManager = new LinearLayoutManager(this);
        // The isPageLoading guard drops repeat onLoadMore calls while a page is outstanding; the
        // view model is asked for page + 1, and the flag makes the result append to the existing
        // rows.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (isPageLoading)
                    return;
                isLoadingMore = true;
                isPageLoading = true;
                viewModel.loadOdRequests(page + 1, fromDate, toDate, userType, statusFilter,"");
            }
        };
    }

    @Override
    public void onClick(View view) {
        // The menu icon opens the status popup, the back icon leaves the screen and the month
        // label opens the month picker.
        int id = view.getId();
        if (id == R.id.iv_menu) {
            PopupMenu popup = new PopupMenu(this, menuIcon);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.od_request_menu);
            popup.show();
        } else if (id == R.id.iv_toolbar_back_icon) {
            onBackPressed();
        } else if (id == R.id.tv_calender_filter) {
            showMonthPicker();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferencesViewModel.PreferencesViewModelFactory factory = new PreferencesViewModel.PreferencesViewModelFactory(new AttendanceViewModel(this));
        viewModel = ViewModelProviders.of(this, factory).get(PreferencesViewModel.class);
        setContentView(R.layout.activity_hr_od_status);

        if (StringUtils.token == null || StringUtils.token.isEmpty()) {
            loadingHelper.showProgress();
            AppHelper.login(new AppHelper.LoginCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingHelper.hideProgress();
                    viewModel.loadOdRequests(1, fromDate, toDate, userType, statusFilter,"");
                }

                @Override
                public void onFailure(String message) {
                    loadingHelper.hideProgress();
                    DialogHelper.showInformationWithOptions(ODStatusActivity.this, "Failed", message, "Ok", null, true, false);
                }
            });
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_approved:
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    statusFilter = AppConstants.RequestStatus.APPROVED.getSortOrder()+"";
                    viewModel.loadOdRequests(1, fromDate, toDate, userType, statusFilter,"");
                }
                return true;
            case R.id.item_partially_approved:
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    statusFilter = AppConstants.RequestStatus.Partially_approved.getSortOrder()+"";
                    viewModel.loadOdRequests(1, fromDate, toDate, userType, statusFilter,"");
                }
                return true;
            case R.id.item_rejected:
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    statusFilter = AppConstants.RequestStatus.REJECTED.getSortOrder()+"";
                    viewModel.loadOdRequests(1, fromDate, toDate, userType, statusFilter,"");
                }
                return true;
            case R.id.item_pending:
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    statusFilter = AppConstants.RequestStatus.PENDING.getSortOrder()+"";
                    viewModel.loadOdRequests(1, fromDate, toDate, userType, statusFilter,"");
                }
                break;
        }
        return false;
    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OdStatusAdapter(this, items, new OdStatusAdapter.OdStatusListener() {
            @Override
            public void onItemClick(ODRequest request) {
                // Tapping a request opens its detail screen with the request, its request type and
                // the fixed string "2".
                startActivity(ODRequestDetailsActivity.createIntent(ODStatusActivity.this, request, request.getRequestType(), "2"));
            }
        });

        recyclerView.setAdapter(adapter);

        // Full changes and insertions both stop the refresh spinner and recompute the empty state;
        // the list observer's notifyDataSetChanged arrives here through onChanged.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshLayout.setRefreshing(false);
                loadingHelper.setEmptyState(adapter.getItemCount() != 0);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                refreshLayout.setRefreshing(false);
                loadingHelper.setEmptyState(adapter.getItemCount() != 0);
            }
        };

        adapter.registerAdapterDataObserver(adapterObserver);

        viewModel.getList().observe(this, new Observer<List<ODRequest>>() {
            @Override
            public void onChanged(List<ODRequest> requests) {
                // A page-1 result replaces the list; while a scroll page is loading, the new
                // requests go after the existing rows.
                if (!isPageLoading) {
                    items.clear();
                }

                // Group requests by key, newest group first, each preceded by a header row
                Map<String, ArrayList<ODRequest>> weeksMap = new TreeMap<>();
                for (ODRequest request : requests) {
                    if (!weeksMap.containsKey(request.getGroupKey())) {
                        weeksMap.put(request.getGroupKey(), new ArrayList<ODRequest>());
                    }
                    weeksMap.get(request.getGroupKey()).add(request);
                }

                // TreeMap keeps keys in ascending order compared as text, so reversing the key
                // list yields descending text order.
                ArrayList<String> keys = new ArrayList<>(weeksMap.keySet());
                Collections.reverse(keys);

                for (String key : keys) {
                    // The header is skipped when the last row already carries this key, so a group
                    // split across two pages keeps a single header. For example, if the rows end
                    // in group B and the next page holds B and A, the B requests are appended
                    // directly and only A gets a new header.
                    if (items.isEmpty() || !key.equals(items.get(items.size() - 1).getGroupKey())) {
                        ODRequest request = new ODRequest();
                        request.setHeader(true);
                        request.setGroupKey(key);

                        items.add(request);
                    }
                    items.addAll(weeksMap.get(key));
                }

                adapter.notifyDataSetChanged();
                // Clearing both flags here re-enables onLoadMore and makes the next non-scroll
                // result replace the list instead of appending.
                isLoadingMore = false;
                isPageLoading = false;
            }
        });

        // First page-1 load when a token already exists; without one, the login callback in
        // onCreate makes this load.
        if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
            viewModel.loadOdRequests(1, fromDate, toDate, userType, statusFilter,"");
        }
    }

    @Override
    public void setupToolbar() {

    }
}
