package com.gardavik.network;

import android.content.Context;
import android.util.Base64;

import c.a.a.k;
import c.a.a.m;
import c.a.a.n;
import c.a.a.o;
import c.a.a.p;
import c.a.a.u;
import c.a.a.w.d_2;
import c.a.a.w.g_2;
import c.a.a.w.h_2;
import c.a.a.w.l;

import com.gardavik.download.MultipartUploadRequest;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.LogUtils;
import com.gardavik.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private static final String TAG = "com.gardavik.k.k";

    /**
     * The request queue.
     */
    private o requestQueue;

    private static ApiClient instance;

    /**
     * Instantiates a new request queue.
     *
     * @param context application context
     */
    private ApiClient(Context context) {
        requestQueue = new o(new c.a.a.w.j(), new c.a.a.w.b_2(new c.a.a.w.f_2()));
        requestQueue.g();
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    public void addRequest(MultipartUploadRequest request){
        requestQueue.a(request);
    }

    public void cancelRequest(Object obj){
        requestQueue.c(obj);
    }

    public void requestShowFiles(Context context, JSONObject postBody,
                                 final JsonObjectCallback callback, boolean shouldCache) {
        postJsonDefault(context, "http://erp.example" + "/requistion/showFiles", postBody, callback, shouldCache);
    }

    public void getRequest(Context context, String url, final JsonObjectCallback callback, boolean shouldCache) {
        getRequestWithAuth(context, url, callback, shouldCache, false);
    }

    public void getRequestWithAuth(final Context context, String url,
                                   final JsonObjectCallback callback, boolean shouldCache, final boolean basicAuth) {
        LogUtils.logInfo(TAG, "executeGetRequest: ");
        if (ErrorMessages.isNetworkAvailable(context)) {
            try {
                requestQueue.e().d(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.logRequest(TAG, url);

        n<String> objRequest = new l(0, url,
                response -> {
                    LogUtils.logSuccess(TAG, response);
                    if (callback != null) {
                        try {
                            callback.onResponse(new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {
            LogUtils.logThrowable(TAG, error);
        }) {
            @Override
            public Map<String, String> A() {
                Map<String, String> params = new HashMap<>();
                if (basicAuth) {
                    String credentials = String.format("%s:%s",
                            PrefsStore.getStringPref(context, PrefsStore.userNameKey),
                            PrefsStore.getStringPref(context, PrefsStore.passwordKey));
                    String authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.DEFAULT);
                    LogUtils.logInfo(TAG, "BasicAuth");
                    params.put("Authorization", authHeader);
                }
                params.put("decode", "2");
                params.put("g_zip", "2");
                params.put("is-mobile", "1");
                return params;
            }
        };
        objRequest.Z(shouldCache);
        objRequest.X(ErrorMessages.retryPolicy);
        objRequest.a0(context);
        requestQueue.a(objRequest);
    }

    public void getRequestWithBearer(final Context context, String url,
                                     final JsonObjectCallback callback, boolean shouldCache, final boolean basicAuth, String bearer) {
        LogUtils.logInfo(TAG, "executeGetRequest: ");
        if (ErrorMessages.isNetworkAvailable(context)) {
            try {
                requestQueue.e().d(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.logRequest(TAG, url);

        n<String> objRequest = new l(0, url,
                response -> {
                    LogUtils.logSuccess(TAG, response);
                    if (callback != null) {
                        try {
                            callback.onResponse(new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {
            LogUtils.logThrowable(TAG, error);
        }) {
            @Override
            public Map<String, String> A() {
                Map<String, String> params = new HashMap<>();
                if (basicAuth) {
                    String credentials = String.format("%s:%s",
                            PrefsStore.getStringPref(context, PrefsStore.userNameKey),
                            PrefsStore.getStringPref(context, PrefsStore.passwordKey));
                    String authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.DEFAULT);
                    LogUtils.logInfo(TAG, "BasicAuth");
                    params.put("Authorization", authHeader);
                }
                if (bearer != null && !bearer.isEmpty()) {
                    params.put("Authorization", "Bearer " + bearer);
                }
                params.put("decode", "2");
                params.put("g_zip", "2");
                params.put("is-mobile", "1");
                return params;
            }
        };
        objRequest.Z(shouldCache);
        objRequest.X(ErrorMessages.retryPolicy);
        objRequest.a0(context);
        requestQueue.a(objRequest);
    }

    public void getRequestWithAppContext(final String url,
                                         final JsonObjectCallback callback, boolean shouldCache, final boolean basicAuth) {
        getRequestWithAuth(AppHelper.getContext(), url, callback, shouldCache, basicAuth);
    }

    public interface JsonArrayCallback {
        void onResponse(JSONArray response);

        void onError(u error);
    }

    public interface JsonObjectCallback {
        void onResponse(JSONObject response);

        void onError(u error);
    }

    public void postJsonArray(final Context context, String url, JSONArray postBody,
                              final JsonArrayCallback callback, boolean shouldCache, final boolean basicAuth) {
        LogUtils.logInfo(TAG, "executePostJsonArrayRequest: ");

        if (ErrorMessages.isNetworkAvailable(context)) {
            try {
                requestQueue.e().d(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.logRequest(TAG, url + ":" + postBody.toString());

        n<JSONArray> objRequest = new g_2(1, url, postBody,
                response -> {
                    LogUtils.logSuccess(TAG, response.toString());
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                }, error -> {
            LogUtils.logThrowable(TAG, error);
            if (callback != null) {
                callback.onError(error);
            }
        }) {
            @Override
            public Map<String, String> A() {
                Map<String, String> params = new HashMap<>();
                if (basicAuth) {
                    String credentials = String.format("%s:%s",
                            PrefsStore.getStringPref(context, PrefsStore.userNameKey),
                            PrefsStore.getStringPref(context, PrefsStore.passwordKey));
                    String authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.DEFAULT);
                    LogUtils.logDebug(TAG, "getHeaders: Basic");
                    params.put("Authorization", authHeader);
                }
                params.put("decode", "2");
                params.put("g_zip", "2");
                params.put("is-mobile", "1");
                return params;
            }

            @Override
            protected p<JSONArray> T(k response) {
                try {
                    c.a.a.b_2.a_2 cacheEntry = d_2.c(response);
                    if (cacheEntry == null) {
                        cacheEntry = new c.a.a.b_2.a_2();
                    }

                    final long now = System.currentTimeMillis();

                    // cached for 3 minutes before refresh, kept at most 5 days
                    long softExpire = now + 180000L;
                    long finalExpire = now + 432000000L;
                    cacheEntry.a = response.b;
                    cacheEntry.f = softExpire;
                    cacheEntry.e = finalExpire;

                    String headerValue;

                    headerValue = response.c.get("Date");
                    if (headerValue != null) {
                        cacheEntry.c = d_2.f(headerValue);
                    }

                    headerValue = response.c.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.d = d_2.f(headerValue);
                    }

                    cacheEntry.g = response.c;

                    final String json = new String(response.b, d_2.d(response.c));

                    return p.c(
                            new JSONArray(json), cacheEntry);
                } catch (Exception je) {
                    return p.a(new m(je));
                }
            }
        };
        objRequest.Z(shouldCache);
        objRequest.X(ErrorMessages.retryPolicy);
        objRequest.a0(context);
        requestQueue.a(objRequest);
    }

    public void postJson(final Context context, String url, final String token, JSONObject postBody,
                         final JsonObjectCallback callback, boolean shouldCache, final boolean basicAuth) {
        LogUtils.logInfo(TAG, "executePostJsonRequest: ");

        if (ErrorMessages.isNetworkAvailable(context)) {
            try {
                requestQueue.e().d(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.logRequest(TAG, url + ":" + postBody.toString());

        n<JSONObject> objRequest = new h_2(1, url, postBody,
                response -> {
                    LogUtils.logSuccess(TAG, response.toString());
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                }, error -> {
            LogUtils.logThrowable(TAG, error);
            if (callback != null) {
                callback.onError(error);
            }
        }) {
            @Override
            public Map<String, String> A() {
                Map<String, String> params = new HashMap<>();
                if (basicAuth) {
                    String credentials = String.format("%s:%s",
                            PrefsStore.getStringPref(context, PrefsStore.userNameKey),
                            PrefsStore.getStringPref(context, PrefsStore.passwordKey));
                    String authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.DEFAULT);
                    LogUtils.logDebug(TAG, "getHeaders: Basic");
                    params.put("Authorization", authHeader);
                } else if (token != null) {
                    params.put("Authorization", "Bearer " + token);
                }
                params.put("Content-Type", "application/json");
                params.put("decode", "2");
                params.put("g_zip", "2");
                params.put("is-mobile", "1");
                return params;
            }

            @Override
            protected p<JSONObject> T(k response) {
                try {
                    c.a.a.b_2.a_2 cacheEntry = d_2.c(response);
                    if (cacheEntry == null) {
                        cacheEntry = new c.a.a.b_2.a_2();
                    }

                    final long now = System.currentTimeMillis();

                    // cached for 3 minutes before refresh, kept at most 5 days
                    long softExpire = now + 180000L;
                    long finalExpire = now + 432000000L;
                    cacheEntry.a = response.b;
                    cacheEntry.f = softExpire;
                    cacheEntry.e = finalExpire;

                    String headerValue;

                    headerValue = response.c.get("Date");
                    if (headerValue != null) {
                        cacheEntry.c = d_2.f(headerValue);
                    }

                    headerValue = response.c.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.d = d_2.f(headerValue);
                    }

                    cacheEntry.g = response.c;

                    final String json = new String(response.b, d_2.d(response.c));

                    return p.c(
                            new JSONObject(json), cacheEntry);
                } catch (Exception je) {
                    return p.a(new m(je));
                }
            }
        };
        objRequest.Z(shouldCache);
        objRequest.X(ErrorMessages.retryPolicy);
        objRequest.a0(context);
        requestQueue.a(objRequest);
    }

    public void postJsonDefault(Context context, String url, JSONObject postBody,
                                final JsonObjectCallback callback, boolean shouldCache) {
        postJson(context, url, null, postBody, callback, shouldCache, false);
    }

    public void postJsonWithAppContext(final String url, JSONObject postBody,
                                       final JsonObjectCallback callback, boolean shouldCache) {
        postJson(AppHelper.getContext(), url, null, postBody, callback, shouldCache, false);
    }

    public void postJsonWithAppContextAuth(final String url, JSONObject postBody,
                                           final JsonObjectCallback callback, boolean shouldCache, boolean basicAuth) {
        postJson(AppHelper.getContext(), url, null, postBody, callback, shouldCache, basicAuth);
    }

    public void postJsonWithToken(Context context, String url, String token, JSONObject postBody,
                                  final JsonObjectCallback callback, boolean shouldCache) {
        postJson(context, url, token, postBody, callback, shouldCache, false);
    }

    public void postJsonPlain(Context context, String url, JSONObject postBody,
                              final JsonObjectCallback callback, boolean shouldCache) {
        postJson(context, url, null, postBody, callback, shouldCache, false);
    }

    public void postServices(Context context, JSONObject postBody,
                             final JsonObjectCallback callback, boolean shouldCache) {
        postJsonDefault(context, "http://erp.example" + "/Services/V1", postBody, callback, shouldCache);
    }

    public void postServicesWithAppContext(JSONObject postBody,
                                           final JsonObjectCallback callback, boolean shouldCache) {
        postJsonWithAppContext("http://erp.example" + "/Services/V1", postBody, callback, shouldCache);
    }
}
