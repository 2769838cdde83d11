/*
 * Hosts a four-step task form. showStep swaps one of four fragments into the frame container,
 * records the swap on the back stack under that step's tag, and writes the step number into the
 * toolbar title. The launching intent supplies the button states, the header ids, an edit flag
 * and, in edit mode, the task whose title seeds the shared DetailModel. The public getters expose
 * that state and the form model to other code. Back walks back through the steps and closes the
 * screen from the first one.
 */
package com.gardavik.activities.taskmanagement.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardavik.activities.BaseActivity;
import com.gardavik.fragments.addtask.AddTaskFragment;
import com.gardavik.fragments.addtask.AddTaskFragment2;
import com.gardavik.fragments.addtask.AddTaskFragment3;
import com.gardavik.fragments.addtask.TaskScheduleFragment;
import com.gardavik.model2.task.DetailModel;
import com.gardavik.model2.task.ParcelModel;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.sitemanager.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AdminAddTaskActivity extends BaseActivity {
    private TextView titleView;
    /**
     * Copied from the intent in onCreate; it stays empty when the extra is missing.
     */
    private final ArrayList<ParcelModel> buttonStates = new ArrayList<>();
    /**
     * A single form model for the whole flow; because the field is final, every getFormData call
     * returns the same instance.
     */
    private final DetailModel formData = new DetailModel();
    private boolean isEditable;
    private String headerId, subHeaderId;
    /**
     * Back-stack names for the four steps; onBackPressed compares entries against them to restore
     * the title.
     */
    private final String step1Tag = "add_task_1_tag";
    private final String step2Tag = "add_task_2_tag";
    private final String step3Tag = "add_task_3_tag";
    private final String step4Tag = "add_task_4_tag";
    private TaskDetail taskData;

    /**
     * The private constructor makes this the only factory instance.
     */
    public static final IntentFactory INTENT_FACTORY = new IntentFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_add_task);
        // Extras are read under the same keys that IntentFactory.newIntent writes.
        ArrayList<ParcelModel> buttonList = getIntent().getParcelableArrayListExtra("BUTTON_STATE");
        isEditable = getIntent().getBooleanExtra("IS_EDITABLE", false);
        // The task is read only in edit mode; if the extra is missing, taskData stays null and the
        // form title is set to null.
        if (isEditable) {
            taskData = getIntent().getParcelableExtra("TASK_DATA");
            formData.setTitle(taskData != null ? taskData.getTitle() : null);
        }
        if (buttonList != null) {
            buttonStates.clear();
            buttonStates.addAll(buttonList);
        }
        headerId = getIntent().getStringExtra("HEADER_ID");
        subHeaderId = getIntent().getStringExtra("SUB_HEADER_ID");
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_toolbar_title);
    }

    @Override
    public void setupToolbar() {
        if (titleView != null)
            titleView.setText("Add Task");
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData() {
        // Starts the flow at step 1; this first entry also goes on the back stack, and
        // onBackPressed counts on that to finish the screen at step 1.
        showStep(1);
    }

    public final ArrayList<ParcelModel> getButtonStates() {
        return buttonStates;
    }

    public final TaskDetail getTaskData() {
        return taskData;
    }

    public final DetailModel getFormData() {
        return formData;
    }

    public final boolean isEditable() {
        return isEditable;
    }

    public final String getHeaderId() {
        return headerId;
    }

    public final String getSubHeaderId() {
        return subHeaderId;
    }

    /**
     * Steps outside 1 to 4 return before any transaction is created, so nothing changes.
     */
    public final void showStep(int step) {
        Fragment fragment;
        String tag;
        FragmentTransaction fragmentTransaction;
        switch (step) {
            case 1:
                fragment = new AddTaskFragment();
                if (titleView != null)
                    titleView.setText(HtmlCompat.fromHtml("Add Task (1/<font color=#00cde8>4</font>)", HtmlCompat.FROM_HTML_MODE_LEGACY));
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                tag = step1Tag;
                break;
            case 2:
                fragment = new TaskScheduleFragment();
                if (titleView != null)
                    titleView.setText(HtmlCompat.fromHtml("Add Task (2/<font color=#00cde8>4</font>)", HtmlCompat.FROM_HTML_MODE_LEGACY));
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                tag = step2Tag;
                break;
            case 3:
                fragment = new AddTaskFragment2();
                if (titleView != null)
                    titleView.setText(HtmlCompat.fromHtml("Add Task (3/<font color=#00cde8>4</font>)", HtmlCompat.FROM_HTML_MODE_LEGACY));
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                tag = step3Tag;
                break;
            case 4:
                fragment = new AddTaskFragment3();
                if (titleView != null)
                    titleView.setText(HtmlCompat.fromHtml("Add Task (4/<font color=#00cde8>4</font>)", HtmlCompat.FROM_HTML_MODE_LEGACY));
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                tag = step4Tag;
                break;
            default:
                return;
        }
        // Every shown step, step 1 included, is added under its tag; after steps 1, 2 and 3 the
        // stack holds 3 entries.
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        // With more than one entry, Back pops one step; with only step 1 left it finishes the
        // screen instead of popping to an empty container.
        if (supportFragmentManager.getBackStackEntryCount() > 1) {
            // popBackStack is queued rather than immediate, so the count below still includes the
            // entry being popped, and index count-2 is the entry that becomes the top. For
            // example, with 3 entries it reads index 1, which is step 2's tag.
            getSupportFragmentManager().popBackStack();
            FragmentManager.BackStackEntry backStackEntryAt = supportFragmentManager.getBackStackEntryAt(
                    getSupportFragmentManager().getBackStackEntryCount() - 2);
            Intrinsics.checkExpressionValueIsNotNull(backStackEntryAt, "supportFragmentManager.g\u2026.backStackEntryCount - 2)");
            String entryName = backStackEntryAt.getName();
            System.out.println("FragmentStack Tag->" + entryName);
            // The entry name is compared case-sensitively with each step tag, and the title is
            // rewritten for the matching step; a name that matches no tag leaves the title
            // unchanged.
            if (kotlin.text.StringsKt.equals(entryName, step1Tag, false)) {
                if (titleView == null) return;
                titleView.setText(HtmlCompat.fromHtml("Add Task (1/<font color=#00cde8>4</font>)", HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else if (kotlin.text.StringsKt.equals(entryName, step2Tag, false)) {
                if (titleView == null) return;
                titleView.setText(HtmlCompat.fromHtml("Add Task (2/<font color=#00cde8>4</font>)", HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else if (kotlin.text.StringsKt.equals(entryName, step3Tag, false)) {
                if (titleView == null) return;
                titleView.setText(HtmlCompat.fromHtml("Add Task (3/<font color=#00cde8>4</font>)", HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else if (kotlin.text.StringsKt.equals(entryName, step4Tag, false)) {
                if (titleView == null) return;
                titleView.setText(HtmlCompat.fromHtml("Add Task (4/<font color=#00cde8>4</font>)", HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        } else {
            finish();
        }
    }

    public static final class IntentFactory {

        private IntentFactory() {
        }

        /**
         * Builds the launch intent. A null buttonList, headerId or subHeaderId makes the Kotlin
         * intrinsics throw, while taskData may be null.
         */
        public final Intent newIntent(Context context, ArrayList<ParcelModel> buttonList,
                                      TaskDetail taskData, boolean isEditable, String headerId, String subHeaderId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(buttonList, "buttonList");
            Intrinsics.checkParameterIsNotNull(headerId, "headerId");
            Intrinsics.checkParameterIsNotNull(subHeaderId, "subHeaderId");
            Intent intent = new Intent(context, AdminAddTaskActivity.class);
            intent.putParcelableArrayListExtra("BUTTON_STATE", buttonList);
            intent.putExtra("TASK_DATA", taskData);
            intent.putExtra("IS_EDITABLE", isEditable);
            intent.putExtra("HEADER_ID", headerId);
            intent.putExtra("SUB_HEADER_ID", subHeaderId);
            return intent;
        }
    }
}
