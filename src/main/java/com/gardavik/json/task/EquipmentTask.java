/*
 * Parses a JSON array string into Asset objects in the background and hands them to an
 * EquipmentCallback with a success flag. parseEquipment maps each element and is static, so it can
 * be reused on single objects. Cancellation reports failure with a null list.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.Asset;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentTask extends AsyncTask<String, Void, List<Asset>> {
    private EquipmentCallback callback;

    public EquipmentTask(EquipmentCallback callback) {
        super();
        this.callback = callback;
    }

    public interface EquipmentCallback {
        void onResult(boolean isSuccessful, List<Asset> assets);
    }

    public static Asset parseEquipment(JSONObject jsonObject) {
        Asset asset = new Asset();
        // Two different ids are kept: the element's id goes to code and equipment_id goes to
        // assetId. Either one becomes 0 when absent.
        asset.setCode(jsonObject.optInt("id"));
        asset.setAssetId(jsonObject.optInt("equipment_id"));
        asset.setAssetName(jsonObject.optString("asset_code"));
        // Either spelling of the description key is accepted, with specification preferred. With
        // neither present, the description is left unset.
        if (jsonObject.has("specification")) {
            asset.setAssetDescription(jsonObject.optString("specification"));
        } else if (jsonObject.has("specifications")) {
            asset.setAssetDescription(jsonObject.optString("specifications"));
        }

        return asset;
    }

    @Override
    protected List<Asset> doInBackground(String... strings) {
        List<Asset> assetList = new ArrayList<>();

        try {
            String data = strings[0];
            JSONArray jsonArray = new JSONArray(data);
            int jsonIndex = 0;
            while (jsonIndex < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.optJSONObject(jsonIndex);
                assetList.add(parseEquipment(jsonObject));
                jsonIndex++;
            }
        } catch (Exception exception) {
            // Any error discards the partial list and yields null, which onPostExecute reports as
            // failure.
            return null;
        }

        return assetList;
    }

    @Override
    protected void onPostExecute(List<Asset> assetList) {
        if (callback != null) {
            callback.onResult(assetList != null, assetList);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
