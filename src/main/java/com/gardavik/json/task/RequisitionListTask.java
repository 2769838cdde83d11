/*
 * Parses a JSON array of requisition summaries in the background and keeps only those whose
 * department_id is in the id list from PermissionManager.getGroupIds(1), then passes the survivors
 * to a Callback. Kept items get their material names from the details key in doInBackground, not
 * in parseRequisition, so direct callers of parseRequisition do not get them. Results reach the
 * listener through ThreadManager.runDelayed, while cancellation reports failure at once.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.permission.PermissionManager;
import com.gardavik.item.RequisitionModel;
import com.gardavik.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequisitionListTask extends AsyncTask<String, Void, List<RequisitionModel>> {

    private Callback listener;

    public RequisitionListTask(Callback listener) {
        this.listener = listener;
    }

    @Override
    protected List<RequisitionModel> doInBackground(String... params) {
        List<RequisitionModel> requisitions = new ArrayList<>();
        // Fetched once per run, before parsing, so every element is checked against the same list.
        ArrayList<Integer> ids = PermissionManager.getGroupIds(1);

        try {
            JSONArray array = new JSONArray(params[0]);
            for (int index = 0; index < array.length(); index++) {
                JSONObject obj = array.optJSONObject(index);
                // A null return means the department filter rejected the element; it is skipped,
                // not treated as an error. If every element is rejected, the listener still gets
                // success with an empty list.
                RequisitionModel requisition = parseRequisition(obj, ids);

                if (requisition != null) {
                    requisition.setMaterialNames(obj.optString("details"));
                    requisitions.add(requisition);
                }
            }
        } catch (Exception e) {
            // If something goes wrong deliver false
            return null;
        }

        return requisitions;
    }

    /**
     * Copies a fixed set of keys into a new RequisitionModel; missing int keys become 0 and
     * missing string keys an empty string. Example: department_id 7 with ids [3, 7] passes, but
     * with ids [3] the method returns null.
     */
    public static RequisitionModel parseRequisition(JSONObject obj, ArrayList<Integer> ids) {
        // Skip requisitions whose department is not among the given ids
        if (!ids.contains(obj.optInt("department_id")))
            return null;

        RequisitionModel item = new RequisitionModel();
        item.setId(obj.optInt("id"));
        item.setTotal(obj.optInt("total"));
        item.setRequisitionNo(obj.optInt("requisition_no"));
        item.setDepartmentId(obj.optInt("department_id"));
        item.setDepartmentName(obj.optString("department_name"));
        item.setApprove(obj.optInt("approve"));
        item.setPreparedById(obj.optInt("prepared_by_id"));
        item.setStatus(obj.optInt("status"));
        item.setIsApproved(obj.optInt("is_approved"));
        item.setSaveToDraft(obj.optInt("save_to_draft"));
        item.setIsForceClose(obj.optInt("is_force_close"));
        item.setLastStatus(obj.optString("last_status"));
        item.setCreatedOn(obj.optString("created_on"));
        item.setEmployeeName(obj.optString("employee_name"));
        item.setForTankerStock(obj.optInt("for_tanker_stock"));
        item.setIsDailyRequisition(obj.optInt("is_daily_requisition"));
        item.setIsRejectedByDriver(obj.optInt("is_rejected_by_driver"));
        item.setRejectByBackDate(obj.optInt("reject_by_back_date"));
        item.setDep(obj.optString("dep"));
        item.setRequisitionForId(obj.optInt("requisition_for_id"));

        return item;
    }

    @Override
    protected void onPostExecute(List<RequisitionModel> items) {
        // Deliver the result after a one second delay
        ThreadManager.runDelayed(() -> deliverResult(items)
                , 1000L);
    }

    private void deliverResult(List<RequisitionModel> items) {
        if (listener != null) {
            // Success means doInBackground returned a list, which may be empty; null comes only
            // from the catch branch.
            listener.onResult(items != null, items);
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
        void onResult(boolean isSuccessful, List<RequisitionModel> items);
    }
}
