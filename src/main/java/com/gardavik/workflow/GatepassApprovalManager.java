/*
 * Holds one process-wide sender for gate pass approvals. A caller installs it with initialize,
 * stores the gate pass with setDetails, then calls submitApproval, which posts an
 * APPROVE_REQUISITION request and reports the outcome through postMessage as a CodedLabel.
 * GatepassListViewModel.loadDetails calls initialize on every details load, which replaces any
 * earlier instance along with its stored details, so setDetails must follow each load before a
 * submission.
 */
package com.gardavik.workflow;

import android.content.Context;

import com.android.volley.VolleyError;

import com.gardavik.model2.CodedLabel;
import com.gardavik.network.ApiClient;
import com.gardavik.transfer.TransferViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.base.BaseViewModel;

import org.json.JSONObject;

/**
 * Single shared instance, like TransferManager, that sends the approval of the gate pass passed to
 * setDetails.
 */
public class GatepassApprovalManager extends BaseViewModel {

    /**
     * Static default is null, so getInstance returns null until initialize has run once.
     */
    private static GatepassApprovalManager instance;

    private TransferViewModel details;

    public static synchronized void initialize(Context context, boolean sync) {
        instance = new GatepassApprovalManager();
    }

    public void setDetails(TransferViewModel details) {
        this.details = details;
    }

    public TransferViewModel getDetails() {
        return details;
    }

    public static GatepassApprovalManager getInstance() {
        return instance;
    }

    public void submitApproval(boolean approved, String comment) {
        try {
            JSONObject json = new JSONObject();
            json.put("REQUEST_TYPE_SENT", "APPROVE_REQUISITION");
            json.put("site_id", AppHelper.getSiteId());
            json.put("emp_id", AppHelper.getUserId());
            // Reads details from this instance, so setDetails must have run; with null details the
            // exception is caught below and only printed, and no message is posted.
            json.put("requisition_id", details.getId());
            // Approval sends status 2 and rejection sends 3, while next_state_id is the constant 4
            // in both cases.
            json.put("status", approved ? 2 : 3);
            json.put("next_state_id", 4);
            json.put("comment", comment);
            getApiClient().postServicesWithAppContext(json, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    postMessage(new CodedLabel(162, error));
                }

                @Override
                public void onResponse(JSONObject json) {
                    // Success as judged by ErrorMessages.isSuccessResponseSnake posts 161, and
                    // anything else posts 162; these are the same codes TransferManager uses, and
                    // both carry the server's message text.
                    postMessage(new CodedLabel(ErrorMessages.isSuccessResponseSnake(json) ?
                            161 : 162, json.optString("message")));
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportError(String comment) {
        postErrorText(comment);
    }
}
