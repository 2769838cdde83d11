/*
 * Holds one process-wide indent whose detail has been loaded, and sends the server actions that
 * act on it: send to LP, approve or reject, force close the whole indent, or force close one item.
 * fetchIndentDetails checks the network and calls initialize, which replaces any previous instance
 * and cancels its requests. It then posts a GET_INDENT_VIEW request and, once IndentFetchTask has
 * parsed the reply, stores the indent on whichever instance getInstance returns at that moment.
 * The action methods read the stored indent to build their JSON bodies, so setIndent or a
 * successful fetch must come first. Each action's server reply or network error is reported
 * through postMessage as a CodedLabel carrying 161 or 162.
 */
package com.gardavik.indent;

import android.content.Context;

import com.android.volley.VolleyError;

import com.gardavik.base.BaseViewModel;
import com.gardavik.callback.ToggleListener;
import com.gardavik.indent.task.IndentFetchTask;
import com.gardavik.model.step.indent.IndentFlagModel;
import com.gardavik.model.step.indent.IndentItemModel;
import com.gardavik.model.step.indent.IndentViewModel;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndentDetailManager extends BaseViewModel {

    /**
     * cancelRequests hands this tag to the ApiClient so that requests pending under it are
     * cancelled when the instance is torn down.
     */
    private static final String TAG = "com.gardavik.m.b0.b.d";
    /**
     * Serialises initialize, so that the check for an existing instance and its replacement happen
     * as one step.
     */
    private static final Object lock = new Object();
    /**
     * Null before the first initialize call and after destroyInstance; fetch callbacks look it up
     * again when they complete instead of holding on to it.
     */
    private static IndentDetailManager instance;
    /**
     * Null until setIndent is called; while it is null, the list accessors return null rather than
     * empty lists.
     */
    private IndentViewModel indent;

    /**
     * Only initialize creates instances. Each one starts with fresh base LiveData and no indent.
     */
    private IndentDetailManager(Context context, boolean isReadOnly) {
        resetLiveData();
        readOnly = isReadOnly;
        indent = null;
        new ArrayList<>();
    }

    public static IndentDetailManager getInstance() {
        return instance;
    }

    /**
     * Needs a loaded indent. If the indent is null, the exception surfaces inside sendToLp's try
     * block and is only printed.
     */
    private JSONObject buildSendToLpRequest() throws JSONException {
        JSONObject requestBody = new JSONObject();
        requestBody.put("REQUEST_TYPE_SENT", "SEND_TO_LP_INDENT");
        requestBody.put("site_id", AppHelper.getSiteId());
        requestBody.put("emp_id", AppHelper.getUserId());
        requestBody.put("indent_id", indent.getId());
        return requestBody;
    }

    public ArrayList<Attachment> getIndentRemarks() {
        return hasIndent() ? indent.getFileModels() : null;
    }

    /**
     * Builds a new list holding the QuantifiedItem of each item model, in the same order as the
     * indent's items, or returns null when no indent is loaded.
     */
    public List<QuantifiedItem> getItemQuantities() {
        if (hasIndent()) {
            List<QuantifiedItem> iqList = new ArrayList<>();
            ArrayList<IndentItemModel> indentItemModels = indent.getItemModels();
            for (int i = 0; i < indentItemModels.size(); i++) {
                iqList.add(indent.getItemModels().get(i).getItem());
            }
            return iqList;
        } else {
            return null;
        }
    }

    public ArrayList<IndentFlagModel> getApprovalFlows() {
        return hasIndent() ? indent.getLpStateModels() : null;
    }

    /**
     * The position of this next-state model is what an approval sends as next_state_id.
     */
    public IndentFlagModel getApprovalFlow() {
        return hasIndent() ? indent.getNextStateModel() : null;
    }

    public ArrayList<IndentItemModel> getIndentItems() {
        return hasIndent() ? indent.getItemModels() : null;
    }

    public IndentViewModel getIndent() {
        return this.indent;
    }

    public void setIndent(IndentViewModel indent) {
        this.indent = indent;
    }

    public boolean hasIndent() {
        return this.indent != null;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Set once at construction. fetchIndentDetails creates a read-only instance, while
     * IndentListViewModel.fetchIndentDetail creates a writable one.
     */
    private boolean readOnly;

    public void sendToLp() {
        try {
            getApiClient().postServicesWithAppContext(buildSendToLpRequest(), new ApiClient.JsonObjectCallback() {
                @Override
                public void onResponse(final JSONObject response) {
                    // Starts at 162 and switches to 161 only when
                    // ErrorMessages.isSuccessResponseSnake accepts the response; the server's
                    // "message" text is posted in both cases.
                    int code = 162;
                    if (ErrorMessages.isSuccessResponseSnake(response)) {
                        code = 161;
                    }
                    postMessage(new CodedLabel(code, response.optString("message")));
                }

                @Override
                public void onError(final VolleyError error) {
                    // A network failure posts 162 with the VolleyError itself instead of a server
                    // message.
                    postMessage(new CodedLabel(162, error));
                }
            }, false);
        } catch (Exception e) {
            // Covers failures while building the body, such as a missing indent. The trace is
            // printed and no CodedLabel is posted, so observers receive no outcome.
            e.printStackTrace();
        }
    }

    /**
     * The approve path sends the department, next_state_id, the caller's status and the checked
     * items; the reject path sends only the ids and the comment. So status matters only when
     * approving, and comment only when rejecting.
     */
    private JSONObject buildApproveOrRejectRequest(boolean approve, int status,
                                                   String comment) throws JSONException {
        JSONObject requestBody = new JSONObject();
        if (approve) {
            requestBody.put("REQUEST_TYPE_SENT", "APPROVE_INDENT");
            requestBody.put("site_id", AppHelper.getSiteId());
            requestBody.put("emp_id", AppHelper.getUserId());
            requestBody.put("indent_id", indent.getId());
            requestBody.put("department_id", indent.getDepartmentId());
            requestBody.put("is_updated", 0);
            requestBody.put("next_state_id", indent.getNextStateModel().getPosition());
            requestBody.put("status", status);
            ArrayList<IndentItemModel> items = getIndentItems();
            JSONArray itemsArray = new JSONArray();
            // Only items marked checked are sent. For example, with three items where only the
            // second was edited through updateItemQuantity, the array holds one object with that
            // item's code and quantity. With none checked, an empty array is sent.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getItem().isChecked()) {
                    JSONObject itemJson = new JSONObject();
                    itemJson.put("id", items.get(i).getCode());
                    itemJson.put("quantity", items.get(i).getItem().isChecked() ? items.get(i).getItem().getQuantity() : items.get(i).getItem().getWeight());
                    itemsArray.put(itemJson);
                }
            }
            requestBody.put("items", itemsArray);
        } else {
            requestBody.put("REQUEST_TYPE_SENT", "REJECT_INDENT");
            requestBody.put("site_id", AppHelper.getSiteId());
            requestBody.put("emp_id", AppHelper.getUserId());
            requestBody.put("indent_id", indent.getId());
            requestBody.put("comment", comment);
        }
        return requestBody;
    }

    /**
     * @param approve Flag to check whether the call is for approval or rejection
     * @param status  Approval status sent with the request
     * @param comment Message during indent rejection
     */
    public void approveOrReject(boolean approve, int status, String comment) {
        try {
            getApiClient().postServicesWithAppContext(buildApproveOrRejectRequest(approve, status, comment), new ApiClient.JsonObjectCallback() {
                @Override
                public void onResponse(final JSONObject response) {
                    int code = 162;
                    if (ErrorMessages.isSuccessResponseSnake(response)) {
                        code = 161;
                    }
                    postMessage(new CodedLabel(code, response.optString("message")));
                }

                @Override
                public void onError(final VolleyError error) {
                    postMessage(new CodedLabel(162, error));
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by destroyInstance before the singleton is dropped.
     */
    public void cancelRequests() {
        cancelRequestsByTag(TAG);
    }

    public void cancelRequestsByTag(String tag) {
        getApiClient().cancelRequest(tag);
    }

    /**
     * Setting the quantity also checks the item, which puts it into the next approval's items
     * array. Returns false and changes nothing when no indent is loaded; a position outside the
     * item list throws IndexOutOfBoundsException.
     */
    public boolean updateItemQuantity(int position, double quantity) {
        if (hasIndent()) {
            indent.getItemModels().get(position).getItem().setQuantity(quantity);
            indent.getItemModels().get(position).getItem().setChecked(true);
        }
        return hasIndent();
    }

    /**
     * Unlike the other actions, this body carries no site_id. The remarks are sent as the comment.
     */
    public void forceCloseIndent(String remarks) {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("REQUEST_TYPE_SENT", "FORCE_CLOSE_INDENT");
            requestJson.put("indent_id", indent.getId());
            requestJson.put("emp_id", AppHelper.getUserId());
            requestJson.put("comment", remarks);
            getApiClient().postServicesWithAppContext(requestJson, new ApiClient.JsonObjectCallback() {
                @Override
                public void onResponse(final JSONObject response) {
                    int code = 162;
                    if (ErrorMessages.isSuccessResponseSnake(response)) {
                        code = 161;
                    }
                    postMessage(new CodedLabel(code, response.optString("message")));
                }

                @Override
                public void onError(final VolleyError error) {
                    postMessage(new CodedLabel(162, error));
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position indexes the indent's item models. An out-of-range position or a missing indent
     * ends in the catch block, where the exception is only printed.
     */
    public void forceCloseIndentItem(int position) {
        try {
            IndentItemModel itemModel = indent.getItemModels().get(position);
            JSONObject requestJson = new JSONObject();
            requestJson.put("REQUEST_TYPE_SENT", "FORCE_CLOSE_INDENT_ITEM");
            requestJson.put("department_id", indent.getDepartmentId());
            requestJson.put("item_id", itemModel.getCode());
            requestJson.put("indent_id", indent.getId());
            requestJson.put("emp_id", AppHelper.getUserId());
            getApiClient().postServicesWithAppContext(requestJson, new ApiClient.JsonObjectCallback() {
                @Override
                public void onResponse(final JSONObject response) {
                    int code = 162;
                    if (ErrorMessages.isSuccessResponseSnake(response)) {
                        code = 161;
                    }
                    postMessage(new CodedLabel(code, response.optString("message")));
                }

                @Override
                public void onError(final VolleyError error) {
                    postMessage(new CodedLabel(162, error));
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so that it can be built before any instance exists; the caller supplies the ids
     * instead of reading them from AppHelper.
     */
    private static JSONObject buildIndentViewRequest(int indentId, int siteId,
                                                     int empId) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("REQUEST_TYPE_SENT", "GET_INDENT_VIEW");
            requestBody.put("indent_id", indentId);
            requestBody.put("site_id", siteId);
            requestBody.put("emp_id", empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    public static void fetchIndentDetails(final Context context, final int indentId,
                                          final int siteId, final int empId, final ToggleListener listener) {
        // When offline, the listener fails at once, and no instance is created and no request is
        // sent.
        if (!ErrorMessages.isNetworkAvailable(context)) {
            listener.onDetailsFetched(false,
                    "Sorry! No network connection to fetch details.");
            return;
        }

        // The read-only instance is created before the request goes out, so a concurrent
        // initialize elsewhere replaces it and cancels this fetch.
        initialize(context, true);

        ApiClient.getInstance(context).postServices(context,
                buildIndentViewRequest(indentId, siteId, empId),
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // A reply with an "indent" key is parsed by IndentFetchTask from the whole
                        // response string. Any other reply passes its "error_desc" to the
                        // listener.
                        if (response.has("indent")) {
                            new IndentFetchTask((result, indent) -> {
                                // If destroyInstance ran while parsing, the result is dropped and
                                // the listener is never called. If initialize ran again, the
                                // indent lands on the newer instance.
                                IndentDetailManager current = getInstance();
                                if (current == null) {
                                    return;
                                }
                                if (indent != null) {
                                    current.setIndent(indent);
                                    listener.onDetailsFetched(true,
                                            "Indent details fetched successfully!");
                                } else {
                                    listener.onDetailsFetched(false,
                                            "Indent details not found!");
                                }
                            }).execute(response.toString());
                        } else {
                            listener.onDetailsFetched(false,
                                    response.optString("error_desc"));
                        }
                    }

                    @Override
                    public void onError(final VolleyError error) {
                        listener.onDetailsFetched(false, StringUtils.getErrorMessage(error));
                    }
                }, false);
    }

    /**
     * Replacing an instance first goes through destroyInstance, so requests pending on the old one
     * are cancelled before the new one takes over.
     */
    public static void initialize(Context context, boolean isReadOnly) {
        synchronized (lock) {
            if (instance != null) {
                // Existing instance detected!
                destroyInstance();
            }
            // Only the application context is passed on, never the caller's context.
            instance = new IndentDetailManager(context.getApplicationContext(), isReadOnly);
        }
    }

    /**
     * Cancels the current instance's requests, then clears the reference. Calling it when no
     * instance exists only sets the reference to null.
     */
    public static void destroyInstance() {
        IndentDetailManager current = instance;
        if (current != null) {
            current.cancelRequests();
        }
        instance = null;
    }
}
