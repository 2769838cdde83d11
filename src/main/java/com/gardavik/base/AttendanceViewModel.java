/*
 * Drives attendance: login exchanges the stored credentials for a token kept in this instance and
 * publishes the site list and the attendance-check flag, and the later requests send that token.
 * markAttendance posts the attendance record. When an image path is given, it chains into a
 * multipart upload keyed by the record id the server returns, and the result arrives as a
 * CodedLabel on the inherited message channel. fetchEmployeeByCode maps an employee record into a
 * Detail on employeeResult. login must succeed first, because authToken stays null until then.
 */
package com.gardavik.base;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.Detail;
import com.gardavik.model2.site.OfficeLocation;
import com.gardavik.network.ApiClient;
import com.gardavik.download.MultipartUploadRequest;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View model for marking attendance, looking up employees and loading the attendance sites.
 */
public class AttendanceViewModel extends BaseViewModel {

    /**
     * Receives a Detail for each lookup whose response has data. Failed lookups go to the message
     * channel instead.
     */
    public MutableLiveData<Detail> employeeResult;

    /**
     * Set only by login and sent by fetchEmployeeByCode, markAttendance and uploadImage. It is
     * null until login succeeds.
     */
    private String authToken;
    private String userId;
    /**
     * Starts true, but login overwrites it from the response, where a missing key gives false
     * through optBoolean.
     */
    private boolean attendanceCheck = true;
    private MutableLiveData<ArrayList<OfficeLocation>> siteList;
    private MutableLiveData<Boolean> attendanceCheckResult;

    public AttendanceViewModel() {
        resetLiveData();
        siteList = new MutableLiveData<>();
        attendanceCheckResult = new MutableLiveData<>();
        employeeResult = new MutableLiveData<>();
    }

    /**
     * Posts the error of a failed image upload.
     */
    private void postUploadError(VolleyError error) {
        // A null error gets a fixed message. Otherwise StringUtils.describeError supplies the
        // text, posted with error code 162.
        String msg = null == error ? "Unknown error occurred!" : StringUtils.describeError(error);
        postMessage(new CodedLabel(162, msg));
    }

