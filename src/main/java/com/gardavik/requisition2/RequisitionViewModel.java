/*
 * Loads requisitions in pages of ten for an open tab (type 0) and a closed tab (type 1), keeping
 * each tab's gathered pages in a list and posting that list to the tab's LiveData. A SearchFilter
 * drives each list load: its type picks the tab, and its sort order is sent as the offset. A zero
 * offset clears the tab's list before the request, and RequisitionListTask parses each later page,
 * which is then appended, so a larger offset loads more and zero refreshes. Details of one
 * requisition load separately into a LiveData per tab, which is set to null on every failure.
 */
package com.gardavik.requisition2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.gardavik.format.Department;
import com.gardavik.json.task.RequisitionListTask;
import com.gardavik.json.task.RequisitionTask;
import com.gardavik.model2.SearchFilter;
import com.gardavik.item.RequisitionModel;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequisitionViewModel extends BaseViewModel {

    private MutableLiveData<List<RequisitionModel>> requisitionsOpened;
    /**
     * Pages gathered for the open tab. requisitionsOpened only ever receives this same list
     * object, posted by publishRequisitions.
     */
    private List<RequisitionModel> openedRequisitions;

    private MutableLiveData<List<RequisitionModel>> requisitionsClosed;
    private List<RequisitionModel> closedRequisitions;

    private MutableLiveData<com.gardavik.item.RequisitionViewModel> requisitionDetailsOpened;
    private MutableLiveData<com.gardavik.item.RequisitionViewModel> requisitionDetailsClosed;

    public RequisitionViewModel(Context context) {
        resetLiveData();
        requisitionsOpened = new MutableLiveData<>();
        requisitionsClosed = new MutableLiveData<>();
        openedRequisitions = new ArrayList<>();
        closedRequisitions = new ArrayList<>();
        requisitionDetailsOpened = new MutableLiveData<>();
        requisitionDetailsClosed = new MutableLiveData<>();
    }

    /**
     * Inactive filters send department 0, the app's site and no dates; active filters fall back
     * field by field. Example: an active filter with department 0 and site 7 sends
     * Department.ALL.departmentId and site 7, and a zero from-date sends an empty string. Both
     * branches pass the sort order as the offset.
     */
    private JSONObject buildListRequest(SearchFilter filter) {
        if (filter.isActive()) {
            return buildRequisitionRequest(filter.getTypeId(), filter.getSortOrder(),
                    filter.getDepartmentId() > 0 ? filter.getDepartmentId() : Department.ALL.departmentId,
                    filter.getSiteId() > 0 ? filter.getSiteId() : AppHelper.getSiteId(),
                    filter.getFromDate() > 0L ? DateUtils.formatTimeOrDate(true, (filter.getFromDate())) : "",
                    filter.getToDate() > 0L ? DateUtils.formatTimeOrDate(true, filter.getToDate()) : "",
                    filter.getComment());
        } else {
            return buildRequisitionRequest(filter.getTypeId(), filter.getSortOrder(), 0, AppHelper.getSiteId(), "", "", filter.getComment());
        }
    }

    /**
     * typeId 0 sets is_opened to true and any other type sets it to false; limit is fixed at 10. A
     * non-empty search goes out as the Integer returned by CommonUtils.parseIntSafe, and an empty
     * one as an empty string.
     */
    private JSONObject buildRequisitionRequest(int typeId, int offset, int costCenter, int siteId,
                                               String fromDate, String toDate, String search) {
        JSONObject object = new JSONObject();
        try {
            object.put("REQUEST_TYPE_SENT", "GET_REQUISITION_LIST");
            object.put("emp_id", AppHelper.getUserId());
            object.put("site_id", siteId);
            object.put("department_id", costCenter);
            object.put("offset", offset);
            object.put("limit", 10);
            object.put("is_opened", (typeId == 0));
            object.put("search", StringUtils.isEmpty(search) ? "" : Integer.valueOf(CommonUtils.parseIntSafe(search)));
            object.put("from", fromDate);
            object.put("to", toDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private JSONObject buildViewRequest(int requisitionId) {
        JSONObject object = new JSONObject();
        try {
            object.put("REQUEST_TYPE_SENT", "GET_REQUISITION_VIEW");
            object.put("requisition_id", requisitionId);
            object.put("site_id", AppHelper.getSiteId());
            object.put("emp_id", AppHelper.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Posts null to the chosen tab's details, dropping the previously loaded requisition; every
     * failure path in loadRequisitionDetails calls it.
     */
    private void setRequisitionLoading(boolean isOpenRequisition) {
        if (isOpenRequisition)
            requisitionDetailsOpened.postValue(null);
        else
            requisitionDetailsClosed.postValue(null);
    }

    public void refreshRequisitions(SearchFilter filter) {
        loadRequisitions(filter);
    }

    public MutableLiveData<List<RequisitionModel>> getOpenedRequisitions() {
        return requisitionsOpened;
    }

    public MutableLiveData<List<RequisitionModel>> getClosedRequisitions() {
        return requisitionsClosed;
    }


    public MutableLiveData<com.gardavik.item.RequisitionViewModel> getRequisitionDetailsOpened() {
        return requisitionDetailsOpened;
    }

    public MutableLiveData<com.gardavik.item.RequisitionViewModel> getRequisitionDetailsClosed() {
        return requisitionDetailsClosed;
    }


    /**
     * Types other than 0 and 1 post nothing. The cached list is posted as the same object, not a
     * copy, so observers hold the list that later pages append to.
     */
    public void publishRequisitions(SearchFilter filter) {
        if (filter.getTypeId() == 0)
            requisitionsOpened.postValue(openedRequisitions);
        else if (filter.getTypeId() == 1)
            requisitionsClosed.postValue(closedRequisitions);
    }

    public void loadRequisitions(SearchFilter filter) {
        // A zero offset starts a fresh page, so the cached list is dropped
        if (filter.getSortOrder() == 0)
            (filter.getTypeId() == 0 ? openedRequisitions : closedRequisitions).clear();
        getApiClient().postServicesWithAppContext(buildListRequest(filter), new ApiClient.JsonObjectCallback() {

            // A null parse result shows a toast but still publishes the current cache, so the tab
            // keeps pages gathered earlier.
            private void deliver(SearchFilter filter,
                                 boolean res,
                                 List<RequisitionModel> requisitions) {
                if (requisitions == null) {
                    showToast(filter.getTypeId(), "No requisitions found!");
                } else if (filter.getTypeId() == 0) {
                    openedRequisitions.addAll(requisitions);
                } else if (filter.getTypeId() == 1) {
                    closedRequisitions.addAll(requisitions);
                }
                publishRequisitions(filter);
            }

            @Override
            public void onResponse(JSONObject result) {
                // handleResponse runs on every response, before result_data is checked.
                RequisitionViewModel.this.handleResponse(result, filter.getTypeId() == 0);
                if (result.has("result_data")) {
                    // An empty page at offset 0 empties the whole cached list of that tab. A later
                    // empty page keeps what earlier pages gathered.
                    if (DeviceUtils.isEmptyArray(result.optJSONArray("result_data"))) {
                        if (filter.getSortOrder() == 0 && filter.getTypeId() == 0) {
                            openedRequisitions.clear();
                        } else if (filter.getSortOrder() == 0 && filter.getTypeId() == 1) {
                            closedRequisitions.clear();
                        }
                    } else {
                        new RequisitionListTask((res, requisitions) -> deliver(filter, res, requisitions))
                                .execute(result.optJSONArray("result_data").toString());
                        // Returning here skips the toast and publish below; deliver publishes once
                        // the page has been appended.
                        return;
                    }
                }
                // Reached for an empty page or a response without result_data: the server's
                // message is toasted and the cache, possibly just cleared, is published.
                showToast(filter.getTypeId(), result.optString("message"));
                publishRequisitions(filter);
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                // Errors are only reported through postError, and nothing is posted to either
                // tab's LiveData.
                RequisitionViewModel.this.postError(error);
            }
        }, false);
    }

    public void loadRequisitionDetails(int requisitionId, boolean isOpenRequisition) {
        RequisitionDetailManager.init(AppHelper.getContext(), false);
        getApiClient().postServicesWithAppContext(buildViewRequest(requisitionId), new ApiClient.JsonObjectCallback() {

            // This isOpenRequisition shadows the outer flag and receives the same value; a null
            // model clears that tab's details and shows a not-found status.
            private void deliver(boolean isOpenRequisition, boolean res, com.gardavik.item.RequisitionViewModel model) {
                if (model != null) {
                    (isOpenRequisition ? requisitionDetailsOpened : requisitionDetailsClosed).postValue(model);
                } else {
                    setRequisitionLoading(isOpenRequisition);
                    showStatus(isOpenRequisition, "Requisition details not found!");
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                setRequisitionLoading(isOpenRequisition);
                showError(isOpenRequisition, error);
            }

            @Override
            public void onResponse(JSONObject result) {
                // The whole response, not only its requisition field, goes to RequisitionTask. A
                // response without requisition clears the tab's details and shows its error_desc.
                if (result.has("requisition")) {
                    new RequisitionTask((res, model) -> deliver(isOpenRequisition, res, model)).execute(result.toString());
                } else {
                    setRequisitionLoading(isOpenRequisition);
                    showStatus(isOpenRequisition, result.optString("error_desc"));
                }
            }
        }, false);
    }

}
