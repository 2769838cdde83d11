/*
 * Keeps a single process-wide Volley RequestQueue and wraps GET and POST calls whose responses are
 * JSON. The public helpers all lead into four workers: getRequestWithAuth, getRequestWithBearer,
 * postJsonArray and postJson. Each worker logs the call and builds a Volley request whose headers
 * carry optional Basic credentials from preferences or a token, plus fixed decode, g_zip and
 * is-mobile values. It then applies the shared ErrorMessages.retryPolicy, tags the request with
 * the caller's context and enqueues it. Callbacks receive a parsed JSON value or a VolleyError,
 * and a body that is not valid JSON becomes a ParseError. Multipart uploads enter through
 * addRequest, and cancelRequest drops queued requests by tag.
 */
package com.gardavik.network;

import android.content.Context;
import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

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
    private RequestQueue requestQueue;

    /**
     * Created lazily in getInstance and never replaced afterwards.
     */
    private static ApiClient instance;

    /**
     * Instantiates a new request queue.
     *
     * @param context application context
     */
    private ApiClient(Context context) {
        // Sends requests through BasicNetwork over HurlStack, which uses HttpURLConnection.
        // start() launches the dispatcher threads; requests added before it runs would wait.
        requestQueue = new RequestQueue(new com.android.volley.toolbox.NoCache(), new com.android.volley.toolbox.BasicNetwork(new com.android.volley.toolbox.HurlStack()));
        requestQueue.start();
    }

    /**
     * synchronized stops two threads from each creating a queue. Only the application context is
     * passed in, so the singleton does not hold a screen's context. Context arguments in later
     * calls are ignored once the instance exists.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Enqueues the upload as it was built; no tag or retry policy is set here, unlike the JSON
     * workers.
     */
    public void addRequest(MultipartUploadRequest request){
        requestQueue.add(request);
    }

    /**
     * Cancels every queued or in-flight request whose tag equals obj, and Volley then delivers no
     * callback for those requests. The JSON workers tag requests with the context passed to them,
     * so callers cancel a screen's calls by passing that same context.
     */
    public void cancelRequest(Object obj){
        requestQueue.cancelAll(obj);
    }

    /**
     * Posts to the fixed showFiles path through postJsonDefault, so the request carries neither a
     * token nor Basic credentials.
     */
    public void requestShowFiles(Context context, JSONObject postBody,
                                 final JsonObjectCallback callback, boolean shouldCache) {
        postJsonDefault(context, "https://erp.example" + "/requistion/showFiles", postBody, callback, shouldCache);
    }

    /**
     * Same as getRequestWithAuth with basicAuth false, so the request has no Authorization header.
     */
    public void getRequest(Context context, String url, final JsonObjectCallback callback, boolean shouldCache) {
        getRequestWithAuth(context, url, callback, shouldCache, false);
    }

    public void getRequestWithAuth(final Context context, String url,
                                   final JsonObjectCallback callback, boolean shouldCache, final boolean basicAuth) {
        LogUtils.logInfo(TAG, "executeGetRequest: ");
        // Only when the device reports a network connection, any cached copy for this URL is
        // removed so the request goes to the server. A failure here is printed and ignored, so the
        // request is still sent.
        if (ErrorMessages.isNetworkAvailable(context)) {
            try {
                requestQueue.getCache().remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.logRequest(TAG, url);

        // 0 is Volley's GET method code. The body arrives as text and is parsed into a JSONObject
        // here, so a non-JSON reply reaches the caller through onError as a ParseError rather than
        // as an exception.
        Request<String> objRequest = new StringRequest(0, url,
                response -> {
                    LogUtils.logSuccess(TAG, response);
                    // A null callback is allowed: the request still runs and the result is only
                    // logged.
                    if (callback != null) {
                        try {
                            callback.onResponse(new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(new ParseError(e));
                        }
                    }
                }, error -> {
            LogUtils.logThrowable(TAG, error);
            if (callback != null) {
                callback.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                if (basicAuth) {
                    String credentials = String.format("%s:%s",
                            PrefsStore.getStringPref(context, PrefsStore.userNameKey),
                            PrefsStore.getStringPref(context, PrefsStore.passwordKey));
                    String authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                    LogUtils.logInfo(TAG, "BasicAuth");
                    params.put("Authorization", authHeader);
                }
                params.put("decode", "2");
                params.put("g_zip", "2");
                params.put("is-mobile", "1");
                return params;
            }
        };
        // The tag set on the next lines is the context that cancelRequest must receive to cancel
        // this request.
        objRequest.setShouldCache(shouldCache);
        objRequest.setRetryPolicy(ErrorMessages.retryPolicy);
        objRequest.setTag(context);
        requestQueue.add(objRequest);
    }

    /**
     * Works like getRequestWithAuth but can also carry a bearer token.
     */
    public void getRequestWithBearer(final Context context, String url,
                                     final JsonObjectCallback callback, boolean shouldCache, final boolean basicAuth, String bearer) {
        LogUtils.logInfo(TAG, "executeGetRequest: ");
        if (ErrorMessages.isNetworkAvailable(context)) {
            try {
                requestQueue.getCache().remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.logRequest(TAG, url);

        Request<String> objRequest = new StringRequest(0, url,
                response -> {
                    LogUtils.logSuccess(TAG, response);
                    if (callback != null) {
                        try {
                            callback.onResponse(new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(new ParseError(e));
                        }
                    }
                }, error -> {
            LogUtils.logThrowable(TAG, error);
            if (callback != null) {
                callback.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                if (basicAuth) {
                    String credentials = String.format("%s:%s",
                            PrefsStore.getStringPref(context, PrefsStore.userNameKey),
                            PrefsStore.getStringPref(context, PrefsStore.passwordKey));
                    String authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                    LogUtils.logInfo(TAG, "BasicAuth");
                    params.put("Authorization", authHeader);
                }
                // The token is stored under the same Authorization key, so a non-empty bearer
                // replaces Basic credentials when both are given. A null or empty bearer leaves
                // the Basic header, or no header, in place.
                if (bearer != null && !bearer.isEmpty()) {
                    params.put("Authorization", "Bearer " + bearer);
                }
                params.put("decode", "2");
                params.put("g_zip", "2");
                params.put("is-mobile", "1");
                return params;
            }
        };
        objRequest.setShouldCache(shouldCache);
        objRequest.setRetryPolicy(ErrorMessages.retryPolicy);
        objRequest.setTag(context);
        requestQueue.add(objRequest);
    }

    /**
     * Uses the application context both for reading preferences and as the tag, so only
     * cancelRequest with that context cancels these calls.
     */
    public void getRequestWithAppContext(final String url,
                                         final JsonObjectCallback callback, boolean shouldCache, final boolean basicAuth) {
        getRequestWithAuth(AppHelper.getContext(), url, callback, shouldCache, basicAuth);
    }

    /**
     * Gets the parsed array on success, or the VolleyError, including ParseError, on failure.
     */
    public interface JsonArrayCallback {
        void onResponse(JSONArray response);

        void onError(VolleyError error);
    }

    /**
     * Gets the parsed object on success, or the VolleyError on failure, including the ParseError
     * produced when the body is not a JSON object.
     */
    public interface JsonObjectCallback {
        void onResponse(JSONObject response);

        void onError(VolleyError error);
    }

    /**
     * POSTs a JSON array body and expects a JSON array back. No token parameter exists here, so
     * the only Authorization option is Basic.
     */
    public void postJsonArray(final Context context, String url, JSONArray postBody,
                              final JsonArrayCallback callback, boolean shouldCache, final boolean basicAuth) {
        LogUtils.logInfo(TAG, "executePostJsonArrayRequest: ");

        if (ErrorMessages.isNetworkAvailable(context)) {
            try {
                requestQueue.getCache().remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // postBody.toString() runs before the request is built, so postBody must be non-null.
        LogUtils.logRequest(TAG, url + ":" + postBody.toString());

        Request<JSONArray> objRequest = new JsonArrayRequest(1, url, postBody,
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
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                if (basicAuth) {
                    String credentials = String.format("%s:%s",
                            PrefsStore.getStringPref(context, PrefsStore.userNameKey),
                            PrefsStore.getStringPref(context, PrefsStore.passwordKey));
                    String authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                    LogUtils.logDebug(TAG, "getHeaders: Basic");
                    params.put("Authorization", authHeader);
                }
                params.put("decode", "2");
                params.put("g_zip", "2");
                params.put("is-mobile", "1");
                return params;
            }

            @Override
            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                try {
                    com.android.volley.Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        // parseCacheHeaders can return null, for example when the server marks the
                        // reply as not cacheable. A fresh entry is made so the fixed lifetimes
                        // below still apply.
                        cacheEntry = new com.android.volley.Cache.Entry();
                    }

                    final long now = System.currentTimeMillis();

                    // cached for 3 minutes before refresh, kept at most 5 days
                    long softExpire = now + 180000L;
                    long finalExpire = now + 432000000L;
                    // The raw bytes are stored so a cache hit can replay the body without a
                    // network call.
                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = finalExpire;

                    String headerValue;

                    // serverDate and lastModified are filled only when their headers are present,
                    // so Volley can send conditional requests when it refreshes a stale entry.
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }

                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }

                    cacheEntry.responseHeaders = response.headers;

                    // Decodes the bytes with the charset HttpHeaderParser reads from the response
                    // headers before parsing them as an array.
                    final String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                    return Response.success(
                            new JSONArray(json), cacheEntry);
                } catch (Exception je) {
                    return Response.error(new ParseError(je));
                }
            }
        };
        objRequest.setShouldCache(shouldCache);
        objRequest.setRetryPolicy(ErrorMessages.retryPolicy);
        objRequest.setTag(context);
        requestQueue.add(objRequest);
    }

    /**
     * The worker that every JSON-object POST helper calls. Basic credentials take precedence: the
     * token is used only when basicAuth is false and the token is non-null, which is the reverse
     * of getRequestWithBearer.
     */
    public void postJson(final Context context, String url, final String token, JSONObject postBody,
                         final JsonObjectCallback callback, boolean shouldCache, final boolean basicAuth) {
        LogUtils.logInfo(TAG, "executePostJsonRequest: ");

        if (ErrorMessages.isNetworkAvailable(context)) {
            try {
                requestQueue.getCache().remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.logRequest(TAG, url + ":" + postBody.toString());

        // 1 is Volley's POST method code. The JSON object is serialized as the request body.
        Request<JSONObject> objRequest = new JsonObjectRequest(1, url, postBody,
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
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                if (basicAuth) {
                    String credentials = String.format("%s:%s",
                            PrefsStore.getStringPref(context, PrefsStore.userNameKey),
                            PrefsStore.getStringPref(context, PrefsStore.passwordKey));
                    String authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                    LogUtils.logDebug(TAG, "getHeaders: Basic");
                    params.put("Authorization", authHeader);
                } else if (token != null) {
                    params.put("Authorization", "Bearer " + token);
                }
                // Declares a JSON body in the header map, alongside the three fixed headers the
                // GET workers also send.
                params.put("Content-Type", "application/json");
                params.put("decode", "2");
                params.put("g_zip", "2");
                params.put("is-mobile", "1");
                return params;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Follows the same cache-entry steps as the array variant, but parses the
                    // decoded text as a JSONObject.
                    com.android.volley.Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new com.android.volley.Cache.Entry();
                    }

                    final long now = System.currentTimeMillis();

                    // cached for 3 minutes before refresh, kept at most 5 days
                    long softExpire = now + 180000L;
                    long finalExpire = now + 432000000L;
                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = finalExpire;

                    String headerValue;

                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }

                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }

                    cacheEntry.responseHeaders = response.headers;

                    // A body that is empty or not a JSON object makes the JSONObject constructor
                    // throw, and the catch below turns that into a ParseError.
                    final String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                    return Response.success(
                            new JSONObject(json), cacheEntry);
                } catch (Exception je) {
                    return Response.error(new ParseError(je));
                }
            }
        };
        objRequest.setShouldCache(shouldCache);
        objRequest.setRetryPolicy(ErrorMessages.retryPolicy);
        objRequest.setTag(context);
        requestQueue.add(objRequest);
    }

    /**
     * Sends neither a token nor Basic credentials, so the server sees only the fixed headers.
     */
    public void postJsonDefault(Context context, String url, JSONObject postBody,
                                final JsonObjectCallback callback, boolean shouldCache) {
        postJson(context, url, null, postBody, callback, shouldCache, false);
    }

    /**
     * Same as postJsonDefault, but the application context is used for the network check and as
     * the tag.
     */
    public void postJsonWithAppContext(final String url, JSONObject postBody,
                                       final JsonObjectCallback callback, boolean shouldCache) {
        postJson(AppHelper.getContext(), url, null, postBody, callback, shouldCache, false);
    }

    /**
     * Lets callers send Basic credentials, with the application context as the tag; no token is
     * sent.
     */
    public void postJsonWithAppContextAuth(final String url, JSONObject postBody,
                                           final JsonObjectCallback callback, boolean shouldCache, boolean basicAuth) {
        postJson(AppHelper.getContext(), url, null, postBody, callback, shouldCache, basicAuth);
    }

    /**
     * Sends the token as a Bearer header, because basicAuth is fixed to false.
     */
    public void postJsonWithToken(Context context, String url, String token, JSONObject postBody,
                                  final JsonObjectCallback callback, boolean shouldCache) {
        postJson(context, url, token, postBody, callback, shouldCache, false);
    }

    /**
     * A JSON POST with the Bearer token, as the reimbursement screens send their requests.
     */
    public void sendJsonRequest(Context context, String url, String token, JSONObject postBody,
                                final JsonObjectCallback callback, boolean shouldCache) {
        postJson(context, url, token, postBody, callback, shouldCache, false);
    }

    /**
     * Has the same arguments and effect as postJsonDefault.
     */
    public void postJsonPlain(Context context, String url, JSONObject postBody,
                              final JsonObjectCallback callback, boolean shouldCache) {
        postJson(context, url, null, postBody, callback, shouldCache, false);
    }

    /**
     * Posts to the fixed Services/V1 path with no Authorization header, tagged with the given
     * context.
     */
    public void postServices(Context context, JSONObject postBody,
                             final JsonObjectCallback callback, boolean shouldCache) {
        postJsonDefault(context, "https://erp.example" + "/Services/V1", postBody, callback, shouldCache);
    }

    /**
     * Posts to the same path as postServices, but tags the request with the application context.
     */
    public void postServicesWithAppContext(JSONObject postBody,
                                           final JsonObjectCallback callback, boolean shouldCache) {
        postJsonWithAppContext("https://erp.example" + "/Services/V1", postBody, callback, shouldCache);
    }
}
