/*
 * Loads one requisition from a JSON object string into a RequisitionViewModel, covering header
 * fields, the item list, attached files and workflow state. doInBackground fills the model in that
 * order, reusing FileTask.parseFiles, RequisitionLoadTask.parseRequisitions and
 * NextStateTask.parseState, and returns null if any step throws. onPostExecute passes delivery to
 * ThreadManager.runDelayed instead of calling back directly, so the callback fires after the task
 * finishes. onCancelled reports failure at once.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.loader.workflow.NextStateTask;
import com.gardavik.model2.Attachment;
import com.gardavik.item.RequisitionViewModel;
import com.gardavik.item.StateModel;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.ThreadManager;

import java.util.List;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequisitionTask extends AsyncTask<String, Void, RequisitionViewModel> {
    private RequisitionCallback callback;
    public RequisitionTask(RequisitionCallback callback) {
        this.callback = callback;
    }

    public interface RequisitionCallback {
        void onResult(boolean status, RequisitionViewModel model);
    }
    /**
     * Reports success for a parsed model and failure when the result is null.
     */
    private void deliverResult(RequisitionViewModel result) {
        if (callback != null) {
            this.callback.onResult(result != null, result);
        }
    }
    /**
     * Copies the requisition header onto an existing model. Ids and status read 0 when missing,
     * and text fields read an empty string. json must be non-null, so a missing requisition object
     * throws here and fails the whole load.
     */
    public static void fillRequisition(JSONObject json, RequisitionViewModel result) {
        result.setCode(json.optInt("id"));
        result.setRequisitionNo(json.optInt("requisition_no"));
        result.setDepartmentId(json.optInt("department_id"));
        result.setDepartmentName(json.optString("department_name"));
        result.setRegisteredOn(json.optString("registered_on"));
        result.setIssueToDepId(json.optInt("issue_to_dep_id"));
        result.setIssuesToId(json.optInt("issues_to_id"));
        result.setIssuesToName(json.optString("issues_to_name"));
        result.setPreparedById(json.optInt("prepared_by_id"));
        result.setPreparedByName(json.optString("prepared_by_name"));
        result.setHodById(json.optInt("hod_id"));
        result.setHodByName(json.optString("hod_name"));
        result.setSiteId(json.optInt("site_id"));
        result.setSiteName(json.optString("site_name"));
        result.setNature(json.optString("nature"));
        result.setCreatedOn(json.optString("created_on"));
        result.setStatus(json.optInt("status"));
        result.setStatusName(json.optString("status_name"));
        result.setStatusUpdatedBy(json.optString("status_updated_by"));
        result.setStatusUpdatedOnAt(json.optString("status_updated_on_at"));
        // Each flag is read as an int, 0 when absent, and CommonUtils.isValueOne turns it into a
        // boolean.
        result.setApproved(CommonUtils.isValueOne(json.optInt("is_approved")));
        result.setDailyRequisition(CommonUtils.isValueOne(json.optInt("is_daily_requisition")));
        result.setForceClosed(CommonUtils.isValueOne(json.optInt("is_force_close")));
        result.setForTankerStock(CommonUtils.isValueOne(json.optInt("for_tanker_stock")));
        result.setForContractor(CommonUtils.isValueOne(json.optInt("is_diesel_requisition_for_contractor")));
        result.setForEmployee(CommonUtils.isValueOne(json.optInt("is_diesel_requisition_for_employee")));
        result.setNonMechanical(CommonUtils.isValueOne(json.optInt("is_non_mechanical")));
        result.setHrMaterial(CommonUtils.isValueOne(json.optInt("is_hr_material_exist")));
        result.setPlantService(CommonUtils.isValueOne(json.optInt("is_plant_service")));
        result.setMaterialApprovedByAdmin(CommonUtils.isValueOne(json.optInt("is_material_approved_by_admin")));
    }

    @Override
    protected RequisitionViewModel doInBackground(String... strings) {
        RequisitionViewModel result = new RequisitionViewModel();
        try {
            JSONObject jsonObject = new JSONObject(strings[0]);
            // This must run first, because the item parse below reads getDepartmentId, which only
            // fillRequisition sets.
            fillRequisition(jsonObject.optJSONObject("requisition"), result);

            JSONArray jsonItems = jsonObject.optJSONArray("requisition_items");
            result.setItemModels(RequisitionLoadTask.parseRequisitions(jsonItems, result.getDepartmentId()));

            // requisition_files must be present as an array, because parseFiles receives whatever
            // optJSONArray returns and loops over it directly.
            JSONArray jsonFiles = jsonObject.optJSONArray("requisition_files");
            ArrayList<Attachment> attachments = FileTask.parseFiles(jsonFiles);
            result.setFileModels(attachments);

            JSONObject jsonState = jsonObject.optJSONObject("state");
            // The cast requires parseState to return a StateModel for this input. Any other type
            // throws ClassCastException, which the catch below handles like every other failure.
            StateModel state = (StateModel) NextStateTask.parseState(48, jsonState);
            result.setStateModel(state);
        } catch (Exception e) {
            // The stack trace is printed and null is returned, which deliverResult reports as
            // status false.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(RequisitionViewModel result) {
        // Delivery is postponed through ThreadManager.runDelayed with 1000L. deliverResult still
        // checks for a null callback when it runs.
        ThreadManager.runDelayed(() -> {
            deliverResult(result);
        }, 1000L);
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
