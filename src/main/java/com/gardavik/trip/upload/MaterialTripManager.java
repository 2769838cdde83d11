/*
 * Submits one material trip for a supplier purchase-order item, then uploads its attachments
 * against the trip the server created. A caller first runs create with the order and item, which
 * become the single shared instance that getInstance returns. addMaterialTrip then builds a JSON
 * body from those two objects plus the user's entries and posts it. A success answer turns the
 * returned mrn_trip_id into a multipart upload, and every outcome reaches the UI as a CodedLabel
 * through postMessage or as an error through postError. release cancels requests under TAG and
 * clears the instance.
 */
package com.gardavik.trip.upload;

import com.android.volley.VolleyError;

import com.gardavik.base.BaseViewModel;
import com.gardavik.download.MultipartUploadRequest;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.network.ApiClient;
import com.gardavik.supplier.SupplierItemModel;
import com.gardavik.supplier.SupplierPoModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.FileUtils;
import com.gardavik.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MaterialTripManager extends BaseViewModel {

    /**
     * Null until create runs, and null again after release, so getInstance callers must handle
     * null.
     */
    private static MaterialTripManager instance;
    private static final Object LOCK = new Object();

    /**
     * Set only in the constructor and read by buildAddMaterialRequest for the supplier, order and
     * department ids.
     */
    private SupplierPoModel purchaseOrder;
    /**
     * Supplies the item, indent and requisition ids and the HR-material flag of the request.
     */
    private SupplierItemModel item;
    
    public static final String TAG = "com.gardavik.m.b0.c.i";

    private MaterialTripManager(SupplierPoModel purchaseOrder, SupplierItemModel item) {
        resetLiveData();
        this.purchaseOrder = purchaseOrder;
        this.item = item;
    }
    
    // Replaces any existing instance, cancelling its pending requests first.
    public static void create(SupplierPoModel purchaseOrder, SupplierItemModel item) {
        synchronized (LOCK) {
            // The old instance's requests under TAG are cancelled before the reference is swapped,
            // all inside LOCK.
            if (instance != null) release();
            instance = new MaterialTripManager(purchaseOrder, item);
        }
    }
    
    /**
     * The trip was already accepted when this runs, so a failed upload still reports the trip as
     * added, under code 162.
     */
    private void onFileUploadError(boolean isTrip, VolleyError error) {
        postMessage(new CodedLabel(162, isTrip ? "Trip added successfully! However, file(s) uploading failed!" : "Mrn created successfully! However, file(s) uploading failed!"));
    }

    /**
     * A success body yields 161 and any other yields 162. An unparseable body is printed and also
     * yields 162.
     */
    private void onFileUploadResponse(boolean isTrip, String response) {
        boolean uploaded = false;
        try {
            uploaded = ErrorMessages.isSuccessResponseSnake(new JSONObject(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
        postMessage(uploaded ? new CodedLabel(161, isTrip ? "Trip added successfully!" : "Mrn created successfully") : new CodedLabel(162, isTrip ? "Trip added successfully! However, file(s) uploading failed!" : "Mrn created successfully! However, file(s) uploading failed!"));
    }

    private void uploadFiles(boolean isTrip, HashMap<String, String> map, ArrayList<Attachment> attachments) {
        // Code 164 is posted before the request is queued, so the UI shows progress before any
        // upload result can arrive.
        postMessage(new CodedLabel(164, "Uploading files..."));

        // isTrip picks 146 for a trip and 147 for an MRN as the numeric argument, and both
        // callbacks carry the same flag, so the final message matches the flow that started the
        // upload.
        MultipartUploadRequest request = new MultipartUploadRequest(error -> onFileUploadError(isTrip, error), string -> onFileUploadResponse(isTrip, string), FileUtils.getUploadFiles(AppHelper.getContext(), attachments), "https://backend.example/Services/V1", isTrip ? 146 : 147, map);
        getApiClient().addRequest(request);
    }
    
    /**
     * Works when no instance exists: nothing is cancelled and instance stays null.
     */
    public static void release() {
        if (instance != null) instance.cancelRequests();
        instance = null;
    }

    public static MaterialTripManager getInstance() {
        return instance;
    }

    /**
     * If any put throws, the exception is printed and the partly filled object is still returned
     * and posted.
     */
    private JSONObject buildAddMaterialRequest(String tripNo, String vehicleNo, String transportName, String quantity, String challanNo, String remarks) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("REQUEST_TYPE_SENT", "ADD_MATERIAL_TRIP_FOR_SUPPLIER");
            jsonObject.put("site_id", AppHelper.getSiteId());
            jsonObject.put("emp_id", AppHelper.getUserId());
            jsonObject.put("supplier_id", purchaseOrder.getSupplierId());
            jsonObject.put("po_id", purchaseOrder.getPoId());
            jsonObject.put("department_id", purchaseOrder.getDepartmentId());
            jsonObject.put("item_id", item.getItemId());
            jsonObject.put("indent_id", item.getIndentId());
            // The boolean flag is sent as 1 or 0 rather than as a JSON boolean.
            jsonObject.put("is_hr_material", item.isHrMaterial() ? 1 : 0);
            jsonObject.put("government_trip_no", tripNo);
            jsonObject.put("truck_no", vehicleNo);
            // transportName is sent under "transport_no".
            jsonObject.put("transport_no", transportName);
            jsonObject.put("challan_no", challanNo);
            // Index 0 of the stored last location is sent as latitude and index 1 as longitude.
            double[] location = PrefsStore.getLastLocation(AppHelper.getContext());
            jsonObject.put("latitude", location[0]);
            jsonObject.put("longitude", location[1]);
            jsonObject.put("actual_timestamp", DateUtils.currentTimeSeconds());
            jsonObject.put("remarks", remarks);
            // Quantity arrives as text and is sent as the number that parseDoubleSafe returns for
            // it.
            jsonObject.put("quantity", CommonUtils.parseDoubleSafe(quantity));
            jsonObject.put("requisition_id", item.getRequisitionId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void cancelRequests() {
        getApiClient().cancelRequest(TAG);
    }

    /**
     * Exceptions thrown while the request is built or queued are printed and nothing is posted to
     * the UI.
     */
    public void addMaterialTrip(String tripNo, String vehicleNo, String transportName, String quantity, String challanNo, String remarks, ArrayList<Attachment> attachments) {
        try {
            getApiClient().postServicesWithAppContext(buildAddMaterialRequest(tripNo, vehicleNo, transportName, quantity, challanNo, remarks), new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError apiError) {
                    postError(apiError);
                }

                @Override
                public void onResponse(JSONObject response) {
                    // Only a success body starts the upload, with its mrn_trip_id tying the files
                    // to the new trip; uploadFiles is called whatever the attachment count.
                    if (ErrorMessages.isSuccessResponseSnake(response)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("REQUEST_TYPE_SENT", "UPLOAD_MRN_TRIP_FILES");
                        map.put("mrn_trip_id", response.optString("mrn_trip_id"));
                        map.put("emp_id", String.valueOf(AppHelper.getUserId()));
                        uploadFiles(true, map, attachments);
                    } else {
                        // The server's own message is shown when the body has one, otherwise a
                        // fixed text; both use code 165.
                        postMessage(new CodedLabel(165, response.has("message") ? response.optString("message") : "Trip addition failed!"));
                    }
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SupplierItemModel getItem() {
        return item;
    }
}
