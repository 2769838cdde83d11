/*
 * Shows one recruitment candidate's record and interview trail, and posts new interview rounds or
 * status changes for that candidate. onCreate reads the candidate and opening ids from the
 * launching Intent and calls fetchCandidateDetails. That method unpacks the response into a
 * TaskDetailModel and hands it to bindCandidate, which fills the text views, the trail list and
 * the schedule button. The fetched form id and status id are kept in fields, and the schedule
 * button and the trail adapter's update callback open their dialogs only once a usable status id
 * is held. saveCandidateTrack posts one round and, from the success dialog, fetches the details
 * again so the screen matches the server.
 */
package com.gardavik.activities.recruitment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseActivity;
import com.gardavik.b.candidate.StatusTrailAdapter;
import com.gardavik.format.AppConstants;
import com.gardavik.fragments.interview.InterviewScheduleFragment;
import com.gardavik.fragments.interview.InterviewStatusDialogFragment;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.model.task.TaskDetailModel;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CandidateDetailsActivity extends BaseActivity {

    private LoadingStateView loadingHelper;
    private RecyclerView trailRecyclerView;
    private ImageView backIcon, statusIcon;
    private TextView scheduleInterviewButton;
    private TextView statusText, nameText, appliedDateText, openingIdText,
            positionText, sourceText, numberOfRoundText, experienceText, noticePeriodText,
            ctcText, ectcText, interviewerNameText, interviewDateText;

    /**
     * Adapter over trailList, created in setupAdapters; it must exist before bindCandidate calls
     * notifyDataSetChanged on it.
     */
    private StatusTrailAdapter trailAdapter;
    /**
     * The single list instance shared with trailAdapter. It is created in setListeners and only
     * refilled in place, so setListeners has to run before setupAdapters hands it to the adapter.
     */
    private ArrayList<BaseTaskModel> trailList;
    /**
     * Read from the OPENING_ID extra and sent unchanged in both the fetch and the save request
     * bodies.
     */
    private String openingId;
    private String candidateId;
    /**
     * Status id from the last fetched record, kept as text. It stays null until a fetch succeeds,
     * which keeps both the schedule and status dialogs closed.
     */
    private String statusId;
    /**
     * Taken from the response's id field and passed to the schedule and status dialogs as the form
     * id.
     */
    private String formId;

    /**
     * Builds a bare Intent; the caller must add the CANDIDATE_ID and OPENING_ID extras itself,
     * because readIntentExtras reads exactly those keys.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CandidateDetailsActivity.class);
    }

    @Override
    public void initViews() {
        // Wraps the root view for progress and empty states; both request methods call
        // showProgress on it, so initViews must run before any fetch.
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        scheduleInterviewButton = findViewById(R.id.tv_schedule_interview);
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        statusIcon = findViewById(R.id.iv_status);
        statusText = findViewById(R.id.tv_status);
        nameText = findViewById(R.id.tv_name);
        appliedDateText = findViewById(R.id.tv_applied_date);
        openingIdText = findViewById(R.id.tv_opening_id);
        positionText = findViewById(R.id.tv_position);
        sourceText = findViewById(R.id.tv_source);
        numberOfRoundText = findViewById(R.id.tv_number_of_round);
        experienceText = findViewById(R.id.tv_total_experience);
        noticePeriodText = findViewById(R.id.tv_notice_period);
        ctcText = findViewById(R.id.tv_ctc);
        ectcText = findViewById(R.id.tv_ectc);
        interviewerNameText = findViewById(R.id.tv_interviewer_name);
        interviewDateText = findViewById(R.id.tv_interview_date_time);
        trailRecyclerView = findViewById(R.id.trail_recycler_view);
    }

    @Override
    public void setListeners() {
        trailList = new ArrayList<>();
        applyRoundedBorder(scheduleInterviewButton);
        backIcon.setOnClickListener(this);
        scheduleInterviewButton.setOnClickListener(this);
    }

    /**
     * Replaces the view's background with a rectangle whose corners are 5 dp, converted through
     * dpToPx, and whose colorPrimary outline is 2 raw pixels wide.
     */
    private void applyRoundedBorder(View parentLayout) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(DeviceUtils.dpToPx(5));
        gd.setStroke(2, getResources().getColor(R.color.colorPrimary));
        parentLayout.setBackground(gd);
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onClick(View view) {
        // super runs first for every click; only the schedule button is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_schedule_interview:
                // A status id counts only when it is non-null, non-empty, and neither the text
                // null nor 0. On Android, optString turns a JSON null into the text null, so that
                // spelling has to be filtered as well.
                if (statusId != null && !statusId.isEmpty() && !statusId.equalsIgnoreCase("null") && !statusId.equalsIgnoreCase("0"))
                    InterviewScheduleFragment.newInstance(candidateId, formId, openingId, statusId).show(getSupportFragmentManager(), "Schedule Interview");
                else
                    Toast.makeText(this, "Status not found", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_details);
        // Extras are read before the fetch because the request body carries both ids. If an extra
        // is missing, the field stays null and JSONObject.put drops that key from the body.
        readIntentExtras();
        fetchCandidateDetails();
    }

    private void readIntentExtras() {
        candidateId = getIntent().getStringExtra("CANDIDATE_ID");
        openingId = getIntent().getStringExtra("OPENING_ID");
    }

    /**
     * Posts the candidate, opening, company, site and user ids with the auth token, then rebuilds
     * the whole screen from the response's data object. The save path calls this again to reload
     * after a successful post.
     */
    public void fetchCandidateDetails() {
        loadingHelper.showProgress();
        JSONObject params = new JSONObject();
        try {
            params.put("candidateId", candidateId);
            params.put("companyId", AppHelper.getCompanyId());
            params.put("openingId", openingId);
            params.put("siteId", AppHelper.getSiteId());
            params.put("userId", AppHelper.getUserId());
        } catch (Exception e) {
            // A failure while filling params is only logged; the request is still sent with
            // whatever keys were added before it.
            e.printStackTrace();
        }

        ApiClient apiClient = AppHelper.getApiClient();
        apiClient.postJsonWithToken(
                AppHelper.getContext(),
                "https://api.company.example:81/api/recruitment/getCandidateTrackerDataById",
                StringUtils.authToken,
                params,
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        loadingHelper.hideProgress();
                        // Only an HTTP 401 gets its own message. Every other failure, including
                        // one with no network response at all, shows the generic text.
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            DialogHelper.showInformationWithOptions(CandidateDetailsActivity.this, "Failed", "Unauthorized", "Ok", null, true,
                                    false);
                        } else {
                            DialogHelper.showInformationWithOptions(CandidateDetailsActivity.this, "Failed", "Something went wrong!", "Ok", null,
                                    true, false);
                        }

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        loadingHelper.hideProgress();
                        Log.d("Response", response.toString());
                        // The envelope's own responseCode decides success, apart from the HTTP
                        // status. Any other value shows the server's responseDescription in a
                        // dialog.
                        if (response.optInt("responseCode") == 200) {
                            JSONObject dtoObject = response.optJSONObject("data");
                            // Without a data object there is nothing to show, so the activity
                            // closes.
                            if (dtoObject != null) {
                                // The model's setters serve as slots for the candidate's fields,
                                // and bindCandidate reads them back through the matching getters.
                                // Any change to which key goes into which setter must be mirrored
                                // there.
                                TaskDetailModel model = new TaskDetailModel();
                                model.setRequestId(dtoObject.optString("id"));
                                model.setTitle(dtoObject.optString("candidateId"));
                                model.setEmpCode(dtoObject.optString("openingId"));
                                model.setEmpName(dtoObject.optString("openingCode"));//OpeningCode
                                model.setAppliedDate(dtoObject.optString("name"));
                                model.setDesignation(dtoObject.optString("designation"));
                                model.setDepartment(dtoObject.optString("department"));
                                model.setEndDate(dtoObject.optString("source"));
                                model.setPhone(dtoObject.optString("phone"));
                                model.setNote(dtoObject.optString("formId"));
                                model.setStartDate(dtoObject.optString("email"));
                                model.setLocation(dtoObject.optString("experience"));
                                model.setRemarks(dtoObject.optString("cctc"));
                                model.setCategory(dtoObject.optString("ectc"));
                                model.setStatus(dtoObject.optString("noticePeriod"));
                                // statusId goes into the status colour slot and the status text
                                // into the currency slot; bindCandidate later copies the former
                                // into the statusId field.
                                model.setStatusColor(dtoObject.optString("statusId"));
                                model.setCurrency(dtoObject.optString("status"));
                                model.setDoj(dtoObject.optString("doj"));
                                model.setAttachmentName(dtoObject.optString("remark"));
                                model.setCount(dtoObject.optInt("interviewCount"));
                                model.setPositions(dtoObject.optString("positions"));
                                model.setModifiedOn(dtoObject.optString("modifiedOn"));
                                // rgbCode is stored in the comments slot and parsed as a colour
                                // when binding.
                                model.setComments(dtoObject.optString("rgbCode"));
                                model.setReason(dtoObject.optString("interviewer"));
                                model.setSourceCode(dtoObject.optString("interviewDate"));
                                ArrayList<BaseTaskModel> trail = new ArrayList<>();
                                // A missing or non-array interviewTrack leaves the trail empty,
                                // which hides the trail section and shows the schedule button.
                                JSONArray interviewTrack = dtoObject.optJSONArray("interviewTrack");
                                if (interviewTrack != null) {
                                    for (int i = 0; i < interviewTrack.length(); i++) {
                                        JSONObject track = interviewTrack.optJSONObject(i);
                                        String id = track.optString("id");
                                        // Entries without a usable id are dropped, so both the
                                        // trail and the round count compared against
                                        // interviewCount include only saved rounds.
                                        if (id != null && !id.isEmpty() && !id.equalsIgnoreCase("null")) {
                                            BaseTaskModel trailModel = new BaseTaskModel();//interviewTrack
                                            trailModel.setOwnerId(id);
                                            trailModel.setCity(track.optString("serialNo"));
                                            JSONObject interviewer = track.optJSONObject("interviewer");
                                            if (interviewer != null) {
                                                // The interviewer's id is kept in the country slot
                                                // next to the name, so each trail item carries the
                                                // id needed to resend it.
                                                trailModel.setCountry(interviewer.optString("id"));
                                                trailModel.setOwnerName(interviewer.optString("name"));
                                            }
                                            trailModel.setAddress(track.optString("interviewDate"));
                                            trailModel.setContactEmail(track.optString("remark"));
                                            // isCleared becomes the active flag; bindCandidate
                                            // checks it on the last entry to decide whether
                                            // another round may be scheduled.
                                            trailModel.setActive(track.optBoolean("isCleared"));
                                            JSONObject interviewType = track.optJSONObject("interviewType");
                                            if (interviewType != null) {
                                                trailModel.setExtraCode(interviewType.optString("name"));
                                                // The interview type id is kept in the zip code
                                                // slot, next to the type name in the extra code
                                                // slot.
                                                trailModel.setZipCode(interviewType.optString("id"));
                                            }

                                            trail.add(trailModel);
                                        }
                                    }
                                }
                                model.setItemList(trail);
                                bindCandidate(model);
                            } else {
                                finish();
                            }
                        } else {
                            DialogHelper.showInformationWithOptions(CandidateDetailsActivity.this, "Failed",
                                    response.optString("responseDescription"), "Ok", null, true, false);
                        }
                    }
                }
                , false);
    }

    /**
     * Copies the model into the views and into the form and status fields; a null model leaves the
     * screen unchanged.
     */
    private void bindCandidate(TaskDetailModel model) {
        if (model != null) {
            statusText.setText(model.getCurrency());
            // Status ids 24 and 27 swap the status icon for the rejected drawable; for any other
            // id the icon is left as it is.
            if (model.getStatusColor().equals("24") || model.getStatusColor().equals("27"))
                statusIcon.setImageResource(R.drawable.rejected_status);

            // rgbCode tints both the status text and the icon. Color.parseColor throws on text it
            // cannot parse, and the catch then leaves the earlier colours in place.
            if (model.getComments() != null && !model.getComments().isEmpty() && !model.getComments().equalsIgnoreCase("null")) {
                try {
                    statusText.setTextColor(Color.parseColor(model.getComments()));
                    // MULTIPLY multiplies each icon pixel by the colour, so white areas take on
                    // the colour and black areas stay black.
                    statusIcon.setColorFilter(Color.parseColor(model.getComments()), PorterDuff.Mode.MULTIPLY);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
            // Both ids are refreshed on every bind, so the dialogs always receive the values from
            // the latest fetch.
            formId = model.getRequestId();
            statusId = model.getStatusColor();
            // Shows the name in bold black, followed by the form id in grey parentheses, rendered
            // through Html.fromHtml.
            String name = "<font color=#000000><b>" + model.getAppliedDate() + " </b></font> <font color=#7e7e78>(" + model.getNote() + ")</font>";
            nameText.setText(Html.fromHtml(name));
            // Converts from the server pattern, which has milliseconds and a numeric zone offset,
            // to day, short month and year.
            appliedDateText.setText(DateUtils.convertDateFormat(model.getApprover(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM, yyyy"));//Applied Date
            openingIdText.setText(model.getEmpName());
            positionText.setText(model.getAttachmentPath());
            sourceText.setText(model.getEndDate());
            // The int is turned into text because TextView.setText with an int would be read as a
            // string resource id.
            numberOfRoundText.setText(model.getCount() + "");
            experienceText.setText(model.getLocation());
            noticePeriodText.setText(model.getStatus());
            ctcText.setText(model.getRemarks());
            ectcText.setText(model.getCategory());
            interviewerNameText.setText(StringUtils.formatDisplayText(model.getReason()));
            interviewDateText.setText(DateUtils.convertDateFormat( model.getSourceCode(),"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM, yyyy, HH:mm"));
            // Refilled in place because trailAdapter holds this same list; assigning a new list
            // would leave the adapter showing the old rows.
            trailList.clear();
            trailList.addAll(model.getItemList());
            trailAdapter.notifyDataSetChanged();

            // Hide scheduling once all rounds are recorded or the last round was not cleared
            if(model.getItemList() != null && model.getItemList().size() >= 1 && (model.getItemList().size() >= model.getCount() || !model.getItemList().get(model.getItemList().size()-1).isActive())){
                // With interviewCount 3, two entries whose last is cleared keep the button
                // visible. A third entry, or a last entry that is not cleared, hides it. An empty
                // trail always shows it, even when interviewCount is 0.
                scheduleInterviewButton.setVisibility(View.GONE);
            }else
                scheduleInterviewButton.setVisibility(View.VISIBLE);

            // The trail section is shown only when at least one entry survived the id filter.
            if(model.getItemList() != null && model.getItemList().size() > 0)
                findViewById(R.id.ll_trail).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.ll_trail).setVisibility(View.GONE);

        }
    }

    /**
     * Posts one interview round together with the new status and joining date, using the
     * activity's openingId and the stored site, user and company ids. stageId is sent as the
     * record id and trackId as the round's own id. statusId must not be null, because equals is
     * called on it.
     */
    public void saveCandidateTrack(String candidateId, String stageId, String trackId,
                                   String serialNo, String date, String interviewTypeId, String interviewerId, boolean isSelect, String statusId,String remarks,String doj) {
        loadingHelper.showProgress();
        JSONObject params = new JSONObject();
        try {
            params.put("candidateId", candidateId);
            params.put("id",stageId);
            JSONArray trackJsonArray = new JSONArray();
            JSONObject trackJsonObject = new JSONObject();
            trackJsonObject.put("id", trackId);
            trackJsonObject.put("interviewDate", date);
            trackJsonObject.put("serialNo", serialNo);
            // The interview type and the interviewer are sent as nested objects that hold only an
            // id.
            trackJsonObject.put("interviewType", new JSONObject().put("id", interviewTypeId));
            trackJsonObject.put("interviewer", new JSONObject().put("id", interviewerId));
            trackJsonObject.put("remark", remarks);
            trackJsonObject.put("isCleared", isSelect);
            // A rejection is saved without an interview track entry
            if(!statusId.equals(AppConstants.RequestStatus.REJECTED.getSortOrder() + ""))
                trackJsonArray.put(trackJsonObject);

            // interviewTrack is always present in the body, as an empty array when the status is
            // the rejected one.
            params.put("interviewTrack", trackJsonArray);
            params.put("openingId", openingId);
            params.put("siteId", AppHelper.getSiteId());
            params.put("statusId", statusId);
            params.put("userId", AppHelper.getUserId());
            params.put("doj",doj);
            params.put("companyId", AppHelper.getCompanyId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient apiClient = AppHelper.getApiClient();
        apiClient.postJsonWithToken(
                AppHelper.getContext(),
                "https://api.company.example:81/api/recruitment/saveCandidateTrack",
                StringUtils.authToken,
                params,
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        loadingHelper.hideProgress();
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            DialogHelper.showInformationWithOptions(CandidateDetailsActivity.this, "Failed", "Unauthorized", "Ok", null, true,
                                    false);
                        } else {
                            DialogHelper.showInformationWithOptions(CandidateDetailsActivity.this, "Failed", "Something went wrong!", "Ok", null,
                                    true, false);
                        }

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        loadingHelper.hideProgress();
                        Log.d("Response", response.toString());
                        if (response.optInt("responseCode") == 200) {
                            // Success shows a dialog whose Ok action reloads the candidate; a
                            // failure code shows the server's description and leaves the screen as
                            // it was.
                            DialogHelper.showInformationWithIcon(CandidateDetailsActivity.this, "Sucess",
                                    response.optString("responseDescription"), "Ok", new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Reloading adds the new round to the trail and
                                                // re-checks the schedule button against
                                                // interviewCount.
                                                fetchCandidateDetails();
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }


                                        }
                                    }, true, true, R.drawable.applied);
                        } else {
                            DialogHelper.showInformationWithOptions(CandidateDetailsActivity.this, "Failed",
                                    response.optString("responseDescription"), "Ok", null, true, false);
                        }
                    }
                }
                , false);
    }

    /**
     * Hands trailList to the adapter, so setListeners must already have created it. The update
     * callback uses the same status id check as the schedule button before opening the status
     * dialog for the tapped trail item.
     */
    @Override
    public void setupAdapters() {
        trailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        trailAdapter = new StatusTrailAdapter(this, trailList, new StatusTrailAdapter.StatusTrailListener() {
            @Override
            public void onUpdateStatus(BaseTaskModel item) {
                if (statusId != null && !statusId.isEmpty() && !statusId.equalsIgnoreCase("null") && !statusId.equalsIgnoreCase("0"))
                    InterviewStatusDialogFragment.newInstance(candidateId, formId, openingId, statusId, item).show(getSupportFragmentManager(), "Update Status");
                else
                    Toast.makeText(CandidateDetailsActivity.this, "Status not found", Toast.LENGTH_SHORT).show();
            }
        });
        trailRecyclerView.setAdapter(trailAdapter);
    }
}
