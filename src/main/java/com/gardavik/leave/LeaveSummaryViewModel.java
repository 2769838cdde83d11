package com.gardavik.leave;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.q;

import c.a.a.u;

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
  public q<List<LeaveRecord>> leavesLiveData;
  public q<List<LeaveBalance>> balancesLiveData;
  public q<String> errorLiveData;

  public LeaveSummaryViewModel(Context context) {
    resetLiveData();
    leaves = new ArrayList<>();

    leavesLiveData = new q<>();
    new q<>();
    balancesLiveData = new q<>();
    new q<>();
    errorLiveData = new q<>();
  }

  public q<List<LeaveBalance>> getBalancesLiveData() {
    return balancesLiveData;
  }

  public void fetchLeaveSummary(int month, int year, String leaveTypeId) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("userId", AppHelper.getRoleId());
      jsonObject.put("siteId", AppHelper.getSiteId());
      jsonObject.put("companyId", AppHelper.getUserId());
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

    getApiClient().postJson(AppHelper.getContext(), "http://api.hr-portal.example:81/api/payroll/v1/leave/emp/details", StringUtils.token, jsonObject, new ApiClient.JsonObjectCallback() {
      @Override public void onError(u error) {
        if (error.b != null && error.b.a == HttpURLConnection.HTTP_UNAUTHORIZED) {
          errorLiveData.m("Unauthorized");
        } else {
          errorLiveData.m("Something went wrong!");
        }

        postError(error);
      }

      @Override public void onResponse(JSONObject response) {
        Log.d("Response", response.toString());

        if (!response.has("success") || !response.optBoolean("success")) {
          errorLiveData.m(response.optString("message"));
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
        leavesLiveData.m(leaves);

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

        balancesLiveData.m(balances);
      }
    }, false);
  }

  public q<List<LeaveRecord>> getLeavesLiveData() {
    return leavesLiveData;
  }

  public q<String> getErrorLiveData() {
    return errorLiveData;
  }
}
