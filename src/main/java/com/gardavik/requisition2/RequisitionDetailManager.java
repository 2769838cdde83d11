/*
 * Holds one fetched requisition for viewing, editing and approval, as a single static instance
 * that init replaces. fetchDetails checks the network, recreates the instance, posts a detail
 * request and hands the reply to RequisitionTask, which stores the parsed requisition in whichever
 * instance is current when it finishes. After that, updateQuantity marks items as checked and
 * deleteItem moves them into deletedItems; approve sends the checked items and the deletions, and
 * forceClose sends a close request. Results are posted as CodedLabel messages, and destroy cancels
 * pending requests under TAG.
 */
package com.gardavik.requisition2;

import android.content.Context;

import com.gardavik.callback.ToggleListener;
import com.gardavik.item.RequisitionItem;
import com.gardavik.item.RequisitionViewModel;
import com.gardavik.item.StateModel;
import com.gardavik.json.task.RequisitionTask;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.base.BaseViewModel;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.StringUtils;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequisitionDetailManager extends BaseViewModel {
    // Tag under which this manager's pending requests are cancelled
    public static final String TAG = "com.gardavik.m.b0.e.s";
    private static final Object lock = new Object();
    private static RequisitionDetailManager instance;

    /**
     * Set once at construction; fetchDetails always creates the instance with true.
     */
    private boolean isEditable;

    /**
     * Items removed through deleteItem are kept here until approval, so the server can be told
     * which ids to delete.
     */
    private ArrayList<RequisitionItem> deletedItems;
    private RequisitionViewModel requisition;

    /**
     * Private, so init is the only way to build one; the requisition stays null until
     * setRequisition is called.
     */
    private RequisitionDetailManager(Context context, boolean isEditable) {
        resetLiveData();

        this.isEditable = isEditable;

        requisition = null;
        deletedItems = new ArrayList<>();
    }

    /**
     * Status 2 means approve and 3 means reject, per the ternary below. Only an approval carries
     * item lists. requisition must be set first, or the getCode call throws and approve sends
     * nothing.
     */
    private JSONObject buildApprovalJson(boolean approve, String comment) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("REQUEST_TYPE_SENT", "APPROVE_REQUISITION");
        json.put("site_id", AppHelper.getSiteId());
        json.put("emp_id", AppHelper.getUserId());
        json.put("requisition_id", requisition.getCode());
        json.put("status", approve ? 2 : 3);
        json.put("next_state_id", requisition.getStateModel().getPosition());
        json.put("comment", comment);

        if (approve) {
            ArrayList<RequisitionItem> items = getItems();
            JSONArray itemList = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                // Only checked items are sent, and updateQuantity is the call in this class that
                // marks an item as checked, so items whose quantity was never updated are left
                // out.
                if (items.get(i).getItem().isChecked()) {
                    JSONObject item = new JSONObject();
                    item.put("id", items.get(i).getId());
                    item.put("quantity", items.get(i).getItem().isChecked()
                            ? items.get(i).getItem().getQuantity() : items.get(i).getItem().getWeight());
                    itemList.put(item);
                }
            }

            json.put("update_items", itemList);

            JSONArray deletedItemList = new JSONArray();
            for (int i = 0; i < deletedItems.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("id", deletedItems.get(i).getId());
                deletedItemList.put(item);
            }

            json.put("delete_items", deletedItemList);
        }

        return json;
    }

    /**
     * The third argument goes out as emp_id. A JSONException is only printed, so the request is
     * sent with whatever keys were added before it.
     */
    private static JSONObject buildDetailJson(int code, int siteId, int roleId) {
        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST_TYPE_SENT", "GET_REQUISITION_VIEW");
            json.put("requisition_id", code);
            json.put("site_id", siteId);
            json.put("emp_id", roleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Replacing an existing instance runs destroy first, which cancels that instance's pending
     * requests. The application context is passed on so no Activity context is held.
     */
    public static void init(Context context, boolean isEditable) {
        synchronized (lock) {
            if (instance != null)
                destroy();
            instance = new RequisitionDetailManager(context.getApplicationContext(), isEditable);
        }
    }

    public static void fetchDetails(Context context, int code, int siteId, int roleId, ToggleListener listener) {
        if (!ErrorMessages.isNetworkAvailable(context)) {
            listener.onDetailsFetched(false, "Sorry! No network connection to fetch details.");
            return;
        }

        // Each fetch replaces the singleton, so earlier edits and deletions are dropped before the
        // new details arrive.
        init(context, true);

        ApiClient apiClient = AppHelper.getApiClient();
        apiClient.postServices(context, buildDetailJson(code, siteId, roleId), new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                listener.onDetailsFetched(false, StringUtils.getErrorDetail(error));
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.has("requisition")) {
                    new RequisitionTask((success, requisition) -> {
                        // If destroy ran while parsing was in progress, the result is dropped and
                        // the listener is never called.
                        RequisitionDetailManager current = getInstance();
                        if (current == null) {
                            return;
                        }
                        String message = "Requisition details not found!";
                        boolean found = false;
                        if (null != requisition) {
                            found = true;
                            message = "Requisition details fetched successfully!";

                            // A null parse result leaves the instance without a requisition and
                            // reports not found.
                            current.setRequisition(requisition);
                        }
                        listener.onDetailsFetched(found, message);
                    }).execute(response.toString());
                } else
                    listener.onDetailsFetched(false, response.optString("error_desc"));
            }
        }, false);
    }

    public static void destroy() {
        if (null != instance)
            instance.release();
        instance = null;
    }

    public static RequisitionDetailManager getInstance() {
        return instance;
    }

    /**
     * Returns null when no requisition is loaded, so callers must check hasRequisition or handle
     * null.
     */
    public ArrayList<RequisitionItem> getItems() {
        if (hasRequisition())
            return requisition.getItemModels();
        return null;
    }

    /**
     * Builds a new list of each row's QuantifiedItem in the same order, or returns null with no
     * requisition loaded.
     */
    public List<QuantifiedItem> getItemList() {
        if (hasRequisition()) {
            List<QuantifiedItem> items = new ArrayList<>();
            for (int i = 0; i < requisition.getItemModels().size(); i++)
                items.add(requisition.getItemModels().get(i).getItem());

            return items;
        }

        return null;
    }

    public StateModel getDetail() {
        return hasRequisition() ? requisition.getStateModel() : null;
    }

    public RequisitionViewModel getRequisition() {
        return requisition;
    }

    public boolean hasRequisition() {
        return requisition != null;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * With no requisition loaded it returns false and changes nothing. Otherwise an out-of-range
     * index throws from remove before the item can be recorded.
     */
    public boolean deleteItem(int index) {
        if (hasRequisition())
            deletedItems.add(requisition.getItemModels().remove(index));
        return hasRequisition();
    }

    /**
     * An exception while building the body, such as no requisition loaded, is caught and printed,
     * and no message is posted. Server replies post code 161 on success and 162 otherwise, with
     * the reply's message text.
     */
    public void approve(boolean approved, String comment) {
        try {
            getApiClient().postServicesWithAppContext(buildApprovalJson(approved, comment), new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError volleyError) {
                    postMessage(new CodedLabel(162, volleyError));
                }

                @Override
                public void onResponse(JSONObject jsonObject) {
                    postMessage(new CodedLabel(ErrorMessages.isSuccessResponseSnake(jsonObject)
                            ? 161
                            : 162, jsonObject.optString("message")));
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRequisition(RequisitionViewModel requisition) {
        this.requisition = requisition;
    }

    public void release() {
        cancelPending(TAG);
    }

    public void cancelPending(String tag) {
        getApiClient().cancelRequest(tag);
    }

    /**
     * Setting checked is what puts this item into update_items when approval is sent; returns
     * false and does nothing if no requisition is loaded.
     */
    public boolean updateQuantity(int position, double quantity) {
        if (hasRequisition()) {
            requisition.getItemModels().get(position).getItem().setQuantity(quantity);
            requisition.getItemModels().get(position).getItem().setChecked(true);
        }
        return hasRequisition();
    }

    /**
     * Needs a loaded requisition; without one, getCode throws inside the try and nothing is sent
     * or posted.
     */
    public void forceClose(String reason) {
        try {
            JSONObject json = new JSONObject();
            json.put("REQUEST_TYPE_SENT", "REQUISITION_FORCECLOSE");
            json.put("site_id", AppHelper.getSiteId());
            json.put("emp_id", AppHelper.getUserId());
            json.put("requisition_id", requisition.getCode());
            json.put("reason", reason);

            getApiClient().postServicesWithAppContext(json, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError volleyError) {
                    postMessage(new CodedLabel(162, volleyError));
                }

                @Override
                public void onResponse(JSONObject jsonObject) {
                    postMessage(new CodedLabel(ErrorMessages.isSuccessResponseSnake(jsonObject) ?
                            161 : 162, jsonObject.optString("message")));
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when no requisition is loaded.
     */
    public ArrayList<Attachment> getAttachments() {
        return hasRequisition() ? requisition.getFileModels() : null;
    }
}
