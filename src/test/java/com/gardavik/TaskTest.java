package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.taskmanagement.TaskManagementMainActivity;
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity;
import com.gardavik.activities.taskmanagement.admin.AdminTaskListActivity;
import com.gardavik.activities.taskmanagement.admin.AdminViewTaskActivity;
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity;
import com.gardavik.activities.taskmanagement.user.UserTaskListActivity;
import com.gardavik.fragments.addtask.AddTaskFragment;
import com.gardavik.fragments.addtask.AddTaskFragment2;
import com.gardavik.fragments.addtask.AddTaskFragment3;
import com.gardavik.fragments.addtask.TaskScheduleFragment;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** Task management from Home's tile 513, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest extends AppTest {

    /** Opens the site's row, then the task list's row, and returns the task list's task rows. */
    private static RecyclerView tasksOf(Activity screen, String site, String taskList, int tasks) {
        RecyclerView sites = screen.findViewById(R.id.recycler_task_header_list);
        waitFor(() -> sites.getAdapter().getItemCount() > 0);
        rowWith(sites, R.id.tv_task_header_name, site).findViewById(R.id.tv_task_header_name).performClick();
        return tasksOf(sites, site, taskList, tasks);
    }

    /** Opens the task list's row of a site row that is open, and returns its task rows. */
    private static RecyclerView tasksOf(RecyclerView sites, String site, String taskList, int tasks) {
        listRow(sites, site, taskList).findViewById(R.id.tv_task_header_name).performClick();
        // Each answer rebinds the rows, so they are looked up afresh.
        RecyclerView[] rows = new RecyclerView[1];
        waitFor(() -> {
            rows[0] = listRow(sites, site, taskList).findViewById(R.id.task_sub_header_recycler_view);
            return rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() == tasks;
        });
        layOut(rows[0]);
        return rows[0];
    }

    private static View listRow(RecyclerView sites, String site, String taskList) {
        View siteRow = rowWith(sites, R.id.tv_task_header_name, site);
        return rowWith(siteRow.findViewById(R.id.task_sub_header_recycler_view), R.id.tv_task_header_name, taskList);
    }

    @Test
    public void mainScreenOpensMyTasksOrTheAdminLists() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        TaskManagementMainActivity main = open(TaskManagementMainActivity.class, TaskManagementMainActivity.getStartIntent(home));
        main.findViewById(R.id.card_user_task_mgmt).performClick();
        assertEquals(UserTaskListActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        main.findViewById(R.id.card_admin_task_mgmt).performClick();
        assertEquals(AdminTaskListActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void myTasksListsTheTaskListsAndTheirTasks() {
        UserTaskListActivity mine = open(UserTaskListActivity.class, UserTaskListActivity.getStartIntent(homeWithToken(EMAIL, PASSWORD)));
        RecyclerView tasks = tasksOf(mine, "Northgate Highway Package 3", "Earthwork and Culverts", 2);
        View survey = rowWith(tasks, R.id.tv_task_name, "Survey culvert alignment at Km 44");
        assertEquals("High", text(survey, R.id.tv_priority));
        // The trail asks with the row's site.
        survey.findViewById(R.id.ll_trail).performClick();
        assertEquals(List.of("Task created"), column(loaded(sheet(mine, "Trail").getView(), R.id.trail_recycler_view, 1), R.id.tv_remark));
        survey.performClick();
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, nextScreen(mine));
        waitFor(() -> "TSK-0001".equals(text(detail, R.id.tv_task_code)));
        assertEquals("Survey culvert alignment at Km 44", text(detail, R.id.tv_task_name));
    }

    /** Closing one task list leaves a task opened from another open list under that list. */
    @Test
    public void aTaskOpenedAfterAnotherListWasClosedKeepsItsList() {
        AdminTaskListActivity admin = open(AdminTaskListActivity.class, AdminTaskListActivity.createIntent(homeWithToken(EMAIL, PASSWORD)));
        String site = "Northgate Highway Package 3";
        tasksOf(admin, site, "Site Safety", 1);
        RecyclerView sites = admin.findViewById(R.id.recycler_task_header_list);
        RecyclerView earthwork = tasksOf(sites, site, "Earthwork and Culverts", 2);
        listRow(sites, site, "Site Safety").findViewById(R.id.tv_task_header_name).performClick();
        rowWith(earthwork, R.id.tv_task_name, "Survey culvert alignment at Km 44").performClick();
        assertEquals("Earthwork and Culverts", nextScreen(admin).getStringExtra("TASK_SUB_HEADER_NAME"));
    }

    /** Picks today in the date picker and {@code hour}:00 in the time picker that the field opens. */
    private static void pickTime(View field, int hour) {
        field.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void assigneeCommentsOnAndCompletesHerTask() throws IOException {
        UserTaskListActivity mine = open(UserTaskListActivity.class, UserTaskListActivity.getStartIntent(homeWithToken(MEERA, MEERA_PASSWORD)));
        RecyclerView tasks = tasksOf(mine, "Northgate Highway Package 3", "Earthwork and Culverts", 1);
        rowWith(tasks, R.id.tv_task_name, "Compaction test of embankment Km 45-46").performClick();
        Intent opened = nextScreen(mine);
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, opened);
        waitFor(() -> "(1)".equals(text(detail, R.id.tv_total_comment)));
        assertEquals("Progress so for (40%)", text(detail, R.id.tv_task_progess));

        detail.findViewById(R.id.btn_add_comment).performClick();
        DialogFragment sheet = sheet(detail, "Add Comment");
        sheet.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter comment!", ShadowToast.getTextOfLatestToast());
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        sheet.getView().findViewById(R.id.btn_choose_file).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File picture = new File(detail.getCacheDir(), "density.jpg");
        try (FileOutputStream stream = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) sheet.getView().findViewById(R.id.et_comment)).setText("Density readings are within limits");
        sheet.getView().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "(2)".equals(text(detail, R.id.tv_total_comment)));

        RecyclerView logs = detail.findViewById(R.id.time_log_recycler_view);
        assertEquals(1, logs.getAdapter().getItemCount());
        detail.findViewById(R.id.btn_add_time_log).performClick();
        View log = sheet(detail, "Add Time Log").getView();
        pickTime(log.findViewById(R.id.tv_start_time), 9);
        pickTime(log.findViewById(R.id.tv_end_time), 11);
        ((EditText) log.findViewById(R.id.et_comment)).setText("Density tests at 2 more points");
        log.findViewById(R.id.btn_add_time_log).performClick();
        waitFor(() -> logs.getAdapter().getItemCount() == 2);

        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_start_stop_task).getVisibility());
        detail.findViewById(R.id.btn_start_stop_task).performClick();
        confirmDialog();
        waitFor(() -> "Task Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));

        TaskDetailsActivity again = open(TaskDetailsActivity.class, opened);
        waitFor(() -> "Progress so for (100%)".equals(text(again, R.id.tv_task_progess)));
        assertEquals("(2)", text(again, R.id.tv_total_comment));
        RecyclerView comments = again.findViewById(R.id.comment_recycler_view);
        View withFile = rowWith(comments, R.id.tv_comment, "Density readings are within limits");
        assertEquals(View.VISIBLE, withFile.findViewById(R.id.btn_download_file).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_start_stop_task).getVisibility());

        // A file the server no longer has: the failed download takes the spinner down.
        backend.store().table("hrm_files").clear();
        withFile.findViewById(R.id.btn_download_file).performClick();
        RecyclerView files = loaded(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.recycler_files, 1);
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_file).performClick();
        waitFor(() -> ShadowLog.getLogsForTag("FileDownload").stream().anyMatch(entry -> entry.msg.startsWith("Error->")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, again.findViewById(R.id.pb_loadingContent).getVisibility());
    }

    @Test
    public void adminAddsATaskListToAProject() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        TaskManagementMainActivity main = open(TaskManagementMainActivity.class, TaskManagementMainActivity.getStartIntent(home));
        main.findViewById(R.id.card_admin_task_mgmt).performClick();
        AdminTaskListActivity admin = open(AdminTaskListActivity.class, nextScreen(main));
        tasksOf(admin, "Northgate Highway Package 3", "Earthwork and Culverts", 2);

        admin.findViewById(R.id.btn_add_task_list).performClick();
        DialogFragment sheet = sheet(admin, "Add Task List");
        View form = sheet.getView();
        ((EditText) form.findViewById(R.id.et_task_list_name)).setText("Drainage");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select project", ShadowToast.getTextOfLatestToast());
        AutoCompleteTextView project = form.findViewById(R.id.tv_auto_complete_task_project);
        ListView choices = new ListView(admin);
        choices.setAdapter(project.getAdapter());
        assertEquals("Northgate Highway Package 3 works", project.getAdapter().getItem(0).toString());
        project.getOnItemClickListener().onItemClick(choices, null, 0, 0);
        ((EditText) form.findViewById(R.id.et_description)).setText("Side drains along the main carriageway");
        form.findViewById(R.id.btn_submit).performClick();
        confirmDialog();
        RecyclerView sites = admin.findViewById(R.id.recycler_task_header_list);
        waitFor(() -> ((RecyclerView) rowWith(sites, R.id.tv_task_header_name, "Northgate Highway Package 3")
                .findViewById(R.id.task_sub_header_recycler_view)).getAdapter().getItemCount() == 3);
        tasksOf(admin, "Northgate Highway Package 3", "Drainage", 0);
    }
    /** Picks the entry reading {@code label} from the drop-down, as a tap on it does. */
    private static void pick(View form, int id, String label) {
        AutoCompleteTextView field = form.findViewById(id);
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        ListView choices = new ListView(form.getContext());
        choices.setAdapter(field.getAdapter());
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (label.equals(field.getAdapter().getItem(i).toString())) {
                field.setText(label, false);
                field.getOnItemClickListener().onItemClick(choices, null, i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    private static View step(AdminAddTaskActivity add, Class<?> fragment) {
        waitFor(() -> fragment.isInstance(add.getSupportFragmentManager().findFragmentById(R.id.frame_container)));
        shadowOf(Looper.getMainLooper()).idle();
        return add.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    /** Fills the four steps of a new task for Meera from the admin list and saves it with {@code save}. */
    private static void newTaskForMeera(String name, int save) {
        AdminTaskListActivity admin = open(AdminTaskListActivity.class, AdminTaskListActivity.createIntent(homeWithToken(EMAIL, PASSWORD)));
        waitFor(() -> admin.findViewById(R.id.ll_add_task).getVisibility() == View.VISIBLE);
        admin.findViewById(R.id.btn_add_task).performClick();
        AdminAddTaskActivity add = open(AdminAddTaskActivity.class, nextScreen(admin));

        View form = step(add, AddTaskFragment.class);
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("Please select project!", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.tv_auto_complete_project, "Northgate Highway Package 3 works");
        pick(form, R.id.tv_auto_complete_lasklist, "Earthwork and Culverts");
        pick(form, R.id.tv_auto_complete_priority, "Medium");
        ((EditText) form.findViewById(R.id.et_task_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_task_description)).setText("Levels at 10 m intervals before the GSB");
        form.findViewById(R.id.btn_next).performClick();

        form = step(add, TaskScheduleFragment.class);
        pick(form, R.id.tv_auto_complete_task_type, "ONCE");
        form.findViewById(R.id.tv_end_date).performClick();
        DatePickerDialog endDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        endDate.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        endDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_hrs)).setText("4");
        form.findViewById(R.id.btn_next).performClick();

        form = step(add, AddTaskFragment2.class);
        form.findViewById(R.id.tv_auto_complete_employees).performClick();
        DialogFragment search = sheet(add, "Search Name");
        RecyclerView names = search.getView().findViewById(R.id.listView);
        waitFor(() -> names.getAdapter() != null && names.getAdapter().getItemCount() > 0);
        rowWith(names, R.id.tv_name, "Meera Iyer").performClick();
        assertEquals("Meera Iyer", text(form, R.id.tv_auto_complete_employees));
        form.findViewById(R.id.btn_next).performClick();

        step(add, AddTaskFragment3.class).findViewById(save).performClick();
        confirmDialog();
        assertTrue(add.isFinishing());
    }

    /** Meera's tasks in the task list after she logs in. */
    private static RecyclerView meerasTasks(int tasks) {
        AppHelper.logout(true);
        UserTaskListActivity meera = open(UserTaskListActivity.class, UserTaskListActivity.getStartIntent(homeWithToken(MEERA, MEERA_PASSWORD)));
        return tasksOf(meera, "Northgate Highway Package 3", "Earthwork and Culverts", tasks);
    }

    @Test
    public void adminCreatesATaskThatTheAssigneeSees() {
        newTaskForMeera("Level survey of subgrade Km 47", R.id.btn_create_task);
        View task = rowWith(meerasTasks(2), R.id.tv_task_name, "Level survey of subgrade Km 47");
        assertEquals("Medium", text(task, R.id.tv_priority));
    }

    @Test
    public void adminEditsADraftAndAssignsIt() {
        newTaskForMeera("Level survey Km 47", R.id.btn_save_draft);
        meerasTasks(1);
        AppHelper.logout(true);

        AdminTaskListActivity admin = open(AdminTaskListActivity.class, AdminTaskListActivity.createIntent(homeWithToken(EMAIL, PASSWORD)));
        rowWith(tasksOf(admin, "Northgate Highway Package 3", "Earthwork and Culverts", 3), R.id.tv_task_name, "Level survey Km 47").performClick();
        // A draft opens in the editor.
        AdminAddTaskActivity edit = open(AdminAddTaskActivity.class, nextScreen(admin));
        View form = step(edit, AddTaskFragment.class);
        EditText name = form.findViewById(R.id.et_task_name);
        assertEquals("Level survey Km 47", name.getText().toString());
        name.setText("Level survey of subgrade Km 47");
        // The detail names no project (its header is the site), so the project is picked again.
        pick(form, R.id.tv_auto_complete_project, "Northgate Highway Package 3 works");
        pick(form, R.id.tv_auto_complete_lasklist, "Earthwork and Culverts");
        form.findViewById(R.id.btn_next).performClick();
        step(edit, TaskScheduleFragment.class).findViewById(R.id.btn_next).performClick();
        step(edit, AddTaskFragment2.class).findViewById(R.id.btn_next).performClick();
        step(edit, AddTaskFragment3.class).findViewById(R.id.btn_show_actions).performClick();
        View options = sheet(edit, BaseActivity.TAG).getView();
        assertEquals("Assign", text(options, R.id.btn_action_1));
        options.findViewById(R.id.btn_action_1).performClick();
        confirmDialog();
        assertTrue(edit.isFinishing());

        rowWith(meerasTasks(2), R.id.tv_task_name, "Level survey of subgrade Km 47");
    }

    @Test
    public void adminApprovesACompletedTaskFromItsView() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        // Nothing in the app starts this screen; its Intent carries the task's id.
        Intent intent = new Intent(home, AdminViewTaskActivity.class).putExtra("TASK_ID", "3");
        AdminViewTaskActivity view = open(AdminViewTaskActivity.class, intent);
        waitFor(() -> "TSK-0003".equals(text(view, R.id.tv_task_code)));
        RecyclerView trail = view.findViewById(R.id.time_log_recycler_view);
        waitFor(() -> trail.getAdapter().getItemCount() > 0);
        int steps = trail.getAdapter().getItemCount();

        view.findViewById(R.id.btn_show_actions).performClick();
        View actions = sheet(view, BaseActivity.TAG).getView();
        assertEquals("Approve", text(actions, R.id.btn_action_1));
        actions.findViewById(R.id.btn_action_1).performClick();
        confirmDialog();
        confirmDialog();
        assertTrue(view.isFinishing());

        AdminViewTaskActivity again = open(AdminViewTaskActivity.class, intent);
        RecyclerView later = again.findViewById(R.id.time_log_recycler_view);
        waitFor(() -> later.getAdapter().getItemCount() == steps + 1);
    }

    @Test
    public void adminOpensACompletedTaskFromTheListAndItsFirstActionIsApprove() {
        AdminTaskListActivity admin = open(AdminTaskListActivity.class, AdminTaskListActivity.createIntent(homeWithToken(EMAIL, PASSWORD)));
        rowWith(tasksOf(admin, "Northgate Highway Package 3", "Site Safety", 1), R.id.tv_task_name, "Install barricades at diversion Km 47").performClick();
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, nextScreen(admin));
        waitFor(() -> "TSK-0003".equals(text(detail, R.id.tv_task_code)));
        detail.findViewById(R.id.btn_show_actions).performClick();
        View actions = sheet(detail, BaseActivity.TAG).getView();
        assertEquals("Approve", text(actions, R.id.btn_action_1));
        actions.findViewById(R.id.btn_action_1).performClick();
        assertEquals("Do you want to approve task?", dialogMessage());
    }

    @Test
    public void aTaskOffersOnlyItsNextStates() {
        UserTaskListActivity mine = open(UserTaskListActivity.class, UserTaskListActivity.getStartIntent(homeWithToken(MEERA, MEERA_PASSWORD)));
        rowWith(tasksOf(mine, "Northgate Highway Package 3", "Earthwork and Culverts", 1), R.id.tv_task_name,
                "Compaction test of embankment Km 45-46").performClick();
        Intent opened = nextScreen(mine);
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, opened);
        waitFor(() -> "Pause".equals(text(detail, R.id.btn_pause_resume_task)));
        assertEquals("Complete", text(detail, R.id.btn_start_stop_task));

        detail.findViewById(R.id.btn_pause_resume_task).performClick();
        View pause = sheet(detail, "Pause task").getView();
        pause.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select dependency!", ShadowToast.getTextOfLatestToast());
        pick(pause, R.id.tv_auto_complete_dependency, "Survey culvert alignment at Km 44");
        ((EditText) pause.findViewById(R.id.et_comment)).setText("Waiting for the survey");
        pause.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Task Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));

        TaskDetailsActivity again = open(TaskDetailsActivity.class, opened);
        waitFor(() -> "Resume".equals(text(again, R.id.btn_pause_resume_task)));
        assertEquals(View.GONE, again.findViewById(R.id.btn_start_stop_task).getVisibility());
    }

    @Test
    public void theStateFilterKeepsOnlyTaskListsWithSuchTasks() {
        UserTaskListActivity mine = open(UserTaskListActivity.class, UserTaskListActivity.getStartIntent(homeWithToken(EMAIL, PASSWORD)));
        tasksOf(mine, "Northgate Highway Package 3", "Earthwork and Culverts", 2);
        mine.findViewById(R.id.iv_filter).performClick();
        View filter = sheet(mine, "Show Filter").getView();
        Spinner states = filter.findViewById(R.id.spinner_status);
        for (int i = 0; i < states.getCount(); i++) {
            if ("Completed".equals(states.getItemAtPosition(i))) states.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Completed", states.getSelectedItem());
        filter.findViewById(R.id.tv_apply).performClick();
        RecyclerView sites = mine.findViewById(R.id.recycler_task_header_list);
        waitFor(() -> sites.getAdapter().getItemCount() == 0);
    }
}
