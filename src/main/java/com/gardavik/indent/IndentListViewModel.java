/*
 * Backs the indent listing screen with two paged lists, open (type 0) and pending (type 1), and a
 * detail LiveData for each. fetchIndents turns a SearchFilter into a GET_INDENT_LIST request.
 * IndentSummaryFetchTask parses the result_data array, the parsed page is appended to the matching
 * in-memory list, and publishIndents posts that list. fetchIndentDetail requests GET_INDENT_VIEW
 * for one id, parses the reply with IndentFetchTask and publishes the result into the open or
 * pending detail LiveData, or posts null when nothing usable came back.
 */
package com.gardavik.indent;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.base.BaseViewModel;
import com.gardavik.indent.task.IndentFetchTask;
import com.gardavik.indent.task.IndentSummaryFetchTask;
import com.gardavik.model.step.indent.IndentModel;
import com.gardavik.model.step.indent.IndentViewModel;
import com.gardavik.model2.SearchFilter;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ViewModel for the indent listing screen to provide data
 */

public class IndentListViewModel extends BaseViewModel {

    /**
     * publishIndents posts openIndents itself into this LiveData, so observers hold the same list
     * that later pages are appended to.
     */
    private MutableLiveData<List<IndentModel>> openIndentList;
    private MutableLiveData<List<IndentModel>> pendingIndentList;

    private MutableLiveData<IndentViewModel> openIndentDetail;
    private MutableLiveData<IndentViewModel> pendingIndentDetail;

    /**
     * Pages accumulate here across calls. They are cleared only when a fetch starts with a sort
     * order of 0.
     */
    private List<IndentModel> openIndents;
    private List<IndentModel> pendingIndents;

    public MutableLiveData<List<IndentModel>> getOpenIndentListLiveData() {
        return openIndentList;
    }

    public MutableLiveData<List<IndentModel>> getPendingIndentListLiveData() {
        return pendingIndentList;
    }

    public MutableLiveData<IndentViewModel> getPendingIndentDetailLiveData() {
        return pendingIndentDetail;
    }

    public MutableLiveData<IndentViewModel> getOpenIndentDetailLiveData() {
        return openIndentDetail;
    }

    public IndentListViewModel(Context context) {
        resetLiveData();
        openIndentList = new MutableLiveData<>();
        pendingIndentList = new MutableLiveData<>();
        openIndents = new ArrayList<>();
        pendingIndents = new ArrayList<>();
        openIndentDetail = new MutableLiveData<>();
        pendingIndentDetail = new MutableLiveData<>();
    }

    /**
     * Each page is fixed at 10 rows, starting at the caller's offset. isOpened is true only for
     * type 0, and status and state are always sent as 0.
     */
    private JSONObject buildIndentListRequest(final int typeId,
                                              final int offset, final int departmentId, final int siteId,
                                              final String fromDate, final String toDate, final String search) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("REQUEST_TYPE_SENT", "GET_INDENT_LIST");
            requestBody.put("emp_id", AppHelper.getUserId());
            requestBody.put("site_id", siteId);
            requestBody.put("department_id", departmentId);
            requestBody.put("limit", 10);
            requestBody.put("offset", offset);
            requestBody.put("from", fromDate);
            requestBody.put("to", toDate);
            requestBody.put("isOpened", typeId == 0);
            requestBody.put("indent_status", 0);
            requestBody.put("indent_state", 0);
            requestBody.put("search", search);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    /**
     * The filter's sort order is sent as the offset. An active filter falls back to AppHelper only
     * for a department or site of 0 or below. For example, a department of 0 with site 5 and
     * fromDate 0 sends the app's department, site 5 and "from" as "". An inactive filter sends
     * department 0, the app's site and empty dates. Both paths use the comment as the search text.
     */
    private JSONObject buildFilteredListRequest(SearchFilter filter) {
        return filter.isActive() ? buildIndentListRequest(filter.getTypeId(),
                filter.getSortOrder(),
                filter.getDepartmentId() > 0 ? filter.getDepartmentId() : AppHelper.getDepartmentId(),
                filter.getSiteId() > 0 ? filter.getSiteId() : AppHelper.getSiteId(),
                filter.getFromDate() > 0 ? DateUtils.formatTimeOrDate(true, filter
                        .getFromDate()) : "",
                filter.getToDate() > 0 ? DateUtils.formatTimeOrDate(true, filter
                        .getToDate()) : "", filter.getComment()) : buildIndentListRequest(filter.getTypeId(),
                filter.getSortOrder(),
                0,
                AppHelper.getSiteId(), "",
                "", filter.getComment());
    }

