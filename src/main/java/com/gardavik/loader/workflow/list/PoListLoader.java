/*
 * Parses a JSON array string of purchase orders into SupplierPoModel objects in the background and
 * passes the list to a PoListCallback. Each order's nested "items" array is parsed with
 * ItemListLoader.parseItems, so one malformed item fails the whole load.
 */
package com.gardavik.loader.workflow.list;

import android.os.AsyncTask;

import com.gardavik.supplier.SupplierPoModel;
import com.gardavik.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoListLoader extends AsyncTask<String, Void, List<SupplierPoModel>> {

    private PoListCallback listener;

    public PoListLoader(PoListCallback listener) {
        this.listener = listener;
    }

    /**
     * An empty list still counts as done; only null reports failure.
     */
    private void deliver(List<SupplierPoModel> results) {
        if (listener != null) {
            listener.onResult(results != null, results);
        }
    }

    public static SupplierPoModel parsePo(JSONObject json) {
        SupplierPoModel model = new SupplierPoModel();
        model.setPoId(json.optInt("po_id"));
        model.setPoNumber(json.optString("po_number"));
        model.setSupplierId(json.optInt("supplier_id"));
        model.setSupplierName(json.optString("supplier_name"));
        model.setDepartmentId(json.optInt("department_id"));
        model.setDepartmentName(json.optString("department_name"));
        // optJSONArray gives null when "items" is missing or not an array; parseItems then throws,
        // and doInBackground turns that into a null result.
        model.setPoItemModels(ItemListLoader.parseItems(json.optJSONArray("items")));
        return model;
    }

    @Override
    protected List<SupplierPoModel> doInBackground(String... strings) {
        // Created before the try; on an exception null is returned instead of a partial list.
        List<SupplierPoModel> models = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(strings[0]);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element gives null here, so parsePo throws and the whole parse
                // ends.
                JSONObject json = array.optJSONObject(i);
                models.add(parsePo(json));
            }
        } catch (Exception e) {
            return null;
        }
        return models;
    }

    @Override
    protected void onPostExecute(List<SupplierPoModel> results) {
        // Uses the same delayed hand-off through ThreadManager.runDelayed as the other loaders;
        // cancellation skips it.
        ThreadManager.runDelayed(() -> deliver(results), 1000L);
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface PoListCallback {
        void onResult(boolean done, List<SupplierPoModel> result);
    }
}
