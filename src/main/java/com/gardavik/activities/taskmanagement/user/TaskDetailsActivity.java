/*
 * Shows one task's details and lets the user change its status, log time, comment and download
 * files. onCreate reads the intent extras and asks the view model for the task. loadData then
 * registers observers that bind the task, status actions, time logs, comments and update or attach
 * results to the views. Each action shows the spinner and calls the view model; the result
 * observers hide it, and on success they reload the task, so the screen refreshes through the same
 * observers. A "USER" caller gets start/stop and pause/resume buttons, while any other caller gets
 * a menu whose entries onAction1 to onAction3 index into the shared actions list.
 */
package com.gardavik.activities.taskmanagement.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity;
import com.gardavik.callback.ProgressCallback;
import com.gardavik.task.TaskViewModel;
import com.gardavik.format.AppConstants;
import com.gardavik.fragments.addtask.AddDependencyFragment;
import com.gardavik.fragments.addtask.AddTimeLogFragment;
import com.gardavik.fragments.addtask.CommentAttachmentFragment;
import com.gardavik.fragments.addtask.StartTaskDialogFragment;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.task.CommentModel;
import com.gardavik.model2.task.ParcelModel;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.model2.task.TaskLog;
import com.gardavik.network.UploadManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.task.adapter.TaskCommentAdapter;
import com.gardavik.task.adapter.TaskFileAdapter;
import com.gardavik.task.adapter.TimeLogAdapter;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewAnimations;
import com.gardavik.viewmodel.trip.TripViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TaskDetailsActivity extends BaseActivity {
    private RecyclerView timeLogRecycler;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView priorityView;
    private TextView durationView;
    private TextView taskCodeView;
    private TextView taskNameView;
    private TextView descriptionView;
    private TextView totalTimeLogView;
    private TextView siteNameView;
    private TextView repeatingSummaryView;
    private TextView assignToView;
    private MaterialButton requiredFileButton;
    private ChipGroup tagsChipGroup;
    private ProgressBar progressBar;
    private TextView progressText;
    private RecyclerView commentRecycler;
    private TaskCommentAdapter commentAdapter;
    private MaterialButton addCommentButton;
    private TextView commentCountView;
    private MaterialButton startStopButton;
    private MaterialButton pauseResumeButton;
    private LinearLayout userButtonsLayout;
    /**
     * Hold the status id of the last matching entry in the latest status-action list, or 0 before
     * any arrives. onClick compares them with IN_PROCESS and PAUSE to choose what a press does,
     * and pauseTask and startStopTask send them as the new status.
     */
    private int startStopStatusId = 0;
    private int pauseStatusId = 0;
    private TaskDetail taskDetail;
    private TripViewModel viewModel;
    private MaterialButton addTimeLogButton;
    private NestedScrollView timeLogScroll;
    private NestedScrollView commentScroll;
    private ImageView timeLogExpandIcon;
    private ImageView commentExpandIcon;
    private String taskId;
    private TimeLogAdapter timeLogAdapter;
    private ArrayList<TaskLog> timeLogs;
    private String headerId;
    private String subHeaderId;
    /**
     * One-shot flag from the intent. It is cleared after the start dialog first shows, so later
     * reloads of the task do not show it again.
     */
    private boolean showDialogOnLoad = false;
    /**
     * Status of the most recently bound task. It is passed to StartTaskDialogFragment when the
     * dialog opens on load.
     */
    private int statusId;
    private ArrayList<CommentModel> comments;
    private String headerName;
    private String subHeaderName;
    private boolean isDownloading;
    private LoadingStateView loadingView;
    /**
     * Decides both the kind of action controls the status-action observer builds and the caller
     * type sent with every reload of the task.
     */
    private String callerType = "USER";
    /**
     * Filled only by the status-action observer. The same list object is kept because onAction1 to
     * onAction3 and the edit screen read it by index.
     */
    private ArrayList<ParcelModel> actions = new ArrayList<>();

    /**
     * Saves the attachment into a fixed folder under external storage. If the folder cannot be
     * created, that is only logged and the download still goes ahead. The spinner shows from
     * onDownloadStarted until onDownloaded or onDownloadFailed.
     */
    private void downloadFile(Attachment attachment) {
        // Define the directory path
        File dir = Environment.getExternalStorageDirectory();
        // All downloads land in this one named folder under the external storage root, whatever
        // task they belong to.
        File dirPath = new File(dir, "TechnoSys");
        // Check if the directory exists, if not, create it
        if (!dirPath.exists()) {
            boolean dirCreated = dirPath.mkdirs();
            Log.e("AsyncHttpClient", dirCreated ? "Directory created" : "Directory not created");
        }

        // Define the file path
        File file = new File(dirPath, attachment.getFileName());
        // Rejects names whose resolved path leaves the folder, for example one holding a ".."
        // segment. It shows a toast and starts no transfer.
        if (!isInsideDirectory(dirPath, file)) {
            Log.d("FileDownload", "Error->Invalid file name");
            Toast.makeText(TaskDetailsActivity.this, "Invalid file name", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only onDownloaded posts to the UI thread. The other callbacks touch loadingView and the
        // flag directly on whatever thread UploadManager calls them from.
        UploadManager.getInstance().upload("TaskDetailsFile", attachment.getFilePath(), file, new ProgressCallback() {

            @Override
            public void onDownloaded() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.hideProgress();
                        Log.d("FileDownload", "onComplete");
                        Toast.makeText(TaskDetailsActivity.this, "File downloaded", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onDownloadStarted(String message) {
                loadingView.showProgress();
                isDownloading = true;
            }

            @Override
            public void onProgress(long progress) {
                Log.d("FileDownload", "Progress->" + progress);
            }

            @Override
            public void onDownloadFailed(String message) {
                loadingView.hideProgress();
                Log.d("FileDownload", "Error->" + message);
                isDownloading = false;
            }
        });
    }

    /**
     * Compares canonical paths, so ".." and links are resolved before the test. The separator is
     * appended so a sibling such as "/x/TechnoSys2/a" does not pass as inside "/x/TechnoSys". The
     * folder itself also fails, and any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Missing string extras become null, and a missing IS_SHOW_DIALOG becomes false. The ids and
     * names read here are used for every later reload and for the site label.
     */
    private void readIntentExtras() {
        this.taskId = getIntent().getStringExtra("TASK_ID");
        this.headerId = getIntent().getStringExtra("TASK_HEADER_ID");
        this.subHeaderId = getIntent().getStringExtra("TASK_SUB_HEADER_ID");
        this.headerName = getIntent().getStringExtra("TASK_HEADER_NAME");
        this.subHeaderName = getIntent().getStringExtra("TASK_SUB_HEADER_NAME");
        this.showDialogOnLoad = getIntent().getBooleanExtra("IS_SHOW_DIALOG", false);
        // The extra replaces the "USER" default. If the extra is absent or null, the default
        // stays.
        String caller = getIntent().getStringExtra("CALLER_TYPE");
        if (caller != null) {
            this.callerType = caller;
        }
    }

    /**
     * Writes exactly the keys readIntentExtras reads. A null callerType is stored as a null extra,
     * so the reader keeps its "USER" default.
     */
    public static Intent getStartIntent(Context context, String taskId, String headerId, String subHeaderId, String headerName, String subHeaderName, boolean isShowDialog, String callerType) {
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("TASK_HEADER_ID", headerId);
        intent.putExtra("TASK_HEADER_NAME", headerName);
        intent.putExtra("TASK_SUB_HEADER_ID", subHeaderId);
        intent.putExtra("TASK_SUB_HEADER_NAME", subHeaderName);
        intent.putExtra("IS_SHOW_DIALOG", isShowDialog);
        intent.putExtra("CALLER_TYPE", callerType);
        return intent;
    }

    /**
     * Maps a chosen status id to an effect. Assigned, updated and draft open the edit screen with
     * the current actions and task. Closed and approved ask for confirmation, then send that
     * status. Any other id does nothing.
     */
    private void handleStatusAction(int action) {
        if (action == AppConstants.RequestStatus.ASSIGNED.getSortOrder() ||
                action == AppConstants.RequestStatus.Updated.getSortOrder() ||
                action == AppConstants.RequestStatus.DRAFT.getSortOrder()) {
            Intent intent = AdminAddTaskActivity.INTENT_FACTORY.newIntent(this, actions, taskDetail, true, "", "");
            startActivity(intent);
        } else if (action == AppConstants.RequestStatus.CLOSED.getSortOrder()) {
            DialogHelper.showInformationDialog(this, "Confirmation", "Do you want to close task?", "Yes", new Runnable() {
                @Override
                public void run() {
                    loadingView.showProgress();
                    // The status is sent as a string made by concatenating the sort order onto "".
                    // Name and remarks come from the last bound taskDetail, so this needs a task
                    // to have loaded.
                    viewModel.updateStatus(taskId, taskDetail.getTaskName(), "" + AppConstants.RequestStatus.CLOSED.getSortOrder(), taskDetail.getRemarks(), headerId);
                }
            }, "No", null, false);
        } else if (action == AppConstants.RequestStatus.APPROVED.getSortOrder()) {
            DialogHelper.showInformationDialog(this, "Confirmation", "Do you want to approve task?", "Yes", new Runnable() {
                @Override
                public void run() {
                    loadingView.showProgress();
                    viewModel.updateStatus(taskId, taskDetail.getTaskName(), "" + AppConstants.RequestStatus.APPROVED.getSortOrder(), taskDetail.getRemarks(), headerId);
                }
            }, "No", null, false);
        }
    }

    @Override
    public void onAction2(String label) {
        // Runs the second entry of the status-action list, which throws if the list has fewer than
        // two entries.
        handleStatusAction(actions.get(1).getStatusId());
    }

    @Override
    public void onAction1(String label) {
        // Button n runs entry n-1 of the latest status-action list, whose name it shows. This
        // needs at least one entry; onAction2 and onAction3 need two and three.
        handleStatusAction(actions.get(0).getStatusId());
    }

    @Override
    public void onAction3(String label) {
        handleStatusAction(actions.get(2).getStatusId());
    }

    /**
     * Clears the group first, so rebinding after each reload replaces the chips instead of adding
     * more.
     */
    private void addTagChips(ArrayList<String> tags) {
        tagsChipGroup.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            Chip chip = new Chip(this);
            // 2 dp is converted to pixels for the device. At a density of 3.0 this gives 6 px on
            // every side.
            int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    getResources().getDisplayMetrics());
            chip.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            chip.setText(tag);
            chip.setTextSize(12f);
            chip.setTextColor(getResources().getColor(R.color.colorWhite));
            chip.setChipBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            tagsChipGroup.addView(chip);
        }
    }

    /**
     * Fills every detail view from one task and records its status id. It runs on each task the
     * view model emits, so each view must be fully reset here rather than only set in one branch.
     */
    private void bindTaskDetail(TaskDetail task) {

        this.statusText.setText(AppConstants.RequestStatus.labelForCode(task.getStatusCode()));
        statusId = task.getStatusId();

        // Logging time is offered only while the task is in process or overdue and not yet at 100
        // percent. In every other case the button and its divider view are hidden.
        if (statusId == AppConstants.RequestStatus.IN_PROCESS.getSortOrder() ||
                statusId == AppConstants.RequestStatus.OVERDUE.getSortOrder()) {
            if (task.getProgress() != 100) {
                addTimeLogButton.setVisibility(View.VISIBLE);
                findViewById(R.id.vv_time_log).setVisibility(View.VISIBLE);
            } else {
                addTimeLogButton.setVisibility(View.GONE);
                findViewById(R.id.vv_time_log).setVisibility(View.GONE);
            }
        } else {
            addTimeLogButton.setVisibility(View.GONE);
            findViewById(R.id.vv_time_log).setVisibility(View.GONE);
        }

        // Null, empty or the literal text "null" leaves the default colours. A value
        // Color.parseColor cannot read throws, and the exception is printed with the colours
        // unchanged.
        if (task.getStatusColor() != null && !task.getStatusColor().isEmpty() && !task.getStatusColor().equalsIgnoreCase("null")) {
            try {
                this.statusText.setTextColor(Color.parseColor(task.getStatusColor()));
                this.statusIcon.setColorFilter(Color.parseColor(task.getStatusColor()), PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.priorityView.setText(task.getPriority());

        // The duration and the total-time label are built from the same hours and minutes fields,
        // so both always show the same text.
        this.durationView.setText(task.getHours() + " Hrs " + task.getMinutes() + " mins");
        this.taskCodeView.setText(task.getTaskCode());
        this.taskNameView.setText(task.getTaskName());
        this.descriptionView.setText(StringUtils.formatText(task.getDescription()));
        // The site label comes from the names passed in the intent, not from the task itself.
        this.siteNameView.setText(this.headerName + ">" + this.subHeaderName);
        this.repeatingSummaryView.setText(StringUtils.formatText(task.getRepeatingSummary()));
        // One assignee shows just the name. With more, the first name is followed by a blue "+N
        // more"; for example, 3 assignees give "+2 more".
        if (!task.getAssignees().isEmpty() && task.getAssignees().size() > 0) {
            if (task.getAssignees().size() == 1) {
                this.assignToView.setText(task.getAssignees().get(0).getOwnerName());
            } else {
                String assignToTxt = task.getAssignees().get(0).getOwnerName() + "<font color='#0A8BFA'> +" + (task.getAssignees().size() - 1) + " more</font>";
                this.assignToView.setText(Html.fromHtml(assignToTxt));
            }
        } else {
            this.assignToView.setText("_");
        }
        // The button shows only the first file's name. Pressing it opens the full list in
        // showFilesDialog.
        if (!task.getFiles().isEmpty()) {
            this.requiredFileButton.setText(task.getFiles().get(0).getFileName());
        } else {
            this.requiredFileButton.setText("No File");
        }
        this.progressText.setText("Progress so for (" + task.getProgress() + "%)");
        this.progressBar.setProgress(task.getProgress());
        addTagChips(task.getTags());
        this.totalTimeLogView.setText(task.getHours() + " Hrs " + task.getMinutes() + " mins");
    }

    /**
     * Holds the files dialog that was shown last, so the download click handler can dismiss it
     * after starting a download.
     */
    Dialog fileDialog;

    private void showFilesDialog(ArrayList<Attachment> attachments) {
        // create alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MaterialDialog);
        // Setting Dialog Title
        builder.setTitle("Files");
        builder.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_files_dialog, null);
        builder.setView(view);
        RecyclerView recycler_files = view.findViewById(R.id.recycler_files);
        recycler_files.setLayoutManager(new LinearLayoutManager(this));
        // A download click starts downloadFile and then closes the dialog. Any exception is
        // printed and leaves the dialog open.
        recycler_files.setAdapter(new TaskFileAdapter(2, attachments, new TaskFileAdapter.OnDownloadClickListener() {
            @Override
            public void onDownloadClick(Attachment file) {

                if (file != null) {
                    try {
                        LogUtils.logDebug(TAG + ".initialiseViewerDialog: ", "filePath = " + file.getFilePath() + "\nfileName = " + file.getFileName());
                        downloadFile(file);
                        fileDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        // display dialog
        fileDialog = builder.create();
        fileDialog.show();
    }

    @Override
    public void loadData() {

        // Every error result hides the spinner. Only a status code other than 200 raises a dialog.
        viewModel.getErrorResult().observe(this, new Observer<CodedLabel>() {
            @Override
            public void onChanged(CodedLabel codedLabel) {
                loadingView.hideProgress();
                if (codedLabel.getStatusCode() != 200) {
                    DialogHelper.showErrorMessage(TaskDetailsActivity.this, codedLabel.getLabel());
                }
            }
        });
        // A null task hides the whole content area. A non-null task shows it, replaces the stored
        // task and rebinds every view.
        viewModel.getTaskDetail().observe(this, new Observer<TaskDetail>() {
            @Override
            public void onChanged(TaskDetail taskDetail) {
                loadingView.hideProgress();
                if (taskDetail != null) {
                    findViewById(R.id.ll_scroll_view).setVisibility(View.VISIBLE);
                    TaskDetailsActivity.this.taskDetail = taskDetail;
                    bindTaskDetail(taskDetail);
                    if (showDialogOnLoad) {
                        StartTaskDialogFragment dialogFragment = StartTaskDialogFragment.newInstance(statusId);
                        dialogFragment.show(getSupportFragmentManager(), "Start Task");
                        showDialogOnLoad = false;
                    }
                } else {
                    findViewById(R.id.ll_scroll_view).setVisibility(View.GONE);
                }
            }
        });
        viewModel.getStatusActions().observe(this, new Observer<ArrayList<ParcelModel>>() {
            @Override
            public void onChanged(ArrayList<ParcelModel> statusModels) {
                // The list is refilled in place because onAction2, onAction1 and onAction3 index into
                // it. Both buttons are hidden first and reshown only for matching entries, so a
                // button whose status is missing from the new list stays hidden.
                actions.clear();
                actions.addAll(statusModels);
                pauseResumeButton.setVisibility(View.GONE);
                startStopButton.setVisibility(View.GONE);
                // In user mode the generic menu is emptied and the two fixed buttons are driven
                // instead. PAUSE and RESUME share one button, and COMPLETED and IN_PROCESS share
                // the other. If the list holds both statuses of a pair, the later entry wins.
                if (callerType.equals("USER")) {
                    setActionOptions(new ArrayList<>(), false);
                    if (statusModels.size() > 0) {
                        userButtonsLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < statusModels.size(); i++) {
                            if (statusModels.get(i).getStatusId() == AppConstants.RequestStatus.PAUSE.getSortOrder()) {
                                pauseResumeButton.setVisibility(View.VISIBLE);
                                pauseStatusId = statusModels.get(i).getStatusId();
                                pauseResumeButton.setText(statusModels.get(i).getStatusName());
                                pauseResumeButton.setIcon(getResources().getDrawable(R.drawable.pause_task));
                            } else if (statusModels.get(i).getStatusId() == AppConstants.RequestStatus.RESUME.getSortOrder()) {
                                pauseResumeButton.setVisibility(View.VISIBLE);
                                pauseStatusId = statusModels.get(i).getStatusId();
                                pauseResumeButton.setText(statusModels.get(i).getStatusName());
                                pauseResumeButton.setIcon(getResources().getDrawable(R.drawable.resume_task));
                            } else if (statusModels.get(i).getStatusId() == AppConstants.RequestStatus.COMPLETED.getSortOrder() || statusModels.get(i).getStatusId() == AppConstants.RequestStatus.IN_PROCESS.getSortOrder()) {
                                startStopButton.setVisibility(View.VISIBLE);
                                startStopStatusId = statusModels.get(i).getStatusId();
                                startStopButton.setText(statusModels.get(i).getStatusName());
                            }
                        }
                    } else {
                        userButtonsLayout.setVisibility(View.GONE);
                    }
                } else {
                    try {
                        ArrayList<String> statusNames = new ArrayList<>();
                        for (ParcelModel parcelModel : statusModels) {
                            statusNames.add(parcelModel.getStatusName());
                        }
                        setActionOptions(statusNames, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // On success this sets the shared AppConstants.enabled flag and reloads the task. That
        // reload refreshes the details, status actions, time logs and comments through their
        // observers.
        viewModel.getUpdateResult().observe(this, new Observer<CodedLabel>() {
            @Override
            public void onChanged(CodedLabel codedLabel) {
                loadingView.hideProgress();
                if (codedLabel.getStatusCode() == 200) {
                    AppConstants.enabled = true;
                    Toast.makeText(TaskDetailsActivity.this, "Task Updated Successfully", Toast.LENGTH_SHORT).show();
                    viewModel.loadTaskDetails(callerType, taskId, headerId, subHeaderId);
                } else {
                    DialogHelper.showErrorMessage(TaskDetailsActivity.this, codedLabel.getLabel());
                }
            }
        });
        // Refilled in place because the adapter was built on this same list in setupAdapters.
        viewModel.getTimeLogs().observe(this, new Observer<ArrayList<TaskLog>>() {
            @Override
            public void onChanged(ArrayList<TaskLog> taskLogs) {
                timeLogs.clear();
                timeLogs.addAll(taskLogs);
                timeLogAdapter.notifyDataSetChanged();
            }
        });
        // The count label is always updated. The header above the comments shows only when at
        // least one comment exists.
        viewModel.getComments().observe(this, new Observer<ArrayList<CommentModel>>() {
            @Override
            public void onChanged(ArrayList<CommentModel> commentModels) {
                comments.clear();
                comments.addAll(commentModels);
                commentAdapter.notifyDataSetChanged();
                commentCountView.setText("(" + comments.size() + ")");
                if (comments.size() > 0)
                    findViewById(R.id.comment_header_1).setVisibility(View.VISIBLE);
                else
                    findViewById(R.id.comment_header_1).setVisibility(View.GONE);
            }
        });
        // A successful upload reloads the task so the new comment and files appear. A failure only
        // hides the spinner, and no message is shown here.
        viewModel.getAttachResult().observe(this, new Observer<CodedLabel>() {
            @Override
            public void onChanged(CodedLabel codedLabel) {
                loadingView.hideProgress();
                if (codedLabel.getStatusCode() == 200) {
                    viewModel.loadTaskDetails(callerType, taskId, headerId, subHeaderId);
                }
            }
        });

    }

    @Override
    public void initViews() {
        loadingView = new LoadingStateView(findViewById(R.id.root));
        timeLogRecycler = findViewById(R.id.time_log_recycler_view);
        statusIcon = findViewById(R.id.iv_status);
        statusText = findViewById(R.id.tv_status);
        TextView assignByView = findViewById(R.id.tv_assigned_by_name);
        priorityView = findViewById(R.id.tv_priority);
        durationView = findViewById(R.id.tv_duration);
        taskCodeView = findViewById(R.id.tv_task_code);
        taskNameView = findViewById(R.id.tv_task_name);
        descriptionView = findViewById(R.id.tv_descriptions);
        totalTimeLogView = findViewById(R.id.tv_total_time_log);
        siteNameView = findViewById(R.id.tv_site_name);
        repeatingSummaryView = findViewById(R.id.tv_repeating_summary);
        assignToView = findViewById(R.id.tv_assign_to);
        requiredFileButton = findViewById(R.id.btn_required_file);
        tagsChipGroup = findViewById(R.id.tags_chip_group);
        progressBar = findViewById(R.id.task_progress);
        progressText = findViewById(R.id.tv_task_progess);
        commentRecycler = findViewById(R.id.comment_recycler_view);
        addCommentButton = findViewById(R.id.btn_add_comment);
        commentCountView = findViewById(R.id.tv_total_comment);
        startStopButton = findViewById(R.id.btn_start_stop_task);
        pauseResumeButton = findViewById(R.id.btn_pause_resume_task);
        userButtonsLayout = findViewById(R.id.ll_user_button_state);
        // The content stays hidden until the first non-null task arrives in the detail observer.
        findViewById(R.id.ll_scroll_view).setVisibility(View.GONE);
        addTimeLogButton = findViewById(R.id.btn_add_time_log);
        timeLogScroll = findViewById(R.id.ll_time_log_trail);
        timeLogExpandIcon = findViewById(R.id.iv_time_log_expandable);
        commentScroll = findViewById(R.id.ll_comment_scroll);
        commentExpandIcon = findViewById(R.id.iv_comment_expandable);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        startStopButton.setOnClickListener(this);
        pauseResumeButton.setOnClickListener(this);
        addCommentButton.setOnClickListener(this);
        requiredFileButton.setOnClickListener(this);
        addTimeLogButton.setOnClickListener(this);
        timeLogExpandIcon.setOnClickListener(this);
        commentExpandIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs the base class handler first. The toolbar back icon is wired to this listener but
        // has no branch here.
        super.onClick(v);

        if (v.getId() == R.id.btn_start_stop_task) {
            // IN_PROCESS means the button starts the task, sent at once with progress 0. Otherwise
            // it completes the task, and only after confirmation is the task sent with progress
            // 100.
            boolean isStartAction = (startStopStatusId == AppConstants.RequestStatus.IN_PROCESS.getSortOrder());
            if (isStartAction) {
                startStopTask("", "", 0, false);
            } else {
                DialogHelper.showInformationDialog(this, "Confirmation", "Do you want to complete task?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        startStopTask("", "", 100, false);
                    }
                }, "No", null, false);
            }
        } else if (v.getId() == R.id.btn_pause_resume_task) {
            // Pausing first opens AddDependencyFragment to collect details. Resuming sends the
            // status straight away with empty disposition and remarks.
            boolean isPauseAction = (pauseStatusId == AppConstants.RequestStatus.PAUSE.getSortOrder());
            if (isPauseAction) {
                AddDependencyFragment dependencyFragment = new AddDependencyFragment();
                dependencyFragment.show(getSupportFragmentManager(), "Pause task");
            } else {
                pauseTask("", "");
            }
        } else if (v.getId() == R.id.btn_add_comment) {
            CommentAttachmentFragment attachmentFragment = CommentAttachmentFragment.Factory.newInstance();
            attachmentFragment.show(getSupportFragmentManager(), "Add Comment");
        } else if (v.getId() == R.id.btn_required_file) {
            // Does nothing until a task with at least one file has loaded.
            if (taskDetail != null && taskDetail.getFiles() != null && taskDetail.getFiles().size() > 0) {
                showFilesDialog(taskDetail.getFiles());
            }
        } else if (v.getId() == R.id.btn_add_time_log) {
            // Reads the stored task without a null check, so this branch needs a task to have been
            // bound.
            AddTimeLogFragment dialogFragment = AddTimeLogFragment.Companion.newInstance(taskDetail.getTaskId(), taskDetail.getProgress());
            dialogFragment.show(getSupportFragmentManager(), "Add Time Log");
        } else if (v.getId() == R.id.iv_time_log_expandable) {
            // The first argument is true when the section is currently not visible, so one press
            // opens a closed section and the next press closes it.
            toggleVisibility(timeLogScroll.getVisibility() != View.VISIBLE, timeLogExpandIcon, timeLogScroll);
        } else if (v.getId() == R.id.iv_comment_expandable) {
            toggleVisibility(commentScroll.getVisibility() != View.VISIBLE, commentExpandIcon, commentScroll);
        }
    }

    /**
     * Rotates the arrow to match the new state, then expands or collapses the section with
     * ViewAnimations.
     */
    private Boolean toggleVisibility(Boolean isExpanded, View imageView, ViewGroup layout) {
        ViewAnimations.rotateArrow(imageView, isExpanded);
        if (isExpanded) {
            ViewAnimations.expand(layout);
        } else {
            ViewAnimations.collapse(layout);
        }
        return isExpanded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is created through a factory that wraps a TaskViewModel bound to this
        // activity, before the layout is set.
        viewModel = ViewModelProviders.of(this, new TripViewModel.Factory(new TaskViewModel(this))).get(TripViewModel.class);
        setContentView(R.layout.activity_task_details);

        readIntentExtras();
        // Observers are added later in loadData. Since LiveData hands its latest value to a newly
        // attached observer, a result that arrives first is still delivered.
        viewModel.loadTaskDetails(callerType, taskId, headerId, subHeaderId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from another screen, such as the edit screen opened by
        // handleStatusAction, so changes made there show up.
        viewModel.loadTaskDetails(callerType, taskId, headerId, subHeaderId);
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void setupAdapters() {
        // The time-log and comment lists are created here and given to their adapters. loadData's
        // observers refill these same objects, so they must exist before any result arrives.
        timeLogs = new ArrayList<>();
        timeLogRecycler.setLayoutManager(new LinearLayoutManager(this));
        timeLogAdapter = new TimeLogAdapter(this, timeLogs);
        timeLogRecycler.setAdapter(timeLogAdapter);


        comments = new ArrayList<>();
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new TaskCommentAdapter(comments, new TaskCommentAdapter.OnFilesClickListener() {
            @Override
            public void onFilesClick(ArrayList<Attachment> files) {
                showFilesDialog(files);
            }
        });
        commentRecycler.setAdapter(commentAdapter);
    }

    /**
     * Sends pauseStatusId, which is either PAUSE or RESUME, with no progress and the pause flag
     * false. Resume calls it with empty text from onClick.
     */
    public void pauseTask(String disposition, String remarks) {
        hideKeyboard();
        loadingView.showProgress();
        viewModel.updateTask(taskId, disposition, "" + pauseStatusId, remarks, "", "", null, false);
    }

    /**
     * Sends startStopStatusId together with the new progress as a string, for example "100" when
     * completing.
     */
    public void startStopTask(String disposition, String remarks, int newProgress, boolean isPauseState) {
        loadingView.showProgress();
        viewModel.updateTask(taskId, disposition, "" + startStopStatusId, remarks, "", "", "" + newProgress, isPauseState);
    }

    /**
     * Uploads the files together with the comment. The attach-result observer hides the spinner
     * and, on success, reloads the task.
     */
    public void attachFiles(ArrayList<Attachment> attachments, String comment) {
        loadingView.showProgress();
        viewModel.uploadFiles(attachments, comment, headerId, taskId);
    }

    /**
     * Unlike the other update calls, this one sends an empty status with the pause flag true,
     * passing only progress and the start and end times.
     */
    public void updateTaskState(String disposition, String progress, String startTime, String endTime) {
        loadingView.showProgress();
        viewModel.updateTask(taskId, disposition, "", "", startTime, endTime, progress, true);
    }
}
