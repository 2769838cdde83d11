/*
 * Shows a dialog for updating one candidate's interview result: a cleared checkbox, a status
 * chosen from a list fetched from the server, and a joining date that is required only when the
 * chosen status is named SELECTED. newInstance packs the ids and the interview model into the
 * arguments. onViewCreated binds the views, reads those arguments, sets the checkbox from the
 * model, wires the spinner and then requests the status list. The spinner listener keeps
 * selectedStatusId and selectedStatusType current. The Update button validates the input, converts
 * the date, closes the dialog and passes every value to the host activity's saveCandidateTrack.
 */
package com.gardavik.fragments.interview;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;

import com.gardavik.activities.recruitment.CandidateDetailsActivity;
import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.network.ApiClient;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterviewStatusDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView ivCross;
    private CheckBox cbIsCleared;
    private TextView tvDateOfJoining;
    private Spinner spinnerStatusType;
    private ArrayAdapter<DescriptionModel> statusAdapter;
    /**
     * Holds the status entries in the same order as the spinner adapter, because onItemSelected
     * looks up the picked entry by its adapter position.
     */
    private ArrayList<DescriptionModel> statusItems;
    private TextView tvUpdate;
    /**
     * Stays empty until the spinner reports a selection; validateInput rejects the empty string,
     * "null" and "0" as meaning no status chosen.
     */
    private String selectedStatusId = "";
    private String selectedStatusType = "";
    private BaseTaskModel baseModel;
    private String candidateId, id;
    private LinearLayout llDateOfJoining;
    private ContentLoadingProgressBar progressBar;

    /**
     * The model must not be null, because restoreClearedState and the Update click call methods on
     * it.
     */
    public static InterviewStatusDialogFragment newInstance(String candidateId, String id, String openingId, String statusId, BaseTaskModel baseTaskModel) {
        Bundle args = new Bundle();
        args.putString("candidate_id", candidateId);
        args.putString("id", id);
        args.putString("opening_id", openingId);
        args.putString("status_id", statusId);
        args.putParcelable("interview_data", baseTaskModel);
        InterviewStatusDialogFragment fragment = new InterviewStatusDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.hide();

        ivCross = view.findViewById(R.id.iv_cross);
        cbIsCleared = view.findViewById(R.id.cb_is_cleared);

        tvDateOfJoining = view.findViewById(R.id.tv_date_of_joining);

        spinnerStatusType = view.findViewById(R.id.spinner_status_type);
        tvUpdate = view.findViewById(R.id.tv_update);
        llDateOfJoining = view.findViewById(R.id.ll_date_of_joining);
        statusItems = new ArrayList<>();
        ivCross.setOnClickListener(this);
        tvDateOfJoining.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        // The order matters: restoreClearedState reads the baseModel set by readArguments, and
        // loadStates must run after setupStatusSpinner because its response callback fills
        // statusAdapter.
        readArguments();
        restoreClearedState();
        setupStatusSpinner();
        loadStates();
    }

    private void restoreClearedState() {
        // The checkbox starts from the model's isActive value, so reopening the dialog shows the
        // stored cleared state.
        cbIsCleared.setChecked(baseModel.isActive());
    }

    public void loadStates() {
        final JSONObject params = new JSONObject();
        // The company, site and user ids come from AppHelper at call time and go into the query
        // string; the params body stays empty.
        final String url = "https://api.example:81/api/recruitment/getStates?companyId=" + AppHelper.getCompanyId()
                + "&entityId=7&siteId=" + AppHelper.getSiteId() + "&userId=" + AppHelper.getUserId();
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), url,
                StringUtils.TOKEN, params, new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a parsed status code of 200 updates the list; any other code leaves
                        // the spinner unchanged and shows no message.
                        if (JsonMapper.parseResponse(response).getStatusCode() == 200) {
                            final JSONArray jsonArray = response.optJSONArray("data");
                            final ArrayList<DescriptionModel> stateItems = JsonMapper.parseStates(jsonArray);
                            // statusItems is replaced only when the server returns at least one
                            // entry, so an empty reply keeps any entries already held.
                            if (stateItems.size() > 0) {
                                statusItems.clear();
                                statusItems.addAll(stateItems);
                            }
                            // Filling an empty adapter makes the spinner select its first entry,
                            // which fires onItemSelected and sets a default status.
                            statusAdapter.addAll(stateItems);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        Toast.makeText(AppHelper.getContext(), "Unable to load status list", Toast.LENGTH_SHORT).show();
                    }
                }, false);
    }

    private boolean validateInput() {

        // A status counts as chosen only if its id is not null, not empty, not the text "null" and
        // not "0".
        if (selectedStatusId == null || selectedStatusId.isEmpty()
                || selectedStatusId.equalsIgnoreCase("null") || selectedStatusId.equalsIgnoreCase("0")) {
            Toast.makeText(getActivity(), "Please select Status Type", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedStatusType.equalsIgnoreCase("SELECTED") && tvDateOfJoining.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please select date of joining", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void readArguments() {
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            candidateId = arguments.getString("candidate_id");
            id = arguments.getString("id");
            arguments.getString("opening_id");
            arguments.getString("status_id");
            baseModel = arguments.getParcelable("interview_data");
        }
    }

    private void setupStatusSpinner() {
        statusAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item);
        spinnerStatusType.setAdapter(statusAdapter);
        spinnerStatusType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This assumes the adapter and statusItems have the same length and order; a
                // position past the end of statusItems would throw.
                Log.d("Spinner Selection", statusItems.get(position).getId());
                selectedStatusId = statusItems.get(position).getId();
                selectedStatusType = statusItems.get(position).getName();
                // The joining date is only asked for selected candidates
                if (selectedStatusType.equalsIgnoreCase("SELECTED")) {
                    llDateOfJoining.setVisibility(View.VISIBLE);
                } else {
                    llDateOfJoining.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void showDatePicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Calendar months count from zero, so a picked month index of 2 is shown as 3; day
                // and month are not zero-padded.
                tvDateOfJoining.setText(day + "/" + (month + 1) + "/" + year);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), listener, year, month, day);
        // Setting the minimum one second before now blocks past days while keeping today
        // selectable.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the alert dialog
        // theme to take effect.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With adjust-resize the dialog shrinks to fit above the soft keyboard instead of being
        // covered by it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return inflater.inflate(R.layout.dialog_update_status_interview, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cross:
                dismiss();
                break;
            case R.id.tv_date_of_joining:
                showDatePicker();
                break;
            case R.id.tv_update:
                if (validateInput()) {
                    String dateOfJoining = "";
                    // dateOfJoining stays an empty string when no date was picked; otherwise the
                    // day/month/year text is converted to a full timestamp pattern with time and
                    // zone.
                    if (!tvDateOfJoining.getText().toString().trim().isEmpty()) {
                        dateOfJoining = DateUtils.convertDateFormat(tvDateOfJoining.getText().toString().trim(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    }
                    // The host must be a CandidateDetailsActivity, or the cast below throws
                    // ClassCastException; the save call passes the ids, the model's contact and
                    // address fields, the checkbox state, the status id and the converted date.
                    dismiss();
                    ((CandidateDetailsActivity) getActivity()).saveCandidateTrack(candidateId, id,
                            baseModel.getOwnerId(), baseModel.getCity(), baseModel.getAddress(), baseModel.getZipCode(),
                            baseModel.getCountry(), cbIsCleared.isChecked(), selectedStatusId, baseModel.getContactEmail(), dateOfJoining);
                }
                break;
        }
    }
}
