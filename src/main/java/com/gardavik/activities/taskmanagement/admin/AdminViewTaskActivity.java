/*
 * Shows one task's details, its time-log trail and the status actions that may follow, and sends
 * the chosen status change. The view model is asked for the task detail on create and again on
 * every restart, and its LiveData then feeds bindTask, the trail list and nextSteps. The action
 * buttons index into nextSteps to pick a status position, and handleStatusAction turns that
 * position into an edit screen, a reject dialog or an approval confirmation. A successful update
 * shows a dialog that then leaves the screen.
 */
package com.gardavik.activities.taskmanagement.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.format.AppConstants;
import com.gardavik.fragments.reimbursement.RejectReimbursementFragment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model.step.NextStep;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.model2.task.TaskTrail;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.task.TaskDetailRepository;
import com.gardavik.sitemanager.R;
import com.gardavik.reimbursement.adapter.TrailAdapter;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.trip.ReportListViewModel;

import kotlin.Unit;

import java.util.ArrayList;

public class AdminViewTaskActivity extends BaseActivity {

    private RecyclerView timeLogRecyclerView;
    private TrailAdapter timeLogAdapter;
    /**
     * The same list instance is given to TrailAdapter, so the trail observer refills it in place
     * and only notifies.
     */
    private ArrayList<TaskTrail> timeLogItems;
    private TextView totalTimeLogText;
    private String taskId = "";
    private ReportListViewModel viewModel;
    /**
     * Last detail delivered; passed to the edit screen when the Updated action is chosen.
     */
    private TaskDetail task;
    /**
     * Next steps in the order delivered, which is the order of the action labels and of the
     * onAction indexes.
     */
    private ArrayList<NextStep> nextSteps;
    private LoadingStateView loader;

    /**
     * onAction1, onAction2 and onAction3 map to nextSteps entries 0, 1 and 2, in the order getTaskStates
     * delivered them. A shorter list throws IndexOutOfBoundsException.
     */
    @Override
    public void onAction3(String label) {
        handleStatusAction(nextSteps.get(2).getPosition());
    }

    private void readTaskId() {
        // getStringExtra gives null when the TASK_ID extra is absent.
        taskId = getIntent().getStringExtra("TASK_ID");
    }

    /**
     * The null return only satisfies the Unit return type of the reject callback.
     */
    private Unit rejectTask(int code, String remarks) {
        // Progress stays up until the update result observer resets it or shows the content again;
        // the position chosen for rejection is sent as the status code with the typed remarks.
        loader.showProgress();
        viewModel.updateTaskStatus(taskId, remarks, code);
        return null;
    }

    private void handleStatusAction(int position) {
        // Only three status positions do anything: Updated opens the edit screen with the loaded
        // task, Rejected asks for remarks, Approved asks for confirmation; any other position is
        // ignored.
        if (position == AppConstants.RequestStatus.Updated.getSortOrder()) {
            startActivity(AdminEditTaskActivity.createIntent(this, task, position));
        } else if (position == AppConstants.RequestStatus.REJECTED.getSortOrder()) {
            Bundle bundle = new Bundle();
            bundle.putString("CALLER_TYPE", "TASK_REJECT");
            // The lambda captures position, so the remarks reach rejectTask together with the
            // rejected status code.
            RejectReimbursementFragment reject = new RejectReimbursementFragment(remarks -> rejectTask(position, remarks));
            reject.setArguments(bundle);
            reject.show(getSupportFragmentManager(), "Reject");
        } else if (position == AppConstants.RequestStatus.APPROVED.getSortOrder()) {
            DialogHelper.showInformationDialog(this, "Confirmation", "Are you sure you want to approved this task request?", "Yes", new Runnable() {
                @Override
                public void run() {
                    loader.showProgress();
                    // Approval sends the fixed remark "Approved" with the approved position as its
                    // code.
                    viewModel.updateTaskStatus(taskId, "Approved", position);
                }
            }, "No", null, false);
        }
    }

    @Override
    public void onAction2(String label) {
        handleStatusAction(nextSteps.get(1).getPosition());
    }

    @Override
    public void onAction1(String label) {
        handleStatusAction(nextSteps.get(0).getPosition());
    }

    @Override
    public void initViews() {
        loader = new LoadingStateView(findViewById(R.id.root));
        ImageView backIcon = findViewById(R.id.iv_toolbar_back_icon);
        backIcon.setOnClickListener(this);
        timeLogRecyclerView = findViewById(R.id.time_log_recycler_view);
        totalTimeLogText = findViewById(R.id.tv_total_time_log);
        TextView headerTitle = findViewById(R.id.tv_toolbar_title);
        headerTitle.setText("View Task");
    }

