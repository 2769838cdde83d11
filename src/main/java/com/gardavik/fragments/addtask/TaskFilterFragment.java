/*
 * Bottom sheet that gathers task filter values and hands them to whichever task list activity
 * hosts it: a date range, a priority, a status and, outside the User caller type, an employee
 * name. Priority and status lists arrive through the newInstance arguments and are read in
 * onCreate. bindViews and bindClicks wire the views and spinners, and onViewCreated fills the
 * spinners and starts the employee download that the name picker later uses. Each selection is
 * kept as a string field, with the empty string meaning not set, and Apply passes those fields to
 * the host activity and closes the sheet.
 */
package com.gardavik.fragments.addtask;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import com.gardavik.activities.taskmanagement.admin.AdminTaskListActivity;
import com.gardavik.activities.taskmanagement.user.UserTaskListActivity;
import com.gardavik.callback.SelectListener;
import com.gardavik.fragments.BaseSheetFragment;
import com.gardavik.fragments.interview.InterviewerSearchFragment;
import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.network.ApiClient;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.StringUtils;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class TaskFilterFragment extends BaseSheetFragment implements SelectListener {

    private TextView fromDateView, toDateView, interviewerNameView;
    private Spinner prioritySpinner, statusSpinner;
    private ArrayList<DescriptionModel> priorities, statuses;
    /**
     * Bundle keys shared by newInstance and readArguments; both must use the same names.
     */
    private static String priorityListKey = "PRIORITY_LIST_KEY",
            statusListKey = "TASK_STATUS_LIST_KEY", callerTypeKey = "callerType";

    /**
     * Chosen filter values, where the empty string means not set. fromDate and toDate hold
     * yyyy-MM-dd text, and priorityId and statusId hold the id of the selected list entry.
     */
    private String fromDate = "",
            toDate = "",
            interviewerName = "",
            priorityId = "",
            statusId = "",
            callerType;

    /**
     * Millisecond form of the chosen start date, used by the end-date check; 0 means no start
     * date, which lets any end date after the epoch through.
     */
    private long fromMillis = 0;

    /**
     * Employee list filled by fetchUsers and handed to the search sheet. It is created in
     * bindClicks and must exist before the download answers, because the callback clears it in
     * place.
     */
    private ArrayList<BaseTaskModel> users;

    private void readArguments() {
        Bundle arguments = getArguments();
        callerType = arguments.getString(callerTypeKey);
        priorities = arguments.getParcelableArrayList(priorityListKey);
        statuses = arguments.getParcelableArrayList(statusListKey);
    }

    /**
     * Downloads the employees for the current company and site. Only an HTTP_OK status in the
     * parsed body replaces the list; other statuses leave it as it was, and a network error is
     * shown as a message.
     */
    private void fetchUsers() {
        ApiClient.getInstance(getActivity())
                .getRequestWithBearer(getActivity(), "https://api.erp.example:81/api/mess/MessUserController/getUser?companyId=" +
                                AppHelper.getCompanyId() + "&searchKeyword=&siteId=" + AppHelper.getSiteId()
                        , new ApiClient.JsonObjectCallback() {
                            @Override
                            public void onError(VolleyError error) {
                                DialogHelper.showErrorMessage(getActivity(), error.getMessage());
                            }

                            @Override
                            public void onResponse(JSONObject response) {
                                if (JsonMapper.parseResponse(response).getStatusCode() == HttpURLConnection.HTTP_OK) {
                                    ArrayList<BaseTaskModel> usersTemp = JsonMapper
                                            .parseEmployees(response.optJSONArray("data"));
                                    // Clearing first means a repeated download replaces the
                                    // entries instead of appending duplicates.
                                    users.clear();
                                    users.addAll(usersTemp);
                                }
                            }
                        }, false, false, StringUtils.EMPTY);
    }

    public static TaskFilterFragment newInstance(String callerType,
                                                 ArrayList<DescriptionModel> priorities,
                                                 ArrayList<DescriptionModel> statuses) {

        Bundle args = new Bundle();

        args.putString(callerTypeKey, callerType);
        args.putParcelableArrayList(priorityListKey, priorities);
        args.putParcelableArrayList(statusListKey, statuses);
        TaskFilterFragment fragment = new TaskFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Position 0 of the adapter is a placeholder prompt, so entry i of priorities appears at
     * position i + 1, and the selection listener in bindClicks relies on that offset. A null or
     * empty list leaves only the prompt.
     */
    private void setupPrioritySpinner() {
        ArrayList<String> priorityItems = new ArrayList<>();
        priorityItems.add("Select Priority");
        ArrayAdapter<String> priorityAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item_simple);
        prioritySpinner.setAdapter(priorityAdapter);
        if (priorities != null && priorities.size() > 0) {
            for (int i = 0; i < priorities.size(); i++) {
                priorityItems.add(priorities.get(i).getDescription());
            }
        }

        // Items are added after the adapter is attached; ArrayAdapter notifies the spinner of the
        // change.
        priorityAdapter.addAll(priorityItems);
    }

    /**
     * Built like the priority spinner, but labelled by each status name rather than its
     * description; the same one-position offset applies.
     */
    private void setupStatusSpinner() {
        ArrayList<String> statusItems = new ArrayList<>();
        statusItems.add("Select Status");
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item_simple);
        statusSpinner.setAdapter(statusAdapter);
        if (statuses != null && statuses.size() > 0) {

            for (int i = 0; i < statuses.size(); i++) {
                statusItems.add(statuses.get(i).getName());
            }
        }

        statusAdapter.addAll(statusItems);
    }


    /**
     * Opens a date picker at today's date; dateType 1 sets the start date and 2 the end date. The
     * picked day is written to the view as d/M/yyyy, parsed back with dd/MM/yyyy, and stored as
     * yyyy-MM-dd.
     */
    private void showDatePicker(final int dateType) {
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        final Calendar minCalendar = new GregorianCalendar();
        minCalendar.setTime(new Date());
        minCalendar.add(Calendar.MONTH, -6);
        final Calendar maxCalendar = new GregorianCalendar();
        maxCalendar.setTime(new Date());
        maxCalendar.add(Calendar.MONTH, 6);
        DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfmonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                switch (dateType) {

                    case 1:
                        // The picker's month is zero-based, hence the + 1; month 0 is shown as 1.
                        fromDateView.setText(dayOfmonth + "/" + (month + 1) + "/" + year);

                        try {
                            Date fromDateTime = sdf.parse(fromDateView.getText().toString().trim());
                            SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
                            String newFromDate = dateFormate.format(fromDateTime.getTime());
                            // The start date must lie before the chosen end date
                            if (toDate.isEmpty() || newFromDate.compareTo(toDate) < 0) {
                                fromDate = newFromDate;
                                fromMillis = fromDateTime.getTime();
                            } else {
                                fromDateView.setText("");
                                fromDate = "";
                                fromMillis = 0;
                                Toast.makeText(getActivity(), "Please select smaller date", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception pe) {
                            // A failure is only logged; the view keeps the new text while fromDate
                            // and fromMillis keep their old values.
                            pe.printStackTrace();
                        }
                        break;

                    case 2:
                        toDateView.setText(dayOfmonth + "/" + (month + 1) + "/" + year);
                        try {
                            Date date = sdf.parse(toDateView.getText().toString().trim());
                            // The end date must lie after the chosen start date
                            if (fromMillis < date.getTime()) {
                                SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
                                toDate = dateFormate.format(date.getTime());
                            } else {
                                toDateView.setText("");
                                toDate = "";
                                Toast.makeText(getActivity(), "Please select greater date", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception pe) {
                            pe.printStackTrace();
                        }
                        break;

                }

            }

        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getActivity(), callBack, y, m, d);

        datePickerDialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs prioritySpinner and statusSpinner, which bindViews finds.
        setupPrioritySpinner();
        setupStatusSpinner();
        fetchUsers();
    }

    @Override
    public void bindViews(View view) {
        prioritySpinner = view.findViewById(R.id.spinner_priority);
        statusSpinner = view.findViewById(R.id.spinner_status);
        fromDateView = view.findViewById(R.id.tv_from_date);
        toDateView = view.findViewById(R.id.tv_to_date);
        interviewerNameView = view.findViewById(R.id.tv_interviewer_name);

        // The comparison ignores case. For the User caller type the employee title and name field
        // are hidden, so interviewerName stays empty.
        if (callerType.equalsIgnoreCase("User")) {
            view.findViewById(R.id.tv_employee_title).setVisibility(View.GONE);
            interviewerNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindClicks(View view) {
        // users is created here rather than at declaration; fetchUsers and the name picker both
        // need it.
        users = new ArrayList<>();
        view.findViewById(R.id.tv_apply).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        interviewerNameView.setOnClickListener(this);
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt and clears the filter; any other position maps back one
                // step, so position 2 selects priorities.get(1).
                if (position == 0) {
                    priorityId = "";
                } else if (priorities != null && priorities.size() > 0) {
                    priorityId = priorities.get(position - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping as priorities: position 3 selects statuses.get(2).
                if (position == 0) {
                    statusId = "";

                } else if (statuses != null && statuses.size() > 0) {
                    statusId = statuses.get(position - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onSelect(int type, String id, String name) {
        Log.d("SearchFragment", name + " " + id);
        interviewerName = name;
        interviewerNameView.setText(name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_filter_task, container, false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply:
                // Only an end date without a start date is refused. A start date alone, or no
                // dates at all, is applied.
                if (!toDate.isEmpty() && fromDate.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                } else {
                    // The user list gets no employee name, while the admin list also gets
                    // interviewerName. A host of any other type gets nothing, yet the sheet still
                    // closes.
                    if (getActivity() instanceof UserTaskListActivity) {
                        ((UserTaskListActivity) getActivity()).loadTasks(fromDate, toDate, statusId, priorityId);
                    } else if (getActivity() instanceof AdminTaskListActivity) {
                        ((AdminTaskListActivity) getActivity()).reloadTasks(fromDate, toDate, statusId, priorityId, interviewerName);
                    }
                    dismiss();
                }
                break;

            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_to_date:
                showDatePicker(2);
                break;

            case R.id.tv_from_date:
                showDatePicker(1);
                break;

            case R.id.tv_interviewer_name:
                // The search sheet receives the downloaded employees and type 1, and is targeted
                // at this fragment so it can report the choice back.
                InterviewerSearchFragment interviewerSearchFragment =
                        InterviewerSearchFragment.newInstance(users, 1);
                interviewerSearchFragment.setTargetFragment(this, 0);
                interviewerSearchFragment.show(getActivity().getSupportFragmentManager(), "Search Interviewer Name");
                break;
        }
    }
}
