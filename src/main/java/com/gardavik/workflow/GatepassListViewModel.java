/*
 * Loads paged gate pass lists and single gate pass details from the server and publishes them
 * through LiveData, keeping open and closed results apart. loadList turns a SearchFilter into a
 * GET_GATEPASS_LISTS request, parses the returned rows on a ReceiptListTask, appends them to
 * openItems or closedItems and posts that list. loadDetails sends GET_GATEPASS_DETAILS, parses the
 * reply with JsonCheckTask and posts the result to openDetails or closedDetails. Filter type 0
 * means open and 1 means closed, and the filter's sort order is sent as the page offset. Every
 * details load also resets GatepassApprovalManager.
 */
package com.gardavik.workflow;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model2.SearchFilter;
import com.gardavik.transfer.TransferModel;
import com.gardavik.transfer.TransferViewModel;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.PermissionManager;
import com.gardavik.receipt.parsers.JsonCheckTask;
import com.gardavik.receipt.parsers.ReceiptListTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatepassListViewModel extends BaseViewModel {

    /**
     * Observed lists for the open (type 0) and closed (type 1) tabs. Each one is posted the
     * backing list field itself, so observers receive the same List instance every time rather
     * than a fresh one.
     */
    private MutableLiveData<List<TransferModel>> openGatepasses;
    private MutableLiveData<List<TransferModel>> closedGatepasses;
    /**
     * These lists accumulate pages across loadList calls and are cleared only when a load starts
     * at offset 0.
     */
    private List<TransferModel> openItems;
    private List<TransferModel> closedItems;
    /**
     * Hold the last details loaded for each tab; null is posted when a load fails or the server
     * returns nothing usable.
     */
    private MutableLiveData<TransferViewModel> openDetails;
    private MutableLiveData<TransferViewModel> closedDetails;

    public GatepassListViewModel() {
        resetLiveData();
        openGatepasses = new MutableLiveData<List<TransferModel>>();
        closedGatepasses = new MutableLiveData<List<TransferModel>>();
        openItems = new ArrayList<>();
        closedItems = new ArrayList<>();
        openDetails = new MutableLiveData<TransferViewModel>();
        closedDetails = new MutableLiveData<TransferViewModel>();
    }

    /**
     * Builds the list request body with the offset passed through unchanged and a fixed limit of
     * 10. requestType 0 sends is_open 1, and any other value sends 0. If a put fails, the error is
     * printed and the partly filled object is still returned.
     */
    private JSONObject buildGatepassListJson(int requestType, int nextPage, List<Integer> deptIds, int siteId, String fromDate, String toDate, String currentKeyword, int category) {
        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST_TYPE_SENT", "GET_GATEPASS_LISTS");
            json.put("emp_id", AppHelper.getUserId());
            json.put("site_id",siteId);

            JSONArray arr = new JSONArray();
            for (Integer i : deptIds)
                arr.put(i);
            json.put("department_id", arr);
            json.put("offset", nextPage);
            json.put("limit", 10);
            json.put("is_open", (requestType == 0) ? 1 : 0);
            // A null or empty keyword is sent as an empty string.
            json.put("search_keyword", StringUtils.isEmpty(currentKeyword) ? "" : currentKeyword);
            json.put("from_date", fromDate);
            json.put("to_date", toDate);
            json.put("status", category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * With an active filter, a positive department id narrows the request to that single
     * department, and a positive site id overrides the current site. Positive from/to values are
     * formatted with DateUtils.formatTimeOrDate, while zero or less sends an empty string. An
     * inactive filter uses the user's combined department ids, the current site and empty dates.
     * In both cases the keyword comes from getComment and status is 0.
     */
    private JSONObject buildFilteredListJson(SearchFilter filter) {
        return filter.isActive() ? buildGatepassListJson(filter.getTypeId(), filter.getSortOrder(),
                filter.getDepartmentId() > 0 ? Collections.singletonList(filter.getDepartmentId()) :
                        PermissionManager.getCombinedIds(),
                filter.getSiteId() > 0 ? filter.getSiteId() : AppHelper.getSiteId(),
                filter.getFromDate() > 0 ? DateUtils.formatTimeOrDate(true, filter.getFromDate()) : "",
                filter.getToDate() > 0 ? DateUtils.formatTimeOrDate(true, filter.getToDate()) : "",
                filter.getComment(), 0) :
                buildGatepassListJson(filter.getTypeId(), filter.getSortOrder(),
                    PermissionManager.getCombinedIds(), AppHelper.getSiteId(),
                    "", "", filter.getComment(), 0);
    }

    private JSONObject buildDetailsJson(int gatepassId) {
        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST_TYPE_SENT", "GET_GATEPASS_DETAILS");
            json.put("requisition_id", gatepassId);
            json.put("site_id", AppHelper.getSiteId());
            json.put("emp_id", AppHelper.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void clearDetails(boolean typeOpen) {
        MutableLiveData<TransferViewModel> mutable = typeOpen ? openDetails : closedDetails;
        mutable.postValue(null);
    }

    /**
     * For example, a filter with type 1 and sort order 20 keeps the closed items already loaded,
     * requests rows from offset 20, and appends whatever parses to closedItems before posting
     * closedGatepasses.
     */
    public void loadList(SearchFilter filter) {
        // On the first page, drop the items loaded before
        if (filter.getSortOrder() == 0)
            (filter.getTypeId() == 0 ? openItems : closedItems).clear();
        final JSONObject json = buildFilteredListJson(filter);
        ApiClient.JsonObjectCallback callback = new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // handleResponse runs on every response before the rows are examined.
                handleResponse(json, true);
                if (json.has("result_data")) {
                    JSONObject resultJson = json.optJSONObject("result_data");
                    JSONArray array = resultJson.optJSONArray("row");
                    // A missing or empty row array still republishes the current list, so
                    // observers get a value, and shows the server's message as a toast for that
                    // tab.
                    if (array == null || DeviceUtils.isEmptyArray(array)) {
                        showToast(filter.getTypeId(), json.optString("message"));
                        publishList(filter);
                    } else {
                        final ReceiptListTask task = new ReceiptListTask(
                            (success, items) -> {
                                // A null parse result shows a text and leaves the list
                                // unpublished; any non-null result, even an empty one, is appended
                                // and posted.
                                if (items == null) {
                                    showText("No gatepasses found!");
                                } else {
                                    (filter.getTypeId() == 0 ? openItems : closedItems).addAll(items);
                                    publishList(filter);
                                }
                            });
                        task.execute(array.toString());
                    }
                } else {
                    // Without result_data, the items loaded so far are republished unchanged.
                    showToast(filter.getTypeId(), json.optString("message"));
                    publishList(filter);
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Network failures go only to postError, and the list LiveData is left untouched.
                postError(error);
            }
        };
        getApiClient().postServicesWithAppContext(json, callback, false);
    }

    public MutableLiveData<List<TransferModel>> getClosedGatepasses() {
        return closedGatepasses;
    }

    public MutableLiveData<List<TransferModel>> getOpenGatepasses() {
        return openGatepasses;
    }

    /**
     * Posts the accumulated list for type 0 or 1; any other type id posts nothing.
     */
    public void publishList(SearchFilter filter) {
        MutableLiveData<List<TransferModel>> mutable;
        List<TransferModel> items;
        if (filter.getTypeId() == 0) {
            mutable = openGatepasses;
            items = openItems;
        }
        else if (filter.getTypeId() == 1) {
            mutable = closedGatepasses;
            items = closedItems;
        }
        else
            return;
        mutable.postValue(items);
    }

    /**
     * The tab that receives the parsed gate pass, or the null on failure, is chosen by typeOpen.
     */
    public void loadDetails(int gatepassId, final boolean typeOpen) {
        // Each details load recreates GatepassApprovalManager, whose details stay null until
        // setDetails is called again.
        GatepassApprovalManager.initialize(AppHelper.getContext(), false);
        final JSONObject json = buildDetailsJson(gatepassId);
        ApiClient.JsonObjectCallback callback = new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // Only a response containing gatepassDetails is parsed, and the whole response is
                // passed to the task as a string.
                if (json.has("gatepassDetails")) {
                    JsonCheckTask task = new JsonCheckTask((success, gatepass) -> {
                        if (gatepass != null) {
                            // JsonCheckTask reads nothing; the approval needs the gate pass's id.
                            gatepass.setId(gatepassId);
                            MutableLiveData<TransferViewModel> mutable = typeOpen ? openDetails : closedDetails;
                            mutable.postValue(gatepass);
                        } else {
                            clearDetails(typeOpen);
                            showStatus(typeOpen, "Gatepass details not found!");
                        }
                    });
                    task.execute(json.toString());
                } else {
                    clearDetails(typeOpen);
                    // Without gatepassDetails, the tab's details are cleared and the server's
                    // error_desc is shown for that tab.
                    String err = json.optString("error_desc");
                    showStatus(typeOpen, err);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Clearing before showing the error keeps the earlier gate pass from remaining on
                // the tab after a failed load.
                clearDetails(typeOpen);
                showError(typeOpen, error);
            }
        };
        getApiClient().postServicesWithAppContext(json, callback, false);
    }

    /**
     * Reloads with whatever page offset the filter carries, so only an offset of 0 empties the
     * list first.
     */
    public void refresh(SearchFilter filter) {

        loadList(filter);
    }

    public MutableLiveData<TransferViewModel> getClosedDetails() {
        return closedDetails;
    }

    public MutableLiveData<TransferViewModel> getOpenDetails() {
        return openDetails;
    }
}
