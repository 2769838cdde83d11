/*
 * Fetches one page of attendance records for the session user's site and company from the HR
 * server, turns the nested response into ODRequest objects and publishes them through LiveData.
 * fetchAttendance builds a JSON body from its arguments plus AppHelper's session values and posts
 * it with StringUtils.authToken. A successful response empties attendanceList, refills it and sets
 * it on attendanceLiveData. Volley errors, a 401 and responses whose "success" is not true go to
 * errorLiveData instead. Since the list is emptied on each success, observers see only the latest
 * page, never pages added together.
 */
package com.gardavik.attendance;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.attendance.ODRequest;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceViewModel extends BaseViewModel {

    /**
     * Holds a text for the screen: "Unauthorized" for HTTP 401, a generic text for any other
     * Volley error, or the server's "message" when success is false.
     */
    private MutableLiveData<String> errorLiveData;
    /**
     * Receives attendanceList itself rather than a copy, so an observer holds the same list object
     * that the next successful response clears and refills.
     */
    private MutableLiveData<List<ODRequest>> attendanceLiveData;
    /**
     * Reused across calls: cleared at the start of each successful response, then filled with one
     * entry per attendance record.
     */
    private ArrayList<ODRequest> attendanceList;


    /**
     * Only creates empty holders; nothing is published until a response to fetchAttendance
     * arrives.
     */
    public AttendanceViewModel(Context context) {
        super();
        resetLiveData();
        attendanceList = new ArrayList<>();
        attendanceLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();

    }

    /**
     * Arguments go into the body as given: startDate and endDate as "from" and "to", empType as
     * "userType", and query nested as filter.search; the page size is fixed at the string "20".
     * For example, pageNo 2 with query "ram" sends pageNo 2, pageSize "20" and filter
     * {"search":"ram"}.
     */
    public void fetchAttendance(int pageNo, String startDate, String endDate, String empType, String status, String query) {

        JSONObject params = new JSONObject();
        try {
            params.put("userId", AppHelper.getUserId());
            params.put("siteId", AppHelper.getSiteId());
            params.put("companyId", AppHelper.getCompanyId());
            params.put("pageNo", pageNo);
            params.put("pageSize", "20");
            params.put("from", startDate);
            params.put("to", endDate);
            params.put("userType", empType);
            params.put("status", status);
            JSONObject filter = new JSONObject();
            filter.put("search", query);
            params.put("filter", filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callbacks use setValue, which LiveData allows only on the main thread, so ApiClient
        // must invoke them there; the final false is handed to ApiClient unchanged.
        getApiClient().postJsonWithToken(AppHelper.getContext(), "https://hr-server.example:81/api/payroll/v1/user/od-attendance", StringUtils.authToken, params, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // Volley leaves networkResponse null when no HTTP reply came back, such as on a
                // timeout or with no connection, so those cases get the generic text.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    errorLiveData.setValue("Unauthorized");
                } else {
                    errorLiveData.setValue("Something went wrong!");
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                // The key must exist and hold true; a missing or false "success" takes the else
                // branch.
                if (response.has("success") && response.optBoolean("success")) {
                    // Cleared only here, after a successful reply, so a failed request leaves the
                    // last published list unchanged.
                    attendanceList.clear();
                    // Expected shape: paginationDTOList is an array of employees, each with an
                    // "employee" object and a "userAttendance" array. Each attendance entry
                    // becomes its own ODRequest carrying a copy of that employee's fields; two
                    // employees with 3 and 1 records give 4 items.
                    JSONArray paginationList = response.optJSONArray("paginationDTOList");
                    if (paginationList != null) {
                        for (int i = 0; i < paginationList.length(); i++) {
                            JSONObject item = paginationList.optJSONObject(i);
                            if (item != null) {
                                JSONObject employee = item.optJSONObject("employee");
                                // These stay empty strings when the employee object is missing;
                                // optString also yields an empty string for an absent key.
                                String employeeName = "", employeeCode = "", employeeImage = "", designation = "";
                                if (employee != null) {
                                    employeeName = employee.optString("employeeName");
                                    employeeCode = employee.optString("employeeCode");
                                    employeeImage = employee.optString("employeeImage");
                                    designation = employee.optString("designation");
                                }

                                JSONArray userAttendance = item.optJSONArray("userAttendance");
                                if (userAttendance != null) {
                                    for (int j = 0; j < userAttendance.length(); j++) {
                                        JSONObject attendance = userAttendance.optJSONObject(j);
                                        if (attendance != null) {
                                            ODRequest odRequest = new ODRequest();
                                            odRequest.setId(attendance.optString("id"));
                                            odRequest.setEmployeeName(employeeName);
                                            odRequest.setEmployeeImage(employeeImage);
                                            odRequest.setDesignation(designation);
                                            odRequest.setEmployeeCode(employeeCode);
                                            odRequest.setAuthorizeStatus(attendance.optString("authorizeStatus"));
                                            odRequest.setAttendanceDate(attendance.optString("attendanceDate"));
                                            odRequest.setCheckInTime(attendance.optString("checkInTime"));
                                            odRequest.setCheckOutTime(attendance.optString("checkOutTime"));
                                            odRequest.setDuration(attendance.optString("duration"));
                                            odRequest.setApprovedDuration(attendance.optString("approvedDuration"));
                                            // When the check-in or check-out object is missing,
                                            // its setters are skipped and the ODRequest keeps its
                                            // own defaults; when the object exists but lacks
                                            // latitude or longitude, optDouble returns NaN.
                                            JSONObject checkInDetails = attendance.optJSONObject("checkInDetails");
                                            if (checkInDetails != null) {
                                                odRequest.setCheckInLatitude(checkInDetails.optDouble("latitude"));
                                                odRequest.setCheckInLongitude(checkInDetails.optDouble("longitude"));
                                                odRequest.setCheckInAddress(checkInDetails.optString("address"));
                                                odRequest.setCheckInRemarks(checkInDetails.optString("remarks"));
                                                odRequest.setCheckInPath(checkInDetails.optString("path"));
                                            }
                                            JSONObject checkOutDetails = attendance.optJSONObject("checkOutDetails");
                                            if (checkOutDetails != null) {
                                                odRequest.setCheckOutLatitude(checkOutDetails.optDouble("latitude"));
                                                odRequest.setCheckOutLongitude(checkOutDetails.optDouble("longitude"));
                                                odRequest.setCheckOutAddress(checkOutDetails.optString("address"));
                                                odRequest.setCheckOutRemarks(checkOutDetails.optString("remarks"));
                                                odRequest.setCheckOutPath(checkOutDetails.optString("path"));
                                            }

                                            attendanceList.add(odRequest);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Published even when no entries were parsed, so observers get an empty list
                    // rather than no update.
                    attendanceLiveData.setValue(attendanceList);
                } else {
                    // optString returns an empty string when the response has no "message", so
                    // this may post an empty text.
                    errorLiveData.setValue(response.optString("message"));
                }
            }
        }, false);

    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<List<ODRequest>> getAttendanceLiveData() {
        return attendanceLiveData;
    }
}
