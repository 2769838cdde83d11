/*
 * Shared base for the view models. It owns three LiveData channels, for app details, coded
 * messages and toasts, and gives subclasses helpers that turn responses and Volley errors into
 * values on them. Messages use code 161 for success and 162 for errors. Posting app details that
 * report maintenance also opens MaintenanceActivity. getApiClient returns the ApiClient from
 * AppHelper, so every subclass shares it.
 */
package com.gardavik.base;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.gardavik.activities.MaintenanceActivity;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.VersionedItem;
import com.gardavik.network.ApiClient;
import com.gardavik.network.FileEntry;
import com.gardavik.remote.VersionCheckTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.StringUtils;

import org.json.JSONObject;

/**
 * Base view model holding the app-details, message and toast channels shared by its subclasses.
 */
public abstract class BaseViewModel {

    private MutableLiveData<VersionedItem> appDetails;
    private MutableLiveData<CodedLabel> messages;
    private MutableLiveData<FileEntry> toasts;

    public BaseViewModel() {
        appDetails = new MutableLiveData<>();
        messages = new MutableLiveData<>();
        toasts = new MutableLiveData<>();
    }

    public MutableLiveData<VersionedItem> getAppDetails() {
        return appDetails;
    }

    public MutableLiveData<CodedLabel> getMessages() {
        return messages;
    }

    public MutableLiveData<FileEntry> getToasts() {
        return toasts;
    }

    /**
     * Replaces all three holders. Observers on the old ones receive nothing more, so screens must
     * call the getters again afterwards.
     */
    public void resetLiveData() {
        appDetails = new MutableLiveData<>();
        messages = new MutableLiveData<>();
        toasts = new MutableLiveData<>();
    }

    public void handleAppDetails(JSONObject response) {
        // Only an app_details value that is a JSON object is parsed by VersionCheckTask. Anything
        // else is ignored.
        if (response.has("app_details") && response.optJSONObject("app_details") != null)
            postAppDetails(VersionCheckTask.parseVersion(response.optJSONObject("app_details")));
    }

    public void showToast(int title, String msg) {
        postToast(new FileEntry(msg, title));
    }

    public void postToast(FileEntry value) {
        toasts.postValue(value);
    }

    public void showText(String msg) {
        postToast(new FileEntry(msg));
    }

    public void showError(boolean success, VolleyError serviceError) {
        showStatus(success, StringUtils.errorText(serviceError));
    }

    public void showStatus(boolean success, String msg) {
        // Example: success true gives toast flag 0, and false gives 1.
        postToast(new FileEntry(msg, (!success ? 1 : 0)));
    }

    public void clearMessages() {
        // Posts null, so observers of messages must accept a null value.
        messages.postValue(null);
    }

    public void clearToasts() {
        toasts.postValue(null);
    }

    public void postAppDetails(VersionedItem value) {
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK. The
        // details are still posted afterwards.
        if (value.isMaintenanceOngoing()) AppHelper.getContext().startActivity(new Intent(AppHelper.getContext(), MaintenanceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        appDetails.postValue(value);
    }

    public void postMessage(CodedLabel value) {
        messages.postValue(value);
    }

    public void postResponseError(JSONObject response) {
        handleResponse(response, false);
    }

    public void handleResponse(JSONObject response, boolean versionCheck) {
        // 161 marks a success message, 162 an error message
        int msgKey = ErrorMessages.isSuccessResponse(response) ? 161 : 162;
        // Falls back to error_desc when there is no message key. If neither key exists, optString
        // gives an empty string.
        String message = response.has("message") ? response.optString("message") : response.optString("error_desc");
        postMessage(new CodedLabel(msgKey, message));
        if (versionCheck) handleAppDetails(response);
    }

    public void postError(VolleyError error) {
        postMessage(new CodedLabel(162, error));
    }

    public void postErrorText(String message) {
        postMessage(new CodedLabel(162, message));
    }

    public ApiClient getApiClient() {
        return AppHelper.getApiClient();
    }
}
