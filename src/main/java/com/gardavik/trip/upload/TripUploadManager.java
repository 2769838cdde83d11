/*
 * Submits either an MRN or a trip for a purchase order and then uploads attachments for the record
 * the server created. create stores the order view model in a single shared instance that
 * getInstance returns, and the screen may record its chosen item with setSelectedItem. createMrn
 * and addTrip post a JSON body the caller builds; on success each sends the returned id to
 * uploadFiles, whose result reaches the UI as a CodedLabel, with the isTrip flag choosing trip or
 * MRN wording. release cancels requests under TAG and clears the instance.
 */
package com.gardavik.trip.upload;

import com.android.volley.VolleyError;

import com.gardavik.download.MultipartUploadRequest;
import com.gardavik.base.BaseViewModel;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.network.ApiClient;
import com.gardavik.po.model.PoItemModel;
import com.gardavik.po.model.PoViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TripUploadManager extends BaseViewModel {

    private static TripUploadManager instance;
    private static final Object LOCK = new Object();

    /**
     * Only handed back through getRequest; no method here reads it, as request bodies come from
     * callers.
     */
    private PoViewModel request;
    /**
     * Holds whatever the caller last set; this class only stores and returns it.
     */
    private PoItemModel selectedItem;
    
    public static final String TAG = "com.gardavik.m.b0.c.g";

    private TripUploadManager(PoViewModel request) {
        resetLiveData();
        this.request = request;
    }
    
    // Replaces any existing instance, cancelling its pending requests first.
    public static void create(PoViewModel request) {
        synchronized (LOCK) {
            // release cancels the replaced instance's requests under TAG while LOCK is held.
            if (instance != null) release();
            instance = new TripUploadManager(request);
        }
    }
    
    /**
     * The MRN or trip already exists when this runs, so the message reports it created but the
     * files failed, under code 162.
     */
    private void onFileUploadError(boolean isTrip, VolleyError error) {
        postMessage(new CodedLabel(162, isTrip ? "Trip added successfully! However, file(s) uploading failed!" : "Mrn created successfully! However, file(s) uploading failed!"));
    }

    /**
     * A success body yields 161 and any other body yields 162. An unparseable body is printed
     * and also yields 162.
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
        postMessage(new CodedLabel(164, "Uploading files..."));

        // createMrn passes isTrip false, giving 147, and addTrip passes true, giving 146; both
        // callbacks carry the same flag.
        MultipartUploadRequest request = new MultipartUploadRequest(error -> onFileUploadError(isTrip, error), string -> onFileUploadResponse(isTrip, string), FileUtils.getUploadFiles(AppHelper.getContext(), attachments), "https://backend.example/Services/V1", isTrip ? 146 : 147, map);
        getApiClient().addRequest(request);
    }
    
    public static void release() {
        if (instance != null) instance.cancelRequests();
        instance = null;
    }

    public static TripUploadManager getInstance() {
        return instance;
    }

    public PoViewModel getRequest() {
        return request;
    }

    public void setSelectedItem(PoItemModel selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void cancelRequests() {
        getApiClient().cancelRequest(TAG);
    }

    /**
     * The caller builds the whole body; this method only posts it and reacts to the answer.
     */
    public void createMrn(JSONObject jsonObject, ArrayList<Attachment> attachments) {

        try {

            getApiClient().postServicesWithAppContext(jsonObject, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError apiError) {
                    postError(apiError);
                }

                @Override
                public void onResponse(JSONObject response) {
                    // MRN success is judged by the presence of mrn_id rather than by
                    // isSuccessResponseSnake as addTrip does, and that id is sent under the same
                    // mrn_trip_id key trip uploads use.
                    if (response.has("mrn_id")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("REQUEST_TYPE_SENT", "UPLOAD_MRN_TRIP_FILES");
                        map.put("mrn_trip_id", response.optString("mrn_id"));
                        // The multipart map holds strings only, so the user id is converted.
                        map.put("emp_id", String.valueOf(AppHelper.getUserId()));
                        uploadFiles(false, map, attachments);
                    } else {
                        // The server's message is shown when present, otherwise a fixed text, both
                        // under code 165.
                        postMessage(new CodedLabel(165, response.has("message") ? response.optString("message") : "Mrn creation failed!"));
                    }
                }
            }, false);

        } catch (Exception e) {
            // Exceptions thrown while queueing are printed and nothing reaches the UI.
            e.printStackTrace();
        }
    }

    public void addTrip(JSONObject jsonObject, ArrayList<Attachment> attachments) {

        try {

            getApiClient().postServicesWithAppContext(jsonObject, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError apiError) {
                    postError(apiError);
                }

                @Override
                public void onResponse(JSONObject response) {
                    // A success body starts a trip upload keyed by the returned mrn_trip_id; any
                    // other body posts code 165.
                    if (ErrorMessages.isSuccessResponseSnake(response)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("REQUEST_TYPE_SENT", "UPLOAD_MRN_TRIP_FILES");
                        map.put("mrn_trip_id", response.optString("mrn_trip_id"));
                        map.put("emp_id", String.valueOf(AppHelper.getUserId()));
                        uploadFiles(true, map, attachments);
                    } else {
                        postMessage(new CodedLabel(165, response.has("message") ? response.optString("message") : "Trip addition failed!"));
                    }
                }
            }, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public PoItemModel getSelectedItem() {
        return selectedItem;
    }
}