    @Override
    public void setListeners() {
        // Allocated here so showRemarks can clear and refill the same list that the onAction
        // methods read.
        nextSteps = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, new ReportListViewModel.Factory(new TaskDetailRepository(this))).get(ReportListViewModel.class);
        setContentView(R.layout.activity_admin_view_task);
        viewModel.loadTaskDetail(taskId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return, so changes made on the edit screen show up.
        viewModel.loadTaskDetail(taskId);
    }

    @Override
    public void loadData() {
        readTaskId();
        observeData();
    }

    private void observeData() {
        viewModel.getTaskDetail().observe(this, new Observer<TaskDetail>() {
            @Override
            public void onChanged(TaskDetail taskDetail) {
                // bindTask ignores a null detail, but task is still overwritten with it.
                bindTask(taskDetail);
                task = taskDetail;
                loader.resetState();
            }
        });

        viewModel.getTrail().observe(this, new Observer<ArrayList<TaskTrail>>() {
            @Override
            public void onChanged(ArrayList<TaskTrail> taskTrails) {
                timeLogItems.clear();
                timeLogItems.addAll(taskTrails);
                timeLogAdapter.notifyDataSetChanged();
                // The trail section is shown once a non-empty trail arrives and is not hidden
                // again by this observer.
                if (timeLogItems.size() > 0) {
                    findViewById(R.id.ll_time_log_trail).setVisibility(View.VISIBLE);
                }
            }
        });

        viewModel.getTaskStates().observe(this, new Observer<ArrayList<NextStep>>() {
            @Override
            public void onChanged(ArrayList<NextStep> steps) {
                showRemarks(steps);
                loader.hideProgress();
            }
        });

        viewModel.getUpdateResult().observe(this, new Observer<CodedLabel>() {
            @Override
            public void onChanged(CodedLabel statusLabel) {
                // On 200 the loader is reset and a success dialog is shown whose callback leaves
                // the screen through onBackPressed; otherwise the content is shown again with the
                // error label.
                if (statusLabel.getStatusCode() == 200) {
                    loader.resetState();
                    DialogHelper.showCheersMessage(AdminViewTaskActivity.this, false, statusLabel.getLabel(), () -> finishScreen());
                } else {
                    loader.showContent();
                    DialogHelper.showSorryMessage(AdminViewTaskActivity.this, statusLabel.getLabel());
                }
            }

            private void finishScreen() {
                onBackPressed();
            }
        });
    }

    private void showRemarks(ArrayList<NextStep> remarkList) {
        // Labels are collected in nextSteps order, the same order the onAction methods index into.
        nextSteps.clear();
        nextSteps.addAll(remarkList);
        ArrayList<String> remarks = new ArrayList<>();
        for (NextStep step : nextSteps) {
            remarks.add(step.getNextLabel());
        }
        setActionOptions(remarks, false);
    }

    @Override
    public void setupAdapters() {
        timeLogItems = new ArrayList<TaskTrail>();
        timeLogRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        timeLogAdapter = new TrailAdapter(timeLogItems);
        timeLogRecyclerView.setAdapter(timeLogAdapter);
    }

    @Override
    public void setupToolbar() {

    }

    private void bindTask(TaskDetail data) {
        if (data != null) {
            TextView codeText = findViewById(R.id.tv_task_code);
            codeText.setText(data.getTaskCode());
            TextView priorityText = findViewById(R.id.tv_priority);
            priorityText.setText(StringUtils.nullSafe(data.getPriority()));

            TextView durationText = findViewById(R.id.tv_duration);
            // Hours and minutes are shown as stored, with no normalising.
            durationText.setText(data.getDurationHours() + " Hrs " + data.getDurationMinutes() + " mins");
            TextView nameText = findViewById(R.id.tv_task_name);
            nameText.setText(StringUtils.nullSafe(data.getTaskName()));
            TextView descriptionsText = findViewById(R.id.tv_descriptions);
            descriptionsText.setText(StringUtils.nullSafe(data.getDescription()));
            TextView appliedDateText = findViewById(R.id.tv_applied_date);
            // Converts the timestamp pattern with milliseconds and zone into a day, short month
            // and year display form.
            appliedDateText.setText(DateUtils.convertDateFormat(data.getAppliedDate(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSz", "dd MMM, yyyy"));
            // total time log is kept in seconds
            int hour = data.getTotalTimeLog() / 3600;
            // Integer division drops leftover seconds: 5430 seconds gives 1 hour, and 5430 / 60 =
            // 90, 90 % 60 = 30 minutes, shown as 1 Hrs 30 mins.
            int min = data.getTotalTimeLog() / 60 % 60;
            totalTimeLogText.setText(hour + " Hrs " + min + " mins");
        }
    }
}
