/*
 * Shows the user's task headers in a RecyclerView and loads the tasks of one header when it is
 * clicked, all through a RecordViewModel built in onCreate. Header reloads come from onCreate,
 * onRestart, pull-to-refresh, search submit, the search close button and loadTasks, and the
 * LiveData observers registered in loadData push each result into the TaskHeaderAdapter. A header
 * click stores its positions and names in fields. The task-list observer and the task-click
 * handler read those fields later, so tasks are placed and opened under the last clicked header.
 * Priority levels and states are cached for the filter dialog, and trail results open a
 * TrailFragment.
 */
package com.gardavik.activities.taskmanagement.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.BaseActivity;
import com.gardavik.task.adapter.TaskHeaderAdapter;
import com.gardavik.task.adapter.TaskUserAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.fragments.addtask.TaskFilterFragment;
import com.gardavik.fragments.reimbursement.TrailFragment;
import com.gardavik.format.AppConstants;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.model2.task.TaskHeaderModel;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.task.TaskViewModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.trip.RecordViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists tasks grouped by header for userType "USER". Every reload goes through viewModel.fetchTaskHeaders
 * with page 1, and the observers in observeData stop the refresh spinner and clear the loading
 * flags.
 */
public class UserTaskListActivity extends BaseActivity implements TaskUserAdapter.TaskUserListener, TaskHeaderAdapter.OnTaskHeaderClickListener {

    private SearchView searchView;
    private ImageView toolbarBackIcon, filterIcon;
    private RecyclerView recyclerView;
    private TaskHeaderAdapter adapter;
    private LoadingStateView loader;
    private SwipeRefreshLayout swipeRefreshLayout;
    RecordViewModel viewModel;
    private LinearLayoutManager layoutManager;
    /**
     * headers holds the priority levels and filters holds the states delivered by the observers in
     * loadData. Both stay null until those observers emit, and they are handed as they are to the
     * filter dialog.
     */
    private ArrayList<DescriptionModel> headers, filters;
    /**
     * Header and item position from the last header click. The task-list observer passes them to
     * updateTaskList, and both start at 0.
     */
    private int headerPosition;
    private int itemPosition;
    /**
     * Current search text, sent with every header and task fetch. Pull-to-refresh and the search
     * close button reset it to empty.
     */
    String searchQuery = "";
    /**
     * Names from the last header click, forwarded to TaskDetailsActivity on a task click. They are
     * null if no header has been clicked yet.
     */
    private String taskHeaderName, taskSubHeaderName;
    /**
     * Set to true by the scroll listener and set back to false by the header and task observers
     * once a result arrives.
     */
    boolean isLoading;
    boolean isLoadingMore = false;

    /**
     * Sent as the first argument of every fetch, and also handed to the adapter and to
     * TaskDetailsActivity.
     */
    String userType = "USER";

