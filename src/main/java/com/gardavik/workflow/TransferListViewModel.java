/*
 * Loads paged transfer request lists and single transfer details for the open and closed tabs and
 * publishes them through LiveData. loadList builds a GET_RECEIPTS_LISTS request from a
 * SearchFilter, parses the returned rows on a TransferListTask, appends them to openItems or
 * closedItems and posts the list. loadDetails sends GET_RECEIPTS_DETAILS and posts the
 * ReceiptDetailsTask result to openDetails or closedDetails. Type id 0 selects the open tab and 1
 * the closed one, and the filter's sort order is sent as the page offset. Each details load
 * replaces the TransferManager singleton, so its setDetails has to be called after the item
 * arrives.
 */
package com.gardavik.workflow;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model2.SearchFilter;
import com.gardavik.transfer.TransferItemModel2;
import com.gardavik.transfer.TransferSummaryModel;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.PermissionManager;
import com.gardavik.receipt.parsers.ReceiptDetailsTask;
import com.gardavik.receipt.parsers.TransferListTask;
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

public class TransferListViewModel extends BaseViewModel {

    /**
     * Each tab's LiveData is always posted its own backing list below, so observers see one
     * growing List instance across pages.
     */
    private MutableLiveData<List<TransferSummaryModel>> openTransfers;
    private MutableLiveData<List<TransferSummaryModel>> closedTransfers;
    /**
     * Pages pile up here until a loadList call with sort order 0 clears the matching list.
     */
    private List<TransferSummaryModel> openItems;
    private List<TransferSummaryModel> closedItems;
    /**
     * Last details per tab; these are reset to null on a missing payload, a failed parse or a
     * network error.
     */
    private MutableLiveData<TransferItemModel2> openDetails;
    private MutableLiveData<TransferItemModel2> closedDetails;

    public TransferListViewModel() {
        resetLiveData();
        openTransfers = new MutableLiveData<List<TransferSummaryModel>>();
        closedTransfers = new MutableLiveData<List<TransferSummaryModel>>();
        openItems = new ArrayList<>();
        closedItems = new ArrayList<>();
        openDetails = new MutableLiveData<TransferItemModel2>();
        closedDetails = new MutableLiveData<TransferItemModel2>();
    }

    /**
     * requestType 0 sends is_open 1 and anything else sends 0. nextPage goes out as the offset
     * with a fixed limit of 10, so with sort order 10 the second page of ten rows is requested. A
     * put failure is printed and the partial object is still returned.
     */
    private JSONObject buildTransferListJson(int requestType, int nextPage, List<Integer> deptIds,  int siteId, String fromDate, String toDate, String currentKeyword, int category) {
        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST_TYPE_SENT", "GET_RECEIPTS_LISTS");
            json.put("emp_id", AppHelper.getUserId());
            json.put("site_id",siteId);

            JSONArray arr = new JSONArray();
            for (Integer i : deptIds)
                arr.put(i);
            json.put("department_id", arr);
            json.put("offset", nextPage);
            json.put("limit", 10);
            json.put("is_open", (requestType == 0) ? 1 : 0);
            // An empty or null keyword is replaced by an empty string.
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
     * An active filter may narrow the request to one department when its department id is
     * positive, swap in a positive site id, and send formatted dates for positive timestamps. An
     * inactive filter falls back to the combined permitted departments, the current site and no
     * dates. status is 0 either way.
     */
    private JSONObject buildFilteredListJson(SearchFilter filter) {
        return filter.isActive() ? buildTransferListJson(filter.getTypeId(), filter.getSortOrder(),
                filter.getDepartmentId() > 0 ? Collections.singletonList(filter.getDepartmentId()) :
                        PermissionManager.getCombinedIds(),
                filter.getSiteId() > 0 ? filter.getSiteId() : AppHelper.getSiteId(),
                filter.getFromDate() > 0 ? DateUtils.formatTimeOrDate(true, filter.getFromDate()) : "",
                filter.getToDate() > 0 ? DateUtils.formatTimeOrDate(true, filter.getToDate()) : "",
                filter.getComment(), 0) :
                buildTransferListJson(filter.getTypeId(), filter.getSortOrder(),
                        PermissionManager.getCombinedIds(), AppHelper.getSiteId(),
                        "", "", filter.getComment(), 0);
    }

    private JSONObject buildDetailsJson(int transferId)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST_TYPE_SENT", "GET_RECEIPTS_DETAILS");
            // The transfer is identified under the reciept_id key of the details request.
            json.put("reciept_id", transferId);
            json.put("site_id", AppHelper.getSiteId());
            json.put("emp_id", AppHelper.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void clearDetails(boolean typeOpen) {
        MutableLiveData<TransferItemModel2> mutable = typeOpen ? openDetails : closedDetails;
        mutable.postValue(null);
    }

    /**
     * The list for the filter's tab is emptied only on offset 0, so a later page is added behind
     * the rows already shown.
     */
    public void loadList(SearchFilter filter) {
        // On the first page, drop the items loaded before
        if (filter.getSortOrder() == 0)
            (filter.getTypeId() == 0 ? openItems : closedItems).clear();
        final JSONObject json = buildFilteredListJson(filter);
        ApiClient.JsonObjectCallback callback = new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // Every response passes through handleResponse before its rows are read.
                handleResponse(json, true);
                if (json.has("result_data")) {
                    JSONObject resultJson = json.optJSONObject("result_data");
                    JSONArray array = resultJson.optJSONArray("row");
                    // An empty row array toasts the server message for the tab and republishes the
                    // list as it stands.
                    if (DeviceUtils.isEmptyArray(array)) {
                        showToast(filter.getTypeId(), json.optString("message"));
                        publishList(filter);
                    } else {
                        final TransferListTask task = new TransferListTask(
                                (success, items) -> {
                                    // A null parse result only shows a text and publishes nothing;
                                    // any other result is appended to the tab's list and posted.
                                    if (items == null) {
                                        showText("No transfer requests found!");
                                    }
                                    else {
                                        (filter.getTypeId() == 0 ? openItems : closedItems).addAll(items);
                                        publishList(filter);
                                    }
                                });
                        task.execute(array.toString());
                    }
                } else {
                    // A reply without result_data keeps the current items and posts them again.
                    showToast(filter.getTypeId(), json.optString("message"));
                    publishList(filter);
                }

            }

            @Override
            public void onError(VolleyError error) {
                // A request failure is handed to postError without touching either list.
                postError(error);
            }
        };
        getApiClient().postServicesWithAppContext(json, callback, false);
    }

