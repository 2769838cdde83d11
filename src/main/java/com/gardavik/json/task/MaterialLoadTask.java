/*
 * Parses a JSON array string into Lubricant objects in the background, reading only material_id
 * and material_name from each element, and passes the list to a Callback on the main thread.
 * RequisitionLoadTask also uses parseMaterial to fill the material part of lubricant requisition
 * items.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.Lubricant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialLoadTask extends AsyncTask<String, Void, List<Lubricant>> {

    private Callback listener;

    public MaterialLoadTask(Callback listener) {
        this.listener = listener;
    }

    @Override
    protected List<Lubricant> doInBackground(String... params) {
        List<Lubricant> items = new ArrayList<>();
        try {
            // Only params[0] is used; an absent argument or text that is not a JSON array throws
            // and ends in the null result.
            JSONArray array = new JSONArray(params[0]);
            for (int index = 0; index < array.length(); index++) {
                JSONObject obj = array.optJSONObject(index);
                items.add(parseMaterial(obj));
            }
        } catch (Exception e) {
            // If something goes wrong when parsing deliver false
            return null;
        }

        return items;
    }

    public static Lubricant parseMaterial(JSONObject obj) {
        Lubricant item = new Lubricant();
        // optInt and optString default to 0 and an empty string, so missing keys still produce an
        // item.
        item.setLubricantId(obj.optInt("material_id"));
        item.setLubricantName(obj.optString("material_name"));
        return item;
    }

    @Override
    protected void onPostExecute(List<Lubricant> items) {
        if (listener != null) {
            listener.onResult(items != null, items);
        }
    }

    @Override
    protected void onCancelled() {
        // If the task is cancelled deliver false
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface Callback {
        void onResult(boolean isSuccessful, List<Lubricant> items);
    }
}
