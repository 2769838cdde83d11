/*
 * Turns one JSON response string into an IndentViewModel on a background thread and hands it to an
 * IndentLoadListener. doInBackground fills the indent header first. It then uses the header's
 * department id to choose how the item array is parsed, and attaches the files, the next-state
 * model and the local-purchase states. Any exception while parsing yields a null model, which
 * onPostExecute reports as a failure; cancellation reports failure too.
 */
package com.gardavik.indent.task;

import android.os.AsyncTask;

import com.gardavik.loader.workflow.NextStateTask;
import com.gardavik.json.task.FileTask;
import com.gardavik.model.step.indent.IndentFlagModel;
import com.gardavik.model.step.indent.IndentViewModel;
import com.gardavik.util.CommonUtils;

import org.json.JSONObject;

public class IndentFetchTask extends AsyncTask<String, Void, IndentViewModel> {

    /**
     * Receives the single result callback; it may be null, in which case results are dropped.
     */
    private IndentLoadListener listener;

    public IndentFetchTask(IndentLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Copies header fields with opt getters, so missing keys fall back to org.json defaults
     * instead of throwing. The four is_ and can_ flags arrive as ints and become booleans through
     * CommonUtils.isValueOne. A null obj throws on the first read.
     */
    public static void fillIndentFields(JSONObject obj, IndentViewModel model) {
        model.setId(obj.optInt("id"));
        model.setIndentNo(obj.optInt("indent_no"));
        model.setRequisitionId(obj.optInt("requisition_id"));
        model.setRequisitionNo(obj.optInt("requisition_no"));
        model.setDepartmentId(obj.optInt("department_id"));
        model.setDepartmentName(obj.optString("department_name"));
        model.setSiteId(obj.optInt("site_id"));
        model.setSiteName(obj.optString("site_name"));
        model.setRegisteredOn(obj.optString("registered_on"));
        model.setCreatedOn(obj.optString("created_on"));
        model.setStatus(obj.optInt("status"));
        model.setStatusName(obj.optString("status_name"));
        model.setStatusUpdatedBy(obj.optString("status_updated_by"));
        model.setStatusUpdatedOnAt(obj.optString("status_updated_on_at"));
        model.setRequestedById(obj.optInt("requested_by_id"));
        model.setRequestedByName(obj.optString("requested_by_name"));
        model.setVerifiedById(obj.optInt("verified_by_id"));
        model.setVerifiedByName(obj.optString("verified_by_name"));
        model.setApprovedById(obj.optInt("approved_by_id"));
        model.setApprovedByName(obj.optString("approved_by_name"));
        model.setApproved(CommonUtils.isValueOne(obj.optInt("is_approved")));
        model.setLocalPurchase(CommonUtils.isValueOne(obj.optInt("is_local_purchase")));
        model.setPlantService(CommonUtils.isValueOne(obj.optInt("is_plant_service")));
        model.setCanSendToLp(CommonUtils.isValueOne(obj.optInt("can_send_to_local_purchase")));
    }

    @Override
    protected IndentViewModel doInBackground(String... strings) {
        IndentViewModel model = new IndentViewModel();

        try {
            JSONObject json = new JSONObject(strings[0]);

            // Must run before the item parse below, because the department id read back from model
            // selects the item parser; e.g. department_id 2 routes every entry of indent_items to
            // the mechanical parser. A missing indent object throws here and ends in a null
            // result.
            fillIndentFields(json.optJSONObject("indent"), model);
            model.setItemModels(ItemsFetchTask.parseItems(json.optJSONArray("indent_items"), model.getDepartmentId()));
            model.setFileModels(FileTask.parseFiles(json.optJSONArray("indent_files")));

            // If parseState returns anything that is not an IndentFlagModel, the cast throws and
            // the whole fetch fails.
            model.setNextStateModel((IndentFlagModel) NextStateTask.parseState(49, json.optJSONObject("state")));
            model.setLpStateModels(NextStateTask.parseList(json.optJSONArray("local_purchase_states")));

            return model;
        } catch (Exception e) {
            // A null result is reported as a failure in onPostExecute, on the main thread.
            return null;
        }
    }

    @Override
    protected void onPostExecute(IndentViewModel model) {
        // Success is derived only from whether a model came back.
        if(listener != null)
            listener.onResult(model != null, model);
    }

    @Override
    protected void onCancelled() {
        if(listener != null)
            listener.onResult(false, null);
    }

    public interface IndentLoadListener {
        void onResult(boolean isSuccess, IndentViewModel model);
    }
}
