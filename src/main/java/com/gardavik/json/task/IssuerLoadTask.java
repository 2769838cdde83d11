/*
 * Parses a JSON array string into Issuer objects off the main thread and reports the list to a
 * Callback on the main thread. Each element goes through parseIssuer, which RequisitionLoadTask
 * also calls on its own item objects. Success is reported exactly when the list is non-null.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.Issuer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IssuerLoadTask extends AsyncTask<String, Void, List<Issuer>> {

    private Callback listener;

    public IssuerLoadTask(Callback listener) {
        this.listener = listener;
    }

    @Override
    protected List<Issuer> doInBackground(String... params) {
        List<Issuer> issuers = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(params[0]);
            for (int index = 0; index < array.length(); index++) {
                // A non-object element yields null here, so parseIssuer throws and the whole batch
                // is reported as failed.
                issuers.add(parseIssuer(array.optJSONObject(index)));
            }
        } catch (Exception e) {
            // If something goes wrong when parsing deliver false on the main thread
            return null;
        }

        return issuers;
    }

    public static Issuer parseIssuer(JSONObject obj) {
        Issuer issuer = new Issuer();
        issuer.setIssuerId(obj.optInt("issuer_id"));
        issuer.setIssuerName(obj.optString("issuer_name"));

        // issuer_type wins when both keys exist; with neither key present, the type setter is not
        // called.
        if (obj.has("issuer_type")) {
            issuer.setIssuerType(obj.optInt("issuer_type"));
        } else if (obj.has("issue_type")) {
            issuer.setIssuerType(obj.optInt("issue_type"));
        }

        return issuer;
    }

    @Override
    protected void onPostExecute(List<Issuer> issuers) {
        if (listener != null) {
            listener.onResult(issuers != null, issuers);
        }
    }

    @Override
    protected void onCancelled() {
        // If the task is cancelled deliver false
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface Callback {
        void onResult(boolean isSuccessful, List<Issuer> items);
    }
}
