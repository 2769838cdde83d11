package com.gardavik.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class ErrorMessages {

    /**
     * Shared by every Volley request. DefaultRetryPolicy keeps its retry count and timeout in the
     * instance, so the shared one retries nothing and never grows its timeout.
     */
    public static final RetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 0, 0f);

    private ErrorMessages() {
    }

    /**
     * Services/V1 replies carry "status", the REST ones "responseCode"; 200 is success.
     */
    public static boolean isSuccessResponse(JSONObject response) {
        return response.optInt("status") == 200 || response.optInt("responseCode") == 200;
    }

    /**
     * Success test on the snake_case result code of Services/V1 replies: "res_code" (or
     * "response_code" when there is no "res_code") equal to 200.
     */
    public static boolean isSuccessResponseSnake(JSONObject response) {
        return response.optInt("res_code", response.optInt("response_code")) == 200;
    }

    public static boolean isSuccess(JSONObject response) {
        return isSuccessResponseSnake(response);
    }

    public static boolean isBadRequest(JSONObject response) {
        return response.optInt("status") == 400 || response.optInt("res_code") == 400;
    }

    /**
     * "message", or "error_desc" when the reply has no message.
     */
    public static String extractErrorMessage(JSONObject response) {
        return response.has("message") ? response.optString("message") : response.optString("error_desc");
    }

    public static String extractResponseDescription(JSONObject response) {
        return response.optString("responseDescription");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the GPS provider is on; screens pass it to onLocationStateChanged, as LocationStateReceiver
     * does on every provider change.
     */
    public static boolean isConnected(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * With showMessage, a missing connection is reported to the user.
     */
    public static boolean checkNetworkConnected(Activity activity, boolean showMessage) {
        boolean connected = isNetworkAvailable(activity);
        if (!connected && showMessage)
            DialogHelper.showErrorMessage(activity, "No internet connection! Please check your network and try again.");
        return connected;
    }

    public static String getMessage(VolleyError error) {
        if (error instanceof NetworkError)
            return "No internet connection! Please check your network and try again.";
        if (error instanceof TimeoutError)
            return "Request timed out! Please try again.";
        if (error instanceof AuthFailureError)
            return "Authentication failed!";
        if (error instanceof ServerError)
            return "Server error" + (error.networkResponse != null ? " (" + error.networkResponse.statusCode + ")" : "") + "! Please try again later.";
        if (error instanceof ParseError)
            return "Unable to read the server response!";
        return error == null || error.getMessage() == null ? "Something went wrong!" : error.getMessage();
    }

    /**
     * With withDetail, the error's own message is added on a new line.
     */
    public static String resolveErrorMessage(Context context, VolleyError error, boolean withDetail) {
        String message = getMessage(error);
        if (withDetail && error != null && error.getMessage() != null && !message.equals(error.getMessage()))
            message += "\n" + error.getMessage();
        return message;
    }

    public static void showError(Activity activity, VolleyError error) {
        DialogHelper.showErrorMessage(activity, getMessage(error));
    }
}
