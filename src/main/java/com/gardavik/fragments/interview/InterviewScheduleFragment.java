/*
 * A dialog that schedules an interview for a candidate: it collects an interviewer, an interview
 * type, a date, a time and a remark, then posts them as one interview-track entry. When the view
 * is created it reads the candidate, record, opening and status ids from its arguments and wires
 * the click handlers. It then starts two requests that run independently: one fills the
 * interviewer list and the other fills the interview-type spinner. Tapping the interviewer name
 * opens InterviewerSearchFragment with this fragment as its target, and the pick comes back
 * through onSelect. The update button validates the inputs, joins the date and time text and
 * submits; on success the hosting CandidateDetailsActivity reloads its data and the dialog closes.
 */
package com.gardavik.fragments.interview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;

import com.gardavik.activities.recruitment.CandidateDetailsActivity;
import com.gardavik.callback.SelectListener;
import com.gardavik.model2.CodeItem;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.model.task.TaskNoteModel;
import com.gardavik.network.ApiClient;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on its own views and implements SelectListener so that the search dialog can hand
 * the picked interviewer back to it.
 */
public class InterviewScheduleFragment extends DialogFragment implements View.OnClickListener , SelectListener {
    private ImageView closeButton;

    /**
     * Filled by readArguments from the arguments bundle, and each stays null if its key was
     * absent. statusId must hold a real value for validateInputs to pass; openingId and statusId
     * go into the submit request unchanged.
     */
    private String candidateId, recordId, openingId, statusId;
    private ContentLoadingProgressBar progressBar;

    private TextView interviewerNameView, updateButton;
    private TextView dateView;
    private TextView timeView;
    private Spinner interviewTypeSpinner;
    private EditText remarkField;

    /**
     * Filled in place by loadInterviewers and handed to the search dialog when the interviewer
     * name is tapped; it is empty until that request succeeds.
     */
    private ArrayList<BaseTaskModel> interviewers;
    /**
     * Filled together by loadInterviewTypes: entry i of interviewTypes holds the id, stored as its
     * note, for the spinner name at entry i of the name list. This shared order is how a spinner
     * position maps back to a type id.
     */
    private ArrayList<String> interviewTypeNames;
    private ArrayList<TaskNoteModel> interviewTypes;
    private ArrayAdapter<String> typeAdapter;
    /**
     * An empty string means nothing is chosen yet, and validateInputs blocks submission while
     * either is empty; onSelect sets the interviewer id and the spinner listener sets the type id.
     */
    private String selectedInterviewerId = "", selectedInterviewTypeId = "";

    public InterviewScheduleFragment() {
        // Required empty public constructor
    }

