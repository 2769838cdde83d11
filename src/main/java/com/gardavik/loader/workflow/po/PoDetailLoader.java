/*
 * Parses one JSON object string into a PoViewModel holding a purchase order's header, freight
 * values, extra taxes, freight types, line items, approval trail and next-state model, then hands
 * it to a PoDetailCallback. doInBackground reads each top-level section in a fixed order, with one
 * helper per section. The header must be filled before the "po_created" items, because item
 * parsing switches on the department id that the header sets. Every section array is required: a
 * missing one, or any other exception, discards the partly filled model and yields null. The
 * result goes through ThreadManager.runDelayed to deliver, while cancellation reports failure at
 * once.
 */
package com.gardavik.loader.workflow.po;

import android.os.AsyncTask;

import com.gardavik.loader.workflow.NextStateTask;
import com.gardavik.po.model.PoDetailModel;
import com.gardavik.po.model.PoFreightModel;
import com.gardavik.po.model.PoFreightValueModel;
import com.gardavik.po.model.PoItemModel;
import com.gardavik.po.model.PoTaxModel;
import com.gardavik.po.model.PoTrailModel;
import com.gardavik.po.model.PoViewModel;
import com.gardavik.util.ThreadManager;
import com.gardavik.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoDetailLoader extends AsyncTask<String, Void, PoViewModel> {

    /**
     * With a null listener, results are parsed and then dropped.
     */
    private PoDetailCallback listener;

    public PoDetailLoader(PoDetailCallback listener) {
        this.listener = listener;
    }

    /**
     * done follows the model alone; a PoViewModel with empty lists still counts as success.
     */
    private void deliver(PoViewModel model) {
        if (listener != null) {
            listener.onResult(model != null, model);
        }
    }

    /**
     * Copies flat header fields onto the shared model. Missing keys give 0, an empty string or
     * false, and optDouble gives NaN, so absent amounts read as NaN rather than 0.
     */
    private void fillPoDetail(JSONObject json, PoViewModel model) {
        model.setId(json.optInt("id"));
        model.setPoNumber(json.optString("po_number"));
        model.setCreatedOn(json.optString("created_on"));
        model.setRegDate(json.optString("reg_date"));
        model.setStatus(json.optInt("status"));
        model.setSiteId(json.optInt("site_id"));
        model.setSiteName(json.optString("site_name"));
        model.setDepartmentId(json.optInt("department_id"));
        model.setDepartmentName(json.optString("department_name"));
        model.setPreparedById(json.optInt("prepared_by_id"));
        model.setPreparedByName(json.optString("prepared_by_name"));
        model.setReportingPersonId(json.optInt("reporting_person_id"));
        model.setReportingPersonName(json.optString("reporting_person_name"));
        model.setReportingPersonPhoneNo(json.optString("reporting_person_phone_no"));
        model.setStoreId(json.optInt("store_id"));
        model.setStoreName(json.optString("store_name"));
        model.setTermName(json.optString("term_name"));
        model.setContent(json.optString("content"));
        model.setSubject(json.optString("subject"));
        model.setReferenceNo(json.optString("ref_no"));
        model.setScopeOfSupply(json.optString("scope_of_supply"));
        model.setWithoutRate(json.optBoolean("without_rate"));
        // The freight and total figures are grouped into their own PoFreightValueModel and
        // attached as one object; a new one is built on each call.
        PoFreightValueModel freightValueModel = new PoFreightValueModel();
        freightValueModel.setTcsAmount(json.optDouble("tcs_amount"));
        freightValueModel.setUnknownFreight(json.optInt("is_known_freight"));
        freightValueModel.setFreightType(json.optString("freight_type"));
        freightValueModel.setFreightTypeId(json.optInt("freight_type_id"));
        freightValueModel.setFreight(json.optDouble("freight"));
        freightValueModel.setFreightGst(json.optDouble("freight_gst"));
        freightValueModel.setGstCess(json.optDouble("gst_cess"));
        freightValueModel.setTotalAmount(json.optDouble("total_amount"));
        model.setPoFreightValueModel(freightValueModel);
        model.setExpDelDate(json.optString("exp_del_date"));
        model.setLocalPurchase(json.optBoolean("is_local_purchase"));
        model.setCinNo(json.optString("cin_no"));
        model.setOwnerName(json.optString("owner_name"));
        model.setOwnerContactNo(json.optString("owner_contact_no"));
        model.setSupplierId(json.optInt("supplier_id"));
        model.setSupplierName(json.optString("supplier_name"));
        model.setSupplierAddress(json.optString("supplier_address"));
        model.setSupplierGstNo(json.optString("supplier_gst_no"));
        model.setVendorCode(json.optString("vendor_code"));
        model.setPhoneNo(json.optString("phone_no"));
        model.setModeOfDispatch(json.optString("mode_of_dispatch"));
        model.setAddressId(json.optInt("address_id"));
        model.setBillingAddress(json.optString("billing_address"));
        model.setDeliveryAddress(json.optString("delivery_address"));
        model.setApproved(CommonUtils.isValueOne(json.optInt("is_po_issued")));
    }

    /**
     * Reads one "freight_master" entry, the list of freight types. Its id comes from
     * "freight_type_id", the same key the header uses for the chosen type.
     */
    private static PoFreightModel parseFreightMaster(JSONObject json) {
        PoFreightModel model = new PoFreightModel();
        model.setId(json.optInt("freight_type_id"));
        model.setKnownFreight(json.optInt("is_known_freight"));
        model.setFreightType(json.optString("freight_type"));
        return model;
    }

    /**
     * departmentId comes from the header, not the item. It is stored through setUnitId and also
     * picks which keys fill the identity fields.
     */
    private PoItemModel parsePoCreated(JSONObject json, int departmentId) {
        PoItemModel model = new PoItemModel();
        model.setId(json.optInt("id"));
        model.setIndentId(json.optInt("indent_id"));
        model.setIndentNo(json.optString("indent_no"));
        model.setPoId(json.optInt("po_id"));
        model.setUnitId(departmentId);
        model.setHrMaterial(json.optBoolean("is_hr_material"));
        // Item identity fields differ per department
        switch (departmentId) {
            // Example: department 2 takes modelName from "part_no" and materialName from
            // "asset_code", while department 4 takes materialId from "equipment_id" and
            // materialName from "reg_no". Any id outside 1 to 6, including 0 when the header
            // lacked "department_id", leaves the category, model and material fields unset.
            case 1:
            case 3:
                model.setModelName(json.optString("product_code"));
                model.setMaterialId(json.optInt("material_id"));
                model.setMaterialName(json.optString("material_name"));
                break;

            case 2:
                model.setCategoryId(json.optInt("equipment_category_id"));
                model.setCategoryName(json.optString("category_name"));
                model.setModelId(json.optInt("equipment_model_id"));
                model.setModelName(json.optString("part_no"));
                model.setMaterialId(json.optInt("material_id"));
                model.setMaterialName(json.optString("asset_code"));
                break;

            case 4:
                model.setModelName(json.optString("asset_code"));
                model.setMaterialId(json.optInt("equipment_id"));
                model.setMaterialName(json.optString("reg_no"));
                break;

            case 5:
                // Only material id and name are set here. "category_name" feeds the material name,
                // while department 2 uses it for the category.
                model.setMaterialId(json.optInt("equipment_type_id"));
                model.setMaterialName(json.optString("category_name"));
                break;

            case 6:
                model.setModelName(json.optString("asset_code"));
                model.setMaterialId(json.optInt("material_id"));
                model.setMaterialName(json.optString("material_name"));
                break;
        }
        // These fields are read the same way for every department.
        model.setDescriptions(json.optString("descriptions"));
        model.setSpecifications(json.optString("specifications"));
        model.setSearchType(json.optInt("search_type"));
        model.setRequestedQuantity(json.optInt("requested_quantity"));
        model.setQuantity(json.optInt("quantity"));
        model.setUnit(json.optString("unit_name"));
        model.setRate(json.optDouble("rate"));
        model.setGst(json.optDouble("gst"));
        model.setDiscount(json.optDouble("discount"));
        model.setPAndF(json.optDouble("p_and_f"));
        model.setFreightType(json.optInt("freight_type"));
        model.setFreightText(json.optString("freight_text"));
        model.setFreight(json.optDouble("freight"));
        model.setFreightGst(json.optDouble("freight_gst"));
        model.setActualFreight(json.optDouble("actual_freight"));
        model.setTotal(json.optDouble("total_amount"));
        model.setAmount(json.optDouble("amount"));
        model.setOwnerName(json.optString("owner_name"));
        model.setOwnerContact(json.optString("owner_contact_no"));
        model.setVerifyGovId(json.optBoolean("verify_gov_id"));
        model.setRemarks(json.optString("is_trip"));
        return model;
    }

    /**
     * Both staff objects are optional; when either is absent, its setters are not called and the
     * model keeps its defaults.
     */
    private void fillStoreStaff(JSONObject json, PoViewModel model) {
        JSONObject keeperJson = json.optJSONObject("store_keeper");
        if (keeperJson != null) {
            model.setStoreKeeperId(keeperJson.optInt("store_keeper_id"));
            model.setStoreKeeperName(keeperJson.optString("store_keeper_name"));
        }

        JSONObject inChargeJson = json.optJSONObject("store_incharge");
        if (inChargeJson != null) {
            model.setStoreInChargeId(inChargeJson.optInt("store_incharge_id"));
            model.setStoreInChargeName(inChargeJson.optString("store_incharge_name"));
        }
    }

    /**
     * Reads one "extra_taxes" entry. The operator string is stored as given and is not applied
     * here.
     */
    private static PoTaxModel parseExtraTax(JSONObject json) {
        PoTaxModel model = new PoTaxModel();
        model.setCode(json.optInt("id"));
        model.setNewEntry(CommonUtils.isValueOne(json.optInt("is_new_entry")));
        model.setOperator(json.optString("operator"));
        model.setTaxAmount(json.optDouble("tax_amount"));
        model.setTaxName(json.optString("tax_name"));
        return model;
    }

    /**
     * Reads one "po_trail" entry; unlike the header, "status" is read here as a string.
     */
    private static PoTrailModel parsePoTrail(JSONObject json) {
        PoTrailModel model = new PoTrailModel();
        model.setCreatedOn(json.optString("created_on"));
        model.setStatus(json.optString("status"));
        model.setComment(json.optString("comment"));
        model.setReasonKey(json.optString("reason_key"));
        model.setEmployeeName(json.optString("employee_name"));
        model.setDesignation(json.optString("designation"));
        return model;
    }

    @Override
    protected PoViewModel doInBackground(String... strings) {
        // Created before the try so every helper fills the same instance; it is returned only if
        // all sections parse.
        PoViewModel model = new PoViewModel();
        try {
            JSONObject rootJson = new JSONObject(strings[0]);
            // The store staff sit at the root, not inside "po_view_list".
            fillStoreStaff(rootJson, model);

            JSONArray poViewListArray = rootJson.optJSONArray("po_view_list");
            // Only the first entry is used. An empty or missing array leads to null here or an
            // exception in fillPoDetail, and the whole result becomes null.
            JSONObject poViewJson = poViewListArray.optJSONObject(0);
            fillPoDetail(poViewJson, model);

            JSONArray extraTaxArray = rootJson.optJSONArray("extra_taxes");
            List<PoTaxModel> poTaxModels = new ArrayList<>();
            // optJSONArray returns null for a missing key, so length() throws and the load fails.
            // JSON null entries are skipped, because optJSONObject would give null and the parser
            // would throw.
            for (int i = 0; i < extraTaxArray.length(); i++) {
                if (extraTaxArray.isNull(i)) continue;
                poTaxModels.add(parseExtraTax(extraTaxArray.optJSONObject(i)));
            }
            model.setPoTaxModels(poTaxModels);

            JSONArray freightMasterArray = rootJson.optJSONArray("freight_master");
            List<PoFreightModel> poFreightModels = new ArrayList<>();
            for (int i = 0; i < freightMasterArray.length(); i++) {
                if (freightMasterArray.isNull(i)) continue;
                poFreightModels.add(parseFreightMaster(freightMasterArray.optJSONObject(i)));
            }
            // The freight type list is stored through setPoAttachmentModels.
            model.setPoAttachmentModels(poFreightModels);

            JSONArray poCreatedArray = rootJson.optJSONArray("po_created");
            List<PoItemModel> poItemModels = new ArrayList<>();
            for (int i = 0; i < poCreatedArray.length(); i++) {
                if (poCreatedArray.isNull(i)) continue;
                JSONObject poItemJson = poCreatedArray.optJSONObject(i);
                // Depends on fillPoDetail having run: getDepartmentId returns the header's id,
                // which is chosen once for all items.
                poItemModels.add(parsePoCreated(poItemJson, model.getDepartmentId()));
            }
            model.setPoItemModels(poItemModels);

            JSONArray poTrailArray = rootJson.optJSONArray("po_trail");
            List<PoTrailModel> poTrailModels = new ArrayList<>();
            for (int i = 0; i < poTrailArray.length(); i++) {
                if (poTrailArray.isNull(i)) continue;
                JSONObject poTrailJson = poTrailArray.optJSONObject(i);
                poTrailModels.add(parsePoTrail(poTrailJson));
            }
            model.setPoTrailModels(poTrailModels);

            //PO State next Model
            JSONObject poStateJson = rootJson.optJSONObject("state");
            // The cast assumes parseState returns a PoDetailModel for 50; any other type throws
            // ClassCastException, which is caught below, and the whole result is null.
            PoDetailModel poStateModel = (PoDetailModel) NextStateTask.parseState(50, poStateJson);
            model.setPoStateModel(poStateModel);
        } catch (Exception e) {
            return null;
        }
        return model;
    }

    @Override
    protected void onPostExecute(PoViewModel result) {
        // Waits through ThreadManager.runDelayed, then delivers, as the list loaders do.
        ThreadManager.runDelayed(() -> deliver(result), 1000L);
    }

    @Override
    protected void onCancelled() {
        // Cancellation bypasses the delay and reports failure with a null model.
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface PoDetailCallback {
        void onResult(boolean done, PoViewModel result);
    }
}
