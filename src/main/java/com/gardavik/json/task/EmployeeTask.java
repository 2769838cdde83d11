/*
 * Converts a JSON array string into HeadOfDepartment entries in the background and reports them to
 * an EmployeeCallback. Unlike the sibling tasks it has no static parser, and each element's id and
 * employee_name are read inline in the loop.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.HeadOfDepartment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeTask extends AsyncTask<String, Void, List<HeadOfDepartment>> {
    private EmployeeCallback callback;

    public EmployeeTask(EmployeeCallback callback) {
        this.callback = callback;
    }

    public interface EmployeeCallback {
        void onResult(boolean status, List<HeadOfDepartment> hodList);
    }

    @Override
    protected List<HeadOfDepartment> doInBackground(String... strings) {
        List<HeadOfDepartment> hodList = new ArrayList<>();
        try {
            String data = strings[0];
            JSONArray jsonArray = new JSONArray(data);
            int jsonIndex = 0;
            while (jsonIndex < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.optJSONObject(jsonIndex);
                HeadOfDepartment hod = new HeadOfDepartment();
                // Missing fields become 0 and an empty string. A non-object element leaves
                // jsonObject null, so this line throws and the catch below takes over.
                hod.setHodId(jsonObject.optInt("id"));
                hod.setHodName(jsonObject.optString("employee_name"));
                hodList.add(hod);
                jsonIndex++;
            }
        } catch (Exception exception) {
            // Setting the list to null drops partial results and signals failure to onPostExecute.
            hodList = null;
        }

        return hodList;
    }

    @Override
    protected void onPostExecute(List<HeadOfDepartment> hodList) {
        if (callback != null) {
            callback.onResult(hodList != null, hodList);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
