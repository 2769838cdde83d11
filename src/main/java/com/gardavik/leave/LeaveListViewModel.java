package com.gardavik.leave;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model2.leave.LeaveRecord;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.base.BaseViewModel;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveListViewModel extends BaseViewModel {

    private ArrayList<LeaveRecord> leaves;

    private MutableLiveData<List<LeaveRecord>> leavesLiveData;
    private MutableLiveData<String> errorLiveData;

    public LeaveListViewModel(Context context) {
        resetLiveData();

        leaves = new ArrayList<>();

        leavesLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }

    public void fetchLeaves(int pageNo, int month, int year, String leaveTypeId, String search) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", AppHelper.getUserId());
            jsonObject.put("siteId", AppHelper.getSiteId());
            jsonObject.put("companyId", AppHelper.getCompanyId());
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", "20");

            JSONObject object = new JSONObject();
            object.put("month", month);
            object.put("year", (year));
            object.put("search", search);
            object.put("leaveTypeId", (leaveTypeId));

            jsonObject.put("filter", object);

        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.hr-portal.example:81/api/payroll/v1/leave/all-emp/details", StringUtils.token, jsonObject, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                if (error != null &&
                        error.networkResponse != null &&
                        error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    errorLiveData.setValue("Unauthorized");
                } else {
                    errorLiveData.setValue("Something went wrong!");
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());

                if (!response.has("success") || !response.optBoolean("success")) {
                    errorLiveData.setValue(response.optString("message"));
                    return;
                }

                leaves.clear();

                JSONArray jsonArrayRecords = response.optJSONArray("paginationDTOList");
                if (jsonArrayRecords != null) {
                    for (int i = 0; i < jsonArrayRecords.length(); i++) {
                        JSONObject object = jsonArrayRecords.optJSONObject(i);
                        if (object == null) {
                            continue;
                        }
                        LeaveRecord record = new LeaveRecord();
                        record.setId(object.optInt("id"));
                        record.setNoOfLeave(object.optInt("noOfLeave"));
                        record.setEmpCode(object.optString("empCode"));
                        record.setEmpName(object.optString("empName"));
                        record.setDesignation(object.optString("designation"));
                        record.setLeaveType(object.optString("leaveType"));
                        record.setLeaveTypeName(object.optString("leaveTypeName"));
                        record.setLeaveTypeCode(object.optString("leaveTypeCode"));
                        record.setCreatedOn(object.optString("createdOn"));
                        record.setLeaveStatus(object.optString("leaveStatus"));
                        record.setLeaveReason(object.optString("leaveReason"));
                        record.setAppliedFromDate(object.optString("appliedFromDate"));
                        record.setAppliedToDate(object.optString("appliedToDate"));
                        record.setEmpImageUrl(object.optString("empImageUrl"));
                        leaves.add(record);
                    }
                }
                leavesLiveData.setValue(leaves);
            }
        }, false);
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<List<LeaveRecord>> getLeavesLiveData() {
        return leavesLiveData;
    }
}
