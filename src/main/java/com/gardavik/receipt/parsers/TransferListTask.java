/*
 * Parses a JSON array of transfers into TransferSummaryModel objects on a background thread and
 * passes them to a Callback. doInBackground runs parseArray, which maps each element with
 * parseTransfer. If anything throws, the method falls through to return null, and onPostExecute
 * turns that into isSuccess false. Cancellation reports failure through onCancelled.
 */
package com.gardavik.receipt.parsers;

import android.os.AsyncTask;

import com.gardavik.format.TransferStatus;
import com.gardavik.transfer.TransferSummaryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferListTask extends AsyncTask<String, Void, ArrayList<TransferSummaryModel>> {

    private Callback listener;

    public TransferListTask(Callback listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<TransferSummaryModel> doInBackground(String... strings) {
        try {
            JSONArray root = new JSONArray(strings[0]);
            return parseArray(root);
        } catch (Exception e) {
            // A null result is reported as a failure in onPostExecute.
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<TransferSummaryModel> models) {
        if (listener != null) {
            listener.onResult(models != null, models);
        }
    }

    public ArrayList<TransferSummaryModel> parseArray(JSONArray array) {
        ArrayList<TransferSummaryModel> items = new ArrayList<>();
        // An element that is not an object makes optJSONObject return null and parseTransfer
        // throw, which fails the whole list in doInBackground. An empty array gives an empty list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            TransferSummaryModel summary = parseTransfer(obj);
            items.add(summary);
        }
        return items;
    }

    /**
     * Public and free of task state apart from building a new model, so it can map a single object
     * outside the task.
     */
    public TransferSummaryModel parseTransfer(JSONObject obj) {
        TransferSummaryModel model = new TransferSummaryModel();
        model.setId(obj.optInt("reciept_id"));
        model.setReceiptNo(obj.optString("reciept_no"));
        model.setDate(obj.optString("date"));
        model.setDepartmentId(obj.optInt("department_id"));
        model.setDepartmentName(obj.optString("department_name"));
        model.setFromSite(obj.optString("from_site"));
        model.setToSite(obj.optString("to_site"));
        model.setFromStore(obj.optString("from_store"));
        model.setToStore(obj.optString("to_store"));
        model.setFromRack(obj.optString("from_rack"));
        model.setToRack(obj.optString("to_rack"));
        model.setTransferBy(obj.optString("transfer_by"));
        model.setStatus(obj.optInt("status"));
        // The status label is not read from the JSON. It is derived from the parsed code through
        // TransferStatus.labelFor, so it has to come after setStatus. A missing "status" gives 0
        // and whatever label labelFor returns for 0.
        model.setStatusName(TransferStatus.labelFor(model.getStatus()));
        model.setBold(obj.optBoolean("is_bold"));
        // Both flags use optBoolean, which gives false when the key is missing.
        model.setGroup(obj.optBoolean("is_group"));
        model.setStId(obj.optInt("st_id"));
        model.setMaterialNames(obj.optString("material_name"));
        return model;
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface Callback {
        void onResult(boolean isSuccess, ArrayList<TransferSummaryModel> models);
    }
}
