/*
 * Parses a JSON array of device records into DeviceInfo objects on a worker thread and reports the
 * list to a PositionCallback. Element n takes its device id from positionIds[n], so the caller
 * must pass at least as many ids as the array has entries. Success goes through onPostExecute, and
 * a JSONException with a callback set goes through onCancelled.
 */
package com.gardavik.net.request;

import android.os.AsyncTask;

import com.gardavik.model2.tracking.DeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionParseTask extends AsyncTask<String, DeviceInfo, ArrayList<DeviceInfo>> {
    private PositionCallback callback;
    /**
     * Device ids in the same order as the JSON array whose entries they label.
     */
    private long[] positionIds;
    private boolean parseFailed;
    private String errorMessage;

    public PositionParseTask(long[] positionIds,PositionCallback callback) {
        this.positionIds = positionIds;
        this.callback = callback;
    }

    @Override
    protected ArrayList<DeviceInfo> doInBackground(String... strings) {
        ArrayList<DeviceInfo> dataList = new ArrayList<>();
        try {
            JSONArray positionArray = new JSONArray(strings[0]);
            for (int n = 0; n < positionArray.length(); n++) {
                JSONObject itemObject = positionArray.optJSONObject(n);
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setDeviceId(positionIds[n]);
                deviceInfo.setId(itemObject.optInt("id"));
                deviceInfo.setPositionId(itemObject.optLong("positionId"));
                deviceInfo.setGroupId(itemObject.optInt("groupId"));
                deviceInfo.setStatus(itemObject.optString("status"));
                // Sends each device to onProgressUpdate on the main thread as soon as it is built,
                // before the whole array is done.
                publishProgress(deviceInfo);
                dataList.add(deviceInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // This runs on the worker thread, so the failure is reported from onCancelled on the
            // main thread. Cancelling stops onPostExecute from also reporting success. With no
            // callback the task is not cancelled and the partial list is returned.
            if (callback != null) {
                parseFailed = true;
                errorMessage = e.getMessage();
                this.cancel(true);
            }
        }
        return dataList;
    }


    @Override
    protected void onCancelled(ArrayList<DeviceInfo> deviceInfos) {
        // The base onCancelled(Result) also calls the no-argument onCancelled below.
        super.onCancelled(deviceInfos);
        // parseFailed tells a parse failure apart from a cancel made by the caller, which gets no
        // callback.
        if (parseFailed && callback != null)
            callback.onResult(false, errorMessage, null);
    }

    @Override
    protected void onPostExecute(ArrayList<DeviceInfo> deviceInfos) {
        if (callback != null)
            callback.onResult(true, null, deviceInfos);
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public interface PositionCallback {
        public void onResult(boolean status, String message, ArrayList<DeviceInfo> positions);
    }
}
