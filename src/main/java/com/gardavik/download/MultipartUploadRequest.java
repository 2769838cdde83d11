/*
 * Builds a Volley POST whose body is a multipart form holding files and text fields. Each
 * constructor stores the listeners and the params map, then uses its TMNID argument to pick at
 * most one builder method, which turns the file list and selected params entries into an
 * HttpEntity. The builders read the params and type fields, so those fields are assigned before
 * the builder call. When Volley sends the request, getBody and getBodyContentType both read that
 * one entity and getHeaders adds either Basic credentials from preferences or a Bearer token. The
 * response body is decoded as UTF-8 text, and the result is logged and passed to the stored
 * listeners.
 */
package com.gardavik.download;

import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.PrefsStore;

import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipartUploadRequest extends Request<String> {
    public static final String TAG = MultipartUploadRequest.class.getCanonicalName();
    /**
     * Receives the decoded response text from deliverResponse; errorListener is also handed to the
     * superclass, and deliverError calls it directly.
     */
    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;
    /**
     * Set once in a constructor, and only when TMNID matches that constructor's expected value.
     * getBody and getBodyContentType both read it, so the serialized bytes and the boundary in the
     * Content-Type header come from the same object.
     */
    private cz.msebera.android.httpclient.HttpEntity entity;
    /**
     * Only the token constructor sets this; getHeaders sends it as a Bearer header when
     * useBasicAuth is false.
     */
    private String token;
    private Map<String, String> params;
    /**
     * Only the last constructor sets this. When true, Basic credentials win over any token in
     * getHeaders.
     */
    private boolean useBasicAuth;
    /**
     * Only the first constructor sets this. buildCommentEntity passes it to
     * DeviceUtils.getRequisitionKey to choose one field name.
     */
    private int type;

    /**
     * Every constructor passes 1 to super, which is Volley's POST method code. The error listener
     * comes before the response listener in each constructor's parameters. This constructor builds
     * a body only when TMNID is 149, and it assigns type and params before the builder runs
     * because the builder reads both.
     */
    public MultipartUploadRequest(int type, Response.ErrorListener listener, Response.Listener<String> responseListener, List<File> files,
                                  String url, int TMNID, Map<String, String> params){
        super(1, url, listener);
        this.type = type;
        this.listener = responseListener;
        this.errorListener = listener;
        this.params = params;
        if (TMNID == 149) {
            this.entity = buildCommentEntity(files);
        }
    }

    /**
     * Assigns token and params, then builds the attendance body only when TMNID is 137.
     */
    public MultipartUploadRequest(Response.ErrorListener listener, Response.Listener<String> responseListener, String token, ArrayList<File> files,
                                  String url, int TMNID, Map<String, String> params){
        super(1, url, listener);
        this.listener = responseListener;
        this.errorListener = listener;
        this.token = token;
        this.params = params;
        if (TMNID == 137) {
            this.entity = buildAttendanceEntity(files);
        }
    }

    public MultipartUploadRequest(Response.ErrorListener listener, Response.Listener<String> responseListener, ArrayList<File> files,
                                  String url, int TMNID, Map<String, String> params){
        super(1, url, listener);
        this.listener = responseListener;
        this.errorListener = listener;
        this.params = params;

        // Maps each of 144 through 147 to its own builder. No default branch is present, so any
        // other value leaves entity unassigned.
        switch (TMNID) {
            case 144:
                this.entity = buildRequisitionEntity(files);
                break;
            case 145:
                this.entity = buildIssueSlipEntity(files);
                break;
            case 146:
                this.entity = buildMrnTripEntity(files);
                break;
            case 147:
                this.entity = buildMrnEntity(files);
                break;
        }
    }

    /**
     * Builds the upload body only when TMNID is 148. The basicAuth flag does not change the body;
     * getHeaders reads it later.
     */
    public MultipartUploadRequest(Response.ErrorListener listener, Response.Listener<String> responseListener, ArrayList<File> files,
                                  String url, int TMNID, Map<String, String> params, boolean basicAuth){
        super(1, url, listener);
        this.listener = responseListener;
        this.errorListener = listener;
        this.params = params;
        this.useBasicAuth = basicAuth;

        if (TMNID == 148) {
            this.entity = buildUploadEntity(files);
        }
    }

    /**
     * Adds one part named "file" for each list entry, in list order, and then the five text fields
     * from params. An empty list produces a body with only the text fields.
     */
    private cz.msebera.android.httpclient.HttpEntity buildAttendanceEntity(ArrayList<File> files) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for(int i = 0; i < files.size(); i++){
            builder.addPart("file", new cz.msebera.android.httpclient.entity.mime.content.FileBody(files.get(i)));
        }
        builder.addTextBody("attendanceType", params.get("attendanceType"));
        builder.addTextBody("companyId", params.get("companyId"));
        builder.addTextBody("userId", params.get("userId"));
        builder.addTextBody("imageName", params.get("imageName"));
        builder.addTextBody("id", params.get("id"));
        return builder.build();
    }

    /**
     * Each file is added under the same part name "files[]", so the server receives several parts
     * that share one name.
     */
    private cz.msebera.android.httpclient.HttpEntity buildCommentEntity(List<File> files) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for(int i = 0; i < files.size(); i++){
            builder.addPart("files[]", new cz.msebera.android.httpclient.entity.mime.content.FileBody(files.get(i)));
        }
        builder.addTextBody("REQUEST_TYPE_SENT", params.get("REQUEST_TYPE_SENT"));
        // The field name and the params key come from the same getRequisitionKey(type) call, so
        // the value sent is the one stored under the name sent.
        builder.addTextBody(DeviceUtils.getRequisitionKey(type), params.get(DeviceUtils.getRequisitionKey(type)));
        builder.addTextBody("comment", params.get("comment"));
        builder.addTextBody("emp_id", params.get("emp_id"));
        return builder.build();
    }

    private cz.msebera.android.httpclient.HttpEntity buildIssueSlipEntity(ArrayList<File> files) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for(int i = 0; i < files.size(); i++){
            builder.addPart("files[]", new cz.msebera.android.httpclient.entity.mime.content.FileBody(files.get(i)));
        }
        builder.addTextBody("REQUEST_TYPE_SENT", params.get("REQUEST_TYPE_SENT"));
        builder.addTextBody("issue_slip_id", params.get("issue_slip_id"));
        return builder.build();
    }

    private cz.msebera.android.httpclient.HttpEntity buildMrnEntity(ArrayList<File> files) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for(int i = 0; i < files.size(); i++){
            builder.addPart("files[]", new cz.msebera.android.httpclient.entity.mime.content.FileBody(files.get(i)));
        }
        builder.addTextBody("REQUEST_TYPE_SENT", params.get("REQUEST_TYPE_SENT"));
        // The mrn_id field takes its value from the params entry "mrn_trip_id", so callers of
        // TMNID 147 put the id under that key.
        builder.addTextBody("mrn_id", params.get("mrn_trip_id"));
        return builder.build();
    }

    private cz.msebera.android.httpclient.HttpEntity buildMrnTripEntity(ArrayList<File> files) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for(int i = 0; i < files.size(); i++){
            builder.addPart("files[]", new cz.msebera.android.httpclient.entity.mime.content.FileBody(files.get(i)));
        }
        builder.addTextBody("REQUEST_TYPE_SENT", params.get("REQUEST_TYPE_SENT"));
        builder.addTextBody("mrn_trip_id", params.get("mrn_trip_id"));
        return builder.build();
    }

    /**
     * Unlike the other builders, this one names its parts "files" without brackets and sends only
     * the uploadedBy field.
     */
    private cz.msebera.android.httpclient.HttpEntity buildUploadEntity(ArrayList<File> files) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for(int i = 0; i < files.size(); i++){
            builder.addPart("files", new cz.msebera.android.httpclient.entity.mime.content.FileBody(files.get(i)));
        }
        builder.addTextBody("uploadedBy", params.get("uploadedBy"));
        return builder.build();
    }

    private cz.msebera.android.httpclient.HttpEntity buildRequisitionEntity(ArrayList<File> files) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for(int i = 0; i < files.size(); i++){
            builder.addPart("files[]", new cz.msebera.android.httpclient.entity.mime.content.FileBody(files.get(i)));
        }
        builder.addTextBody("REQUEST_TYPE_SENT", params.get("REQUEST_TYPE_SENT"));
        builder.addTextBody("requisition_id", params.get("requisition_id"));
        return builder.build();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
            return bos.toByteArray();
        } catch (IOException | OutOfMemoryError e) {
            VolleyLog.e("" + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @Override
    public Map<String, String> getHeaders()  {
        Map<String, String> headers = new HashMap<>();

        if (useBasicAuth) {
            String credentials = String.format("%s:%s",
                    PrefsStore.getStringPref(AppHelper.getContext(),
                            PrefsStore.userNameKey),
                    PrefsStore.getStringPref(AppHelper.getContext(),
                            PrefsStore.passwordKey));

            // The text "user:password" is Base64-encoded with NO_WRAP so that no line break ends
            // up in the header value. For example, "ann:pw" gives "Basic YW5uOnB3".
            String authString = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
            Log.d(TAG, "getHeaders: Basic");
            headers.put("Authorization", authString);
        } else if (token != null) {
            headers.put("Authorization", "Bearer " + token);
        }

        return headers;
    }

    @Override
    protected void deliverResponse(String response) {
        LogUtils.logSuccess(TAG, response);
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        LogUtils.logThrowable(TAG, error);
        errorListener.onErrorResponse(error);
    }

    @Override
    protected Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8), getCacheEntry());
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        // The superclass result is discarded, and the original error is passed on unchanged.
        super.parseNetworkError(error);
        return error;
    }

    // Always applies a long upload timeout, ignoring the given policy
    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // DefaultRetryPolicy adds timeout × multiplier after each failure, so a multiplier of 1.0
        // doubles the timeout. The attempts get 500000 ms, then 1000000 ms, then 2000000 ms, with
        // at most 2 retries after the first try.
        super.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(500000, 2, 1.0F));
        return this;
    }
}
