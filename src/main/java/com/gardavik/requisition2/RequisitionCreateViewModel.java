/*
 * Collects the items of a new requisition and submits it to the server, then uploads any
 * attachments. Each item added through addItem goes into one list, and that list and its size are
 * posted to LiveData for observers. Department, head of department and the two flags come in
 * through setters. submit builds the request body from this state, posts it, and on success
 * uploads the attachments as a multipart request keyed to the returned requisition id. Each
 * outcome is reported through postMessage as a CodedLabel. The most recently constructed instance
 * stays reachable statically until clearInstance.
 */
package com.gardavik.requisition2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.gardavik.download.MultipartUploadRequest;
import com.gardavik.item.CivilItem;
import com.gardavik.item.DieselItem;
import com.gardavik.item.EquipmentItem;
import com.gardavik.item.HraItem;
import com.gardavik.item.LubricantItem;
import com.gardavik.item.MechanicalItem;
import com.gardavik.model.workitem.HeadOfDepartment;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.base.BaseViewModel;
import com.gardavik.network.ApiClient;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequisitionCreateViewModel extends BaseViewModel {
    /**
     * Set by the constructor and cleared only by clearInstance, so it points at the most recently
     * built view model even after that model is no longer in use.
     */
    private static RequisitionCreateViewModel instance;

    private DepartmentItem department;
    /**
     * Holds the same list object as items, so observers receive that list itself rather than a
     * snapshot of it.
     */
    private MutableLiveData<List<QuantifiedItem>> itemsLiveData;
    private List<QuantifiedItem> items;

    private MutableLiveData<Boolean> isNonMechanical;
    private MutableLiveData<Boolean> isHrMaterial;
    private MutableLiveData<Boolean> isFetching;
    private MutableLiveData<HeadOfDepartment> hod;
    private MutableLiveData<Integer> itemCount;

    /**
     * resetLiveData comes from BaseViewModel and runs first; initLiveData must then run before
     * anything touches the fields, because every LiveData and the item list start out null.
     */
    public RequisitionCreateViewModel(Context context) {
        instance = this;

        resetLiveData();
        initLiveData();

        // Posts the empty list once so that observers start with a list rather than null.
        itemsLiveData.postValue(items);
    }

    public static RequisitionCreateViewModel getInstance() {
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Builds the ADD_REQUISITION body. Department and head of department must be set first. The
     * department id decides which item class every entry is cast to, so all items must be of that
     * department's type. An exception ends the build, and null is returned.
     */
    private JSONObject buildRequestJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST_TYPE_SENT", "ADD_REQUISITION");
            json.put("emp_id", AppHelper.getUserId());
            json.put("company_id", AppHelper.getCompanyId());
            json.put("site_id", AppHelper.getSiteId());
            json.put("department_id", department.getId());
            // hod must hold a value before this point; if getValue returns null, the
            // NullPointerException is caught below and submit reports a failed create. Values set
            // through setHod arrive by postValue, so they become visible here only after the main
            // thread has handled the post.
            json.put("hod_id", hod.getValue().getHodId());
            json.put("date", DateUtils.formatNow("yyyy/MM/dd"));
            json.put("prepared_by_id", AppHelper.getUserId());

            // Only departments 2 and 6 send the search type and the non-mechanical flag. If the
            // flag was never set, getValue is null, and JSONObject.put with a null value leaves
            // the key out.
            if (department.getId() == 2 || department.getId() == 6) {
                json.put("search_type", 2);
                json.put("non_mechanical", isNonMechanical.getValue());
            }

            JSONArray list = new JSONArray();
            // An empty item list still produces a body, with "data" as an empty array.
            for (int i = 0; i < items.size(); i++) {
                JSONObject model = new JSONObject();
                // Each department sends its own item type and fields
                switch (department.getId()) {
                    case 1:
                        CivilItem civilItem = (CivilItem) items.get(i).getItem();

                        // addItem sets the enabled flag to the inverse of the HR-material flag. An item
                        // added while that flag was off sends a material id; otherwise it sends
                        // only a name.
                        if (items.get(i).isEnabled()) {
                            model.put("material_id", civilItem.getCivilId());
                            model.put("material_brand_id", civilItem.getQuantity());
                        } else {
                            model.put("material_name", civilItem.getCivilName());
                        }

                        // Arguments fill putItemFields by position, so for this department
                        // getCode2 becomes remarks, getUnit purpose, getDuration issue_to, getRate
                        // issue_type, and the last four fill the chainage fields. The
                        // QuantifiedItem weight, not an item getter, is always sent as quantity.
                        putItemFields(model, items.get(i).getWeight(),
                                civilItem.getCode2(),
                                civilItem.getUnit(),
                                civilItem.getDuration(),
                                civilItem.getRate(),
                                civilItem.getEstimate(),
                                civilItem.getCount(),
                                civilItem.getMinutes(),
                                civilItem.getSeconds());
                        break;
                    case 2:
                        MechanicalItem mechanicalItem = (MechanicalItem) items.get(i).getItem();
                        // Equipment category and asset are sent only while the non-mechanical flag
                        // reads true-false as false; a null flag counts as false, so they are
                        // sent.
                        if (!isNonMechanical()) {
                            model.put("equipment_category_id", mechanicalItem.getCategoryId());
                            model.put("equipment_ids", mechanicalItem.getAssetId());
                        }
                        model.put("material_id", mechanicalItem.getPartId());
                        model.put("is_hr_material", mechanicalItem.isActive());
                        // This writes to the top-level body, not to the item, so each mechanical
                        // item overwrites it and the last item's value is the one sent.
                        json.put("is_hr_material", mechanicalItem.isActive());

                        // The order here differs from departments 1 and 4: estimate and rate land
                        // in issue_to and issue_type, minutes and seconds in the from-chainage
                        // pair, and quantity and count in the to-chainage pair.
                        putItemFields(model, items.get(i).getWeight(),
                                mechanicalItem.getModel(),
                                mechanicalItem.getCode7(),
                                mechanicalItem.getEstimate(),
                                mechanicalItem.getRate(),
                                mechanicalItem.getMinutes(),
                                mechanicalItem.getSeconds(),
                                mechanicalItem.getQuantity(),
                                mechanicalItem.getCount());
                        break;
                    case 3:
                        HraItem hraItem = (HraItem) items.get(i).getItem();
                        // The enabled flag is set by addItem as the inverse of the HR-material
                        // flag at the moment the item was added; enabled items send an id, the
                        // rest send only a name.
                        if (items.get(i).isEnabled()) {
                            model.put("material_id", hraItem.getHraId());
                        } else {
                            model.put("material_name", hraItem.getHraName());
                        }

                        putItemFields(model, items.get(i).getWeight(),
                                hraItem.getModel(),
                                hraItem.getCode5(),
                                hraItem.getQuantity(),
                                hraItem.getCount(),
                                hraItem.getEstimate(),
                                hraItem.getRate(),
                                hraItem.getMinutes(),
                                hraItem.getSeconds());
                        break;
                    case 4:
                        DieselItem dieselItem = (DieselItem) items.get(i).getItem();

                        putItemFields(model, items.get(i).getWeight(),
                                dieselItem.getCode3(),
                                dieselItem.getUnit(),
                                dieselItem.getDuration(),
                                dieselItem.getRate(),
                                dieselItem.getEstimate(),
                                dieselItem.getCount(),
                                dieselItem.getMinutes(),
                                dieselItem.getSeconds());
                        break;
                    case 5:
                        EquipmentItem equipmentItem = (EquipmentItem) items.get(i).getItem();
                        model.put("category_id", equipmentItem.getCategoryId());

                        putItemFields(model, items.get(i).getWeight(),
                                equipmentItem.getModel(),
                                equipmentItem.getCode4(),
                                equipmentItem.getQuantity(),
                                equipmentItem.getCount(),
                                equipmentItem.getEstimate(),
                                equipmentItem.getRate(),
                                equipmentItem.getMinutes(),
                                equipmentItem.getSeconds());
                        break;
                    case 6:
                        LubricantItem lubricantItem = (LubricantItem) items.get(i).getItem();
                        // Equipment and part ids are left out when the non-mechanical flag is
                        // true; a null flag counts as false.
                        if (!isNonMechanical()) {
                            model.put("equipment_id", lubricantItem.getAssetId());
                            model.put("part_id", lubricantItem.getPartId());
                        }
                        if (items.get(i).isEnabled()) {
                            model.put("material_id", lubricantItem.getLubricantId());
                        } else {
                            model.put("material_name", lubricantItem.getLubricantName());
                        }

                        putItemFields(model, items.get(i).getWeight(),
                                lubricantItem.getModel(),
                                lubricantItem.getCode6(),
                                lubricantItem.getEstimate(),
                                lubricantItem.getRate(),
                                lubricantItem.getMinutes(),
                                lubricantItem.getSeconds(),
                                lubricantItem.getQuantity(),
                                lubricantItem.getCount());
                        break;
                }
                list.put(model);
            }

            json.put("data", list);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Creates every holder empty, with no initial values, so each boolean getter below treats the
     * unset state as false.
     */
    private void initLiveData() {
        isFetching = new MutableLiveData<>();
        isHrMaterial = new MutableLiveData<>();
        isNonMechanical = new MutableLiveData<>();

        itemCount = new MutableLiveData<>();
        hod = new MutableLiveData<>();
        itemsLiveData = new MutableLiveData<>();
        items = new ArrayList<>();
    }

    /**
     * Reached when the multipart request fails at the network level; the requisition already
     * exists by then, but only the error text is posted with code 162.
     */
    private void onUploadError(VolleyError error) {
        postMessage(new CodedLabel(162,
                StringUtils.getErrorMessage(error)));
    }

    /**
     * Runs only after the requisition itself was created, so both messages say so; a non-success
     * reply, or one that does not parse, marks only the file upload as failed.
     */
    private void onUploadResponse(String response) {
        boolean uploaded = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply that is not valid JSON throws here and leaves uploaded false, so it is
            // reported the same way as a server-side failure.
            uploaded = ErrorMessages.isSuccessResponseSnake(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uploaded)
            postMessage(new CodedLabel(161, "Requisition created successfully!"));
        else
            postMessage(new CodedLabel(162,
                    "Requisition created successfully! However, file(s) uploading failed!"));
    }

    /**
     * Called only from submit's success branch, with the id the server returned. The "Uploading
     * files..." message goes out before the request is queued, and the two callbacks route to
     * onUploadError and onUploadResponse.
     */
    private void uploadFiles(int requisitionId, ArrayList<Attachment> files) {
        postMessage(new CodedLabel(164, "Uploading files..."));

        HashMap<String, String> params = new HashMap<>();
        params.put("REQUEST_TYPE_SENT", "ADD_REQUISITION_FILE");
        params.put("requisition_id", String.valueOf(requisitionId));

        // FileUtils.prepareFiles turns the attachments into the request's file parts; the params
        // map goes with them and tags the upload with its request type and requisition id.
        MultipartUploadRequest request = new MultipartUploadRequest(error -> onUploadError(error),
                response -> onUploadResponse(response),
                FileUtils.prepareFiles(AppHelper.getContext(), files),
                "https://server.example/Services/V1",
                144,
                params);

        getApiClient().addRequest(request);
    }

    /**
     * Writes the nine per-item fields shared by all departments.
     */
    private void putItemFields(JSONObject model, double quantity, String remarks, String purpose, int issueTo, int issueType, int fromChainage, int fromChainageType, int toChainage, int toChainageType)
            throws JSONException{
        model.put("quantity", quantity);
        model.put("remarks", remarks);
        model.put("purpose", purpose);
        model.put("issue_to", issueTo);
        model.put("issue_type", issueType);
        model.put("fromChainage", fromChainage);
        model.put("from_chainage_type", fromChainageType);
        model.put("toChainage", toChainage);
        model.put("to_chainage_type", toChainageType);
    }



    public DepartmentItem getDepartment() {
        return department;
    }

    /**
     * Casts every item to EquipmentItem, so it fits only department 5. On the first item of
     * another type, the caught ClassCastException stops the loop and the ids gathered so far are
     * returned; with no items the array is empty.
     */
    public JSONArray getCategoryIds() {
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++)
                list.put(((EquipmentItem) items.get(i).getItem()).getCategoryId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Casts every item to HraItem, so it fits only department 3. A mismatched item stops the loop,
     * and the array holds only the ids before it.
     */
    public JSONArray getMaterialIds() {
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++)
                list.put(((HraItem) items.get(i).getItem()).getHraId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public MutableLiveData<List<QuantifiedItem>> getItemsLiveData() {
        return itemsLiveData;
    }

    public MutableLiveData<Integer> getItemCountLiveData() {
        return itemCount;
    }

    /**
     * Casts every item to LubricantItem, so it fits only department 6. A mismatched item ends the
     * loop and returns the ids collected up to that point.
     */
    public JSONArray getPartMaterialIds() {
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++)
                list.put(((LubricantItem) items.get(i).getItem()).getLubricantId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Collects part ids from MechanicalItems, so it fits only department 2. A cast failure stops
     * the loop early and returns a partial array.
     */
    public JSONArray getEquipmentMaterialIds() {
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++)
                list.put(((MechanicalItem) items.get(i).getItem()).getPartId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public MutableLiveData<Boolean> getNonMechanicalLiveData() {
        return isNonMechanical;
    }

    public MutableLiveData<Boolean> getHrMaterialLiveData() {
        return isHrMaterial;
    }

    /**
     * Reads the current value, so a setHod posted but not yet delivered to the main thread still
     * reads as missing.
     */
    public boolean hasHod() {
        return hod.getValue() != null;
    }

    public boolean hasItems() {
        return items.size() != 0;
    }

    /**
     * A never-set flag is null and reads as false.
     */
    public boolean isLoading() {
        return isFetching.getValue() != null && isFetching.getValue();
    }

    public boolean isNonMechanical() {
        return isNonMechanical.getValue() != null && isNonMechanical.getValue();
    }

    public boolean isHrMaterial() {
        return isHrMaterial.getValue() != null && isHrMaterial.getValue();
    }

    /**
     * List.remove throws IndexOutOfBoundsException for an index outside 0 to size-1, and nothing
     * here catches it. The removed item is returned to the caller, and both the list and its new
     * size are posted again.
     */
    public QuantifiedItem removeItem(int index) {
        QuantifiedItem item = items.remove(index);
        itemsLiveData.postValue(items);
        itemCount.postValue(items.size());

        return item;
    }

    public void setLoading(boolean loading) {
        isFetching.postValue(loading);
    }

    public void setDepartment(DepartmentItem departmentItem) {
        department = departmentItem;
    }

    public void setHod(HeadOfDepartment hod) {
        this.hod.postValue(hod);
    }

    public void setNonMechanical(boolean nonMechanical) {
        isNonMechanical.postValue(nonMechanical);
    }

    public void setHrMaterial(boolean hrMaterial) {
        isHrMaterial.postValue(hrMaterial);
    }

    /**
     * The enabled flag is fixed when the item is added, from the HR-material flag's value at that
     * moment. Changing the flag later does not alter items already in the list, and
     * buildRequestJson uses this flag to choose between id and name.
     */
    public void addItem(QuantifiedItem item) {
        item.setEnabled(!isHrMaterial());

        items.add(item);
        itemsLiveData.postValue(items);
        itemCount.postValue(items.size());
    }

    /**
     * attachments must not be null, because its size is read in the success callback; an empty
     * list skips the file upload.
     */
    public void submit(ArrayList<Attachment> attachments) {
        JSONObject body = buildRequestJson();
        // A null body means buildRequestJson hit an exception, so nothing is sent.
        if (body == null) {
            postMessage(new CodedLabel(165, "Requisition create failed!"));
            return;
        }

        postMessage(new CodedLabel(164,
                "Uploading requisition..."));

        getApiClient().postServicesWithAppContext(body, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                postMessage(new CodedLabel(162,
                        StringUtils.getErrorMessage(error)));
            }

            @Override
            public void onResponse(JSONObject response) {
                // On success the requisition exists. If the reply lacks requisition_id, optInt
                // gives 0 and the upload is sent with that id.
                if (ErrorMessages.isSuccessResponseSnake(response)) {
                    if (attachments.size() > 0)
                        uploadFiles(response.optInt("requisition_id"), attachments);
                    else
                        postMessage(new CodedLabel(161,
                                "Requisition created successfully!"));
                } else
                    postMessage(new CodedLabel(165,
                            response.has("message")
                                    ? response.optString("message")
                                    : "Requisition create failed!"));
            }
        }, false);
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return isFetching;
    }

    /**
     * Casts every item to CivilItem, so it fits only department 1. A mismatched item stops the
     * loop, and only the ids before it are returned.
     */
    public JSONArray getMaterialStockIds() {
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++)
                list.put(((CivilItem) items.get(i).getItem()).getCivilId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
