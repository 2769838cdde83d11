/*
 * Turns a JSON array string into a list of MachineryCategory objects on a background thread and
 * hands the outcome to a listener on the UI thread. doInBackground parses data[0] and passes it to
 * parseList, which calls parsePlant once per element. Any exception during parsing makes the whole
 * result null, and onPostExecute reports that as not loaded. A cancelled task reports failure with
 * no list.
 */
package com.gardavik.loader.plant;

import android.os.AsyncTask;

import com.gardavik.model2.equipment.MachineryCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlantListTask extends AsyncTask<String, Void, List<MachineryCategory>> {
    private PlantListener listener;

    public PlantListTask(PlantListener plantListener) {
        listener = plantListener;
    }


    public static List<MachineryCategory> parseList(JSONArray array) {
        List<MachineryCategory> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null for an element that is not an object, and parsePlant then
            // throws; in doInBackground that exception discards the whole list.
            list.add(parsePlant(array.optJSONObject(i)));
        }
        return list;
    }

    public static MachineryCategory parsePlant(JSONObject object) {
        // Missing keys take the org.json defaults: 0 for id, an empty string for name and false
        // for isPlant.
        MachineryCategory category = new MachineryCategory(object.optInt("id"),
                object.optString("name"), object.optBoolean("isPlant"));
        return category;
    }


    @Override
    protected List<MachineryCategory> doInBackground(String... data) {
        List<MachineryCategory> list = null;
        try {
            JSONArray array = new JSONArray(data[0]);
            list = parseList(array);
        } catch (Exception e) {
            list = null;
        }
        return list;
    }


    @Override
    protected void onPostExecute(List<MachineryCategory> list) {
        if (listener != null) {
            listener.onResult(list != null, list);
        }
    }


    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }


    public interface PlantListener {
        void onResult(boolean isLoaded, List<MachineryCategory> plantCategories);
    }

}
