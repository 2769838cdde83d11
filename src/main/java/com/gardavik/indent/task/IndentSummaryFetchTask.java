/*
 * Parses a JSON array of indent summaries in the background and delivers the kept IndentModels to
 * a SummariesLoadListener. Only rows whose department id is in the list PermissionManager returns
 * for the value 17 are kept. parseIndentSummary does the filtering and field copying, while
 * doInBackground adds the material names and collects the results. Any exception discards the
 * whole list and is reported as a failure.
 */
package com.gardavik.indent.task;

import android.os.AsyncTask;

import com.gardavik.model.step.indent.IndentModel;
import com.gardavik.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndentSummaryFetchTask extends AsyncTask<String, Void, List<IndentModel>> {

    private SummariesLoadListener listener;

    public IndentSummaryFetchTask(SummariesLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when obj's department_id is not in deptIds, so callers must skip null; e.g.
     * with deptIds [3, 5] a row with department_id 4 is dropped. Numeric flags such as approved or
     * is_closed are stored as the raw ints.
     */
    public static IndentModel parseIndentSummary(JSONObject obj, ArrayList<Integer> deptIds) {
        if (!deptIds.contains(obj.optInt("department_id")))
            return null;

        IndentModel model = new IndentModel();
        model.setTotal(obj.optInt("total"));
        model.setIndentId(obj.optInt("indent_id"));
        model.setIndentNo(obj.optInt("indent_no"));
        model.setRequisitionId(obj.optInt("requisition_id"));
        model.setRequisitionNo(obj.optInt("requisition_no"));
        model.setDepartmentId(obj.optInt("department_id"));
        model.setDepartmentName(obj.optString("department"));
        model.setSiteName(obj.optString("site_name"));
        model.setIndentStatus(obj.optInt("indent_status"));
        model.setLastStatus(obj.optString("last_status"));
        model.setApproved(obj.optInt("approved"));
        model.setIsApprove(obj.optInt("is_approve"));
        model.setLocalPurchase(obj.optInt("is_local_purchase"));
        model.setFullForceClose(obj.optInt("is_full_force_close"));
        model.setOneItemClose(obj.optInt("is_one_item_close"));
        model.setFullyApproved(obj.optInt("fully_approved"));
        model.setRequestedById(obj.optInt("requested_by_id"));
        model.setUpdatedOn(obj.optString("updated_on"));
        model.setLastUpdatedBy(obj.optString("last_updated_by"));
        model.setClosed(obj.optInt("is_closed"));
        model.setSaveToDraft(obj.optInt("save_to_draft"));

        return model;
    }

    @Override
    protected List<IndentModel> doInBackground(String... strings) {
        List<IndentModel> models = new ArrayList<>();

        // Fetched once per run, before parsing, and shared by every row.
        ArrayList<Integer> deptIds =
                PermissionManager.getDepartmentIds(17);

        try {
            JSONArray array = new JSONArray(strings[0]);

            for (int i = 0; i < array.length(); i++) {
                // A non-object element yields null here, which makes parseIndentSummary throw and
                // fails the whole batch.
                JSONObject obj = array.optJSONObject(i);

                IndentModel model = parseIndentSummary(obj, deptIds);

                if (model == null)
                    continue;

                // Material names are set only here, so other callers of parseIndentSummary get
                // models without them.
                model.setMaterialNames(obj.optString("indent_items"));
                models.add(model);
            }
        } catch (Exception e) {
            // A null list, not an empty one, marks failure; an empty input array returns an empty
            // list and counts as success.
            return null;
        }

        return models;
    }

    @Override
    protected void onPostExecute(List<IndentModel> models) {
        if(listener != null)
            listener.onResult(models != null, models);
    }

    @Override
    protected void onCancelled() {
        if(listener != null)
            listener.onResult(false, null);
    }

    public interface SummariesLoadListener {
        void onResult(boolean isSuccess, List<IndentModel> models);
    }
}
