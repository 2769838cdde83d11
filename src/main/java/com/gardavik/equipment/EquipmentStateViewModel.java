/*
 * Loads the states a plant or equipment item can be in, and changes an item's state while
 * attaching uploaded files. One instance is held in a static field: createInstance replaces any
 * earlier one after cancelling its requests, and setEquipment must be called before loadStates,
 * isPlant or an update, because the constructor leaves equipment null. A state change takes two
 * network steps: prepared files are uploaded as a multipart request, then the ids the server
 * returns are posted with the new state. Results of the change are sent through postMessage as
 * CodedLabel values, 161 for success and 162 for every failure path. The equipment's isPlant flag
 * picks the endpoints and the JSON key names.
 */
package com.gardavik.equipment;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.equipment.Branch;
import com.gardavik.model2.pnm.Equipment;
import com.gardavik.network.ApiClient;
import com.gardavik.download.MultipartUploadRequest;
import com.gardavik.parse.equipment.StateListTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.FileUtils;
import com.gardavik.base.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentStateViewModel extends BaseViewModel {

    /**
     * Tag passed to ApiClient.cancelRequest when this instance's pending requests are cancelled.
     */
    private static final String TAG = "com.gardavik.m.z.b.e";
    /**
     * Makes clearing the old instance and storing the new one in createInstance a single step for
     * threads that call it at the same time.
     */
    private static final Object lock = new Object();

    /**
     * Null until createInstance runs and again after clearInstance, so callers of getInstance must
     * handle null.
     */
    private static EquipmentStateViewModel instance;

    /**
     * Null until setEquipment; loadStates, isPlant and updateEquipmentState dereference it.
     */
    private Equipment equipment;

    private MutableLiveData<List<Branch>> statesLiveData;

    /**
     * Starts with no equipment and an empty states holder; the base LiveData is reset first.
     */
    private EquipmentStateViewModel(boolean isPlant) {
        super();
        resetLiveData();
        equipment = null;
        statesLiveData = new MutableLiveData<>();
    }

    /**
     * PlantEquipmentViewModel.selectPlant calls this on each selection, so state screens start
     * with a new instance that has no equipment set.
     */
    public static EquipmentStateViewModel createInstance(boolean isPlant) {
        synchronized (lock) {
            if (instance != null) {
                clearInstance();
            }

            instance = new EquipmentStateViewModel(isPlant);
            return instance;
        }
    }

    /**
     * Cancels the old instance's requests under TAG before dropping the reference; a later
     * getInstance returns null until createInstance runs again.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.cancelPendingRequests();
        }

        instance = null;
    }

    public static EquipmentStateViewModel getInstance() {
        return instance;
    }

    public MutableLiveData<List<Branch>> getStatesLiveData() {
        return statesLiveData;
    }

    /**
     * Load plant or equipment states
     */
    public void loadStates() {
        // The endpoint is chosen by equipment.isPlant(); the trailing false and true are passed to
        // ApiClient unchanged.
        getApiClient().getRequestWithAppContext(
                equipment.isPlant() ? "https://app-server.example/api/plant/v1/get_plant_states" :
                        "https://app-server.example/api/equipmentstate/v1/active_equipment_state_list",
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        // Null tells observers the load failed; postValue may be called from any
                        // thread.
                        statesLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        // The "data" array is handed to StateListTask as a JSON string; its
                        // callback posts the results without checking the success flag.
                        if (response.optJSONArray("data") != null) {
                            new StateListTask(AppHelper.getContext(), equipment.isPlant(), (success, results) -> {
                                statesLiveData.postValue(results);
                            }).execute(response.optJSONArray("data").toString());
                        } else {
                            statesLiveData.postValue(null);
                        }

                    }
                },
                false, true);
    }

    public boolean isPlant() {
        return equipment.isPlant();
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

    /**
     * Update state with files
     */
    public void uploadStateFiles(
            final int groupId,
            final Branch branch, final String comment, final ArrayList<Attachment> attachments) {

        uploadFiles(
                groupId,
                branch, comment, attachments
        );
    }

    private void uploadFiles(final int groupId, final Branch branch, final String comment, final ArrayList<Attachment> files) {
        // The prepared files go into a new list that both callbacks hold, so they can be deleted
        // whether the upload succeeds or fails.
        final ArrayList<File> preparedFiles = new ArrayList<>(FileUtils.prepareFiles(AppHelper.getContext(), files));

        HashMap<String, String> params = new HashMap<>();
        // The uploader's user id is the only extra form field sent with the files.
        params.put("uploadedBy", String.valueOf(AppHelper.getUserId()));
        MultipartUploadRequest mtpRequest = new MultipartUploadRequest(
                error -> {
                    Log.e(TAG, "onErrorResponse: "+ error.getLocalizedMessage());
                    FileUtils.deleteFiles(preparedFiles);
                    postMessage(new CodedLabel(162, error));
                },
                response -> {
                    onUploadResponse(preparedFiles, groupId, branch, comment, response);
                },
                preparedFiles, "https://app-server.example/api/sites/v1/upload_files", 148, params, true
        );
        // Queued on the ApiClient; the state change starts only from the success callback via
        // onUploadResponse.
        getApiClient().addRequest(mtpRequest);
    }

    /**
     * Files are deleted before the reply is parsed, so they are gone even if parsing fails.
     */
    private void onUploadResponse(ArrayList<File> files, int groupId, Branch branch, String comment, String response) {
        Log.i(TAG, "onResponse: " + response.toString());

        // Delete files from device after upload
        FileUtils.deleteFiles(files);

        try {
            JSONObject jResponse = new JSONObject(response.toString());
            // If "data" is missing this is null, and JSONObject.put with a null value drops the
            // key, so the state change is then posted without fileIds.
            JSONArray uploadedIds = jResponse.optJSONArray("data");
            updateEquipmentState(groupId, branch, comment, uploadedIds);
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that is not valid JSON is reported with code 162 and the exception text, and
            // no state change is sent.
            postMessage(new CodedLabel(162, e.getLocalizedMessage()));
        }
    }

    /**
     * Key names follow isPlant: a plant with groupId 7 and a branch id of 3 sends
     * {"plantId":7,"plantStateId":3,...}, while equipment uses equipmentId and equipmentStateId.
     */
    private void updateEquipmentState(final int groupId, final Branch branch, final String comment, final JSONArray fileIds) {

        JSONObject postData = new JSONObject();
        try {
            postData.put(equipment.isPlant() ? "plantId" : "equipmentId", groupId);
            postData.put(equipment.isPlant() ? "plantStateId" : "equipmentStateId", branch.getId());
            postData.put("description", comment);
            postData.put("fileIds", fileIds);
            postData.put("changedBy", AppHelper.getUserId());
            postData.put("siteId", AppHelper.getSiteId());
            postData.put("companyId", AppHelper.getCompanyId());

            // Sent only when the body was built without a JSONException; otherwise the exception
            // is printed and no message reaches observers.
            getApiClient().postJsonWithAppContextAuth(
                    equipment.isPlant() ? "https://app-server.example/plant/v1/plant_state_mapping"
                            : "https://app-server.example/api/equipment/v1/equipment_state_mapping",
                    postData,
                    new ApiClient.JsonObjectCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            postMessage(new CodedLabel(162, error));
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            // Success is judged by ErrorMessages.isSuccessResponse; otherwise the
                            // server's description goes with code 162.
                            if (ErrorMessages.isSuccessResponse(response)) {
                                postMessage(new CodedLabel(161));
                            } else {
                                String resError = ErrorMessages.extractResponseDescription(response);
                                postMessage(new CodedLabel(162, resError));
                            }
                        }
                    },
                    false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by clearInstance on the instance being replaced.
     */
    public void cancelPendingRequests() {
        cancelRequestsByTag(TAG);
    }

    public void cancelRequestsByTag(String requestTag) {
        getApiClient().cancelRequest(requestTag);
    }


    public Equipment getEquipment() {
        return equipment;
    }
}
