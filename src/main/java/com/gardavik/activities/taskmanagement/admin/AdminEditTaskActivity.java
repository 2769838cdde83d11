/*
 * Edit form for an existing task. The task arrives as a parcelable extra and its values prefill
 * the fields, while the view model delivers priorities and a status result as LiveData. Each
 * priorities emission rebuilds the spinner, which then selects the task's current priority by its
 * display name. The update button validates the form before showing progress, and the status
 * observer re-enables the button and shows either a success dialog that goes back or the error
 * label.
 */
package com.gardavik.activities.taskmanagement.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.task.TaskRepository;
import com.gardavik.sitemanager.R;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.trip.AddTaskViewModel;

import java.util.ArrayList;

public class AdminEditTaskActivity extends BaseActivity {

    private TextView employeeNameView, codeView;
    private EditText hourInput, minuteInput, taskNameInput, descriptionInput;
    private MaterialButton updateButton;
    private Spinner prioritySpinner;
    private AddTaskViewModel viewModel;
    private ArrayList<DescriptionModel> priorities;
    private LoadingStateView stateHelper;
    private TaskDetail taskData;
    /**
     * selectedPriorityId holds the code that validation checks; selectedPriorityName holds the
     * task's priority text, which is used to position the spinner.
     */
    private String selectedPriorityId="",selectedPriorityName="";

    /**
     * Reads the task from the intent; if the extra is missing, taskData stays null and
     * populateFields skips filling the views.
     */
    private void loadIntentExtras() {
        getIntent().getIntExtra("NEXT_STATE_ID", 0);
        taskData = getIntent().getParcelableExtra("TASK_MODEL");
    }
    /**
     * Writes the same TASK_MODEL and NEXT_STATE_ID keys that loadIntentExtras reads.
     */
    public static Intent createIntent(Context context, TaskDetail taskDetail, int nextStateId)
    {
        Intent intent = new Intent(context, AdminEditTaskActivity.class);
        intent.putExtra("TASK_MODEL", taskDetail);
        intent.putExtra("NEXT_STATE_ID", nextStateId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this,
                new AddTaskViewModel.Factory(new TaskRepository(this))).get(AddTaskViewModel.class);
        // Extras must be read before populateFields copies taskData into the views, and those
        // views must already be bound by initViews at that point.
        loadIntentExtras();
        setContentView(R.layout.activity_admin_edit_task);
        viewModel.loadPriorities();
        viewModel.searchUsers("");
        populateFields();
    }

    @Override
    public void initViews() {
        stateHelper=new LoadingStateView(findViewById(R.id.root));
        ((TextView)findViewById(R.id.tv_toolbar_title)).setText("Edit Task");
        updateButton = findViewById(R.id.btn_update);
        prioritySpinner = findViewById(R.id.spinner_priority);
        codeView =findViewById(R.id.tv_code);
        employeeNameView =findViewById(R.id.tv_interviewer_name);
        hourInput = findViewById(R.id.et_hour);
        minuteInput = findViewById(R.id.et_minut);
        taskNameInput = findViewById(R.id.et_task_name);
        descriptionInput = findViewById(R.id.et_description);
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void setListeners() {
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        // Must exist before setupPrioritySpinner and the priorities observer use it.
        priorities = new ArrayList<>();
        new ArrayList<>();
        updateButton.setOnClickListener(this);
        setupPrioritySpinner();
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the placeholder and clears the id; any other row maps to priorities
                // index position-1.
                if (position==0){
                    selectedPriorityId ="";
                }else {
                    if (priorities!=null && priorities.size()>0){
                        selectedPriorityId =priorities.get(position-1).getCode();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.btn_update:{
                // On valid input the screen shows progress and disables the button until a status
                // emission re-enables it.
                if(validateInputs())
                {
                    CommonUtils.parseIntSafe(hourInput.getText().toString().trim());
                    CommonUtils.parseIntSafe(minuteInput.getText().toString().trim());
                    stateHelper.showProgress();
                    ViewUtils.disableButton(updateButton);
                }
            }
            break;
        }
    }

    @Override
    public void loadData() {
        viewModel.getPriorities().observe(this, new Observer<ArrayList<DescriptionModel>>() {
            @Override
            public void onChanged(ArrayList<DescriptionModel> list) {
                stateHelper.resetState();
                priorities.clear();
                priorities.addAll(list);
                // Rebuilding the spinner and then selecting by name restores the task's priority
                // once the priorities arrive. The listener then takes the id from the priorities entry.
                setupPrioritySpinner();
            }
        });

        viewModel.getStatus().observe(this, new Observer<CodedLabel>() {
            @Override
            public void onChanged(final CodedLabel result) {
                ViewUtils.enableButton(updateButton);
                if(result.getStatusCode() == 200) {
                    stateHelper.resetState();
                    DialogHelper.showCheersMessage(AdminEditTaskActivity.this,false,result.getLabel(),()->{goBack();});
                } else
                {
                    stateHelper.showContent();
                    DialogHelper.showSorryMessage(AdminEditTaskActivity.this,result.getLabel());
                }
            }
            private void goBack(){
                AdminEditTaskActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Each call installs a new adapter holding the placeholder plus the priority names, then tries
     * to select the task's priority by name.
     */
    private void setupPrioritySpinner() {
        ArrayList<String> prioritySelect = new ArrayList<>();
        prioritySelect.add("Select Priority");
        ArrayAdapter<String> priorityAdapter=new ArrayAdapter<>(this,R.layout.spinner_item_simple);
        prioritySpinner.setAdapter(priorityAdapter);
        if (priorities!=null && priorities.size()>0){
            for (int i=0;i<priorities.size();i++){
                prioritySelect.add(priorities.get(i).getName());
            }
        }
        // If the name is not among the rows, getPosition returns -1.
        priorityAdapter.addAll(prioritySelect);
        // Selects by exact display text, so the task's priority name must match a priorities name
        // character for character.
        prioritySpinner.setSelection(priorityAdapter.getPosition(selectedPriorityName));
    }

    /**
     * Whether an employee is set is judged by the name text shown in the view; for example, a
     * blank name fails with "Please Select Employee" before the priority is checked.
     */
    private boolean validateInputs() {
        String msg ="";
        if(employeeNameView.getText().toString().trim().isEmpty())
        {
            msg = "Please Select Employee";
        }else if(selectedPriorityId.isEmpty()) {
            msg = "Please Select Priority";
        } else if(hourInput.getText().toString().trim().isEmpty()) {
            msg = "Please Add Hour";
        }else if(minuteInput.getText().toString().trim().isEmpty()) {
            msg = "Please Add Minut";
        }else if(taskNameInput.getText().toString().trim().isEmpty()) {
            msg = "Please Enter Task Name";
        }else if(descriptionInput.getText().toString().trim().isEmpty()) {
            msg = "Please Enter Description";
        }
        if(!msg.isEmpty())
        {
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
            return false;
        }else
        {
            return true;
        }
    }

    /**
     * Seeds selectedPriorityId so validation can pass before the priorities load. Hour and minute
     * are turned into text by concatenation; for example, hour 3 shows "3".
     */
    private void populateFields() {
        // With no task, the fields keep their layout values and both priority strings stay empty.
        if (taskData!=null){
            selectedPriorityId = taskData.getPriorityId();
            selectedPriorityName = taskData.getPriorityName();
            codeView.setText(taskData.getCode());
            hourInput.setText(""+taskData.getHour());
            minuteInput.setText(""+taskData.getMinute());
            taskNameInput.setText(taskData.getTaskName());
            descriptionInput.setText(taskData.getDescription());
        }
    }
}
