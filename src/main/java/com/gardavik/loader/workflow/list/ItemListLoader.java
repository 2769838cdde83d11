/*
 * Parses a JSON array string into SupplierItemModel objects on a background thread and reports
 * them to an optional ItemListCallback. doInBackground uses the static parseItems and parseItem,
 * which PoListLoader also reuses for nested item arrays. The result goes through onPostExecute to
 * deliver, while cancellation reports failure directly.
 */
package com.gardavik.loader.workflow.list;

import android.os.AsyncTask;

import com.gardavik.supplier.SupplierItemModel;
import com.gardavik.util.ThreadManager;
import com.gardavik.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListLoader extends AsyncTask<String, Void, List<SupplierItemModel>> {
    private ItemListCallback listener;

    /**
     * With no listener, deliver and onCancelled do nothing, so the task only parses.
     */
    public ItemListLoader() {
    }

    public ItemListLoader(ItemListCallback listener) {
        this.listener = listener;
    }

    /**
     * done is true for any non-null list, including an empty one; null means parsing failed.
     */
    private void deliver(List<SupplierItemModel> results) {
        if (listener != null) {
            listener.onResult(results != null, results);
        }
    }

    /**
     * Every element is passed to parseItem in order. A non-object element gives null from
     * optJSONObject, so parseItem throws and no list is returned; a null array throws as well.
     */
    public static ArrayList<SupplierItemModel> parseItems(JSONArray array) {
        ArrayList<SupplierItemModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            models.add(parseItem(json));
        }
        return models;
    }

    public static SupplierItemModel parseItem(JSONObject json) {
        // Missing keys fall back to org.json defaults: 0 for optInt and an empty string for
        // optString.
        SupplierItemModel itemModel = new SupplierItemModel(json.optInt("indent_id"), json.optInt("item_id"),
                json.optString("item_name"), CommonUtils.isValueOne(json.optInt("is_hr_material")), json.optString("unit_name"),
                CommonUtils.isValueOne(json.optInt("verify_gov_id")), json.optInt("from_chainage_id"), json.optString("from_chainage_type"),
                json.optString("from_chainage_name"), json.optInt("to_chainage_id"), json.optString("to_chainage_type"),
                json.optString("to_chainage_name"), json.optInt("requisition_id"));
        return itemModel;
    }

    @Override
    protected List<SupplierItemModel> doInBackground(String... strings) {
        try {
            // strings[0] must hold JSON array text; any failure, including a missing argument,
            // ends in the catch and a null result.
            JSONArray array = new JSONArray(strings[0]);
            return new ArrayList<>(parseItems(array));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<SupplierItemModel> results) {
        // Delivery goes through ThreadManager.runDelayed with 1000L rather than straight to the
        // listener.
        ThreadManager.runDelayed(() -> deliver(results), 1000L);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after a cancel, and the failure is
        // reported without the delay.
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface ItemListCallback {
        void onResult(boolean done, List<SupplierItemModel> result);
    }
}