    public MutableLiveData<List<TransferSummaryModel>> getClosedTransfers() {
        return closedTransfers;
    }

    public MutableLiveData<List<TransferSummaryModel>> getOpenTransfers() {
        return openTransfers;
    }

    /**
     * Posts the open or closed accumulated list for type 0 or 1; other type ids return without
     * posting.
     */
    public void publishList (SearchFilter filter) {
        MutableLiveData<List<TransferSummaryModel>> mutable;
        List<TransferSummaryModel> items;
        if (filter.getTypeId() == 0) {
            mutable = openTransfers;
            items = openItems;
        }
        else if (filter.getTypeId() == 1) {
            mutable = closedTransfers;
            items = closedItems;
        }
        else
            return;
        mutable.postValue(items);
    }

    public void loadDetails(int transferId, final boolean typeOpen) {
        // This replaces the TransferManager singleton: the old instance's tagged requests are
        // cancelled and its stored details are dropped.
        TransferManager.initialize(AppHelper.getContext(), false);
        final JSONObject json = buildDetailsJson(transferId);
        ApiClient.JsonObjectCallback callback = new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // Only replies carrying recieptDetails are parsed, and the task receives the whole
                // reply as a string.
                if (json.has("recieptDetails")) {
                    ReceiptDetailsTask task = new ReceiptDetailsTask(
                            (success, item) -> {
                                if (item != null) {
                                    MutableLiveData<TransferItemModel2> mutable = typeOpen ? openDetails : closedDetails;
                                    // The parsed item is posted as it comes from
                                    // ReceiptDetailsTask, with no id set here.
                                    mutable.postValue(item);
                                } else {
                                    clearDetails(typeOpen);
                                    showStatus(typeOpen, "Transfer details not found!");
                                }
                            });
                    task.execute(json.toString());
                }
                else {
                    // On a reply without details, the tab is cleared and the server's error_desc
                    // is shown for it.
                    clearDetails(typeOpen);
                    String err = json.optString("error_desc");
                    showStatus(typeOpen, err);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The tab's details are cleared first, so the earlier transfer is not left showing
                // after a failed request.
                clearDetails(typeOpen);
                showError(typeOpen, error);
            }
        };

        getApiClient().postServicesWithAppContext(json, callback, false);
    }

    /**
     * Reuses the filter's current offset, so only an offset of 0 restarts the list.
     */
    public void refresh(SearchFilter filter) {

        loadList(filter);
    }

    public MutableLiveData<TransferItemModel2> getClosedDetails() {
        return closedDetails;
    }

    public MutableLiveData<TransferItemModel2> getOpenDetails() {
        return openDetails;
    }
}
