/*
 * Lists task headers for the approver view and expands a clicked header into its tasks, with
 * search, pull-to-refresh, filtering and entry points for adding task lists and tasks. onCreate
 * builds a RecordViewModel and requests the first header page plus priority levels, states and
 * projects. Every answer comes back through the LiveData observers registered in loadData, which
 * fill the adapter and the fields that later clicks read. Editing a draft waits for two separate
 * results, the task detail and its next states, and opens the add-task screen once both are
 * present. PageScrollListener reads and sets searchQuery, viewModel and the loading flags to
 * request further pages.
 */
package com.gardavik.activities.taskmanagement.admin;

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

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity;
import com.gardavik.fragments.addtask.AddTaskListFragment;
import com.gardavik.fragments.addtask.TaskFilterFragment;
import com.gardavik.fragments.reimbursement.TrailFragment;
import com.gardavik.format.AppConstants;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model2.task.KeyedModel;
import com.gardavik.model2.task.ParcelModel;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.model2.task.TaskHeaderModel;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.task.TaskViewModel;
import com.gardavik.sitemanager.R;
import com.gardavik.task.adapter.TaskHeaderAdapter;
import com.gardavik.task.adapter.TaskUserAdapter;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.trip.RecordViewModel;

import java.util.ArrayList;
import java.util.List;

public class AdminTaskListActivity extends BaseActivity implements TaskUserAdapter.TaskUserListener, TaskHeaderAdapter.OnTaskHeaderClickListener {


    /**
     * Builds a plain explicit intent with no extras; everything the screen shows is fetched after
     * it opens.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AdminTaskListActivity.class);
    }

    private ImageView backIcon, filterIcon;
    private SearchView searchView;
    private RecyclerView taskRecyclerView;
    private TaskHeaderAdapter taskAdapter;
    /**
     * Package-private so PageScrollListener can request further header pages through the same view
     * model.
     */
    RecordViewModel viewModel;
    private LoadingStateView loader;
    private MaterialButton addTaskListButton, addTaskButton;
    private SwipeRefreshLayout swipeRefresh;
    private ArrayList<DescriptionModel> filterOptions, secondaryFilterOptions;
    private LinearLayoutManager layoutManager;
    /**
     * Current search text, sent with every header fetch; the refresh listener and the close button
     * reset it to empty, so those reloads are unfiltered.
     */
    String searchQuery = "";
    /**
     * PageScrollListener sets both before it requests a page, and both list observers clear them
     * once a result lands, so that listener sends no second request until a header or task list
     * arrives.
     */
    boolean loadingMore, loading = false;
    /**
     * selectedTask and taskTemplates are the two halves needed to edit a draft; each observer
     * fills one and launches the editor only if the other is already set.
     */
    private TaskDetail selectedTask;
    private ArrayList<ParcelModel> taskTemplates;
    /**
     * Position and group of the last clicked header; the task observer passes them to the adapter
     * so the fetched tasks land under that header.
     */
    private int approverPosition, approverGroupPosition;
    private String taskHeaderName, taskSubHeaderName;

    /**
     * Filled from the transition states; the same list instance is handed to the add-task screen
     * from the button and from onAssignmentSelected.
     */
    private ArrayList<ParcelModel> selectedTaskItems = new ArrayList<>();
    /**
     * Projects offered by the add-task-list dialog, refilled in place by the projects observer.
     */
    private ArrayList<KeyedModel> taskListItems = new ArrayList<>();
    /**
     * Mirrors whether the add-task section is visible and is passed with each header list to the
     * adapter.
     */
    private boolean hasAddTaskVisible = false;

