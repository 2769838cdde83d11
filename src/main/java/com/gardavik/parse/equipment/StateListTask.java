/*
 * Parses a JSON array of records into Branch objects on a worker thread and reports them to a
 * StateCallback. parseState maps id, name, isActive, companyId and rgbCode in that constructor
 * order. Any exception makes doInBackground return null, which onPostExecute reports as failure.
 */
package com.gardavik.parse.equipment;

import android.content.Context;
import android.os.AsyncTask;

import com.gardavik.model2.equipment.Branch;
import com.gardavik.room.Database;
import com.gardavik.room.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StateListTask extends AsyncTask<String, Void, List<Branch>> {

    private StateCallback callback;

    private Database database;

    public StateListTask(Context context, boolean isRefresh, StateCallback callback) {
        // The database is fetched in the constructor, on the thread that creates the task.
        this.database = DatabaseHolder.getInstance(context).getDatabase();
        this.callback = callback;
    }

    public static List<Branch> parseList(JSONArray array, Database database) {
        List<Branch> list = new ArrayList<>();
        for (int n = 0; n < array.length(); n++) {
            Branch equipmentState = parseState(array.optJSONObject(n));
            list.add(equipmentState);
        }
        return list;
    }

    public static Branch parseState(JSONObject itemObject) {
        // Argument order must match the Branch constructor: id, name, active flag, company id,
        // colour code.
        Branch state = new Branch(itemObject.optInt("id"),
                itemObject.optString("name"),
                itemObject.optBoolean("isActive"),
                itemObject.optInt("companyId"),
                itemObject.optString("rgbCode"));
        return state;

    }

    @Override
    protected List<Branch> doInBackground(String... data) {
        try {
            return parseList(new JSONArray(data[0]), database);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Branch> states) {
        if (callback != null) {
            // status is false only when parsing threw; an empty array still succeeds with an empty
            // list.
            callback.onResult(states != null, states);
        }
    }


    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    public interface StateCallback {
        public void onResult(boolean status, List<Branch> states);
    }


}