    public static Intent getStartIntent(Context context) {
        return new Intent(context, UserTaskListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory wraps a TaskViewModel built for this activity. ViewModelProviders returns
        // the same RecordViewModel to this activity across configuration changes.
        viewModel = ViewModelProviders.of(UserTaskListActivity.this, new RecordViewModel.Factory(new TaskViewModel(this))).get(RecordViewModel.class);
        setContentView(R.layout.activity_user_task_list);
        // Requests the first header page along with the priority levels and states that the filter
        // dialog needs.
        viewModel.fetchTaskHeaders(userType, 1, false, searchQuery, "", "", "", "");
        viewModel.fetchPriorityLevels();
        viewModel.fetchStates();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes only when cachedValue is non-empty and enabled is set. Resetting enabled to
        // false afterwards limits this to one refresh each time enabled is set to true.
        String cachedValue = StringUtils.cachedValue;
        if (cachedValue != null && !cachedValue.isEmpty()) {
            if (AppConstants.enabled) {
                swipeRefreshLayout.setRefreshing(true);
                viewModel.fetchTaskHeaders(userType, 1, false, searchQuery, "", "", "", "");
                AppConstants.enabled = false;
            }
        }
    }

    @Override
    public void initViews() {
        loader = new LoadingStateView(findViewById(R.id.root));
        toolbarBackIcon = findViewById(R.id.iv_toolbar_back_icon);
        filterIcon = findViewById(R.id.iv_filter);
        searchView = findViewById(R.id.search_view);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("Task List");
        recyclerView = findViewById(R.id.recycler_task_header_list);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
    }

    @Override
    public void setListeners() {
        toolbarBackIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull clears the current search, so the reload shows the unfiltered first page.
                swipeRefreshLayout.setRefreshing(true);
                searchQuery = "";
                viewModel.fetchTaskHeaders(userType, 1, false, searchQuery, "", "", "", "");
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                Log.d("UserTaskListActivity", searchQuery);
                // The fetch runs only while cachedValue is non-empty. Otherwise searchQuery still
                // changes and is applied to the next fetch from any source.
                String cachedValue = StringUtils.cachedValue;
                if ((cachedValue != null) && (!cachedValue.isEmpty())) {
                    swipeRefreshLayout.setRefreshing(true);
                    viewModel.fetchTaskHeaders(userType, 1, false, searchQuery, "", "", "", "");
                }
                // Returning false leaves the SearchView's own submit handling in place.
                return false;

            }
        });
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchQuery = "";
                String cachedValue = StringUtils.cachedValue;
                if (cachedValue != null && !cachedValue.isEmpty()) {
                    swipeRefreshLayout.setRefreshing(true);
                    viewModel.fetchTaskHeaders(userType, 1, false, searchQuery, "", "", "", "");
                }
                // The false argument sets the text without submitting, so onQueryTextSubmit does
                // not fire a second fetch.
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    @Override
    public void loadData() {
        viewModel.getTaskHeaders().observe(this, new Observer<List<TaskHeaderModel>>() {
            @Override
            public void onChanged(List<TaskHeaderModel> taskHeaderModels) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loader.hideProgress();
                if (taskHeaderModels != null) {
                    adapter.setTaskHeaders(taskHeaderModels, false);
                    // Passes true when the list has entries, e.g. 3 headers give true and 0 give
                    // false. A null list leaves both the adapter and the empty state as they were.
                    loader.setEmptyState(taskHeaderModels.size() > 0);
                }
                isLoading = false;
                isLoadingMore = false;
            }
        });

        viewModel.getAllTasks().observe(this, new Observer<List<TaskDetail>>() {
            @Override
            public void onChanged(List<TaskDetail> taskDetails) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loader.hideProgress();
                if (taskDetails != null) {
                    // Uses the positions saved by onTaskHeaderClicked to choose the header row
                    // that receives these tasks. If another header is clicked before this emits,
                    // the result goes to the newer positions.
                    adapter.updateTaskList(taskDetails, headerPosition, itemPosition);
                    adapter.notifyDataSetChanged();
                    loader.setEmptyState(taskDetails.size() > 0);
                }
                isLoading = false;
                isLoadingMore = false;
            }
        });

        viewModel.getAddTaskListResult().observe(this, new Observer<CodedLabel>() {
            @Override
            public void onChanged(CodedLabel codedLabel) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loader.hideProgress();
                // Any status other than 200 shows the label as an error message. A 200 result only
                // stops the spinner and progress view.
                if (codedLabel.getStatusCode() != 200) {
                    DialogHelper.showErrorMessage(UserTaskListActivity.this, codedLabel.getLabel());
                }
            }
        });

        // Caches the lists for the filter dialog opened in onClick.
        viewModel.getPriorityLevels().observe(this, (ArrayList<DescriptionModel> headers) ->
                this.headers = headers);
        viewModel.getStates().observe(this, (ArrayList<DescriptionModel> filters) ->
                this.filters = filters);
        // Trail results go to showTrail, which also hides the progress view shown by onTrailClick.
        viewModel.getTaskTrail().observe(this, this::showTrail);
    }

    @Override
    public void setupAdapters() {
        layoutManager = new LinearLayoutManager(this);
        // This activity acts as both the header-click listener and the task listener for the
        // adapter.
        adapter = new TaskHeaderAdapter(userType, true, 0, this, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void showTrail(ArrayList categories) {
        loader.hideProgress();
        // A null or empty trail shows a toast instead of the dialog.
        if (categories != null && categories.size() > 0) {
            new TrailFragment().newInstance(categories).show(getSupportFragmentManager(), "Trail");
        } else {
            Toast.makeText(this, "Trail not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskHeaderClicked(String headerId, String subHeaderId, String headerName, String subHeaderName, int headerPos, int itemPos) {
        Log.d("UserTaskList", "taskHeader" + " " + headerId + " " + "taskSubheader" + " " + subHeaderId);
        Log.d("UserTaskList", "HeaderPosition" + " " + headerPos + " " + "CurrentPosition" + " " + itemPos);
        // Saved here so that the getAllTasks observer can place the fetched tasks under this
        // header row.
        headerPosition = headerPos;
        itemPosition = itemPos;
        this.taskHeaderName = headerName;
        this.taskSubHeaderName = subHeaderName;
        // Fetches the tasks of this header using the current search text and blank filters.
        viewModel.fetchTasks(userType, headerId, subHeaderId, searchQuery, "", "", "", "");
    }

    @Override
    public void onAssignmentSelected(String assignmentId, String assignmentName) {

    }

    /**
     * Reloads the first header page with the four filter values in the last four fetch arguments,
     * keeping the current searchQuery.
     */
    public void loadTasks(String firstFilter, String secondFilter, String thirdFilter, String fourthFilter) {
        swipeRefreshLayout.setRefreshing(true);
        viewModel.fetchTaskHeaders(userType, 1, false, searchQuery, firstFilter, secondFilter, thirdFilter, fourthFilter);
    }

    @Override
    public void onTaskClick(String taskId, String siteId, String taskListId, int position) {
        // The header names come from the last header click and are null if no header has been
        // clicked yet.
        Intent intent = TaskDetailsActivity.getStartIntent(UserTaskListActivity.this, taskId, siteId, taskListId, taskHeaderName, taskSubHeaderName, false, userType);
        startActivity(intent);
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onTrailClick(String assignmentId, String subHeaderId, String taskId) {
        // The progress view stays up until getTaskTrail emits, and showTrail then hides it.
        loader.showProgress();
        viewModel.fetchTaskTrail(assignmentId, subHeaderId);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the filter icon is handled here; every other view, the back icon included, is
        // handled by super.onClick alone.
        if (view.getId() == R.id.iv_filter) {
            TaskFilterFragment.newInstance("User", headers, filters).show(getSupportFragmentManager(), "Show Filter");
        }
    }

    // Loads the next page when the list is scrolled to its end, unless a load is already running.
    static class TaskListScrollListener extends EndlessScrollListener {

        /**
         * Gives the listener access to the activity's loading flags, search text and view model.
         */
        UserTaskListActivity activity;

        protected TaskListScrollListener() {
            super(null);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // The first call sets isLoadingMore; further scroll events are ignored until an
            // observer clears the flag.
            if (activity.isLoadingMore) {
                return;
            }
            // For example, page 1 sets both flags and requests page 2.
            activity.isLoading = true;
            activity.isLoadingMore = true;
            // Ignores totalItemsCount, and drops any filters set through loadTasks.
            activity.viewModel.fetchTaskHeaders(activity.userType, page + 1, false, activity.searchQuery, "", "", "", "");
        }
    }

}