    /**
     * Posts the result of the image upload that follows a successful attendance update.
     */
    private void handleUploadResponse(String response) {
        // status stays 0 when the body is not JSON or has no status, and that leads to the failure
        // message below.
        int status = 0;
        try {
            JSONObject object = new JSONObject(response);
            status = object.optInt("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final CodedLabel message;
        // Example: a body with status 200 posts 161, while status 500 or an unparsable body posts
        // 162. Both texts say the attendance succeeded, because this runs only after the
        // attendance record was accepted.
        if (status == 200) {
            message = new CodedLabel(161, "Attendance update successful!");
        } else {
            message = new CodedLabel(162, "Attendance update successful! However, image uploading failed!");
        }

        postMessage(message);
    }

    /**
     * Uploads the attendance image as a multipart request with the attendance form fields.
     */
    private void uploadImage(boolean isPunchIn, int mainId, String imagePath, boolean isTakingAttendanceForOthers, int employeeId) {
        ArrayList<File> files = new ArrayList<>();
        // Only one file is sent. FileUtils.resolveFile turns the path into a File using the app
        // context.
        files.add(FileUtils.resolveFile(AppHelper.getContext(), imagePath));

        // 164 marks a progress message
        postMessage(new CodedLabel(164, "Uploading image..."));

        HashMap<String, String> params = new HashMap<>();
        params.put("attendanceType", isPunchIn ? "CHECKIN" : "CHECKOUT");
        params.put("companyId", StringUtils.asString(AppHelper.getCompanyId()));
        // When recording for another employee, the upload is filed under that employee's id,
        // matching the userId that markAttendance sent.
        params.put("userId", isTakingAttendanceForOthers ? employeeId + "" : StringUtils.asString(AppHelper.getUserId()));
        params.put("imageName", FileUtils.getFileName(imagePath));
        params.put("id", StringUtils.asString(mainId));// id returned as data by the attendance request

        // Failures go to postUploadError and successes to handleUploadResponse. The request is
        // queued on the shared ApiClient with the token from login.
        MultipartUploadRequest request = new MultipartUploadRequest(
                error -> postUploadError(error),
                response -> handleUploadResponse(response),
                authToken, files, "https://api.example:81/api/payroll/files", 137, params);
        getApiClient().addRequest(request);
    }

    public MutableLiveData<Boolean> getAttendanceCheckResult() {
        return attendanceCheckResult;
    }

    /**
     * Looks up an employee by code and emits the result on {@link #employeeResult}.
     */
    public void fetchEmployeeByCode(final String code) {
        // Building the body or starting the request can throw. The exception is only printed, and
        // nothing is posted.
        try {

            JSONObject body = new JSONObject();
            body.put("siteId", AppHelper.getSiteId());
            body.put("companyId", AppHelper.getCompanyId());
            body.put("code", code);

            getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/employee/v1/getEmployeeByCode", authToken, body, new ApiClient.JsonObjectCallback() {

                @Override
                public void onResponse(JSONObject response) {
                    if (response.has("data")) {
                        JSONObject object = response.optJSONObject("data");
                        Detail detail = new Detail();
                        // A missing id maps to 0, and other missing fields become empty strings
                        // through optString.
                        detail.setUserId(object.optInt("id", 0));
                        detail.setEmployeeCode(object.optString("employeeCode"));
                        detail.setUserName(object.optString("fullName"));
                        detail.setDateOfBirth(object.optString("dob"));
                        detail.setMobileNumber(object.optString("mobileNumber"));
                        detail.setEmail(object.optString("email"));
                        detail.setDesignation(object.optString("designation"));
                        detail.setDepartmentName(object.optString("department"));
                        detail.setImageUrl(object.optString("path"));
                        employeeResult.postValue(detail);
                    } else {
                        // Without data, the server's responseDescription is posted as the error.
                        postErrorText(response.optString("responseDescription"));
                    }
                }

                @Override
                public void onError(VolleyError serviceError) {
                    AttendanceViewModel.this.postError(serviceError);
                }

            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MutableLiveData<ArrayList<OfficeLocation>> getSiteList() {
        return siteList;
    }

    /**
     * Posts the attendance record; on success uploads the image when one is given,
     * otherwise posts the success message.
     */
    public void markAttendance(boolean isPunchIn, final String imagePath, double[] location, String address,
                               String workTypeCode, String reason, boolean isOutsideOffice, boolean isTakingAttendanceForOthers, int employeeId) {
        // location must hold at least two values, latitude at index 0 and longitude at index 1.
        // imagePath must not be null, because its file name is read here and its emptiness is
        // tested later.
        try {
            JSONObject body = new JSONObject();

            // Punch-in is sent as "0" and punch-out as "1". The image upload uses CHECKIN and
            // CHECKOUT for the same choice.
            body.put("attendanceType", isPunchIn ? "0" : "1");
            body.put("companyId", AppHelper.getCompanyId());
            body.put("latitude", location[0]);
            body.put("longitude", location[1]);
            body.put("address", address);
            body.put("imageName", FileUtils.getFileName(imagePath));
            body.put("siteId", AppHelper.getSiteId());
            body.put("userId", isTakingAttendanceForOthers ? employeeId : AppHelper.getUserId());
            body.put("attendanceStatusId", workTypeCode);
            // The timestamp comes from DateUtils in a pattern ending in a literal Z.
            body.put("createdOn", DateUtils.formatTodayPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", true));
            body.put("remarks", reason);
            body.put("forcedCheckout", isOutsideOffice);

            // createdBy records the logged-in user only when the record is for another employee.
            // Otherwise the field is left out.
            if (isTakingAttendanceForOthers)
                body.put("createdBy", AppHelper.getUserId());

            getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/v1/location_attendance", authToken, body, new ApiClient.JsonObjectCallback() {
                @Override
                public void onResponse(JSONObject response) {
                    // The data value is the record id that uploadImage sends as id. With an empty
                    // imagePath, the success message is posted at once and no upload follows.
                    if (response.has("data")) {
                        if (!imagePath.isEmpty()) {
                            uploadImage(isPunchIn, response.optInt("data"), imagePath, isTakingAttendanceForOthers, employeeId);
                        } else {
                            postMessage(new CodedLabel(161, "Attendance update successful!"));
                        }
                    } else {
                        postErrorText(response.optString("responseDescription"));
                    }
                }

                @Override
                public void onError(VolleyError serviceError) {
                    AttendanceViewModel.this.postError(serviceError);
                }

            }, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Authenticates with the stored credentials, keeps the returned token and emits the
     * site list and the attendance-check flag.
     */
    public void login() {

        // Builds the same body as AppRepository.authenticateUser, with the stored password encoded
        // by StringUtils.encodePassword.
        JSONObject body = new JSONObject();
        try {
            body.put("username", PrefsStore.getStringPref(AppHelper.getContext(), PrefsStore.userNameKey));
            body.put("password", StringUtils.encodePassword(PrefsStore.getStringPref(AppHelper.getContext(), PrefsStore.passwordKey)));
            body.put("isHrm", true);
            body.put("companyToken", "<COMPANY_TOKEN>");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postJsonPlain(AppHelper.getContext(), "https://api.example:81/authenticate", body, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", "token received: " + response.has("token"));
                ArrayList<OfficeLocation> officeLocations = new ArrayList<>();
                if (response.has("token")) {
                    authToken = response.optString("token");
                    userId = response.optString("userId");
                    attendanceCheck = response.optBoolean("attendnaceCheck");
                    JSONArray jsonArray = response.optJSONArray("siteAddressDTOList");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            if (jsonObject != null) {
                                OfficeLocation officeLocation = new OfficeLocation();
                                officeLocation.setSiteId(jsonObject.optString("siteId"));
                                officeLocation.setStoreName(jsonObject.optString("storeName"));
                                officeLocation.setAddress(jsonObject.optString("deliveryAddress"));
                                officeLocation.setLatitude(jsonObject.optDouble("latitude"));
                                officeLocation.setLongitude(jsonObject.optDouble("longitude"));
                                officeLocation.setDistance(jsonObject.optInt("distance"));
                                officeLocations.add(officeLocation);
                            }
                        }
                    }
                    // The flag is posted after the site list. Without a token, neither is posted
                    // and only the error message goes out.
                    siteList.postValue(officeLocations);
                    attendanceCheckResult.postValue(attendanceCheck);
                } else {
                    postErrorText(response.optString("message"));
                }
            }

            @Override
            public void onError(VolleyError serviceError) {
                AttendanceViewModel.this.postError(serviceError);
            }
        }, false);

    }
}
