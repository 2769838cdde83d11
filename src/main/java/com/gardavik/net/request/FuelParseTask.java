/*
 * Turns a JSON array of position records into FuelReading objects on a worker thread and hands
 * them to a FuelCallback on the main thread. Entry n of the array is paired with DeviceInfo n of
 * the list given to the constructor, which supplies the device id, id, group and status fields.
 * When a callback is set, a JSONException stores the error and cancels the task, so onCancelled
 * reports failure instead of onPostExecute reporting success.
 */
package com.gardavik.net.request;

import android.os.AsyncTask;

import com.gardavik.model2.tracking.DeviceInfo;
import com.gardavik.model2.tracking.FuelReading;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuelParseTask extends AsyncTask<String, FuelReading, ArrayList<FuelReading>> {
    private FuelCallback callback;
    /**
     * Device list matched to the JSON array by index; it may be shorter than the array.
     */
    private ArrayList<DeviceInfo> positions;
    private JSONException failure;

    public FuelParseTask(ArrayList<DeviceInfo> positions, FuelCallback callback) {
        this.positions = positions;
        this.callback = callback;
    }

    @Override
    protected ArrayList<FuelReading> doInBackground(String... strings) {
        ArrayList<FuelReading> dataList = new ArrayList<>();
        try {
            JSONArray positionArray = new JSONArray(strings[0]);
            for (int n = 0; n < positionArray.length(); n++) {
                JSONObject itemObject = positionArray.optJSONObject(n);
                DeviceInfo device = null;
                // Entries past the end of positions get no device, so their device fields keep
                // whatever a new FuelReading holds.
                if (positions.size() > n) {
                    device = positions.get(n);
                }
                FuelReading fuelReading = new FuelReading();
                fuelReading.setReadingId(itemObject.optLong("id"));
                fuelReading.setLatitude(itemObject.optDouble("latitude"));
                fuelReading.setLongitude(itemObject.optDouble("longitude"));
                if (device != null) {
                    fuelReading.setDeviceId(device.getDeviceId());
                    fuelReading.setId(device.getId());
                    fuelReading.setGroupId(device.getGroupId());
                    fuelReading.setStatus(device.getStatus());
                }
                JSONObject attributeObject = itemObject.optJSONObject("attributes");
                if (attributeObject != null) {
                    // A missing fuel key gives 0. The timestamp is the parse time, not a value
                    // from the JSON, and is set only when an attributes object exists.
                    fuelReading.setFuel(attributeObject.optDouble("fuel", 0));
                    fuelReading.setTimestamp(System.currentTimeMillis());
                }
                dataList.add(fuelReading);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Without a callback the task is not cancelled, and the readings parsed so far are
            // returned to onPostExecute.
            if (callback != null) {
                failure = e;
                this.cancel(true);
            }
        }
        return dataList;
    }

    @Override
    protected void onPostExecute(ArrayList<FuelReading> fuelReadings) {
        if (callback != null) {
            callback.onResult(true, null, fuelReadings);
        }
    }

    @Override
    protected void onCancelled(ArrayList<FuelReading> fuelReadings) {
        if (failure != null && callback != null) {
            callback.onResult(false, failure.getMessage(), null);
        }
    }

    public interface FuelCallback {
        public void onResult(boolean status, String message, ArrayList<FuelReading> readings);
    }
}
