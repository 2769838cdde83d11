/*
 * Parses a JSON array of receipt summaries into TransferModel objects off the main thread and
 * reports them to a Callback. doInBackground builds the array and hands it to parseArray, which
 * calls parseReceiptSummary on each element in order. Any exception yields null, including one
 * from a malformed string or from an element that is not an object, and onPostExecute reports null
 * as isSuccess false. A cancelled task reports failure through onCancelled instead.
 */
package com.gardavik.receipt.parsers;

import android.os.AsyncTask;

import com.gardavik.transfer.TransferModel;
import com.gardavik.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptListTask extends AsyncTask<String, Void, ArrayList<TransferModel>> {

    private Callback listener;

    public ReceiptListTask(Callback listener) {
        this.listener = listener;
    }

    /**
     * "is_bold" is read with optBoolean, which gives false when the key is missing, while
     * "is_group" is read as an int and passed through CommonUtils.isValueOne. The transfer number
     * is taken from "gatepass_no" and the id from "reciept_id".
     */
    public static TransferModel parseReceiptSummary(JSONObject obj) {
        TransferModel model = new TransferModel();
        model.setBold(obj.optBoolean("is_bold"));
        model.setDate(obj.optString("date_on"));
        model.setDepartmentId(obj.optInt("department_id"));
        model.setDepartmentName(obj.optString("department_name"));
        model.setFromRack(obj.optString("from_rack"));
        model.setFromSite(obj.optString("from_site"));
        model.setFromStore(obj.optString("from_store"));
        model.setTransferNo(obj.optString("gatepass_no"));
        model.setGroup(CommonUtils.isValueOne(obj.optInt("is_group")));
        model.setId(obj.optInt("reciept_id"));
        model.setMaterialNames(obj.optString("material_name"));
        model.setReceiptNo(obj.optString("reciept_no"));
        model.setStatus(obj.optInt("status"));
        model.setStatusName(obj.optString("status_name"));
        model.setStId(obj.optInt("st_id"));
        model.setToRack(obj.optString("to_rack"));
        model.setToSite(obj.optString("to_site"));
        model.setToStore(obj.optString("to_store"));
        model.setTotal(obj.optInt("total"));
        model.setTransferBy(obj.optString("transfer_by"));
        model.setRemarks(obj.optString("vehicale_no"));
        return model;
    }

    @Override
    protected ArrayList<TransferModel> doInBackground(String... args) {
        try {
            JSONArray root = new JSONArray(args[0]);
            return parseArray(root);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<TransferModel> result) {
        if (listener != null) {
            listener.onResult(result != null, result);
        }
    }

    /**
     * Public, so an array already in hand can be parsed without running the task. An element that
     * is not an object makes optJSONObject return null, and parseReceiptSummary then throws
     * instead of skipping it. An empty array gives an empty list.
     */
    public ArrayList<TransferModel> parseArray(JSONArray array) {
        ArrayList<TransferModel> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            TransferModel model = parseReceiptSummary(obj);
            items.add(model);
        }
        return items;
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface Callback {
        void onResult(boolean isSuccess, ArrayList<TransferModel> models);
    }
}