    /**
     * Hides the progress shown by onTrailClick, then opens the trail dialog only for a non-empty
     * list; a null or empty trail gives a short toast instead.
     */
    private void showTrail(ArrayList list) {
        loader.hideProgress();
        if (list != null && list.size() > 0) {
            new TrailFragment().newInstance(list).show(getSupportFragmentManager(), "Trail");
        } else {
            Toast.makeText(this, "Trail not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The clicked header's position, group and names are kept because the task list arrives
     * later and is placed under that header. The names also go with any task opened from it.
     */
    @Override
    public void onTaskHeaderClicked(String headerId, String subHeaderId, String headerName, String subHeaderName, int position, int groupPosition) {
        approverPosition = position;
        approverGroupPosition = groupPosition;
        taskHeaderName = headerName;
        taskSubHeaderName = subHeaderName;
        viewModel.fetchTasks("APPROVER", headerId, subHeaderId, searchQuery, "", "", "", "");
    }

    /**
     * Progress stays on until the add-task-list result observer hides it and reports success or
     * the error label.
     */
    public void addTaskList(String name, String description, int projectId) {
        loader.showProgress();
        viewModel.addTaskList(name, description, projectId);
    }

    /**
     * Reloads the first header page with the given user type, date, employee and project filters,
     * showing the refresh spinner until the header observer clears it.
     */
    public void reloadTasks(String userTypeKey, String date, String employee, String project, String manager) {
        swipeRefresh.setRefreshing(true);
        viewModel.fetchTaskHeaders("APPROVER", 1, false, searchQuery, userTypeKey, date, employee, project);
    }

    @Override
    public void onTrailClick(String id, String name, String receipt) {
        // Progress stays on until the trail observer passes the result to showTrail.
        loader.showProgress();
        viewModel.fetchTaskTrail(id, name);
    }

    @Override
    public void initViews() {
        loader = new LoadingStateView(findViewById(R.id.root));
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        filterIcon = findViewById(R.id.iv_filter);
        searchView = findViewById(R.id.search_view);
        TextView headerTitle = findViewById(R.id.tv_toolbar_title);
        headerTitle.setText("Task Management");
        taskRecyclerView = findViewById(R.id.recycler_task_header_list);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        addTaskListButton = findViewById(R.id.btn_add_task_list);
        addTaskButton = findViewById(R.id.btn_add_task);
    }

    @Override
    public void setListeners() {
        backIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        addTaskListButton.setOnClickListener(this);
        addTaskButton.setOnClickListener(this);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the search before fetching, so a pull always reloads page 1 unfiltered.
                swipeRefresh.setRefreshing(true);
                searchQuery = "";
                viewModel.fetchTaskHeaders("APPROVER", 1, false, searchQuery, "", "", "", "");
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every text change refetches page 1 with the new text, but only when
                // StringUtils.currentUser is non-empty; returning false leaves the SearchView's
                // own handling in place.
                searchQuery = s;
                Log.d("UserTaskListActivity", searchQuery);
                String enteredUser = StringUtils.currentUser;
                if (enteredUser != null && !enteredUser.isEmpty()) {
                    swipeRefresh.setRefreshing(true);
                    viewModel.fetchTaskHeaders("APPROVER", 1, false, searchQuery, "", "", "", "");
                }
                return false;
            }
        });

        // The SearchView's close button is taken over so clearing also reloads unfiltered headers;
        // setQuery with false clears the text without firing a submit, and the view then
        // collapses.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchQuery = "";
                String enteredUser = StringUtils.currentUser;
                if (enteredUser != null && !enteredUser.isEmpty()) {
                    swipeRefresh.setRefreshing(true);
                    viewModel.fetchTaskHeaders("APPROVER", 1, false, searchQuery, "", "", "", "");
                }
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    @Override
    public void onTaskClick(String id, String siteId, String taskListId, int status) {
        // Drafts go to the editor: both cached halves are cleared first so a result left from an
        // earlier draft cannot launch the editor with mismatched data, then the detail is
        // requested. Any other status opens the details screen with the header names from the last
        // header click.
        if (status == AppConstants.RequestStatus.DRAFT.getSortOrder()) {
            selectedTask = null;
            taskTemplates = null;
            viewModel.fetchTaskDetail("APPROVER", id, siteId, taskListId);
        } else {
            startActivity(TaskDetailsActivity.getStartIntent(this, id, siteId, taskListId, taskHeaderName, taskSubHeaderName, false, "APPROVER"));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_filter:
                // filterOptions and secondaryFilterOptions stay null until the priority-level and
                // state observers have fired.
                TaskFilterFragment.newInstance("User", filterOptions, secondaryFilterOptions).show(getSupportFragmentManager(), "Show Filter");
                break;
            case R.id.btn_add_task_list:
                // The dialog gets the project list collected by the projects observer, through the
                // Kotlin companion factory.
                AddTaskListFragment.Companion.newInstance(taskListItems).show(getSupportFragmentManager(), "Add Task List");
                break;
            case R.id.btn_add_task:
                // Opens the add-task screen for a new task with the current transition states, no
                // existing task and an empty assignment id and name; onAssignmentSelected sends
                // the same but with a chosen id and name.
                startActivity(AdminAddTaskActivity.INTENT_FACTORY.newIntent(this, selectedTaskItems, null, false, "", ""));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory wraps a TaskViewModel around this activity; ViewModelProviders scopes the
        // result to the activity so it outlives configuration changes.
        viewModel = ViewModelProviders.of(this, new RecordViewModel.Factory(new TaskViewModel(this))).get(RecordViewModel.class);
        setContentView(R.layout.activity_admin_task_list);
        // These requests may start before any observer is attached; LiveData hands its latest
        // value to an observer when it begins observing, so the results still reach the observers
        // in loadData.
        viewModel.fetchTaskHeaders("APPROVER", 1, false, searchQuery, "", "", "", "");
        viewModel.fetchPriorityLevels();
        viewModel.fetchStates();
        viewModel.fetchProjects();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideKeyboard();
        String enteredUser = StringUtils.currentUser;
        // AppConstants.enabled acts as a one-shot signal: headers are reloaded on return only when
        // it is set and a user is present, and it is cleared so the next restart does not reload
        // again.
        if (enteredUser != null && !enteredUser.isEmpty() && AppConstants.enabled) {
            swipeRefresh.setRefreshing(true);
            viewModel.fetchTaskHeaders("APPROVER", 1, false, searchQuery, "", "", "", "");
            AppConstants.enabled = false;
        }
    }

    @Override
    public void onAssignmentSelected(String id, String name) {
        startActivity(AdminAddTaskActivity.INTENT_FACTORY.newIntent(this, selectedTaskItems, null, false, id, name));
    }

    @Override
    public void loadData() {
        viewModel.getTaskHeaders().observe(this, new Observer<List<TaskHeaderModel>>() {
            @Override
            public void onChanged(List<TaskHeaderModel> records) {
                // Clears whichever indicator the request used, the refresh spinner or the loader
                // progress.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                loader.hideProgress();
                if (records != null) {
                    // Replaces the headers and passes the add-task flag; setEmptyState gets
                    // whether the list has items.
                    taskAdapter.setTaskHeaders(records, hasAddTaskVisible);
                    loader.setEmptyState(records.size() > 0);
                }
                // Clearing both flags lets PageScrollListener ask for the next page.
                loadingMore = false;
                loading = false;
            }
        });
        viewModel.getAllTasks().observe(this, new Observer<List<TaskDetail>>() {
            @Override
            public void onChanged(List<TaskDetail> records) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                loader.hideProgress();
                if (records != null) {
                    // Places the tasks under the header recorded in onTaskHeaderClicked, then
                    // redraws the whole list.
                    taskAdapter.updateTaskList(records, approverPosition, approverGroupPosition);
                    taskAdapter.notifyDataSetChanged();
                    loader.setEmptyState(records.size() > 0);
                }
                loadingMore = false;
                loading = false;
            }
        });

        viewModel.getTransitionStates().observe(this, new Observer<ArrayList<ParcelModel>>() {
            @Override
            public void onChanged(ArrayList<ParcelModel> tasks) {
                // Copies into the existing list rather than replacing it, since that instance is
                // the one passed to the add-task screen; a non-empty list reveals the add-task
                // section, an empty one hides it.
                selectedTaskItems.clear();
                selectedTaskItems.addAll(tasks);
                int taskCount = selectedTaskItems.size();
                if (taskCount > 0) {
                    findViewById(R.id.ll_add_task).setVisibility(View.VISIBLE);
                    hasAddTaskVisible = true;
                } else {
                    findViewById(R.id.ll_add_task).setVisibility(View.GONE);
                    hasAddTaskVisible = false;
                }
            }
        });

        viewModel.getPriorityLevels().observe(this, new Observer<ArrayList<DescriptionModel>>() {
            @Override
            public void onChanged(ArrayList<DescriptionModel> usersList) {
                // Kept for the filter dialog, together with the states below.
                filterOptions = usersList;
            }
        });

        viewModel.getStates().observe(this, new Observer<ArrayList<DescriptionModel>>() {
            @Override
            public void onChanged(ArrayList<DescriptionModel> descriptionModels) {
                secondaryFilterOptions = descriptionModels;
            }
        });

        viewModel.isBusy().observe(this, flags -> {});

        viewModel.getTaskTrail().observe(this, new Observer<ArrayList>() {
            @Override
            public void onChanged(ArrayList arrayList) {
                showTrail(arrayList);
            }
        });

        viewModel.getProjects().observe(this, new Observer<ArrayList<KeyedModel>>() {
            @Override
            public void onChanged(ArrayList<KeyedModel> recordReferences) {
                // Refilled in place so the add-task-list dialog reads the latest projects.
                taskListItems.clear();
                taskListItems.addAll(recordReferences);
            }
        });

        viewModel.getAddTaskListResult().observe(this, new Observer<CodedLabel>() {
            @Override
            public void onChanged(CodedLabel statusLabel) {
                loader.hideProgress();
                // A 200 status shows a success dialog whose OK action reloads header page 1 with
                // the current search; any other code shows the returned label as an error.
                if (statusLabel.getStatusCode() == 200) {
                    DialogHelper.showInformationWithIcon(AdminTaskListActivity.this, "Success", "Task List added successfully",
                            "Ok", new Runnable() {
                                @Override
                                public void run() {
                                    loader.showProgress();
                                    viewModel.fetchTaskHeaders("APPROVER", 1, false, searchQuery, "", "", "", "");
                                }
                            }, false, false, 0);
                } else {
                    DialogHelper.showErrorMessage(AdminTaskListActivity.this, statusLabel.getLabel());
                }
            }
        });

        viewModel.getNextStates().observe(this, new Observer<ArrayList<ParcelModel>>() {
            @Override
            public void onChanged(ArrayList<ParcelModel> tasks) {
                // Whichever of the two draft results arrives second opens the editor in edit mode
                // with both; the first only stores its half.
                taskTemplates = tasks;
                if (selectedTask != null) {
                    startActivity(AdminAddTaskActivity.INTENT_FACTORY.newIntent(AdminTaskListActivity.this, taskTemplates, selectedTask, true, "", ""));
                }
            }
        });

        viewModel.getTaskDetail().observe(this, new Observer<TaskDetail>() {
            @Override
            public void onChanged(TaskDetail taskDetail) {
                // Same pairing from the other side: the editor opens here only if the next states
                // came first.
                selectedTask = taskDetail;
                if (taskTemplates != null) {
                    startActivity(AdminAddTaskActivity.INTENT_FACTORY.newIntent(AdminTaskListActivity.this, taskTemplates, taskDetail, true, "", ""));
                }
            }
        });
    }

    @Override
    public void setupAdapters() {
        layoutManager = new LinearLayoutManager(this);
        // The activity serves as both the task listener and the header listener for the adapter.
        taskAdapter = new TaskHeaderAdapter("APPROVER", true, 0, this, this);
        taskRecyclerView.setLayoutManager(layoutManager);
        taskRecyclerView.setAdapter(taskAdapter);
    }

    @Override
    public void setupToolbar() {

    }
}