    /**
     * Runs from onViewCreated before any request can be submitted; if the fragment was created
     * without arguments, all four ids stay null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            candidateId = args.getString("candidate_id");
            recordId = args.getString("id");
            openingId = args.getString("opening_id");
            statusId = args.getString("status_id");
        }
    }

    /**
     * Fetches the site's users with a bearer token and, on a 200 code, replaces the contents of
     * interviewers. On any other code or a network error it shows an error dialog and leaves the
     * list as it was.
     */
    private void loadInterviewers() {
        progressBar.show();

        // companyId and siteId come from AppHelper, and searchKeyword is sent with an empty value.
        String rawURL = "https://api.backend.example:81/api/mess/MessUserController/getUser?companyId=" + AppHelper.getCompanyId() + "&searchKeyword" + "=&siteId=" +
                AppHelper.getSiteId();

        ApiClient.getInstance(getActivity()).getRequestWithBearer(
                getActivity(), rawURL, new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        progressBar.hide();
                        DialogHelper.showErrorMessage(getActivity(), error.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject obj) {
                        progressBar.hide();
                        CodeItem resp = JsonMapper.parseResponse(obj);
                        // The code tested here is the one JsonMapper parses out of the response
                        // body, not the HTTP status.
                        if (resp.getCode() == 200) {
                            JSONArray arr = obj.optJSONArray("data");
                            ArrayList<BaseTaskModel> list = JsonMapper.parseEmployees(arr);

                            // Clearing before adding means a repeated load replaces the entries
                            // instead of duplicating them.
                            interviewers.clear();
                            interviewers.addAll(list);
                        } else {
                            DialogHelper.showErrorMessage(getActivity(), resp.getLabel());
                        }
                    }
                }, false, false, StringUtils.authHeader);
    }

    /**
     * The checks run in order and return at the first failure, so at most one toast appears per
     * tap. The interviewer needs both visible text and a selected id, and the type, date and time
     * must each be set.
     */
    private boolean validateInputs() {
        if (interviewerNameView.getText().toString().trim().isEmpty() || selectedInterviewerId.isEmpty()) {
            Toast.makeText(getActivity(), "Please select interviewer name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedInterviewTypeId.isEmpty()) {
            Toast.makeText(getActivity(), "Please select interview type", Toast.LENGTH_SHORT).show();
            return false;
        } else if (dateView.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
            return false;
        } else if (timeView.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please select time", Toast.LENGTH_SHORT).show();
            return false;
        } else if (dateView.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
            return false;
        } else if (statusId == null || statusId.isEmpty() || statusId.equalsIgnoreCase("null") || statusId.equalsIgnoreCase("0")) {
            Toast.makeText(getActivity(), "Status not found", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Stores the four ids in the arguments bundle, which Android keeps with the fragment, so
     * readArguments can recover them later. Creating the fragment through this factory is what
     * gives it those ids.
     */
    public static InterviewScheduleFragment newInstance(String candidateId, String id, String openingId, String statusId) {
        InterviewScheduleFragment fragment = new InterviewScheduleFragment();
        Bundle args = new Bundle();
        args.putString("candidate_id", candidateId);
        args.putString("id", id);
        args.putString("opening_id", openingId);
        args.putString("status_id", statusId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter starts empty and loadInterviewTypes fills it when the types arrive, so it must
     * exist before that response comes back. onViewCreated therefore calls this before starting
     * the load.
     */
    private void setupInterviewTypeSpinner() {
        // Empty adapter, filled once the interview types are loaded
        typeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        interviewTypeSpinner.setAdapter(typeAdapter);


        // Set listener for item selection
        interviewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Remember the id of the selected interview type
                Log.d("Spinner Selection", interviewTypes.get(position).getNote());
                // The position indexes interviewTypes because names and models are appended in the
                // same order; for example, position 2 yields the id of the third type in the
                // response.
                selectedInterviewTypeId = interviewTypes.get(position).getNote();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Looks up every view before anything uses it and creates the lists that the callbacks fill.
     * Only then does it read the arguments, build the spinner and start both loads.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        // Starts hidden; each load shows it and hides it again in both its success and error
        // callbacks.
        progressBar.hide();

        closeButton = view.findViewById(R.id.iv_cross);
        interviewerNameView = view.findViewById(R.id.tv_interviewer_name);
        dateView = view.findViewById(R.id.tv_select_date);
        timeView = view.findViewById(R.id.tv_select_time);
        updateButton = view.findViewById(R.id.tv_update);
        interviewTypeSpinner = view.findViewById(R.id.spinner_interview_type);
        remarkField = view.findViewById(R.id.et_remark);

        // Created here, before either request starts, because the response callbacks write into
        // these lists.
        interviewers = new ArrayList<>();
        interviewTypeNames = new ArrayList<>();
        interviewTypes = new ArrayList<>();

        closeButton.setOnClickListener(this);
        dateView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        interviewerNameView.setOnClickListener(this);

        readArguments();
        setupInterviewTypeSpinner();
        loadInterviewTypes();
        loadInterviewers();
    }

    /**
     * Posts the company, site and user ids. On responseCode 200 it appends one TaskNoteModel per
     * object in data, with the id kept as its note, and adds the name to the name list, then
     * pushes the names into the spinner adapter. On a failure code it shows the
     * responseDescription.
     */
    public void loadInterviewTypes() {
        progressBar.show();

        // Prepare request body/params
        JSONObject params = new JSONObject();
        // If a put throws, the stack trace is printed and the request still goes out with the keys
        // added up to that point.
        try {
            params.put("companyId", AppHelper.getCompanyId());
            params.put("siteId", AppHelper.getSiteId());
            params.put("userId", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.backend.example:81/api/hrm_master/v1/activeInterviewTypes", StringUtils.authHeader, params, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                progressBar.hide();
                // Only an error that carries a network response with status 401 is reported as
                // unauthorized; a null error or an error without a response shows the generic
                // message.
                if (error == null || error.networkResponse == null || error.networkResponse.statusCode != 401) {
                    DialogHelper.showInformationWithOptions(getActivity(), "Failed", "Something went wrong!", "Ok", null, true, false);
                } else {
                    DialogHelper.showInformationWithOptions(getActivity(), "Failed", "Unauthorized", "Ok", null, true, false);
                }
            }

            @Override
            public void onResponse(JSONObject obj) {
                progressBar.hide();


                Log.d("Response", obj.toString());
                // Unlike loadInterviewers, success here is read straight from the responseCode
                // field of the body. optInt returns 0 when the field is missing, so the failure
                // branch runs.
                if (obj.optInt("responseCode") == 200) {


                    TaskNoteModel model;
                    JSONArray array = obj.optJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.optJSONObject(i);

                            // Entries that are not JSON objects are skipped in both lists at once,
                            // so the lists stay index-aligned.
                            if (data != null) {
                                model = new TaskNoteModel();
                                // The type id is kept in the note field, and the spinner listener
                                // reads it back from there.
                                model.setNote(data.optString("id"));
                                model.setName(data.optString("name"));
                                model.setDescription(data.optString("description"));
                                interviewTypes.add(model);
                                interviewTypeNames.add(data.optString("name"));
                            }
                        }

                        // Update adapter for spinner
                        typeAdapter.addAll(interviewTypeNames);
                    }
                } else {
                    DialogHelper.showInformationWithOptions(getActivity(), "Failed", obj.optString("responseDescription"), "Ok", null, true, false);

                }
            }
        }, false);
    }

    /**
     * Called by InterviewerSearchFragment with the picked interviewer. The id is what
     * validateInputs checks and submitInterview sends; the name is only displayed.
     */
    @Override
    public void onSelect(int caller, String id, String name) {
        Log.d("SearchFragment", name + " " + id);
        selectedInterviewerId = id;
        interviewerNameView.setText(name);
    }

    /**
     * Builds one save request whose interviewTrack array holds a single entry with isCleared
     * false, the remark, and the selected type and interviewer each wrapped as an object with an
     * id. The date argument is the date and time text joined in onClick; it is converted from
     * dd/MM/yyyy HH:mm to a timestamp pattern with milliseconds and a zone offset. Error handling
     * mirrors loadInterviewTypes.
     */
    public void submitInterview(String candidateId, String id, String date, String remark) {
        progressBar.show();

        JSONObject request = new JSONObject();

        try {
            request.put("candidateId", candidateId);
            request.put("id", id);

            JSONArray array = new JSONArray();
            JSONObject data = new JSONObject();
            data.put("id", null);
            data.put("interviewDate", DateUtils.convertDateFormat(date, "dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
            data.put("interviewType", new JSONObject().put("id", selectedInterviewTypeId));
            data.put("interviewer", new JSONObject().put("id", selectedInterviewerId));
            data.put("remark", remark);
            data.put("serialNo", null);
            data.put("isCleared", false);

            array.put(data);

            request.put("interviewTrack", array);
            request.put("openingId", openingId);
            request.put("siteId", AppHelper.getSiteId());
            request.put("statusId", statusId);
            request.put("userId", AppHelper.getUserId());
            request.put("companyId", AppHelper.getCompanyId());
            Log.d("Request", request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.backend.example:81/api/recruitment/saveCandidateTrack", StringUtils.authHeader, request, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                progressBar.hide();
                if (error == null || error.networkResponse == null || error.networkResponse.statusCode != 401) {
                    DialogHelper.showInformationWithOptions(getActivity(), "Failed", "Something went wrong!", "Ok", null, true, false);
                } else {
                    DialogHelper.showInformationWithOptions(getActivity(), "Failed", "Unauthorized", "Ok", null, true, false);
                }
            }

            @Override
            public void onResponse(JSONObject obj) {
                progressBar.hide();

                Log.d("Response", obj.toString());
                // On success, the confirmation dialog's button reloads the host activity's
                // candidate details and then closes this dialog.
                if (obj.optInt("responseCode") == 200) {

                    DialogHelper.showInformationWithIcon(getActivity(), "Sucess",
                            obj.optString("responseDescription"), "Ok", new Runnable() {
                                @Override
                                public void run() {
                                    // The cast fails if the host is not a
                                    // CandidateDetailsActivity; that exception is caught, so the
                                    // dialog still closes.
                                    try {
                                        ((CandidateDetailsActivity) getActivity()).fetchCandidateDetails();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    getDialog().dismiss();
                                }
                            }, true, true, R.drawable.applied);

                } else {
                    DialogHelper.showInformationWithOptions(getActivity(), "Failed", obj.optString("responseDescription"), "Ok", null, true, false);

                }
            }
        }, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Opens a date picker at today's date, with the minimum date set one second before the current
     * time so earlier days cannot be picked. The chosen date is written to dateView as
     * day/month/year without zero padding, so day 5 of the third month shows as 5/3/ followed by
     * the year.
     */
    public void showDatePicker() {
        // Get current date
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new DatePickerDialog instance with the current date
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    // monthOfYear is zero-based, which is why the text adds one.
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Show the selected date as d/M/yyyy
                        dateView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                    }
                }, year, month, day);

        // Restrict the selection to today and later
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        // Show the DatePickerDialog
        datePickerDialog.show();
    }

    // Function to show the time picker dialog
    public void showTimePicker() {
        // Get current time
        final Calendar c = Calendar.getInstance();
        // The picker opens at the current hour and minute.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new TimePickerDialog instance with the current time
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    // hourOfDay arrives in the 0-23 range even though the dialog is built with the
                    // 24-hour flag set to false.
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Show the selected time as H:m
                        timeView.setText(hourOfDay + ":" + minute);
                    }
                }, hour, minute, false);

        // Show the TimePickerDialog
        timePickerDialog.show();
    }

    /**
     * Sets the dialog theme here because setStyle must be called before the dialog is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Relies on the fragment being shown as a dialog, since getDialog() would otherwise be
        // null. Adjust-resize lets the window shrink above the soft keyboard so the remark field
        // stays reachable.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return inflater.inflate(R.layout.dialog_cadidate_schedule_interview, container, false);
    }

    @Override
    public void onClick(View v) {
        // Routes the five views registered in onViewCreated. The update branch submits only after
        // validation passes, joining the trimmed date and time text with a single space.
        switch (v.getId()) {
            case R.id.iv_cross:
                dismiss();
                break;
            case R.id.tv_interviewer_name:
                // Caller type 1 is what the search dialog passes back in onSelect, and setting
                // this fragment as the target is how that dialog finds its listener.
                InterviewerSearchFragment fragment = InterviewerSearchFragment.newInstance(interviewers, 1);
                fragment.setTargetFragment(this, 0);
                fragment.show(getActivity().getSupportFragmentManager(), "Search Interviewer Name");

                break;
            case R.id.tv_select_date:
                showDatePicker();
                break;

            case R.id.tv_select_time:
                showTimePicker();
                break;

            case R.id.tv_update:
                if (validateInputs()) {
                    String dateTime = dateView.getText().toString().trim() + " " + timeView.getText().toString().trim();
                    submitInterview(candidateId, recordId, dateTime, remarkField.getText().toString().trim());
                }
                break;
        }
    }
}
