/*
 * Loads and posts comments on a requisition identified by type and id. loadRecords sends the list
 * request, parses "result_data" in RequisitionItemsTask, appends the items to an in-memory list
 * and republishes it. submitComment sends a new comment as multipart when an attachment is given,
 * or as JSON otherwise, and returns a locally built CommentItem at once. The server's verdict
 * arrives separately on the result LiveData as code 161 for success or 162 for failure.
 * DeviceUtils maps the requisition type to the request name and the id key.
 */
package com.gardavik.base;

import android.content.Context;

import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.CommentItem;
import com.gardavik.network.ApiClient;
import com.gardavik.download.MultipartUploadRequest;
import com.gardavik.remote.RequisitionItemsTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;

import com.android.volley.VolleyError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordViewModel extends BaseViewModel {
    private androidx.lifecycle.MutableLiveData<List<CommentItem>> recordsLiveData;
    private androidx.lifecycle.MutableLiveData<CodedLabel> resultLiveData;
    /**
     * Accumulates across loadRecords calls when append is true; the same list object is posted
     * each time.
     */
    private List<CommentItem> records;

    public RecordViewModel(Context context) {
        resetLiveData();
        this.records = new ArrayList<>();
        this.recordsLiveData = new androidx.lifecycle.MutableLiveData<>();
        this.resultLiveData = new androidx.lifecycle.MutableLiveData<>();
    }

    private void onUploadError(VolleyError error) {
        // Any upload failure, including an unparsable reply, becomes code 162; the error itself is
        // not inspected.
        resultLiveData.postValue(new CodedLabel(162, "Couldn't update to server!"));
    }

    private void onUploadSuccess(String result) {
        try {
            // Multipart replies arrive as raw text, so they are parsed here; text that is not a
            // JSON object counts as a failed upload.
            onResult(new JSONObject(result));
        } catch (JSONException e) {
            onUploadError(null);
        }
    }

    // Success only when the reply says so
    private void onResult(JSONObject response) {
        // ErrorMessages decides from the reply body, so an HTTP success whose body reports failure
        // still posts 162.
        if (ErrorMessages.isSuccessResponseSnake(response))
            resultLiveData.postValue(new CodedLabel(161, "Upload to server was successful!"));
        else
            resultLiveData.postValue(new CodedLabel(162, "Couldn't update to server!"));
    }

    /**
     * The returned item is built locally for immediate display before the server answers, so it
     * says nothing about whether the send succeeded.
     */
    public CommentItem submitComment(int requisitionType, int requisitionId, String comment, Attachment imageModel) {
        if (imageModel != null) {
            // upload file
            Map<String, String> params = new HashMap<>();
            // The false flag here and the true flag in loadRecords select different request names
            // for the same requisition type.
            params.put("REQUEST_TYPE_SENT", DeviceUtils.getCommentsPermission(requisitionType, false));
            // Multipart fields are strings, so the id is converted; the JSON branch sends it as a
            // string too.
            params.put(DeviceUtils.getRequisitionKey(requisitionType), StringUtils.getValueString(requisitionId));
            params.put("comment", comment);
            params.put("emp_id", String.valueOf(AppHelper.getUserId()));
            List<File> files = new ArrayList<>();
            // The attachment path is resolved to a File through FileUtils; only this one file is
            // sent.
            files.add(FileUtils.toFile(AppHelper.getContext(), imageModel.getFilePath()));
            MultipartUploadRequest uploadRequest = new MultipartUploadRequest(requisitionType,
                    (error) -> onUploadError(error),
                    (result) -> onUploadSuccess(result),
                    files, "https://store.vendor.example/Services/V1", 149, params);
            getApiClient().addRequest(uploadRequest);
            return new CommentItem(AppHelper.getUserName(), AppHelper.getUserId(), comment, imageModel.getFilePath(), imageModel.getFileName());
        } else {
            // no file
            JSONObject requestPayload = new JSONObject();
            try {
                requestPayload.put("REQUEST_TYPE_SENT", DeviceUtils.getCommentsPermission(requisitionType, false));
                requestPayload.put(DeviceUtils.getRequisitionKey(requisitionType), StringUtils.getValueString(requisitionId));
                requestPayload.put("comment", comment);
                requestPayload.put("emp_id", String.valueOf(AppHelper.getUserId()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getApiClient().postJsonWithAppContext("https://store.vendor.example/Services/V1", requestPayload, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    resultLiveData.postValue(new CodedLabel(162, "Couldn't update to server!"));
                }

                @Override
                public void onResponse(JSONObject response) {
                    onResult(response);
                }
            }, false);
            // Without an attachment, the returned item carries no file path or file name.
            return new CommentItem(AppHelper.getUserName(), AppHelper.getUserId(), comment);
        }
    }

    public androidx.lifecycle.MutableLiveData<List<CommentItem>> getRecords() {
        return recordsLiveData;
    }

    // earlier records are kept only when the flag is true
    public void loadRecords(int requisitionType, int requisitionId, boolean append) {
        // A fresh load empties the list before the request, but observers only see the change when
        // the next post arrives.
        if (!append)
            records.clear();
        JSONObject requestparams = new JSONObject();
        try {
            requestparams.put("REQUEST_TYPE_SENT", DeviceUtils.getCommentsPermission(requisitionType, true));
            // Here the id is put as a number, unlike the string form used in submitComment.
            requestparams.put(DeviceUtils.getRequisitionKey(requisitionType), requisitionId);
            requestparams.put("emp_id", AppHelper.getUserId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        getApiClient().postServicesWithAppContext(requestparams, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                recordsLiveData.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.has("result_data")) {
                    JSONArray data = response.optJSONArray("result_data");
                    // The reply's "baseUrl" and the current user id are passed to the parse task
                    // along with the array.
                    new RequisitionItemsTask(requisitionType, AppHelper.getUserId(), response.optString("baseUrl"),
                            (success, list) -> appendRecords(success, list))
                            .execute(new String[]{
                                    data.toString()
                            });
                } else {
                    recordsLiveData.postValue(null);
                }
            }

            private void appendRecords(boolean success, List<CommentItem> list) {
                // New items go after the earlier ones; for example, two appending loads of 3 and 2
                // items post a list of 5.
                records.addAll(list);
                recordsLiveData.postValue(records);
            }

        }, false);
    }

    public androidx.lifecycle.MutableLiveData<CodedLabel> getResult() {
        return resultLiveData;
    }
}
