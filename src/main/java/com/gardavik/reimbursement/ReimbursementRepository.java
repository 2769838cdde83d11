/*
 * Loads reimbursement claims from the payroll service and publishes them to `LiveData` holders
 * that the UI observes. Each fetch method builds a JSON body from the company, site and user ids
 * plus the caller type, then sends it through the shared API client. Its callback parses the reply
 * into models and sets exactly one holder. One call fills a single claim with its bills and files,
 * another fills a claim list (routed to either `reimbursements` or `approvals`), and a third fills
 * the claim's approval trail. The caller type also decides which endpoint is used, so the same
 * code serves both the claimant view and the approver view.
 */
package com.gardavik.reimbursement;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.format.AppConstants;
import com.gardavik.model2.Attachment;
import com.gardavik.model.billing.BillModel;
import com.gardavik.model.billing.ReimbursementModel;
import com.gardavik.model2.task.TaskTrail;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReimbursementRepository {

    /**
     * Passed to every request so the API client can issue it.
     */
    private final Context context;

    /**
     * Receives every claim list except the approver's pending list; an empty list is posted on
     * failure.
     */
    private final MutableLiveData<ArrayList<ReimbursementModel>> reimbursements;

    /**
     * Receives the trail entries of one claim, or an empty list when the request fails.
     */
    private final MutableLiveData<ArrayList<TaskTrail>> trails;

    /**
     * Receives one fully parsed claim, or null when the request fails or the status is not 200.
     */
    private final MutableLiveData<ReimbursementModel> reimbursement;

    /**
     * Receives the list only when an approver asks for pending claims; every other list call goes
     * to `reimbursements`.
     */
    private final MutableLiveData<ArrayList<ReimbursementModel>> approvals;

    /**
     * Wraps a `MutableLiveData<String>` that `StatusLiveDataFactory` creates on first access of
     * the lazy value.
     */
    private final kotlin.Lazy lazyStatus;

    public final MutableLiveData<ArrayList<ReimbursementModel>> getApprovals() {
        return this.approvals;
    }

    /**
     * Fetches one claim by id for the given caller type, including its bills and each bill's
     * files, and posts the result to `reimbursement`.
     */
    public final void fetchReimbursement(String id, String callerType) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", id);
            obj.put("companyId", AppHelper.getCompanyId());
            obj.put("siteId", AppHelper.getSiteId());
            obj.put("userId", AppHelper.getUserId());
            obj.put("userType", callerType);
            AppHelper.getApiClient().sendJsonRequest(this.context, "https://services.example:81/api/payroll/getReimbursementById", StringUtils.authToken, obj, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    System.out.print(error);
                    ReimbursementRepository.this.getReimbursement().setValue(null);
                }

                @Override
                public void onResponse(JSONObject response) {
                    ArrayList billList;
                    System.out.print(String.valueOf(response));
                    if (response == null || response.optInt("status") != 200) {
                        ReimbursementRepository.this.getReimbursement().setValue(null);
                        return;
                    }
                    JSONObject data = response.optJSONObject("data");
                    if (data == null) {
                        // A 200 reply without a `data` object posts nothing, so observers keep the
                        // previous claim.
                        return;
                    }
                    JSONArray billsArray = data.optJSONArray("itemDto");
                    if (billsArray == null) {
                        // A missing `itemDto` array leaves the claim's bills null rather than
                        // empty, so consumers must handle both cases.
                        billList = null;
                    } else {
                        billList = new ArrayList();
                        int length = billsArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject billObj = billsArray.optJSONObject(i);
                            if (billObj != null) {
                                // Each bill takes only its type name, number, amount and files
                                // here. Its type id and description are not read from this reply.
                                BillModel billModel = new BillModel(null, null, null, null, null, null, 63, null);
                                billModel.setBillTypeName(billObj.optString("typeName"));
                                billModel.setBillNum(billObj.optString("billId"));
                                billModel.setBillAmount(billObj.optDouble("amount"));
                                JSONArray filesArray = billObj.optJSONArray("fileDto");
                                ArrayList<Attachment> fileList;
                                if (filesArray != null) {
                                    fileList = new ArrayList<>();
                                    int fileCount = filesArray.length();
                                    for (int j = 0; j < fileCount; j++) {
                                        JSONObject fileObj = filesArray.optJSONObject(j);
                                        if (fileObj != null) {
                                            Attachment attachment = new Attachment();
                                            attachment.setFileName(fileObj.optString("fileName"));
                                            // Files come back with a URL for display instead of
                                            // the file id used when submitting.
                                            attachment.setUrl(fileObj.optString("url"));
                                            fileList.add(attachment);
                                        }
                                    }
                                } else {
                                    // As with the bills, a missing `fileDto` array leaves the
                                    // bill's photo list null.
                                    fileList = null;
                                }
                                billModel.setBillPhotos(fileList);
                                billList.add(billModel);
                            }
                        }
                    }
                    ReimbursementModel reimbursementModel = new ReimbursementModel(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
                    reimbursementModel.setId(data.optString("id"));
                    reimbursementModel.setCode(data.optString("code"));
                    reimbursementModel.setAppliedOn(data.optString("appliedOn"));
                    // The applied and approved amounts use `optDouble`, so an absent approved
                    // amount becomes NaN, not 0.
                    reimbursementModel.setAppliedAmount(data.optDouble("appliedAmount"));
                    reimbursementModel.setApprovedAmount(data.optDouble("approvedAmount"));
                    JSONObject stateObj = data.optJSONObject("state");
                    String stateColor = null;
                    // The `state` object supplies both the display name and the `rgbCode` colour.
                    // Each stays null when `state` is absent, but becomes an empty string when
                    // `state` exists without that key.
                    reimbursementModel.setStateName(stateObj == null ? null : stateObj.optString("name"));
                    JSONObject stateColorObj = data.optJSONObject("state");
                    if (stateColorObj != null) {
                        stateColor = stateColorObj.optString("rgbCode");
                    }
                    reimbursementModel.setStateColor(stateColor);
                    reimbursementModel.setAppliedByName(data.optString("appliedByName"));
                    reimbursementModel.setAppliedByCode(data.optString("appliedByCode"));
                    reimbursementModel.setNoOfBills(data.optInt("noOfBills"));
                    // `isFinal` defaults to false when absent, because `optBoolean` returns false
                    // for missing keys.
                    reimbursementModel.setFinal(data.optBoolean("isFinal"));
                    reimbursementModel.setBills(billList);
                    ReimbursementRepository.this.getReimbursement().setValue(reimbursementModel);
                }
            }, false);
        } catch (Throwable thrown) {
            // A JSONException from building the request body is rethrown undeclared; once the
            // request is sent, parsing errors happen inside the callback instead.
            throw rethrow(thrown);
        }
    }

    public final MutableLiveData<ReimbursementModel> getReimbursement() {
        return this.reimbursement;
    }

    /**
     * Lists claims for the month in `fromDate`. The endpoint is chosen by whether `callerType`
     * equals the USER role string, and the target holder by the APPROVER-plus-pending check
     * repeated in each branch below.
     */
    public final void fetchReimbursements(String fromDate, final String callerType, final boolean getPending) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("companyId", AppHelper.getCompanyId());
            obj.put("siteId", AppHelper.getSiteId());
            obj.put("userId", AppHelper.getUserId());
            obj.put("userType", callerType);
            obj.put("monthYear", fromDate);
            obj.put("getPending", getPending);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A USER caller gets the user-scoped list endpoint; any other role string, including
        // APPROVER, gets the list for all users.
        AppHelper.getApiClient().sendJsonRequest(this.context, callerType.equals(AppConstants.UserRole.USER.toString()) ? "https://services.example:81/api/payroll/getAllUserReimbursement" : "https://services.example:81/api/payroll/getAllReimbursement", StringUtils.authToken, obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                System.out.print(error);
                (callerType.equals(AppConstants.UserRole.APPROVER.toString()) && getPending ? ReimbursementRepository.this.getApprovals() : ReimbursementRepository.this.getReimbursements()).setValue(new ArrayList());
            }

            @Override
            public void onResponse(JSONObject response) {
                System.out.print(String.valueOf(response));
                if (response == null || response.optInt("status") != 200) {
                    (callerType.equals(AppConstants.UserRole.APPROVER.toString()) && getPending ? ReimbursementRepository.this.getApprovals() : ReimbursementRepository.this.getReimbursements()).setValue(new ArrayList());
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                // A missing `data` or `dtoObjectList` results in an empty list being posted, not
                // in no update.
                JSONArray reimbursementJsonArray = data == null ? null : data.optJSONArray("dtoObjectList");
                ArrayList reimbursementList = new ArrayList();
                if (reimbursementJsonArray != null) {
                    int length = reimbursementJsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject reimObj = reimbursementJsonArray.optJSONObject(i);
                        // List rows carry the summary fields only; the bills are loaded separately
                        // through `fetchReimbursement`.
                        ReimbursementModel reimModel = new ReimbursementModel(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
                        reimModel.setId(reimObj.optString("id"));
                        reimModel.setCode(reimObj.optString("code"));
                        reimModel.setAppliedByName(reimObj.optString("appliedByName"));
                        reimModel.setAppliedByCode(reimObj.optString("appliedByCode"));
                        reimModel.setAppliedOn(reimObj.optString("appliedOn"));
                        reimModel.setAppliedAmount(reimObj.optDouble("appliedAmount"));
                        reimModel.setApprovedAmount(reimObj.optDouble("approvedAmount"));
                        reimModel.setNoOfBills(reimObj.optInt("noOfBills"));
                        JSONObject stateObj = reimObj.optJSONObject("state");
                        String stateColor = null;
                        // State name and colour follow the same rule as in the single-claim parse:
                        // null without a `state` object, empty string when a key is missing inside
                        // it.
                        reimModel.setStateName(stateObj == null ? null : stateObj.optString("name"));
                        JSONObject stateColorObj = reimObj.optJSONObject("state");
                        if (stateColorObj != null) {
                            stateColor = stateColorObj.optString("rgbCode");
                        }
                        reimModel.setStateColor(stateColor);
                        reimbursementList.add(reimModel);
                    }
                }
                (callerType.equals(AppConstants.UserRole.APPROVER.toString()) && getPending ? ReimbursementRepository.this.getApprovals() : ReimbursementRepository.this.getReimbursements()).setValue(reimbursementList);
            }
        }, false);
    }

    public final MutableLiveData<ArrayList<ReimbursementModel>> getReimbursements() {
        return this.reimbursements;
    }

    /**
     * Loads the approval history of one claim; the endpoint is chosen by whether `callerType`
     * equals the USER role string, as in the list call.
     */
    public final void fetchTrail(String reimbursementId, String callerType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", reimbursementId);
            obj.put("companyId", AppHelper.getCompanyId());
            obj.put("siteId", AppHelper.getSiteId());
            obj.put("userId", AppHelper.getUserId());
            obj.put("userType", callerType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().sendJsonRequest(this.context, callerType.equals(AppConstants.UserRole.USER.toString()) ? "https://services.example:81/api/payroll/getTrailForUser" : "https://services.example:81/api/payroll/getTrailForAdmin", StringUtils.authToken, obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                System.out.print(error);
                // Both transport errors and non-200 replies post an empty list, so the trail view
                // is cleared rather than left stale.
                ReimbursementRepository.this.getTrails().setValue(new ArrayList());
            }

            @Override
            public void onResponse(JSONObject response) {
                Integer trailCount;
                System.out.print(String.valueOf(response));
                if (response == null || response.optInt("status") != 200) {
                    ReimbursementRepository.this.getTrails().setValue(new ArrayList());
                    return;
                }
                // The trail entries sit directly in the `data` array, not inside a nested object
                // as in the list reply.
                JSONArray jsonArray = response.optJSONArray("data");
                ArrayList trailList = new ArrayList();
                if (jsonArray != null) {
                    trailCount = Integer.valueOf(jsonArray.length());
                } else {
                    trailCount = null;
                }
                if (trailCount == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                int size = trailCount.intValue();
                for (int i = 0; i < size; i++) {
                    JSONObject trailObj = jsonArray.optJSONObject(i);
                    TaskTrail taskTrail = new TaskTrail();
                    JSONObject statusObj = trailObj.optJSONObject("status");
                    String statusColor = null;
                    // Each entry takes its status name and `rgbCode` colour from the `status`
                    // object, plus the action date and remarks as strings.
                    taskTrail.setStatusName(statusObj == null ? null : statusObj.optString("name"));
                    JSONObject statusColorObj = trailObj.optJSONObject("status");
                    if (statusColorObj != null) {
                        statusColor = statusColorObj.optString("rgbCode");
                    }
                    taskTrail.setStatusColor(statusColor);
                    taskTrail.setActionDate(trailObj.optString("actionDate"));
                    taskTrail.setRemarks(trailObj.optString("remarks"));
                    trailList.add(taskTrail);
                }
                ReimbursementRepository.this.getTrails().setValue(trailList);
            }
        }, false);
    }

    public final MutableLiveData<ArrayList<TaskTrail>> getTrails() {
        return this.trails;
    }

    /**
     * Every holder exists from construction on, so each getter returns the same non-null instance
     * for the life of the repository.
     */
    public ReimbursementRepository(Context context) {
        this.context = context;
        this.reimbursements = new MutableLiveData<>();
        this.trails = new MutableLiveData<>();
        this.reimbursement = new MutableLiveData<>();
        this.approvals = new MutableLiveData<>();
        // `LazyKt.lazy` defers creating the status holder until the lazy value is first read.
        lazyStatus = LazyKt.lazy(StatusLiveDataFactory.instance);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the type parameter lets any throwable, checked or not, leave a
        // method that declares none.
        throw (T) thrown;
    }
}
