/*
 * Keeps one replaceable TransferManager that sends approval and force-close requests for the
 * transfer stored with setDetails, reporting each result through postMessage as a CodedLabel.
 * initialize, guarded by a lock, releases any earlier instance first by cancelling its requests
 * tagged with TAG, then builds a fresh instance with no details. TransferListViewModel.loadDetails
 * triggers this for every details load, so callers need initialize, then setDetails, then
 * sendApproval or forceClose.
 */
package com.gardavik.workflow;

import android.content.Context;

import com.android.volley.VolleyError;

import com.gardavik.model2.CodedLabel;
import com.gardavik.transfer.TransferItemModel2;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.base.BaseViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferManager extends BaseViewModel {

    /**
     * Request tag that cancelAll hands to ApiClient.cancelRequest.
     */
    public static final String TAG = "com.gardavik.m.b0.f.f";

    private static TransferManager instance;
    /**
     * Serialises initialize so that each call releases the previous instance before installing its
     * own.
     */
    private static final Object lock = new Object();

    private TransferItemModel2 details;

    /**
     * Starts with fresh LiveData and no details, so any request that reads the id has to wait for
     * setDetails.
     */
    private TransferManager(Context context, boolean sync) {
        resetLiveData();
        details = null;
    }

    public static void initialize(Context context, boolean sync) {
        synchronized (lock) {
            if (instance != null) {
                release();
            }
            instance = new TransferManager(context.getApplicationContext(), sync);
        }
    }

    /**
     * Cancels the tagged requests of the current instance, then clears the singleton, so
     * getInstance returns null until the next initialize.
     */
    public static void release() {
        if (instance != null) {
            instance.cancelAll();
        }
        instance = null;
    }

    public static TransferManager getInstance() {
        return instance;
    }

    /**
     * Reads details, so setDetails must come first. Approval maps to status 2 and rejection to 3,
     * and a JSONException is left for sendApproval to catch.
     */
    private JSONObject buildApprovalJson(boolean approved, String comment) throws JSONException
    {
        final JSONObject json = new JSONObject();
        json.put("REQUEST_TYPE_SENT", "APPROVE_REQUISITION");
        json.put("site_id", AppHelper.getSiteId());
        json.put("emp_id", AppHelper.getUserId());
        json.put("requisition_id", details.getId());
        json.put("status", approved ? 2 : 3);
        json.put("next_state_id", 4);
        json.put("comment", comment);
        return json;
    }

    public void sendApproval (boolean approved, String comment)
    {
        try {
            final JSONObject json = buildApprovalJson(approved, comment);
            // 161 reports a successful submission, 162 a failed one
            getApiClient().postServicesWithAppContext(json, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    // A network failure is reported with code 162 and carries the VolleyError
                    // itself.
                    postMessage(new CodedLabel(162, error));
                }

                @Override
                public void onResponse(JSONObject json) {
                    postMessage(new CodedLabel(ErrorMessages.isSuccessResponseSnake(json) ?
                            161 : 162, json.optString("message")));
                }
            }, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setDetails(TransferItemModel2 details) {
        this.details = details;
    }

    public void cancelAll() {
        // Cancels only the requests registered under this class's TAG.
        cancelByTag(TAG);
    }

    public void cancelByTag(String tag) {
        getApiClient().cancelRequest(tag);
    }

    /**
     * Sends TRANSFER_FORCECLOSE with the stored transfer id and the comment as the reason. The
     * outcome is posted with the same 161/162 codes as sendApproval, and a null details value is
     * caught and only printed.
     */
    public void forceClose(String comment) {
        try {
            final JSONObject json = new JSONObject();
            json.put("REQUEST_TYPE_SENT", "TRANSFER_FORCECLOSE");
            json.put("site_id", AppHelper.getSiteId());
            json.put("emp_id", AppHelper.getUserId());
            json.put("transfer_id", details.getId());
            json.put("reason", comment);

            getApiClient().postServicesWithAppContext(json, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    postMessage(new CodedLabel(162, error));
                }

                @Override
                public void onResponse(JSONObject json) {
                    postMessage(new CodedLabel(ErrorMessages.isSuccessResponseSnake(json) ?
                            161 : 162, json.optString("message")));
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TransferItemModel2 getDetails() {
        return details;
    }
}
