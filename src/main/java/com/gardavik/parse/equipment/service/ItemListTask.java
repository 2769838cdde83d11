/*
 * Parses a JSON array into TaskFlagModel objects on a worker thread and reports them to an
 * ItemListCallback. parseItem passes id, name, companyId and isActive to the constructor in that
 * order. Any exception gives a null result, which is reported as a failed status.
 */
package com.gardavik.parse.equipment.service;

import android.os.AsyncTask;

import com.gardavik.service.task.TaskFlagModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListTask extends AsyncTask<String, Void, List<TaskFlagModel>> {

    private ItemListCallback callback;

    public ItemListTask(ItemListCallback callback) {
        this.callback = callback;
    }

    public static List<TaskFlagModel> parseList(JSONArray array) {
        // One model per element, kept in array order; an empty array gives an empty list.
        List<TaskFlagModel> list = new ArrayList<>();
        for (int n = 0; n < array.length(); n++) {
            JSONObject itemObject = array.optJSONObject(n);
            TaskFlagModel item = parseItem(itemObject);
            list.add(item);
        }
        return list;
    }

    public static TaskFlagModel parseItem(JSONObject itemObject) {
        return new TaskFlagModel(itemObject.optInt("id"),
                itemObject.optString("name"),
                itemObject.optInt("companyId"),
                itemObject.optBoolean("isActive")
        );
    }

    @Override
    protected List<TaskFlagModel> doInBackground(String... strings) {
        try {
            return parseList(new JSONArray(strings[0]));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<TaskFlagModel> items) {
        if (callback != null) {
            // items is null only when parsing threw.
            callback.onResult(items != null, items);
        }
    }


    @Override
    protected void onCancelled() {
        // A cancelled task reports failure with no list, even if parsing had already finished.
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    public interface ItemListCallback {
        public void onResult(boolean status, List<TaskFlagModel> items);
    }
}
