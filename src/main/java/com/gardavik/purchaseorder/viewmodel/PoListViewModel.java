/*
 * Loads paged purchase order lists for three tabs, and fetches a single PO's detail for the tab it
 * was opened from. A SearchFilter's type id (0, 1 or 2) picks the tab, and its sort order is sent
 * as the page offset. loadPoList clears the tab's list when the offset is 0, appends each parsed
 * page, and reposts the whole list through publishPoList. loadPoDetails parses a GET_PO_VIEW
 * reply, posts the PO to one of three detail LiveData holders, and replaces the PoDetailsViewModel
 * singleton on the way.
 */
package com.gardavik.purchaseorder.viewmodel;

import com.android.volley.VolleyError;

import com.gardavik.base.BaseViewModel;
import com.gardavik.loader.workflow.po.DepartmentPoListLoader;
import com.gardavik.loader.workflow.po.PoDetailLoader;
import com.gardavik.model2.SearchFilter;
import com.gardavik.network.ApiClient;
import com.gardavik.po.model.PoModel;
import com.gardavik.po.model.PoViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoListViewModel extends BaseViewModel {

    /**
     * Each LiveData is posted its matching backing list object itself, not a copy.
     */
    private androidx.lifecycle.MutableLiveData<List<PoModel>> localPurchasePosLive;
    private androidx.lifecycle.MutableLiveData<List<PoModel>> actualPosLive;
    private androidx.lifecycle.MutableLiveData<List<PoModel>> amendedPosLive;
    /**
     * Rows build up across pages for each tab; a list is cleared only when a request with offset 0
     * is made or when such a request returns empty.
     */
    private List<PoModel> localPurchasePos;
    private List<PoModel> actualPos;
    private List<PoModel> amendedPos;
    private androidx.lifecycle.MutableLiveData<PoViewModel> actualDetail;
    private androidx.lifecycle.MutableLiveData<PoViewModel> localPurchaseDetail;
    private androidx.lifecycle.MutableLiveData<PoViewModel> amendedDetail;


    /**
     * Public constructor; unlike the other two view models in this package, this one is not a
     * singleton.
     */
    public PoListViewModel() {
        resetLiveData();
        localPurchasePos = new ArrayList<>();
        actualPos = new ArrayList<>();
        amendedPos = new ArrayList<>();
        localPurchasePosLive = new androidx.lifecycle.MutableLiveData<>();
        actualPosLive = new androidx.lifecycle.MutableLiveData<>();
        amendedPosLive = new androidx.lifecycle.MutableLiveData<>();
        localPurchaseDetail = new androidx.lifecycle.MutableLiveData<>();
        actualDetail = new androidx.lifecycle.MutableLiveData<>();
        amendedDetail = new androidx.lifecycle.MutableLiveData<>();
    }

    /**
     * The page size is fixed at 10 and the status at 0. An empty keyText sends an empty search;
     * otherwise the text is passed through CommonUtils.parseIntSafe.
     */
    private JSONObject buildPoListRequest(int offset, int typeId, int department, int storeId, String from, String to, String keyText) {
        JSONObject request = new JSONObject();
        try {
            request.put("REQUEST_TYPE_SENT", "GET_PO_LIST");
            request.put("emp_id", AppHelper.getUserId());
            request.put("site_id", storeId);
            request.put("department_id", department);
            request.put("offset", offset);
            request.put("limit", 10);
            request.put("search", StringUtils.isEmpty(keyText) ? "" : CommonUtils.parseIntSafe(keyText));
            request.put("from", from);
            request.put("to", to);
            request.put("po_type", typeId);
            request.put("status", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * An active filter sends its own site, department and dates, and falls back to the user's
     * site, department 0 or an empty date when a value is not positive. An inactive filter sends
     * the user's site, department 0, no start date and today as the end date. Both pass the sort
     * order as the offset.
     */
    private JSONObject buildPoListRequest(SearchFilter param) {
        if (param.isActive()) {
            int siteId = param.getSiteId() > 0 ? param.getSiteId() : AppHelper.getSiteId();
            int departmentId = param.getDepartmentId() > 0 ? param.getDepartmentId() : 0;
            String fromDate = param.getFromDate() > 0 ? DateUtils.formatTimeOrDate(true, param.getFromDate()) : "";
            String toDate = param.getToDate() > 0 ? DateUtils.formatTimeOrDate(true, param.getToDate()) : "";
            return buildPoListRequest(param.getSortOrder(), param.getTypeId(), departmentId, siteId, fromDate, toDate, param.getComment());
        }
        String toDate = DateUtils.formatTimeOrDate(true, System.currentTimeMillis());
        return buildPoListRequest(param.getSortOrder(), param.getTypeId(), 0, AppHelper.getSiteId(), "", toDate, param.getComment());
    }


    /**
     * Always uses the user's site from AppHelper, unlike the static request in PoDetailsViewModel,
     * which takes the site as an argument.
     */
    private JSONObject buildPoViewRequest(int poId, int departmentId) {
        JSONObject request = new JSONObject();
        try {
            request.put("REQUEST_TYPE_SENT", "GET_PO_VIEW");
            request.put("emp_id", AppHelper.getUserId());
            request.put("site_id", AppHelper.getSiteId());
            request.put("department_id", departmentId);
            request.put("po_id", poId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    public androidx.lifecycle.MutableLiveData<PoViewModel> getActualDetail() {
        return actualDetail;
    }

    public androidx.lifecycle.MutableLiveData<List<PoModel>> getActualPosLive() {
        return actualPosLive;
    }

    public androidx.lifecycle.MutableLiveData<List<PoModel>> getAmendedPosLive() {
        return amendedPosLive;
    }

    public androidx.lifecycle.MutableLiveData<PoViewModel> getAmendedDetail() {
        return amendedDetail;
    }

    public androidx.lifecycle.MutableLiveData<PoViewModel> getLocalPurchaseDetail() {
        return localPurchaseDetail;
    }

    public androidx.lifecycle.MutableLiveData<List<PoModel>> getLocalPurchasePosLive() {
        return localPurchasePosLive;
    }

    /**
     * Clearing before the request keeps a first-page reload from mixing with old rows, while later
     * pages append to what is already there. A type id outside 0 to 2 clears and appends nothing,
     * but publishPoList still posts the third tab's list for it.
     */
    public void loadPoList(SearchFilter filterParam) {
        if (filterParam.getSortOrder() == 0) {
            if (filterParam.getTypeId() == 0) {
                localPurchasePos.clear();
            } else if (filterParam.getTypeId() == 1) {
                actualPos.clear();
            } else if (filterParam.getTypeId() == 2) {
                amendedPos.clear();
            }
        }
        getApiClient().postServicesWithAppContext(buildPoListRequest(filterParam), new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // An error goes both to the base class and to a toast tagged with the tab's type
                // id.
                postError(error);
                showToast(filterParam.getTypeId(), StringUtils.errorText(error));
            }

            @Override
            public void onResponse(JSONObject response) {
                // handleResponse from the base class gets a flag that is true only for type id 1.
                handleResponse(response, filterParam.getTypeId() == 1);
                if (response.has("result_data")) {
                    JSONArray items = response.optJSONArray("result_data");
                    if (!DeviceUtils.isEmptyArray(items)) {
                        // The loader's callback appends the rows and publishes, and the return
                        // below skips the message toast on this path.
                        new DepartmentPoListLoader((success, loadedPos) -> {
                            // A null result keeps the existing rows and still republishes them.
                            if (loadedPos == null) {
                                showToast(filterParam.getTypeId(), "No pos found!");
                            } else {
                                if (filterParam.getTypeId() == 0) {
                                    localPurchasePos.addAll(loadedPos);
                                } else if (filterParam.getTypeId() == 1) {
                                    actualPos.addAll(loadedPos);
                                } else if (filterParam.getTypeId() == 2) {
                                    amendedPos.addAll(loadedPos);
                                }
                            }
                            publishPoList(filterParam);
                        }).execute(items.toString());
                        return;
                    } else {
                        // An empty first page leaves the tab empty. An empty later page keeps the
                        // rows already loaded.
                        if (filterParam.getSortOrder() == 0) {
                            if (filterParam.getTypeId() == 0) {
                                localPurchasePos.clear();
                            } else if (filterParam.getTypeId() == 1) {
                                actualPos.clear();
                            } else if (filterParam.getTypeId() == 2) {
                                amendedPos.clear();
                            }
                        }
                    }
                }
                // Reached for an empty page or a reply without result_data; either way the
                // server's message is toasted and the current list is reposted.
                showToast(filterParam.getTypeId(), response.optString("message"));
                publishPoList(filterParam);
            }
        }, false);
    }

    /**
     * Any type id other than 0 or 1 posts the amended list. The list object itself is posted, so
     * later appends change what observers hold.
     */
    public void publishPoList(SearchFilter filterParam) {
        androidx.lifecycle.MutableLiveData<List<PoModel>> live;
        List<PoModel> poList;
        if (filterParam.getTypeId() == 0) {
            live = localPurchasePosLive;
            poList = localPurchasePos;
        } else if (filterParam.getTypeId() == 1) {
            live = actualPosLive;
            poList = actualPos;
        } else {
            live = amendedPosLive;
            poList = amendedPos;
        }
        live.postValue(poList);
    }

    /**
     * On success this replaces the PoDetailsViewModel instance and records the position, but does
     * not set its PO. The detail goes to amendedDetail for any position other than 0 or 1.
     */
    public void loadPoDetails(int poId, int departmentId, int position) {
        // Transport errors go only to postError, with no toast here.
        getApiClient().postServicesWithAppContext(buildPoViewRequest(poId, departmentId), new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                postError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.has("po_view_list")) {
                    new PoDetailLoader((success, po) -> {
                        if (po != null) {
                            // createInstance cancels the previous detail instance's requests by
                            // its tag before replacing it.
                            PoDetailsViewModel.createInstance();
                            PoDetailsViewModel.getInstance().setPosition(position);
                            if (position == 0) {
                                localPurchaseDetail.postValue(po);
                            } else if (position == 1) {
                                actualDetail.postValue(po);
                            } else {
                                amendedDetail.postValue(po);
                            }
                            // postResponseError runs only after a PO was parsed, so a reply whose
                            // po_view_list yields no PO shows only the not-found text.
                            postResponseError(response);
                        } else {
                            showText("Po details not found!");
                        }
                    }).execute(response.toString());
                } else {
                    // A reply without po_view_list shows its error_desc through showText.
                    showText(response.optString("error_desc"));
                }
            }
        }, false);
    }

    /**
     * Behaves exactly like loadPoList: rows are cleared only when the filter's sort order is 0, so
     * pass 0 to reload from the first page.
     */
    public void refreshPoList(SearchFilter filter) {
        loadPoList(filter);
    }
}
