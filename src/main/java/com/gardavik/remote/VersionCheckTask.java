/*
 * Parses a version-check JSON response off the main thread into a VersionedItem and passes it to
 * an optional Listener. The item carries the record id, the Android version string and two flags.
 */
package com.gardavik.remote;

import android.os.AsyncTask;

import com.gardavik.model2.VersionedItem;
import com.gardavik.util.CommonUtils;

import org.json.JSONObject;

/**
 * Async task to asynchronously parse version info
 *  &
 * update results to listeners
 *
 */
public class VersionCheckTask extends AsyncTask<String, Void, VersionedItem> {

    private Listener listener;

    public static VersionedItem parseVersion(JSONObject jobj) {
        VersionedItem vItem;

        // force_update and is_maintenance arrive as integers and pass through
        // CommonUtils.toBoolean; missing keys give 0, and a missing version gives an empty string.
        vItem = new VersionedItem(jobj.optInt("id"),
                jobj.optString("android_version"),
                CommonUtils.toBoolean(jobj.optInt("force_update")),
                CommonUtils.toBoolean(jobj.optInt("is_maintenance")));

        return vItem;
    }

    @Override
    protected VersionedItem doInBackground(String... params) {
        try {
            return parseVersion(new JSONObject(params[0]));
        } catch (Exception e) {
            if (listener != null) {
                listener.onResult(false, null);
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(VersionedItem versionedItem) {
        if (listener != null) {
            listener.onResult(true, versionedItem);
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled run reports false with no item.
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface Listener {
        public void onResult(boolean result, VersionedItem versionedItem);
    }
}
