/*
 * Turns a JSON array string into a list of Section values, each built from an element's id and
 * brand, and hands the list to a BrandCallback. The parsing runs in doInBackground, onPostExecute
 * reports success when the list is non-null, and onCancelled reports failure.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.Section;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandTask extends AsyncTask<String, Void, List<Section>> {
    private BrandCallback callback;

    public BrandTask(BrandCallback callback) {
        this.callback = callback;
    }

    public static Section parseBrand(JSONObject jsonObject) {
        // A missing id becomes 0 and a missing brand becomes an empty string.
        return new Section(jsonObject.optInt("id"), jsonObject.optString("brand"));
    }

    public interface BrandCallback {
        void onResult(boolean status, List<Section> brandList);
    }

    @Override
    protected List<Section> doInBackground(String... strings) {
        List<Section> brandList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(strings[0]);
            int jsonIndex = 0;
            while (jsonIndex < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.optJSONObject(jsonIndex);
                brandList.add(parseBrand(jsonObject));
                jsonIndex++;
            }
        } catch (Exception exception) {
            // Returning null instead of the partial list makes a single bad element fail the whole
            // batch.
            return null;
        }

        return brandList;
    }

    @Override
    protected void onPostExecute(List<Section> brandList) {
        if (callback != null) {
            callback.onResult(brandList != null, brandList);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
