/*
 * Fetches the current user's employee profile from a web service and shows it. loadData, run from
 * setContentView, calls fetchProfile, which posts company, site and user ids with the access
 * token. The response callback builds a Detail from the JSON data object and bindProfile copies it
 * into the text views and the profile image. HTTP 401 errors, other failures and non-200
 * responseCode values each end in a failure dialog with their own message.
 */
package com.gardavik.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import com.gardavik.model2.Detail;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class UserProfileActivity extends BaseActivity {

    private TextView nameText, empCodeText, joiningText, designationText, departmentText,
            emailText, phoneText, aadharText, addressText;
    private ImageView profileImage;
    private Toolbar toolbar;
    /**
     * Set only by a successful response with a data object; bindProfile does nothing while it is
     * null.
     */
    private Detail profile;
    private LoadingStateView progressHelper;

    public static Intent createIntent(Context context) {
        return new Intent(context, UserProfileActivity.class);
    }

    @Override
    public void initViews() {
        progressHelper = new LoadingStateView(findViewById(R.id.root));
        toolbar = findViewById(R.id.toolbar);
        nameText = findViewById(R.id.tv_name);
        empCodeText = findViewById(R.id.tv_emp_code);
        joiningText = findViewById(R.id.tv_date_of_joining);
        designationText = findViewById(R.id.tv_designation);
        departmentText = findViewById(R.id.tv_department);
        emailText = findViewById(R.id.tv_email);
        phoneText = findViewById(R.id.tv_phone_number);
        aadharText = findViewById(R.id.tv_aadhar_card);
        addressText = findViewById(R.id.tv_address);
        profileImage = findViewById(R.id.iv_profile);
    }

    @Override
    public void setListeners() {
        // Toolbar navigation goes through onBackPressed, which also hides the keyboard.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
    }

    @Override
    public void loadData() {
        fetchProfile();
    }

    public void fetchProfile() {
        // Both callbacks hide the progress view again before doing anything else.
        progressHelper.showProgress();
        JSONObject params = new JSONObject();
        // A failed put is only logged, and the request still goes out with the fields added so
        // far.
        try {
            params.put("companyId", AppHelper.getDepartmentId());
            params.put("miniProfile", false);
            params.put("siteId", AppHelper.getSiteId());
            params.put("userId", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts the params as JSON with StringUtils.accessToken; the outcome arrives in the
        // anonymous callback below.
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://services.example:81/api/employee/v1/employee/profile", StringUtils.accessToken, params, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError err) {
                progressHelper.hideProgress();
                // Only an HTTP 401 in the error's network response gets the Unauthorized message;
                // a null error, a missing response or any other status falls through to the
                // generic message.
                if (err != null) {
                    NetworkResponse body = err.networkResponse;
                    if (body != null) {
                        if (body.statusCode == 401) {
                            DialogHelper.showInformationWithOptions(UserProfileActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                            return;
                        }
                    }
                }
                DialogHelper.showInformationWithOptions(UserProfileActivity.this, "Failed", "Something went wrong!", "Ok", null, true, false);
            }

            @Override
            public void onResponse(JSONObject response) {
                progressHelper.hideProgress();
                Log.d("Response", "responseCode=" + response.optInt("responseCode"));
                // optInt returns 0 for a missing responseCode, so such a reply takes the failure
                // branch and shows responseDescription.
                int responseCode = response.optInt("responseCode");
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    JSONObject data = response.optJSONObject("data");
                    // A 200 reply without a data object binds nothing and shows no dialog, so the
                    // views keep their inflated text.
                    if (data != null) {
                        profile = new Detail();
                        String firstName = data.optString("firstName");
                        String middleName = data.optString("middleName");
                        String lastName = data.optString("lastName");
                        // optString gives an empty string for missing keys, and each name part
                        // goes through StringUtils.withSeparator before joining.
                        profile.setUserName(StringUtils.withSeparator(firstName) + StringUtils.withSeparator(middleName) + StringUtils.withSeparator(lastName));
                        // Designation and department are nested objects whose name field is used;
                        // when one is missing, that field of the Detail is never set.
                        JSONObject designation = data.optJSONObject("designation");
                        if (designation != null)
                            profile.setDesignation(designation.optString("name"));
                        JSONObject department = data.optJSONObject("department");
                        if (department != null)
                            profile.setDepartmentName(department.optString("name"));
                        profile.setImageUrl(data.optString("imageUrl"));
                        profile.setJoiningDate(data.optString("joiningDate"));
                        profile.setEmployeeCode(data.optString("employeeCode"));
                        profile.setMobileNumber(data.optString("mobileNo"));
                        profile.setEmail(data.optString("email"));
                        profile.setAadharNumber(data.optString("aadharNumber"));
                        JSONArray addressArray = data.optJSONArray("employeeAddress");
                        // Only the first employeeAddress entry is used. A missing city leaves city
                        // and state names empty, and the pincode is appended last without a
                        // separator.
                        if (addressArray != null && addressArray.length() > 0) {
                            JSONObject address = addressArray.optJSONObject(0);
                            if (address != null) {
                                String street = address.optString("address");
                                JSONObject city = address.optJSONObject("city");
                                String cityName = city != null ? city.optString("name") : "";
                                String stateName = city != null ? city.optString("stateName") : "";
                                String pin = address.optString("pincode");
                                profile.setAddress(StringUtils.withSeparator(street) + StringUtils.withSeparator(cityName) + StringUtils.withSeparator(stateName) + pin);
                            }
                        }
                        bindProfile();
                    }
                } else {
                    DialogHelper.showInformationWithOptions(UserProfileActivity.this, "Failed", response.optString("responseDescription"), "Ok", null, true, false);
                }
            }
        }, false);
    }

    private void bindProfile() {
        if (profile != null) {
            nameText.setText(StringUtils.displayText(profile.getUserName()));
            empCodeText.setText(StringUtils.displayText(profile.getEmployeeCode()));
            // The joining date is parsed with the server's pattern, which includes milliseconds
            // and zone, and shown as day, full month name and year.
            joiningText.setText(DateUtils.convertDateFormat(profile.getJoiningDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSz", "dd MMMM, yyyy"));
            designationText.setText(StringUtils.displayText(profile.getDesignation()));
            departmentText.setText(StringUtils.displayText(profile.getDepartmentName()));
            emailText.setText(StringUtils.displayText(profile.getEmail()));
            phoneText.setText(StringUtils.displayText(profile.getMobileNumber()));
            aadharText.setText(StringUtils.displayText(profile.getAadharNumber()));
            addressText.setText(StringUtils.displayText(profile.getAddress()));
            // The image loads with the bundled profile picture as placeholder; an exception while
            // building the request is only logged, so the text fields stay bound.
            try {
                RequestCreator creator = Picasso.get().load(profile.getImageUrl());
                creator.placeholder(R.drawable.profile_pic);
                creator.into(profileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setupToolbar() { }
}
