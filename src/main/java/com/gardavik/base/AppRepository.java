/*
 * Process-wide singleton that sends the app's account and permission requests and publishes their
 * results through LiveData holders that screens observe. Login and sign-out go to the ApiClient
 * service endpoint. Login hands the result to UserDataTask and then saves the session in
 * PrefsStore. Sign-out runs only once a database export finishes. authenticateUser gets a token
 * and passes it to StringUtils.setAuthToken, and fetchAuthority, fetchApprovedMess and fetchRoles
 * send StringUtils.authToken, so authentication has to come first. Failures go out on the error
 * channel inherited from BaseViewModel or as CodedLabel values carrying 162.
 */
package com.gardavik.base;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.gardavik.requisition.RequisitionRepository;
import com.gardavik.callback.ActionListener;
import com.gardavik.callback.FlagsListener;
import com.gardavik.model2.CodeItem;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.Detail;
import com.gardavik.model2.mess.Mess;
import com.gardavik.model2.employee.RoleInfo;
import com.gardavik.model2.site.OfficeLocation;
import com.gardavik.model.step.NamedItem;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.PermissionManager;
import com.gardavik.remote.UserDataTask;
import com.gardavik.loader.workflow.ActionListTask;
import com.gardavik.room.DatabaseHolder;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.StringUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Application-wide repository for login, sign-out, roles, mess, authority and permission requests.
 */
public class AppRepository extends BaseViewModel {
    private static final String TAG = "com.gardavik.m.r";

    /**
     * Guards creation and replacement of the singleton, so two threads calling getInstance at once
     * cannot build two repositories.
     */
    private static final Object lock = new Object();
    /**
     * Shared by every caller of getInstance. After recreateInstance swaps it out, callers that
     * kept the old object watch holders that no new request will update.
     */
    private static AppRepository instance;

    /**
     * Carries the outcome of fetchRolesForSite: 161 with the server message on success, 162 on
     * failure.
     */
    private MutableLiveData<CodedLabel> rolesResult;
    private MutableLiveData<CodedLabel> signOutResult;
    private MutableLiveData<ArrayList<OfficeLocation>> siteList;
    /**
     * Holds the last token from authenticateUser. The requests here send StringUtils.authToken and
     * do not read this field.
     */
    private String token;
    private MutableLiveData<ArrayList<RoleInfo>> roleList;
    private MutableLiveData<ArrayList<Mess>> messList;
    /**
     * Only ever set to true, and only by fetchAuthority. It stays unset when the authority is
     * missing or denied.
     */
    private MutableLiveData<Boolean> viewAuthority;

    private AppRepository(Context context) {
        resetLiveData();
        rolesResult = new MutableLiveData<>();
        signOutResult = new MutableLiveData<>();
        siteList = new MutableLiveData<>();
        roleList = new MutableLiveData<>();
        messList = new MutableLiveData<>();
        new MutableLiveData<>();
        viewAuthority = new MutableLiveData<>();
    }

    /**
     * Returns the existing singleton without creating one, for callers that have no Context. It
     * throws until getInstance or recreateInstance has run once.
     */
    public static AppRepository requireInstance() throws Exception {
        if (instance != null) return instance;

        throw new Exception("AppRepo.instance is null. Please initialise first.");
    }

