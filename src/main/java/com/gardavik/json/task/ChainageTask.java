/*
 * Builds Chainage values from JSON, either a whole array in the background or single objects
 * through two static parsers that other code can call. parseChainage reads a chainage record using
 * fallback keys. parseChainageSide reads one end of a from/to range embedded in a larger object.
 * The background result goes to a ChainageCallback, where null means failure.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.Chainage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChainageTask extends AsyncTask<String, Void, List<Chainage>> {
    private ChainageCallback callback;

    public ChainageTask(ChainageCallback callback) {
        this.callback = callback;
    }

    public interface ChainageCallback {
        void onResult(boolean status, List<Chainage> chainageList);
    }

    public static Chainage parseChainage(JSONObject jsonObject) {
        // The defaults of 0 and an empty string stay when neither alternative key is present.
        // chainage_id is preferred over location_id, and chainage_name is preferred over name.
        int id = 0;
        if (jsonObject.has("chainage_id")) {
            id = jsonObject.optInt("chainage_id");
        } else if (jsonObject.has("location_id")) {
            id = jsonObject.optInt("location_id");
        }

        String name = "";
        if (jsonObject.has("chainage_name")) {
            name = jsonObject.optString("chainage_name");
        } else if (jsonObject.has("name")) {
            name = jsonObject.optString("name");
        }

        // location_type has no fallback key, and optInt yields 0 when it is missing.
        int location = jsonObject.optInt("location_type");
        return new Chainage(id, name, location);
    }
    /**
     * fromSide picks the key set: true reads fromChainage, from_chainage_name and
     * from_chainage_type, and false reads the matching to-keys. Absent keys give 0 or an empty
     * string.
     */
    public static Chainage parseChainageSide(boolean fromSide, JSONObject jsonObject) {
        String nameJSON = fromSide ? "from_chainage_name" : "to_chainage_name";
        String typeJSON = fromSide ? "from_chainage_type" : "to_chainage_type";
        int id = jsonObject.optInt(fromSide ? "fromChainage" : "toChainage");
        String name = jsonObject.optString(nameJSON);
        int location = jsonObject.optInt(typeJSON);

        return new Chainage(id, name, location);
    }

    @Override
    protected List<Chainage> doInBackground(String... strings) {
        List<Chainage> chainageList = new ArrayList<>();
        try {
            String data = strings[0];
            JSONArray jsonArray = new JSONArray(data);
            int jsonIndex = 0;
            while (jsonIndex < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.optJSONObject(jsonIndex);
                chainageList.add(parseChainage(jsonObject));
                jsonIndex++;
            }
        } catch (Exception exception) {
            return null;
        }

        return chainageList;
    }

    @Override
    protected void onPostExecute(List<Chainage> chainageList) {
        if (callback != null) {
            callback.onResult(chainageList != null, chainageList);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
