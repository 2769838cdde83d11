/*
 * Parses a JSON array of purchase orders into PoModel rows, keeping only those whose
 * "department_id" appears in the site ids that PermissionManager.getSiteIds(7) returns.
 * doInBackground fetches that id list once per run and passes it to parseDepartmentPo for each
 * element. Filtered rows come back as null and are skipped. The list, or null on any parse error,
 * reaches the DepartmentPoListCallback through the delayed deliver.
 */
package com.gardavik.loader.workflow.po;

import android.os.AsyncTask;

import com.gardavik.permission.PermissionManager;
import com.gardavik.po.model.PoModel;
import com.gardavik.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentPoListLoader extends AsyncTask<String, Void, List<PoModel>> {
    private DepartmentPoListCallback listener;

    public DepartmentPoListLoader(DepartmentPoListCallback listener) {
        this.listener = listener;
    }

    private void deliver(List<PoModel> results) {
        if (listener != null) {
            listener.onResult(results != null, results);
        }
    }

    /**
     * Returns null rather than a model when the department is not in the list, so callers must
     * skip nulls.
     */
    public static PoModel parseDepartmentPo(JSONObject json, ArrayList<Integer> departmentSites) {
        int departmentId = json.optInt("department_id");
        // departmentId is boxed to Integer, so contains compares by value. A missing
        // "department_id" reads as 0 and is kept only if 0 is in the list.
        if (!departmentSites.contains(departmentId)) {
            return null;
        }
        PoModel model = new PoModel();
        model.setTotal(json.optInt("total"));
        model.setId(json.optInt("id"));
        model.setPoNumber(json.optString("po_number"));
        model.setIndent(json.optString("indent_no"));
        model.setRegOn(json.optString("reg_date"));
        model.setSupplierName(json.optString("supplier_name"));
        model.setMaterialName(json.optString("material_name"));
        model.setPoStatus(json.optString("status"));
        model.setLastStatus(json.optString("last_status"));
        model.setCreatedOn(json.optString("created_on"));
        model.setAmended(json.optString("is_amended"));
        model.setIsForceClosed(json.optString("forced_closed"));
        model.setDepartmentName(json.optString("department_name"));
        // Reuses the id already read for the check instead of reading the key again.
        model.setDepartmentId(departmentId);
        model.setAmendedPo(json.optInt("is_amend_po"));
        model.setPoSection(json.optString("po_section"));
        return model;
    }

    @Override
    protected List<PoModel> doInBackground(String... strings) {
        List<PoModel> models = new ArrayList<>();

        // This is fetched before the try, so an exception thrown here is not turned into a null
        // result.
        ArrayList<Integer> departmentSites = PermissionManager.getSiteIds(7);

        try {
            JSONArray array = new JSONArray(strings[0]);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                PoModel model = parseDepartmentPo(json, departmentSites);
                // Filtered-out rows are dropped here, so the list holds only permitted
                // departments.
                if (model != null) {
                    models.add(model);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return models;
    }

    @Override
    protected void onPostExecute(List<PoModel> result) {
        ThreadManager.runDelayed(() -> deliver(result), 1000L);
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface DepartmentPoListCallback {
        void onResult(boolean done, List<PoModel> result);
    }
}