    /**
     * Creates the singleton lazily under the lock. Later calls return the same object whatever
     * Context they pass.
     */
    public static AppRepository getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new AppRepository(context);
            }
            return instance;
        }
    }

    /**
     * Sends the USER_SIGNOUT request and reports the outcome on {@link #signOutResult}.
     */
    private void callSignOutApi(JSONObject postObj) {
        try {
            // Send device type and token

            JSONObject jsonObject = new JSONObject();
            // The service endpoint dispatches on REQUEST_TYPE_SENT. The user id read here is the
            // one saveLoginSession stored at login.
            jsonObject.put("REQUEST_TYPE_SENT", "USER_SIGNOUT");
            jsonObject.put("device_type", "ANDROID");
            jsonObject.put("user_id", PrefsStore.getIntPref(AppHelper.getContext(), PrefsStore.userIdKey));
            jsonObject.put("device_token", PrefsStore.getStringPref(AppHelper.getContext(), PrefsStore.deviceTokenKey));

            getApiClient().postServices(AppHelper.getContext(), jsonObject, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    LogUtils.logErrorRaw(TAG, "callTokenApi.onError: " + error.getMessage());
                    // A network failure posts code 162 carrying the VolleyError itself.
                    signOutResult.postValue(new CodedLabel(162, error));
                }

                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.logInfoRaw(TAG, "callTokenApi.onSuccess: " + response.toString());
                    signOutResult.postValue(new CodedLabel(161, response.optString("message")));
                    // The holder is swapped after posting. Observers already on the old holder
                    // still receive this value, and getSignOutResult afterwards returns a fresh
                    // holder with no value.
                    signOutResult = new MutableLiveData<>();
                }

            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getInstance, this always builds a new repository and replaces the shared one. Every
     * LiveData value and observer tied to the previous instance stays with the old object.
     */
    public static AppRepository recreateInstance(Context context) {
        synchronized (lock) {
            instance = new AppRepository(context);
            return instance;
        }
    }

    /**
     * Stores the logged-in user model, its id, the login credentials, the two credential values
     * taken from the model and the login status in the preferences.
     */
    private void saveLoginSession(int status, String input, String pass, Detail user) {
        // These values are read back elsewhere: userIdKey by callSignOutApi, and userNameKey and
        // passwordKey by authenticateUser, which re-sends them to get a token.
        PrefsStore.saveUserModel(AppHelper.getContext(), user);
        PrefsStore.setIntPref(AppHelper.getContext(), PrefsStore.userIdKey, user.getUserId());
        PrefsStore.setStringPref(AppHelper.getContext(), PrefsStore.userNameKey, input);
        PrefsStore.setStringPref(AppHelper.getContext(), PrefsStore.passwordKey, pass);
        PrefsStore.setStringPref(AppHelper.getContext(), PrefsStore.fleetUsernameKey, user.getFleetUsername());
        PrefsStore.setStringPref(AppHelper.getContext(), PrefsStore.fleetPasswordKey, user.getFleetPassword());
        // status is 1 when the returned user model has details and 2 otherwise, as chosen by
        // loginWithCredentials.
        PrefsStore.setIntPref(AppHelper.getContext(), PrefsStore.loginStatusKey, status);
    }

    /**
     * Asks for the role authorities of module 4 at the current company and site. It posts true on
     * viewAuthority when entity 22 grants view rights.
     */
    public void fetchAuthority() {
        JSONObject params = new JSONObject();
        try {

            params.put("moduleId", "4");
            params.put("companyId", AppHelper.getCompanyId());
            params.put("siteId", AppHelper.getSiteId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(
                AppHelper.getContext(), "https://api.example:81/api/authority/authentication/v1/role_authorities",
                StringUtils.authToken, params,
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());
                        // Only a status of 200 in the body counts. Any other status, a missing
                        // data array or an HTTP error leaves viewAuthority untouched, since
                        // onError is empty.
                        if (response.optInt("status") == 200) {
                            JSONArray jsonArray = response.optJSONArray("data");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject entity = jsonArray.optJSONObject(i);
                                    // The loop stops at the first entry with entityId 22, so later
                                    // duplicates are ignored. If that entry's view is false,
                                    // nothing is posted.
                                    if (entity.optInt("entityId") == 22) {
                                        boolean canView = entity.optJSONObject("authority").optBoolean("view");
                                        if (canView) {
                                            viewAuthority.postValue(true);
                                        }

                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError serviceError) {
                    }
                }, false);

    }

    public RequisitionRepository getSettings() {
        return RequisitionRepository.getInstance();
    }

    public MutableLiveData<Boolean> getViewAuthority() {
        return viewAuthority;
    }

    public MutableLiveData<ArrayList<OfficeLocation>> getSiteList() {
        return siteList;
    }

    public MutableLiveData<CodedLabel> getSignOutResult() {
        return signOutResult;
    }

    /**
     * Loads the approved messes for the current company, site and user. Each outcome the callback
     * handles posts a list on messList, so an observer gets a value in every case.
     */
    public void fetchApprovedMess() {
        String url = "https://api.example:81/api/mess/MessController/getApprovedMess?companyId=" + AppHelper.getCompanyId() + "&siteId=" + AppHelper.getSiteId() + "&userId=" + AppHelper.getUserId();
        ApiClient.getInstance(AppHelper.getContext()).getRequestWithBearer(AppHelper.getContext(),
                url, new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        CodeItem msg = JsonMapper.parseResponse(response);
                        if (msg.getCode() == 200) {
                            ArrayList<Mess> messArrayList = JsonMapper.parseMesses(response.optJSONArray("data"));
                            // An empty parsed list and a failure both end as an empty list. Only
                            // the failure paths also post error text.
                            if (messArrayList.size() > 0) {
                                messList.postValue(messArrayList);
                                return;
                            }
                            messList.postValue(new ArrayList<>());
                            return;
                        }
                        AppRepository.super.postErrorText(msg.getLabel());
                        messList.postValue(new ArrayList<>());
                    }

                    @Override
                    public void onError(VolleyError error) {
                        AppRepository.super.postErrorText(error.getMessage());
                        messList.postValue(new ArrayList<>());
                    }
                }, false, false, StringUtils.authToken);

    }

    public MutableLiveData<ArrayList<Mess>> getMessList() {
        return messList;
    }

    /**
     * Loads the current user's roles. Like fetchApprovedMess, it posts an empty list with error
     * text on a non-200 code or a network error.
     */
    public void fetchRoles() {
        String url = "https://api.example:81/api/employee/role_controller/v1/getrolebyemployeeid?employeeId=" + AppHelper.getUserId();
        ApiClient.getInstance(AppHelper.getContext()).getRequestWithBearer(AppHelper.getContext(),
                url, new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        CodeItem msg = JsonMapper.parseResponse(response);
                        if (msg.getCode() == 200) {
                            ArrayList<RoleInfo> roleInfos = new ArrayList<>();
                            JSONArray jsonArray = response.optJSONArray("data");
                            // A missing data array with code 200 posts an empty list and no error.
                            // A missing roleId or roleName becomes an empty string through
                            // optString.
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject role = jsonArray.optJSONObject(i);
                                    RoleInfo roleInfo = new RoleInfo();
                                    roleInfo.setRoleId(role.optString("roleId"));
                                    roleInfo.setRoleName(role.optString("roleName"));
                                    roleInfos.add(roleInfo);
                                }
                            }
                            roleList.postValue(roleInfos);
                            return;
                        }
                        AppRepository.super.postErrorText(msg.getLabel());
                        roleList.postValue(new ArrayList<>());
                    }

                    @Override
                    public void onError(VolleyError error) {
                        AppRepository.super.postErrorText(error.getMessage());
                        roleList.postValue(new ArrayList<>());
                    }
                }, false, false, StringUtils.authToken);
    }

    public MutableLiveData<ArrayList<RoleInfo>> getRoleList() {
        return roleList;
    }

    public MutableLiveData<CodedLabel> getRolesResult() {
        return rolesResult;
    }

    public void onPermissionLoaded(NamedItem permission) {
    }

    public void onPermissionsSaved(NamedItem permissions) {
    }

    /**
     * Sends the model id as a one-element JSON array to the permissions endpoint for the current
     * user. The response is only logged, and nothing is posted.
     */
    public void fetchUserPermissions(NamedItem model) {

        JSONArray params = new JSONArray();
        try {
            params.put(model.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postJsonArray(AppHelper.getContext(), "https://portal.example/api/permission/v1/get_employee_permissions/" + AppHelper.getUserId(),
                params, new ApiClient.JsonArrayCallback() {
                    @Override
                    public void onResponse(JSONArray response) {
                        LogUtils.logInfoRaw(TAG, "getUserPnmPermissions: " + response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                }, false, true);
    }

    /**
     * Requests the current user's roles at siteId. On success, the result_data array goes through
     * ActionListTask and the site is saved with the parsed actions.
     */
    public void fetchRolesForSite(int siteId, boolean silentRefresh) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("REQUEST_TYPE_SENT", "GET_ROLES");
            jsonObject.put("emp_id", AppHelper.getUserId());
            jsonObject.put("site_id", siteId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServices(AppHelper.getContext(), jsonObject, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                LogUtils.logErrorRaw(TAG, "callTokenApi.onError: " + error.getMessage());
                rolesResult.postValue(new CodedLabel(162, error));
            }

            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logInfoRaw(TAG, "callTokenApi.onSuccess: " + response.toString());
                // ErrorMessages.isSuccessResponse decides success from the body, so an HTTP
                // success can still post 162 with the server message.
                if (ErrorMessages.isSuccessResponse(response)) {

                    new ActionListTask((success, actions) -> {
                        // DeviceUtils.findSiteById turns siteId into the site that
                        // PrefsStore.saveSite stores along with the actions from the task. The
                        // task's success flag is not checked.
                        PrefsStore.saveSite(AppHelper.getContext(), DeviceUtils.findSiteById(siteId), actions);
                        // A silent refresh stores the site but posts nothing on success. Failures
                        // still reach rolesResult either way, because they are posted outside this
                        // branch.
                        if (!silentRefresh) {
                            rolesResult.postValue(new CodedLabel(161, response.optString("message")));
                            // Swapped after posting, as in callSignOutApi, so getRolesResult
                            // afterwards returns an empty holder.
                            rolesResult = new MutableLiveData<>();
                        }

                    }).execute(response.optJSONArray("result_data").toString());
                } else {
                    rolesResult.postValue(new CodedLabel(162, response.optString("message")));
                }
            }

        }, false);
    }

    public void clearCachedData() {
        PermissionManager.initialize(AppHelper.getContext());
    }

    /**
     * Runs the database's syncAsync and clears the session in its completion callback. listener
     * may be null, in which case no one is notified.
     */
    public void clearDatabase(final ActionListener listener) {
        DatabaseHolder database = DatabaseHolder.getInstance(AppHelper.getContext());
        database.syncAsync(() -> {
            AppHelper.clearSession();
            if (listener != null) listener.onAction();
        });
    }

    public void login(String input, String pass, FlagsListener listener) {
        loginWithCredentials(input, pass, listener, false);
    }

    /**
     * isChanged picks the path below. When false, the device token is registered before the
     * listener hears of success. When true, the listener is told at once with the task's success
     * flag.
     */
    public void loginWithCredentials(String input, String pass, FlagsListener listener, boolean isChanged) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("REQUEST_TYPE_SENT", "SERVICE_USER_LOGIN");
            jsonObject.put("email", input);
            jsonObject.put("password", pass);
            jsonObject.put("app_version", AppHelper.getAppVersion());
            jsonObject.put("mobile_device_id", AppHelper.getBuildId());
            jsonObject.put("companyToken", "<COMPANY_TOKEN>");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServices(AppHelper.getContext(), jsonObject, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if (ErrorMessages.isSuccessResponse(response)) {

                    // UserDataTask parses result_data. Its callback gets a success flag and the
                    // user model that saveLoginSession stores.
                    new UserDataTask((success, userModel) -> {
                        new Detail(PrefsStore.getUserModel(AppHelper.getContext()));
                        if (!isChanged) {
                            // On this path the listener is notified only from the registrar's
                            // callback, with whether the token was sent. saveLoginSession is
                            // called after the registration call has been started.
                            DeviceTokenRegistrar.fetchAndRegisterToken(AppHelper.getContext(), (tokenSent, message) -> {
                                if (listener != null) listener.onLoginSuccess(userModel.hasDetails(), tokenSent);
                            });
                            // Example: a user model whose hasDetails is false is saved with login
                            // status 2, and one with details gets 1.
                            saveLoginSession(userModel.hasDetails() ? 1 : 2, input, pass, userModel);
                        } else {
                            saveLoginSession(userModel.hasDetails() ? 1 : 2, input, pass, userModel);
                            if (listener != null) listener.onLoginSuccess(userModel.hasDetails(), success);
                        }
                    }).execute(response.optJSONObject("result_data").toString());
                } else {
                    // A bad-request response triggers AppHelper.onUserBlocked before the extracted
                    // failure message is passed on.
                    if (ErrorMessages.isBadRequest(response)) {
                        AppHelper.onUserBlocked();
                    }

                    if (listener != null) listener.onLoginFailed(ErrorMessages.extractErrorMessage(response));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures are turned into text by ErrorMessages.resolveErrorMessage. With
                // a null listener, the failure message is dropped.
                if (listener != null)
                    listener.onLoginFailed(ErrorMessages.resolveErrorMessage(AppHelper.getContext(), error, false));
            }
        }, false);
    }

    /**
     * Exports the database, then signs out through onExport. The sign-out request is sent whether
     * or not the export succeeded.
     */
    public void exportData() {
        DatabaseHolder.getInstance(AppHelper.getContext()).exportAsync(AppHelper.getContext(), true, this::onExport);
    }

    /**
     * Only logs the export message. The success flag, JSON and file are not inspected before
     * callSignOutApi runs.
     */
    private void onExport(boolean success, String message, JSONObject jsonObject, File file) {
        LogUtils.logInfo(TAG, "export: " + message);
        callSignOutApi(jsonObject);
    }

    /**
     * Exchanges the stored username and password for a token. The password saved at login is
     * encoded with StringUtils.encodePassword before sending.
     */
    public void authenticateUser() {
        JSONObject params = new JSONObject();
        try {

            params.put("username", PrefsStore.getStringPref(AppHelper.getContext(), PrefsStore.userNameKey));
            params.put("password", StringUtils.encodePassword(PrefsStore.getStringPref(AppHelper.getContext(), PrefsStore.passwordKey)));
            params.put("isHrm", true);
            params.put("companyToken", "<COMPANY_TOKEN>");
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiClient().postJsonPlain(AppHelper.getContext(), "https://api.example:81/authenticate",
                 params,
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", "token received: " + response.has("token"));
                        ArrayList<OfficeLocation> officeLocations = new ArrayList<>();
                        // Without a token, the server message is posted as an error and siteList
                        // gets no new value. The network-error path, by contrast, posts an empty
                        // list.
                        if (response.has("token")) {
                            token = response.optString("token");
                            // Hands the token to StringUtils, whose authToken is what
                            // fetchAuthority, fetchApprovedMess and fetchRoles send.
                            StringUtils.setAuthToken(token);
                            JSONArray jsonArray = response.optJSONArray("siteAddressDTOList");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject site = jsonArray.optJSONObject(i);
                                    // Null entries are skipped. Missing coordinates come back as
                                    // NaN from optDouble, and a missing distance as 0 from optInt.
                                    if (site != null) {
                                        OfficeLocation officeLocation = new OfficeLocation();
                                        officeLocation.setSiteId(site.optString("siteId"));
                                        officeLocation.setStoreName(site.optString("storeName"));
                                        officeLocation.setAddress(site.optString("deliveryAddress"));
                                        officeLocation.setLatitude(site.optDouble("latitude"));
                                        officeLocation.setLongitude(site.optDouble("longitude"));
                                        officeLocation.setDistance(site.optInt("distance"));
                                        officeLocations.add(officeLocation);
                                    }
                                }
                            }
                            siteList.postValue(officeLocations);
                        } else {
                            AppRepository.super.postErrorText(response.optString("message"));
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        AppRepository.super.postError(error);
                        siteList.postValue(new ArrayList<>());
                    }
                }, false);
    }
}
