package com.gardavik.leave;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model2.leave.LeaveBalance;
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

public class LeaveSummaryViewModel extends BaseViewModel {
  private ArrayList<LeaveRecord> leaves;
  public MutableLiveData<List<LeaveRecord>> leavesLiveData;
  public MutableLiveData<List<LeaveBalance>> balancesLiveData;
  public MutableLiveData<String> errorLiveData;

  public LeaveSummaryViewModel(Context context) {
    resetLiveData();
    leaves = new ArrayList<>();

    leavesLiveData = new MutableLiveData<>();
    new MutableLiveData<>();
    balancesLiveData = new MutableLiveData<>();
    new MutableLiveData<>();
    errorLiveData = new MutableLiveData<>();
  }

  public MutableLiveData<List<LeaveBalance>> getBalancesLiveData() {
    return balancesLiveData;
  }

  public void fetchLeaveSummary(int month, int year, String leaveTypeId) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("userId", AppHelper.getUserId());
      jsonObject.put("siteId", AppHelper.getSiteId());
      jsonObject.put("companyId", AppHelper.getCompanyId());
      jsonObject.put("pageNo","1");
      jsonObject.put("pageSize","50");

      JSONObject object = new JSONObject();
      object.put("month", month);
      object.put("year", year);
      object.put("leaveTypeId", leaveTypeId);

      jsonObject.put("filter", object);

    } catch (Exception e) {
      e.printStackTrace();
    }

    getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.hr-portal.example:81/api/payroll/v1/leave/emp/details", StringUtils.token, jsonObject, new ApiClient.JsonObjectCallback() {
      @Override public void onError(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
          errorLiveData.setValue("Unauthorized");
        } else {
          errorLiveData.setValue("Something went wrong!");
        }

        postError(error);
      }

      @Override public void onResponse(JSONObject response) {
        Log.d("Response", response.toString());

        if (!response.has("success") || !response.optBoolean("success")) {
          errorLiveData.setValue(response.optString("message"));
          postErrorText(response.optString("message"));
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
            record.setLeaveType(object.optString("leaveType"));
            record.setCreatedOn(object.optString("createdOn"));
            record.setLeaveStatus(object.optString("leaveStatus"));
            record.setLeaveReason(object.optString("leaveReason"));
            record.setAppliedFromDate(object.optString("appliedFromDate"));
            record.setAppliedToDate(object.optString("appliedToDate"));
            leaves.add(record);
          }
        }
        leavesLiveData.setValue(leaves);

        ArrayList<LeaveBalance> balances = new ArrayList<>();
        LeaveBalance balance;
        JSONObject remainingJsonObject = response.optJSONObject("remainingLeaves");
        if (remainingJsonObject != null){
          JSONArray remainJsonArray = remainingJsonObject.optJSONArray("leave");
          if (remainJsonArray!=null){
            for (int i = 0; i < remainJsonArray.length(); i++) {
              JSONObject jsonObject = remainJsonArray.optJSONObject(i);
              if(jsonObject==null) continue;
              balance =new LeaveBalance();
              balance.setLeaveCount(jsonObject.optDouble("leaveCount"));
              JSONObject jsonObjectLeave = jsonObject.optJSONObject("type");
              balance.setLeaveTypeId(jsonObjectLeave.optInt("id"));
              balance.setLeaveTypeName(jsonObjectLeave.optString("name"));
              balance.setLeaveTypeCode(jsonObjectLeave.optString("code"));
              balances.add(balance);
            }

          }

        }

        JSONObject appliedLeavesJsonObject = response.optJSONObject("appliedLeaves");
        if (appliedLeavesJsonObject != null){
          JSONArray appliedLeavesJsonArray = appliedLeavesJsonObject.optJSONArray("leave");
          if (appliedLeavesJsonArray!=null){
            for (int i = 0; i < appliedLeavesJsonArray.length(); i++) {
              JSONObject jsonObject = appliedLeavesJsonArray.optJSONObject(i);
              if(jsonObject==null) continue;
              double leaveCount = jsonObject.optDouble("leaveCount");
              int leaveType = jsonObject.optJSONObject("type").optInt("id");
              for(int j=0;j<balances.size();j++){
                if(balances.get(j).getLeaveTypeId()==leaveType){
                  balances.get(j).setAppliedLeaveCount(leaveCount);
                }
              }
            }
          }
        }

        balancesLiveData.setValue(balances);
      }
    }, false);
  }

  public MutableLiveData<List<LeaveRecord>> getLeavesLiveData() {
    return leavesLiveData;
  }

  public MutableLiveData<String> getErrorLiveData() {
    return errorLiveData;
  }
}
