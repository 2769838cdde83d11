/*
 * Parses a JSON array string into SupplierModel objects, each holding only "supplier_id" and
 * "name", in the background. It hands the list, or null, to a SupplierListCallback after a
 * ThreadManager.runDelayed call.
 */
package com.gardavik.loader.workflow.list;

import android.os.AsyncTask;

import com.gardavik.supplier.SupplierModel;
import com.gardavik.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplierListLoader extends AsyncTask<String, Void, List<SupplierModel>> {

    private SupplierListCallback listener;

    public SupplierListLoader(SupplierListCallback listener) {
        this.listener = listener;
    }

    private void deliver(List<SupplierModel> results) {
        if (listener != null) {
            listener.onResult(results != null, results);
        }
    }

    public static SupplierModel parseSupplier(JSONObject json) {
        // A missing id becomes 0 and a missing name an empty string; a null json throws.
        return new SupplierModel(json.optInt("supplier_id"), json.optString("name"));
    }

    @Override
    protected List<SupplierModel> doInBackground(String... strings) {
        // Suppliers parsed before an exception are dropped and null is returned instead.
        List<SupplierModel> models = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(strings[0]);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element gives null here, so parseSupplier throws and the catch
                // returns null.
                JSONObject json = array.optJSONObject(i);
                models.add(parseSupplier(json));
            }
        } catch (Exception e) {
            return null;
        }
        return models;
    }

    @Override
    protected void onPostExecute(List<SupplierModel> results) {
        ThreadManager.runDelayed(() -> deliver(results), 1000L);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this in place of onPostExecute once the task is cancelled.
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface SupplierListCallback {
        void onResult(boolean done, List<SupplierModel> result);
    }
}
