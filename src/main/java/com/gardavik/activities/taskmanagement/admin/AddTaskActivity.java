/*
 * Collects the inputs for a new task and validates them before switching to a progress state. A
 * view model built on a task repository delivers priorities, users and a status result as
 * LiveData. The observers in loadData copy each priorities and users emission into the activity's
 * own lists, which the spinner and the employee search dialog read. Picked employees live in
 * selectedEmployees and are shown both as a chip row and as a one-line summary. The status
 * observer re-enables the button and then shows either a success dialog that goes back or an error
 * dialog.
 */
package com.gardavik.activities.taskmanagement.admin;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.TypedValue;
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.gardavik.activities.BaseActivity;
import com.gardavik.fragments.interview.InterviewerSearchFragment;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.task.TaskRepository;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.ViewUtils;
import com.gardavik.util.CommonUtils;
import com.gardavik.viewmodel.trip.AddTaskViewModel;

import java.util.ArrayList;

/**
 * Form for creating a task. The user picks one or more employees through a search dialog, a
 * priority from the priorities list, and then enters hours, minutes, a name and a description.
 */
public class AddTaskActivity extends BaseActivity {

    private EditText hourInput, minuteInput, taskNameInput, descriptionInput;
    private ChipGroup chipGroup;
    private MaterialButton updateButton;
    private TextView interviewerNameView;
    private Spinner prioritySpinner;
    private AddTaskViewModel viewModel;
    /**
     * Holds the employees from the latest users emission; this list is handed to the search dialog
     * when the name line is tapped.
     */
    private ArrayList<BaseTaskModel> employees;
    /**
     * Kept in the same order as the spinner rows after the placeholder, so spinner position p maps
     * to priorities index p-1.
     */
    private ArrayList<DescriptionModel> priorities;
    /**
     * Employees picked for the task; their order sets the chip order and which name the summary
     * line shows first.
     */
    private ArrayList<BaseTaskModel> selectedEmployees;
    /**
     * Code of the chosen priority; it is empty while the placeholder row is selected, and
     * validation treats empty as no choice.
     */
    private String selectedPriority = "";
    private LoadingStateView stateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory supplies a repository bound to this activity; getting the model through
        // ViewModelProviders returns the same instance across configuration changes.
        viewModel = ViewModelProviders.of(this,
                new AddTaskViewModel.Factory(new TaskRepository(this))).get(AddTaskViewModel.class);
        setContentView(R.layout.activity_add_task);
        // Both loads start here; their results arrive through the getPriorities and getUsers
        // observers set up in loadData.
        viewModel.loadPriorities();
        viewModel.searchUsers("");

    }

    @Override
    public void initViews() {
        stateHelper=new LoadingStateView(findViewById(R.id.root));
        chipGroup=findViewById(R.id.emp_chip_group);
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_toolbar_title)).setText("Add Task");
        updateButton = findViewById(R.id.btn_update);
        interviewerNameView=findViewById(R.id.tv_interviewer_name);

        prioritySpinner = findViewById(R.id.spinner_priority);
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
        // The lists are created here, and the observers in loadData clear and fill them, so this
        // method must have run before any emission reaches those observers.
        priorities = new ArrayList<>();
        employees=new ArrayList<>();
        selectedEmployees=new ArrayList<>();
        interviewerNameView.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        // Until priorities arrive, the spinner holds only the placeholder row.
        setupPrioritySpinner();
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the placeholder and clears the choice; for example, row 2 maps to
                // priorities.get(1).
                if (position==0){
                    selectedPriority="";
                }else {
                    if (priorities!=null && priorities.size()>0){
                        selectedPriority=priorities.get(position-1).getCode();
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
            case R.id.tv_interviewer_name:{
                // Opens the search dialog over whatever the last users emission put into
                // employees.
                InterviewerSearchFragment.newInstance(employees, 1).show(getSupportFragmentManager(), "Search Interviewer Name");
            }
            break;
            case R.id.btn_update:{
                // Progress is shown and the button is locked only when every field passes; the
                // status observer unlocks the button again.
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
                // Each priorities emission replaces the whole priority list and rebuilds the spinner.
                // A fresh adapter starts at the placeholder, which clears selectedPriority.
                stateHelper.resetState();
                priorities.clear();
                priorities.addAll(list);
                setupPrioritySpinner();
            }
        });

        // Each users emission replaces the employee list, so the next dialog opens with the newest
        // results.
        viewModel.getUsers().observe(this, new Observer<ArrayList<BaseTaskModel>>() {
            @Override
            public void onChanged(ArrayList<BaseTaskModel> list) {
                stateHelper.resetState();
                employees.clear();
                employees.addAll(list);
            }
        });
        // Status code 200 counts as success: the state view resets and the dialog's callback goes
        // back. Any other code restores the content and shows the label as an error.
        viewModel.getStatus().observe(this, new Observer<CodedLabel>() {
            @Override
            public void onChanged(final CodedLabel result) {
                ViewUtils.enableButton(updateButton);
                if(result.getStatusCode() == 200) {
                    stateHelper.resetState();
                    DialogHelper.showCheersMessage(AddTaskActivity.this,false,result.getLabel(),()->{goBack();});
                } else
                {
                    stateHelper.showContent();
                    DialogHelper.showSorryMessage(AddTaskActivity.this,result.getLabel());
                }
            }
            private void goBack(){
                AddTaskActivity.this.onBackPressed();
            }
        });
    }
    /**
     * One employee shows the name alone; several show the first name plus a coloured count. For
     * example, three picked shows the first name followed by "+2 more". An empty selection clears
     * the text.
     */
    private void updateEmployeeText(){
        if (selectedEmployees.size()>0){
            if (selectedEmployees.size()==1){
                interviewerNameView.setText(selectedEmployees.get(0).getOwnerName());
            }else {
                String text=selectedEmployees.get(0).getOwnerName()+"<font color='#0A8BFA'> +"+(selectedEmployees.size()-1)+" more</font>";
                interviewerNameView.setText(Html.fromHtml(text));
            }
        }else {
            interviewerNameView.setText("");
        }
    }

    /**
     * A fresh adapter is installed on every call, which puts the spinner back at row 0. The rows
     * are the placeholder followed by each priority name in list order.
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
        priorityAdapter.addAll(prioritySelect);
    }
    /**
     * There is no check for an existing id, so picking the same person twice adds a second entry
     * and a second chip.
     */
    public void addEmployee(String empId,String empName){
        //Add to Selected List
        BaseTaskModel model=new BaseTaskModel();
        model.setOwnerId(empId);
        model.setOwnerName(empName);
        selectedEmployees.add(model);
        renderEmployeeChips();
    }
    /**
     * Rebuilds the whole chip row so the chips match selectedEmployees in order; each chip's close
     * icon removes both its employee and the chip itself.
     */
    private void renderEmployeeChips()
    {
        updateEmployeeText();
        chipGroup.removeAllViews();
        for (int i=0;i<selectedEmployees.size();i++){
            String empName= selectedEmployees.get(i).getOwnerName();
            final Chip chip=new Chip(this);
            // Converts 2dp to pixels for the current screen density.
            int padding= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,getResources().getDisplayMetrics());
            chip.setPadding(padding,padding,padding,padding);
            chip.setText(empName);
            chip.setTextSize(12);
            chip.setTextColor(getResources().getColor(R.color.colorWhite));
            chip.setChipBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            chip.setCloseIconVisible(true);
            chip.setCloseIconTint(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Remove Employee
                    for (BaseTaskModel emp:selectedEmployees){
                        // Matching is by name, and only the first entry with that name is removed;
                        // the break right after remove ends the for-each before it would touch the
                        // changed list.
                        if (emp.getOwnerName().equals(empName)){
                            selectedEmployees.remove(emp);
                            break;
                        }
                    }
                    // Animates the layout change for the removed chip without rebuilding the
                    // others.
                    TransitionManager.beginDelayedTransition(chipGroup);
                    chipGroup.removeView(chip);
                    updateEmployeeText();
                }
            });
            chipGroup.addView(chip);
        }
    }

    /**
     * Fields are checked in a fixed order and only the first problem is shown as a toast; for
     * example, with no employees and no priority, only "Please Add Employee" appears.
     */
    private boolean validateInputs() {
        String msg ="";
        if(selectedEmployees.size()<1)
        {
            msg = "Please Add Employee";
        }else if(selectedPriority.isEmpty()) {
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
}
