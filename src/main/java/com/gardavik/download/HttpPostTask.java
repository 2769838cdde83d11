/*
 * Sends a POST request to the URL passed as the first execute argument, sets the headers chosen by
 * requestType, writes requestBody, and reads the response body or error body. Each outcome goes to
 * the optional PairListener from the background thread: onSuccess only for HTTP 200, and onFailure
 * for every other code, timeout or exception. The same text is returned as the task result. Every
 * network step happens inside sendRequest, and readStream turns the chosen stream into a single
 * string.
 */
package com.gardavik.download;

import android.os.AsyncTask;

import com.gardavik.callback.PairListener;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Async task to carry out POST requests
 *
 */
public class HttpPostTask extends AsyncTask<String, Void, String> {

    private static final String TAG = HttpPostTask.class.getSimpleName();

    /**
     * Every callback is skipped while this is null, and each call runs on the background thread
     * inside doInBackground, not on the main thread.
     */
    private PairListener listener;

    /**
     * Selects the headers in sendRequest: 176 is form-encoded; 177 and 178 are JSON with three
     * extra flag headers; 179 and 180 are plain JSON. 178 and 180 also send Basic credentials, and
     * any other value sets no Content-Type.
     */
    private int requestType;
    /**
     * Sent as the POST body only when StringUtils.isEmpty does not reject it; otherwise the
     * request goes out with no body.
     */
    private String requestBody;
    /**
     * Read only for request types 178 and 180, and joined as username:password before Base64
     * encoding. A null part is joined as the text null.
     */
    private String username, password;

    public HttpPostTask(int requestType) {
        this.requestType = requestType;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first argument is used, as the full request URL; calling execute with no
        // argument throws ArrayIndexOutOfBoundsException here, outside the try in sendRequest.
        return sendRequest(params[0]);
    }

    @Override
    protected void onPostExecute(String response) {
        // The returned string is not used here, so callers see the outcome only through the
        // listener or through AsyncTask.get.
        super.onPostExecute(response);
        // do nothing
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // do nothing
    }

    // send request to server and return output
    private String sendRequest(String requestString) {

        HttpURLConnection connection = null;
        String responseStr = "";

        try {
            URL requestURL = new URL(requestString);
            connection = (HttpURLConnection) requestURL.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");

            // custom properties
            switch (requestType) {
                case 177:
                case 178:
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("decode", "2");
                    connection.setRequestProperty("g_zip", "2");
                    connection.setRequestProperty("is-mobile", "1");

                    if (requestType == 178) {
                        // The encoded text is trimmed so that no surrounding whitespace from the
                        // encoder reaches the header value.
                        String authString = "Basic " + StringUtils.encodeBase64(username + ":" + password).trim();
                        connection.setRequestProperty("Authorization", authString);
                    }

                    break;
                case 179:
                case 180:
                    connection.setRequestProperty("Content-Type", "application/json");

                    if (requestType == 180) {
                        String authString = "Basic " + StringUtils.encodeBase64(username+ ":" +password).trim();
                        connection.setRequestProperty("Authorization", authString);
                    }
                    break;

                case 176:
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    break;

            }

            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            // Both limits are 3000 ms; exceeding either raises SocketTimeoutException, which maps
            // to the fixed retry message in the first catch.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000); // 3 seconds timeout
            // The connection is opened before the body is written, so every header above must
            // already be set by this point.
            connection.connect();

            // Write Params if any (for POST request)
            if (!StringUtils.isEmpty(requestBody)) {
                LogUtils.printWithTag(TAG, ": Params: " + requestBody);
                OutputStream os = connection.getOutputStream();
                // Uses the platform default charset, so the bytes sent for the body depend on that
                // setting.
                OutputStreamWriter osw = new OutputStreamWriter(os);
                osw.write(requestBody);
                osw.flush();
                osw.close();
            }

            // Parse Response
            int responseCode = connection.getResponseCode();
            // A 302 body is read like a success but is reported through onFailure. Every other
            // code reads the error stream instead.
            if (responseCode == HttpURLConnection.HTTP_OK ||
                    responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {

                InputStream response = new BufferedInputStream(connection.getInputStream());
                responseStr = readStream(response);

                if (listener != null) {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        listener.onSuccess(responseStr);
                    } else {
                        listener.onFailure(responseStr);
                    }
                }
            } else {
                InputStream response = new BufferedInputStream(connection.getErrorStream());
                responseStr = readStream(response);

                if (listener != null) {
                    listener.onFailure(responseStr);
                }
            }
        } catch (SocketTimeoutException e) {

            e.printStackTrace();
            responseStr = "Connection timed out! Please retry.";
            if (listener != null) {
                listener.onFailure(responseStr);
            }

        } catch (Exception e) {

            e.printStackTrace();
            // Any other failure, such as a malformed URL, passes the exception message on, and
            // that message may be null.
            responseStr = e.getMessage();
            if (listener != null) {
                listener.onFailure(responseStr);
            }

        } finally {

            // When the connection was never opened, the earlier failure callback is followed by a
            // second onFailure. The returned string then becomes this block's message.
            try {
                if (connection != null) {
                    connection.disconnect();
                } else {
                    throw new Exception("Connection was not initialised before calling " +
                            "HttpURLConnection.disconnect()");
                }
            } catch (Exception e) {
                e.printStackTrace();
                responseStr = e.getMessage();
                if (listener != null) {
                    listener.onFailure(responseStr);
                }
            }
        }

        // Holds the last value assigned: the response text, the timeout message, or an exception
        // message, including one set in the finally block.
        return responseStr;
    }

    // Read Output String from InputStream
    private String readStream(InputStream in) {

        BufferedReader reader = null;
        StringBuilder response = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in));

            String line;
            while ((line = reader.readLine()) != null)
                response.append(line);

            // Closing the reader also closes the stream passed in; this line is skipped when
            // readLine throws.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            response.append("Couldn't read response!");
        }

        return response.toString();
    }
}
