package com.gardavik.receipt.parsers;

import android.os.AsyncTask;

import com.gardavik.transfer.TransferViewModel;
import com.gardavik.util.ThreadManager;

import org.json.JSONObject;

/**
 * Background check that strings[0] parses as a JSON object. The TransferViewModel handed on is
 * a new, empty instance, or null when it does not parse.
 */
public class JsonCheckTask extends AsyncTask<String, Void, TransferViewModel> {

    private Callback listener;

    public JsonCheckTask(Callback listener) {
        this.listener = listener;
    }

    @Override
    protected TransferViewModel doInBackground(String... strings) {
        TransferViewModel model = new TransferViewModel();
        try {
            // Only checks that the response is valid JSON; nothing is read from it.
            JSONObject root = new JSONObject(strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return model;
    }

    @Override
    protected void onPostExecute(TransferViewModel model) {
        // The result is delivered 1000 ms after onPostExecute, through ThreadManager.
        ThreadManager.runDelayed(() -> deliverResult(model), 1000);
    }

    private void deliverResult(TransferViewModel model) {
        if (listener != null) {
            listener.onResult(model != null, model);
        }
    }

    @Override
    protected void onCancelled() {
        // Cancellation reports failure with a null model.
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface Callback {
        void onResult(boolean isSuccess, TransferViewModel model);
    }
}
