/*
 * Parses a JSON array string into Part objects in the background and reports them to a
 * PartCallback. parsePart accepts several record shapes: the id and the name each come from the
 * first present of several alternative keys. The remaining fields are set only when their keys
 * exist. Errors and cancellation report status false with a null list.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.Part;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartTask extends AsyncTask<String, Void, List<Part>> {
    private PartCallback callback;

    public PartTask(PartCallback callback) {
        this.callback = callback;
    }

    public interface PartCallback {
        void onResult(boolean status, List<Part> partList);
    }

    public static Part parsePart(JSONObject jsonObject) {
        Part part = new Part();
        // The priority is part_id, then lubricant_part_id, then material_id. With none present,
        // the id keeps Part's starting value.
        if (jsonObject.has("part_id")) {
            part.setPartId(jsonObject.optInt("part_id"));
        } else if (jsonObject.has("lubricant_part_id")) {
            part.setPartId(jsonObject.optInt("lubricant_part_id"));
        } else if (jsonObject.has("material_id")) {
            part.setPartId(jsonObject.optInt("material_id"));
        }

        // Names follow the order part_name, lubricant_part_name, then part_no, so a record with
        // only part_no uses that as the name.
        if (jsonObject.has("part_name")) {
            part.setPartName(jsonObject.optString("part_name"));
        } else if (jsonObject.has("lubricant_part_name")) {
            part.setPartName(jsonObject.optString("lubricant_part_name"));
        } else if (jsonObject.has("part_no")) {
            part.setPartName(jsonObject.optString("part_no"));
        }

        // The has() guards keep Part's own values for absent keys, instead of overwriting them
        // with optString's empty string or optBoolean's false.
        if (jsonObject.has("descriptions")) {
            part.setDescription(jsonObject.optString("descriptions"));
        }

        if (jsonObject.has("is_hr_material")) {
            part.setActive(jsonObject.optBoolean("is_hr_material"));
        }

        if (jsonObject.has("unit_name")) {
            part.setNote(jsonObject.optString("unit_name"));
        }
        return part;
    }

    @Override
    protected List<Part> doInBackground(String... strings) {
        List<Part> partList = new ArrayList<>();
        try {
            String data = strings[0];
            JSONArray jsonArray = new JSONArray(data);
            int jsonIndex = 0;
            while (jsonIndex < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.optJSONObject(jsonIndex);
                partList.add(parsePart(jsonObject));
                jsonIndex++;
            }
        } catch (Exception exception) {
            return null;
        }

        return partList;
    }

    @Override
    protected void onPostExecute(List<Part> partList) {
        if (callback != null) {
            callback.onResult(partList != null, partList);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
