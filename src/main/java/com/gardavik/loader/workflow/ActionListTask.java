/*
 * Turns a JSON array string into a list of ActionKey objects on a background thread and reports it
 * to a listener on the UI thread. doInBackground parses data[0], and parseList maps each element
 * through parseAction. Any exception, including from an element that is not an object, discards
 * the result as null, which is reported as not loaded. Cancellation reports false with no list.
 */
package com.gardavik.loader.workflow;

import android.os.AsyncTask;

import com.gardavik.model.step.ActionKey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionListTask extends AsyncTask<String, Void, ArrayList<ActionKey>> {
    private ActionListener listener;

    public ActionListTask(ActionListener listener) {
        this.listener = listener;
    }


    public static ArrayList<ActionKey> parseList(JSONArray array) {
        ArrayList<ActionKey> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseAction(array.optJSONObject(i)));
        }
        return list;
    }


    /**
     * Maps action_id to kind, department_id to department and controller_id to module. Missing
     * keys become 0.
     */
    private static ActionKey parseAction(JSONObject object) {
        ActionKey action = new ActionKey();
        action.setKind(object.optInt("action_id"));
        action.setDepartment(object.optInt("department_id"));
        action.setModule(object.optInt("controller_id"));
        return action;
    }


    @Override
    protected ArrayList<ActionKey> doInBackground(String... data) {
        // An empty array yields an empty list, which onPostExecute reports as loaded.
        ArrayList<ActionKey> actions = new ArrayList<>();
        try {
            actions.addAll(parseList(new JSONArray(data[0])));
        } catch (Exception e) {
            return null;
        }
        return actions;
    }

    @Override
    protected void onPostExecute(ArrayList<ActionKey> list) {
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


    public interface ActionListener {
        void onResult(boolean isLoaded, ArrayList<ActionKey> actions);
    }

}
