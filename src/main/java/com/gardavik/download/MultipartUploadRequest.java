package com.gardavik.download;

import android.util.Base64;
import android.util.Log;

import c.a.a.n;
import c.a.a.p;
import c.a.a.r;
import c.a.a.u;
import c.a.a.v;

import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.PrefsStore;

import d.a.a.a.f.b.k;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultipartUploadRequest extends n<String> {
    public static final String TAG = MultipartUploadRequest.class.getCanonicalName();
    private p.b_2<String> listener;
    private p.a_2 errorListener;
    private d.a.a.a.d_2 entity;
    private String token;
    private HashMap<String, String> params;
    private boolean useBasicAuth;
    private int type;

    public MultipartUploadRequest(int type, p.a_2 listener, p.b_2<String> responseListener, ArrayList<File> files,
                                  String url, int TMNID, HashMap<String, String> params){
        super(1, url, listener);
        this.type = type;
        this.listener = responseListener;
        this.errorListener = listener;
        this.params = params;
        if (TMNID == 149) {
            this.entity = buildCommentEntity(files);
        }
    }

    public MultipartUploadRequest(p.a_2 listener, p.b_2<String> responseListener, String token, ArrayList<File> files,
                                  String url, int TMNID, HashMap<String, String> params){
        super(1, url, listener);
        this.listener = responseListener;
        this.errorListener = listener;
        this.token = token;
        this.params = params;
        if (TMNID == 137) {
            this.entity = buildAttendanceEntity(files);
        }
    }

    public MultipartUploadRequest(p.a_2 listener, p.b_2<String> responseListener, ArrayList<File> files,
                                  String url, int TMNID, HashMap<String, String> params){
        super(1, url, listener);
        this.listener = responseListener;
        this.errorListener = listener;
        this.params = params;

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

    public MultipartUploadRequest(p.a_2 listener, p.b_2<String> responseListener, ArrayList<File> files,
                                  String url, int TMNID, HashMap<String, String> params, boolean basicAuth){
        super(1, url, listener);
        this.listener = responseListener;
        this.errorListener = listener;
        this.params = params;
        this.useBasicAuth = basicAuth;

        if (TMNID == 148) {
            this.entity = buildUploadEntity(files);
        }
    }

    private d.a.a.a.d_2 buildAttendanceEntity(ArrayList<File> files) {
        k builder = k.g();
        for(int i = 0; i < files.size(); i++){
            builder.b("file", new d.a.a.a.f.b.m.d_2(files.get(i)));
        }
        builder.c("attendanceType", params.get("attendanceType"));
        builder.c("companyId", params.get("companyId"));
        builder.c("userId", params.get("userId"));
        builder.c("imageName", params.get("imageName"));
        builder.c("id", params.get("id"));
        return builder.e();
    }

    private d.a.a.a.d_2 buildCommentEntity(ArrayList<File> files) {
        k builder = k.g();
        for(int i = 0; i < files.size(); i++){
            builder.b("files[]", new d.a.a.a.f.b.m.d_2(files.get(i)));
        }
        builder.c("REQUEST_TYPE_SENT", params.get("REQUEST_TYPE_SENT"));
        builder.c(DeviceUtils.getRequisitionKey(type), params.get(DeviceUtils.getRequisitionKey(type)));
        builder.c("comment", params.get("comment"));
        builder.c("emp_id", params.get("emp_id"));
        return builder.e();
    }

    private d.a.a.a.d_2 buildIssueSlipEntity(ArrayList<File> files) {
        k builder = k.g();
        for(int i = 0; i < files.size(); i++){
            builder.b("files[]", new d.a.a.a.f.b.m.d_2(files.get(i)));
        }
        builder.c("REQUEST_TYPE_SENT", params.get("REQUEST_TYPE_SENT"));
        builder.c("issue_slip_id", params.get("issue_slip_id"));
        return builder.e();
    }

    private d.a.a.a.d_2 buildMrnEntity(ArrayList<File> files) {
        k builder = k.g();
        for(int i = 0; i < files.size(); i++){
            builder.b("files[]", new d.a.a.a.f.b.m.d_2(files.get(i)));
        }
        builder.c("REQUEST_TYPE_SENT", params.get("REQUEST_TYPE_SENT"));
        builder.c("mrn_id", params.get("mrn_id"));
        return builder.e();
    }

    private d.a.a.a.d_2 buildMrnTripEntity(ArrayList<File> files) {
        k builder = k.g();
        for(int i = 0; i < files.size(); i++){
            builder.b("files[]", new d.a.a.a.f.b.m.d_2(files.get(i)));
        }
        builder.c("REQUEST_TYPE_SENT", params.get("REQUEST_TYPE_SENT"));
        builder.c("mrn_trip_id", params.get("mrn_trip_id"));
        return builder.e();
    }

    private d.a.a.a.d_2 buildUploadEntity(ArrayList<File> files) {
        k builder = k.g();
        for(int i = 0; i < files.size(); i++){
            builder.b("files", new d.a.a.a.f.b.m.d_2(files.get(i)));
        }
        builder.c("uploadedBy", params.get("uploadedBy"));
        return builder.e();
    }

    private d.a.a.a.d_2 buildRequisitionEntity(ArrayList<File> files) {
        k builder = k.g();
        for(int i = 0; i < files.size(); i++){
            builder.b("files[]", new d.a.a.a.f.b.m.d_2(files.get(i)));
        }
        builder.c("REQUEST_TYPE_SENT", params.get("REQUEST_TYPE_SENT"));
        builder.c("requisition_id", params.get("requisition_id"));
        return builder.e();
    }

    @Override
    public byte[] w() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.a(bos);
            return bos.toByteArray();
        } catch (IOException | OutOfMemoryError e) {
            v.c("" + e);
            return null;
        }
    }

    @Override
    public String x() {
        return entity.b().getValue();
    }

    @Override
    public Map<String, String> A()  {
        Map<String, String> headers = new HashMap<>();

        if (useBasicAuth) {
            String credentials = String.format("%s:%s",
                    PrefsStore.getStringPref(AppHelper.getContext(),
                            PrefsStore.userNameKey),
                    PrefsStore.getStringPref(AppHelper.getContext(),
                            PrefsStore.passwordKey));

            String authString = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.DEFAULT);
            Log.d(TAG, "getHeaders: Basic");
            headers.put("Authorization", authString);
        } else if (token != null) {
            headers.put("Authorization", "Bearer " + token);
        }

        return headers;
    }

    @Override
    protected void s(String response) {
        LogUtils.logSuccess(TAG, response);
        listener.a(response);
    }

    @Override
    public void r(u error) {
        LogUtils.logThrowable(TAG, error);
        errorListener.a(error);
    }

    @Override
    protected p<String> T(c.a.a.k response) {
        return p.c(new String(response.b, StandardCharsets.UTF_8), y());
    }

    @Override
    protected u S(u error) {
        super.S(error);
        return error;
    }

    // Always applies a long upload timeout, ignoring the given policy
    @Override
    public n<?> X(r retryPolicy) {
        super.X(new c.a.a.e_2(500000, 2, 1.0F));
        return this;
    }
}
