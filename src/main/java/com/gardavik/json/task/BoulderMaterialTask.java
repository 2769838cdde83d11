/*
 * Parses a JSON array string into a list of Civil records off the main thread and reports the list
 * to a callback. doInBackground maps each element through the static parseBoulderMaterial, which
 * other code can also call on single objects. onPostExecute passes the list with a success flag,
 * and onCancelled reports failure with no list.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.Civil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoulderMaterialTask extends AsyncTask<String, Void, List<Civil>> {
    private BoulderMaterialCallback callback;

    public BoulderMaterialTask(BoulderMaterialCallback callback) {
        this.callback = callback;
    }

    public interface BoulderMaterialCallback {
        void onResult(boolean status, List<Civil> materialList);
    }

    public static Civil parseBoulderMaterial(JSONObject jsonObject) {
        Civil civil = new Civil();
        // Missing keys fall back to org.json defaults: 0 for ints, an empty string for strings and
        // false for booleans, so a sparse object still yields a Civil.
        civil.setCivilId(jsonObject.optInt("material_id"));
        civil.setCivilName(jsonObject.optString("material_name"));
        civil.setCivilNumber(jsonObject.optString("product_code"));
        civil.setCivilFlag(jsonObject.optBoolean("is_boulder"));
        civil.setCivilDetail(jsonObject.optString("specifications"));
        civil.setCivilReference(jsonObject.optString("unit_name"));

        return civil;
    }

    @Override
    protected List<Civil> doInBackground(String... strings) {
        List<Civil> materialList = new ArrayList<>();
        try {
            String data = strings[0];
            JSONArray jsonArray = new JSONArray(data);
            int jsonIndex = 0;
            while (jsonIndex < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.optJSONObject(jsonIndex);
                materialList.add(parseBoulderMaterial(jsonObject));
                jsonIndex++;
            }
        } catch (Exception exception) {
            // Any parse error discards the partial list, including a non-object element, where
            // optJSONObject gives null and parseBoulderMaterial then throws. Null is the failure
            // signal that onPostExecute reads.
            materialList = null;
        }

        return materialList;
    }

    @Override
    protected void onPostExecute(List<Civil> materialList) {
        if (callback != null) {
            callback.onResult(materialList != null, materialList);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
