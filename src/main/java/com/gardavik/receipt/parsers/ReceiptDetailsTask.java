/*
 * Turns one receipt-details JSON response into a TransferItemModel2 on a background thread and
 * hands it to a Callback. doInBackground reads the "result_data" object and fills the header
 * fields with fillReceiptDetails. It then builds a TransferItemModel for each "rows" entry with
 * parseReceiptRow and a TransferTransporterModel for each "transporter_lists" entry with
 * parseTransporter, and attaches both lists to the detail. onPostExecute passes the result to
 * ThreadManager.runDelayed with 1000 before the listener is called, while onCancelled calls the
 * listener at once with a failure. The three static parsers keep no state and can be used on their
 * own.
 */
package com.gardavik.receipt.parsers;

import android.os.AsyncTask;

import com.gardavik.transfer.TransferItemModel;
import com.gardavik.transfer.TransferItemModel2;
import com.gardavik.transfer.TransferTransporterModel;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptDetailsTask extends AsyncTask<String, Void, TransferItemModel2> {

    /**
     * Told of the outcome by deliverResult or onCancelled; when it is null, the result is dropped.
     */
    private Callback listener;

    public ReceiptDetailsTask(Callback listener) {
        this.listener = listener;
    }

    /**
     * Maps one "rows" entry field by field. A missing key does not throw: optInt falls back to 0,
     * optDouble to NaN and optString to an empty string, so a partial row still yields a model.
     * Only a null object throws.
     */
    public static TransferItemModel parseReceiptRow(JSONObject object) {
        TransferItemModel row = new TransferItemModel();
        row.setReceiptId(object.optInt("reciept_id"));
        row.setReceiptNo(object.optString("reciept_no"));
        row.setDepartmentId(object.optInt("department_id"));
        row.setDepartmentName(object.optString("department_name"));
        row.setFromSite(object.optString("from_site"));
        row.setToSite(object.optString("to_site"));
        row.setFromStore(object.optString("from_store"));
        row.setToStore(object.optString("to_store"));
        row.setFromRack(object.optString("from_rack"));
        row.setToRack(object.optString("to_rack"));
        row.setDate(object.optString("date"));
        row.setMaterialId(object.optInt("material_id"));
        row.setMaterialName(object.optString("material_name"));
        // The "is_bold" flag is read as an int and passed to CommonUtils.isValueOne, whereas
        // ReceiptListTask reads the same key with optBoolean.
        row.setBoulder(CommonUtils.isValueOne(object.optInt("is_bold")));
        row.setParticular(object.optString("particular"));
        row.setSpecifications(object.optString("specifications"));
        // Here the display text comes from "quantity" and the numeric unit from "quantity_unit".
        // fillReceiptDetails fills these two setters from "unit_name" and "quantity" instead, so a
        // row object and a details object do not share one shape.
        row.setQuantityDisplay(object.optString("quantity"));
        row.setQuantityUnit(object.optDouble("quantity_unit"));
        row.setQuantityReceived(object.optDouble("receive_quantity"));
        row.setPrice(object.optDouble("price"));
        row.setAmount(object.optDouble("amount"));
        row.setRemarks(object.optString("remarks"));
        row.setStatus(object.optInt("status"));
        row.setStId(object.optInt("st_id"));
        row.setTransferBy(object.optString("transfer_by"));
        row.setTransporterName(object.optString("transporter_name"));
        row.setVehicleNo(object.optString("vehicale_no"));
        row.setGatePassNo(object.optString("gatepass_no"));
        row.setGatePass(CommonUtils.isValueOne(object.optInt("is_gatepass")));
        row.setReceived(CommonUtils.isValueOne(object.optInt("is_recieved")));
        return row;
    }

    /**
     * Fills the detail it is given rather than returning a new one, so doInBackground keeps the
     * same object and adds the lists to it afterwards. Unlike parseReceiptRow, it also reads
     * "from_site_id" and "to_site_id", takes the date from "date_on" and takes the material name
     * from "nature".
     */
    public static void fillReceiptDetails(JSONObject object, TransferItemModel2 detail) {
        detail.setReceiptId(object.optInt("reciept_id"));
        // The transfer's id, which approval, force close and comments send.
        detail.setId(object.optInt("reciept_id"));
        detail.setReceiptNo(object.optString("reciept_no"));
        detail.setDepartmentId(object.optInt("department_id"));
        detail.setDepartmentName(object.optString("department_name"));
        detail.setFromSite(object.optString("from_site"));
        detail.setFromSiteId(object.optInt("from_site_id"));
        detail.setToSite(object.optString("to_site"));
        detail.setToSiteId(object.optInt("to_site_id"));
        detail.setFromStore(object.optString("from_store"));
        detail.setToStore(object.optString("to_store"));
        detail.setFromRack(object.optString("from_rack"));
        detail.setToRack(object.optString("to_rack"));
        detail.setDate(object.optString("date_on"));
        detail.setStId(object.optInt("st_id"));
        detail.setMaterialId(object.optInt("material_id"));
        detail.setMaterialName(object.optString("nature"));
        detail.setStatus(object.optInt("status"));
        detail.setParticular(object.optString("particular"));
        detail.setSpecifications(object.optString("specifications"));
        detail.setQuantityDisplay(object.optString("unit_name"));
        detail.setQuantityUnit(object.optDouble("quantity"));
        detail.setQuantityReceived(object.optDouble("receive_quantity"));
        detail.setPrice(object.optDouble("price"));
        detail.setAmount(object.optDouble("amount"));
        detail.setRemarks(object.optString("remarks"));
        detail.setTransferBy(object.optString("transfer_by"));
        detail.setTransporterName(object.optString("transporter_name"));
        detail.setVehicleNo(object.optString("vehicale_no"));
        detail.setGatePassNo(object.optString("gatepass_no"));
        detail.setGatePass(CommonUtils.isValueOne(object.optInt("is_gatepass")));
        detail.setReceived(CommonUtils.isValueOne(object.optInt("is_recieved")));
    }

    /**
     * Maps one "transporter_lists" entry. The name comes from the plain "name" key, not from
     * "transporter_name" as in the receipt objects.
     */
    public static TransferTransporterModel parseTransporter(JSONObject object) {
        TransferTransporterModel trans = new TransferTransporterModel();
        trans.setId(object.optInt("id"));
        trans.setTransporterName(object.optString("name"));
        trans.setAddress(object.optString("address"));
        trans.setGstNo(object.optString("gst_no"));
        trans.setPanNo(object.optString("pan_no"));
        trans.setPhoneNo(object.optString("phone_no"));
        trans.setStatus(object.optInt("status"));
        trans.setCreatedOnAt(object.optString("created_at"));
        trans.setModifiedOnAt(object.optString("modified_at"));
        return trans;
    }

    /**
     * Expects a root object whose "result_data" holds "recieptDetails", "rows" and
     * "transporter_lists". Any exception ends parsing early, and null is returned so that a
     * failure is reported.
     */
    @Override
    protected TransferItemModel2 doInBackground(String... strings) {
        // Created before the try so that the catch can replace it with null; a failure part way
        // through therefore never hands on a half-filled detail.
        TransferItemModel2 detail = new TransferItemModel2();
        try {
            JSONObject root = new JSONObject(strings[0]);
            // If "result_data" is absent or is not an object, resultData is null and the next line
            // throws a NullPointerException, which the catch turns into a null result.
            JSONObject resultData = root.optJSONObject("result_data");

            JSONObject receiptDetails = resultData.optJSONObject("recieptDetails");
            fillReceiptDetails(receiptDetails, detail);

            JSONArray rows = resultData.optJSONArray("rows");
            List<TransferItemModel> items = new ArrayList<>();
            // An absent "rows" array throws here. A row that is not an object reaches
            // parseReceiptRow as null and also throws, so one bad row fails the whole receipt
            // rather than being skipped.
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                items.add(parseReceiptRow(row));
            }

            // "transporter_lists" is required in the same way as "rows"; an empty array gives an
            // empty list.
            JSONArray transporterArray = resultData.optJSONArray("transporter_lists");
            List<TransferTransporterModel> transporters = new ArrayList<>();
            for (int i = 0; i < transporterArray.length(); i++) {
                JSONObject transporter = transporterArray.optJSONObject(i);
                transporters.add(parseTransporter(transporter));
            }
            // The lists are attached only after both loops have finished without throwing.
            detail.setItems(items);
            detail.setTransporters(transporters);
        } catch (Exception e) {
            e.printStackTrace();
            detail = null;
        }
        return detail;
    }

    @Override
    protected void onPostExecute(TransferItemModel2 detail) {
        // The detail, including null on failure, goes to ThreadManager.runDelayed with 1000, so
        // the listener hears of it only through that call and not directly from this callback.
        ThreadManager.runDelayed(() -> deliverResult(detail), 1000);
    }

    private void deliverResult(TransferItemModel2 detail) {
        if (listener != null) {
            listener.onResult(detail != null, detail);
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute when the task was cancelled. A cancelled run
     * is therefore reported as a failure with no model, without the delay used for normal results.
     */
    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface Callback {
        void onResult(boolean isSuccess, TransferItemModel2 receipt);
    }
}
