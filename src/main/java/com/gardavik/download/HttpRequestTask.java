/*
 * Sends a JSON request to a URL on a background thread, using Basic authentication built from
 * stored credentials, and passes the body or a failure reason to an optional PairListener. The
 * constructor reads the username and password once. sendRequest builds the Authorization header on
 * first use and caches it in authHeader. It then executes the request on a fresh client with 3000
 * ms timeouts and shuts that client down afterwards. The return value reaches onPostExecute, which
 * only logs it. Because sendRequest is public, calling it directly runs the network call and
 * listener callbacks on the caller's thread.
 */
package com.gardavik.download;

import android.content.Context;
import android.os.AsyncTask;

import com.gardavik.callback.PairListener;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.StringUtils;
import com.gardavik.util.LogUtils;

import java.io.IOException;

import lib.http.client.request.EntityEnclosingRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpRequestTask extends AsyncTask<String, Void, String> {

    private static final String TAG = HttpRequestTask.class.getCanonicalName();
    private String authHeader;
    private String username;
    private String password;
    private PairListener listener;

    public HttpRequestTask(Context context, PairListener listener) {
        this.listener = listener;
        // If either preference is null, string concatenation puts the literal text null into the
        // credentials.
        this.username =   PrefsStore.getStringPref(context,PrefsStore.fleetUsernameKey);
        this.password =    PrefsStore.getStringPref(context, PrefsStore.fleetPasswordKey);
    }

    @Override
    protected String doInBackground(String... strings) {
        return sendRequest(strings[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtils.logInfo(TAG, "result = " + result);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    public String sendRequest(String url) {
        String responseBody = "";
        try {
            LogUtils.logInfo(TAG, "callRequestToHttp: " + "url = " + url);
            // Null and empty both mean the header is not built yet, so the first call on an
            // instance builds it and later calls reuse it, even if stored credentials change.
            if (authHeader == null) {
                authHeader = "";
            }

            if (authHeader.isEmpty()) {
                // Example: username u and password p give u:p, which is encoded and prefixed as
                // Basic plus the encoded text; trim removes any whitespace around the encoder
                // output.
                String userCredentials = username + ":" + password;
                // Only the username is logged; the password and the finished header are masked
                // with asterisks.
                LogUtils.logDebug(TAG, "callRequestToHttp: userCredentials = " + username + ":***");

                String encodedCredentials = StringUtils.encodeBase64(userCredentials);
                authHeader = "Basic " + encodedCredentials.trim();

                LogUtils.logDebug(TAG, "callRequestToHttp: basicAuth = Basic ***");

            }

            HttpEntityEnclosingRequestBase request = new EntityEnclosingRequest(url);

            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept", "application/json");
            request.addHeader("Authorization", authHeader);

            // A connection or read taking over 3000 ms throws IOException, which reaches
            // onFailure through the catch below.
            BasicHttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 3000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 3000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            // A new client per call, so nothing is shared between requests or instances.
            HttpClient httpClient = new DefaultHttpClient(httpParameters);
            try {
            HttpResponse httpResponse = httpClient.execute(request);

            // Only exactly 200 counts as success. Other 2xx codes go to onFailure with their
            // reason phrase.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // The entity must be read here, inside the inner try, because the finally block
                // shuts down the connection manager and releases the connection.
                responseBody = EntityUtils.toString(httpResponse.getEntity());

                if(listener!= null){
                    listener.onSuccess(responseBody);
                }
                LogUtils.logSuccess(TAG, "callRequestToHttp: " + responseBody);
            } else {
                if(listener!= null){
                    listener.onFailure(httpResponse.getStatusLine().getReasonPhrase());
                }
                LogUtils.logSuccess(TAG, "callRequestToHttp: " + "" + httpResponse.getStatusLine().getReasonPhrase());
            }
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

        } catch (IOException e) {
            e.printStackTrace();
            String msg = StringUtils.getErrorMessage(e);

            if(listener!= null){
                listener.onFailure(msg);
            }
            LogUtils.logSuccess(TAG, "callRequestToHttp: " + msg);
        }
        // Holds the body only after a 200 response; a non-200 status or an exception leaves it as
        // the empty string.
        return responseBody;
    }

}