    private JSONObject buildIndentViewRequest(final int indentId) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("REQUEST_TYPE_SENT", "GET_INDENT_VIEW");
            requestBody.put("site_id", AppHelper.getSiteId());
            requestBody.put("indent_id", indentId);
            requestBody.put("emp_id", AppHelper.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    /**
     * Posting null lets observers drop an indent left over from an earlier detail fetch.
     */
    private void clearIndentDetail(boolean isOpened) {
        if (isOpened) {
            openIndentDetail.postValue(null);
        } else {
            pendingIndentDetail.postValue(null);
        }
    }

    public void fetchIndents(SearchFilter filter) {
        // A sort order of 0 marks a fresh first page, so the target list is emptied before the
        // request. Type 0 clears the open list and any other type clears the pending list.
        if (filter.getSortOrder() == 0) {
            if (filter.getTypeId() == 0) {
                openIndents.clear();
            } else {
                pendingIndents.clear();
            }
        }

        getApiClient().postServicesWithAppContext(buildFilteredListRequest(filter), new ApiClient
                .JsonObjectCallback() {
            private void onIndentsParsed(SearchFilter filter,
                                         boolean result,
                                         List<IndentModel> indentList) {
                // A null parse result shows "No indents found!" and still republishes the list as
                // it stands. A page parsed for a type other than 0 or 1 is discarded.
                if (indentList == null) {
                    IndentListViewModel.this.showToast(filter.getTypeId(),
                            "No indents found!");
                } else {
                    if (filter.getTypeId() == 0) {
                        openIndents.addAll(indentList);
                    } else if (filter.getTypeId() == 1) {
                        pendingIndents.addAll(indentList);
                    }
                }
                IndentListViewModel.this.publishIndents(filter);
            }

            @Override
            public void onResponse(JSONObject response) {
                IndentListViewModel.this.handleResponse(response, filter
                        .getTypeId() == 0);
                if (response.has("result_data")) {
                    // A non-empty array is parsed off the callback and published from
                    // onIndentsParsed. The early return means the server message is not shown in
                    // this case.
                    if (!DeviceUtils.isEmptyArray(response
                            .optJSONArray("result_data"))) {
                        new IndentSummaryFetchTask((result, indentList) ->
                                onIndentsParsed(filter, result,
                                        indentList)).execute(response
                                .optJSONArray("result_data").toString());
                        return;
                    } else if (filter.getSortOrder() == 0) {
                        if (filter.getTypeId() == 0) {
                            openIndents.clear();
                        } else if (filter.getTypeId() == 1) {
                            pendingIndents.clear();
                        }
                    }
                }
                IndentListViewModel.this.showToast(filter.getTypeId(),
                        response.optString("message"));
                IndentListViewModel.this.publishIndents(filter);
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the lists are not republished, so observers keep their last
                // value.
                IndentListViewModel.this.postError(error);
            }
        }, false);
    }

    /**
     * Nothing is posted for a type other than 0 or 1.
     */
    public void publishIndents(SearchFilter filter) {
        if (filter.getTypeId() == 0) {
            openIndentList.postValue(openIndents);
        } else if (filter.getTypeId() == 1) {
            pendingIndentList.postValue(pendingIndents);
        }
    }

    public void fetchIndentDetail(final int indentId, final boolean isOpened) {
        // Replaces any IndentDetailManager with a writable instance, which cancels the old
        // instance's requests. The detail fetched here goes to this class's LiveData and not to
        // the manager.
        IndentDetailManager.initialize(AppHelper.getContext(), false);
        getApiClient().postServicesWithAppContext(buildIndentViewRequest(
                indentId), new ApiClient.JsonObjectCallback() {
            private void onIndentParsed(final boolean isOpened,
                                        boolean result,
                                        IndentViewModel indent) {
                if (indent != null) {
                    if (isOpened) {
                        openIndentDetail.postValue(indent);
                    } else {
                        pendingIndentDetail.postValue(indent);
                    }
                } else {
                    IndentListViewModel.this.clearIndentDetail(isOpened);
                    IndentListViewModel.this.showStatus(isOpened,
                            "Indent details not found!");
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                // The reply is parsed only when it carries an "indent" key. Otherwise the matching
                // detail is cleared and the server's "error_desc" is shown.
                if (response.has("indent")) {
                    new IndentFetchTask((fetchResult, indent) ->
                            onIndentParsed(isOpened, fetchResult,
                                    indent)).execute(response.toString());
                } else {
                    IndentListViewModel.this.clearIndentDetail(isOpened);
                    IndentListViewModel.this.showStatus(isOpened,
                            response.optString("error_desc"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The detail is cleared before the error is shown, so observers do not keep the
                // previous indent.
                IndentListViewModel.this.clearIndentDetail(isOpened);
                IndentListViewModel.this.showError(isOpened, error);
            }
        }, false);
    }

    public void loadIndents(final SearchFilter filter) {
        fetchIndents(filter);
    }
}
