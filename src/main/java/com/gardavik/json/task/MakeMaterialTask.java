/*
 * Parses a JSON array string into Hra records in the background and reports them to a
 * MakeMaterialCallback. The static parseMakeMaterial maps one object, and doInBackground applies
 * it to every element, returning null if any step throws.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.Hra;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakeMaterialTask extends AsyncTask<String, Void, List<Hra>> {
    private MakeMaterialCallback callback;

    public MakeMaterialTask(MakeMaterialCallback callback) {
        this.callback = callback;
    }

    public interface MakeMaterialCallback {
        void onResult(boolean status, List<Hra> materialList);
    }

    public static Hra parseMakeMaterial(JSONObject jsonObject) {
        Hra hra = new Hra();
        // The field pairs are fixed: material_id to id, material_name to name, product_code to
        // amount, make to code, specifications to remark and unit_name to type. Missing keys give
        // 0 or an empty string.
        hra.setHraId(jsonObject.optInt("material_id"));
        hra.setHraName(jsonObject.optString("material_name"));
        hra.setHraAmount(jsonObject.optString("product_code"));
        hra.setHraCode(jsonObject.optString("make"));
        hra.setHraRemark(jsonObject.optString("specifications"));
        hra.setHraType(jsonObject.optString("unit_name"));

        return hra;
    }

    @Override
    protected List<Hra> doInBackground(String... strings) {
        List<Hra> materialList = new ArrayList<>();
        try {
            String data = strings[0];
            JSONArray jsonArray = new JSONArray(data);
            int jsonIndex = 0;
            while (jsonIndex < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.optJSONObject(jsonIndex);
                materialList.add(parseMakeMaterial(jsonObject));
                jsonIndex++;
            }
        } catch (Exception exception) {
            // Null replaces the partial list so the callback sees status false.
            return null;
        }

        return materialList;
    }

    @Override
    protected void onPostExecute(List<Hra> materialList) {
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
