/*
 * Uploads diesel issue slips and their attached files to the server in the background, then brings
 * the local database in line with the reply. Issue and reject records go out through
 * uploadIssueSlipList as one DAILY_ISSUE_SLIP body, with each item built by toIssueJson or
 * toRejectJson. A status-200 reply deletes the closed local copies, tags the file rows with the
 * server slip id and triggers RequisitionRepository.syncFromServer. File rows go out as multipart
 * requests from uploadFiles; each row is marked uploaded before it is sent and reset or reinserted
 * on failure, so a later syncPendingFiles retries it.
 */
package com.gardavik.requisition;

import com.android.volley.VolleyError;

import com.gardavik.base.BaseViewModel;
import com.gardavik.model.DieselFile;
import com.gardavik.model.DieselIssue;
import com.gardavik.network.ApiClient;
import com.gardavik.download.MultipartUploadRequest;
import com.gardavik.util.AppHelper;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.LocationUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IssueSlipSync extends BaseViewModel {

    public static final String TAG = "com.gardavik.m.b0.a.r";
    /**
     * Monitor held while the shared instance is replaced; createInstance is also static
     * synchronized, so both the class lock and this object are held during replacement.
     */
    private static final Object LOCK = new Object();

    /**
     * True while uploadAllPendingFiles walks the pending rows. It is cleared once every request is
     * queued, not when the uploads finish, so syncPendingFiles can start a new pass while earlier
     * requests are still in flight.
     */
    private boolean uploading = false;

    private static IssueSlipSync instance;

  /**
   * Creates the shared instance on first use; later calls return the same object until
   * clearInstance replaces it.
   */
  public static synchronized IssueSlipSync getInstance() {
    if (instance == null) {
      return createInstance();
    }
    return instance;
  }

    /**
     * Replaces the shared instance with a fresh one rather than clearing it, so the next
     * getInstance returns the new object while callers already holding the old one keep using
     * that.
     */
    public static void clearInstance() {
        createInstance();
    }

    private static synchronized IssueSlipSync createInstance() {
        synchronized (LOCK) {
            instance = new IssueSlipSync();
            return instance;
        }
    }

    /**
     * Runs on a background thread via syncPendingFiles. Each pending row is marked uploaded before
     * its request is queued, so the pending query skips it on the next pass; the error path in
     * uploadFiles undoes that mark. A null or empty list leaves nothing to do.
     */
    private void uploadAllPendingFiles() {
        uploading = true;

        List<DieselFile> filesEntities = AppHelper.getDatabase().getIssueSlipDao()
                .getPendingFiles();
        if (filesEntities != null && filesEntities.size() > 0) {
            for (DieselFile filesEntity : filesEntities) {
                AppHelper.getDatabase().getIssueSlipDao().setFileUploaded(
                        filesEntity.getIssueSlipId(), true);
                uploadFiles(filesEntity);
            }
        }
        uploading = false;
    }

    private IssueSlipSync() {
        resetLiveData();
    }

    /**
     * Sends every closed issue not yet synced in one request; an empty list still posts a body
     * whose data array is empty.
     */
    private void uploadAllIssueSlips() {

        List<DieselIssue> requestEntities = AppHelper.getDatabase().getRequestDao().loadClosedUnsyncedIssues();

        uploadIssueSlipList(requestEntities);
    }

    /**
     * Only issued, non-rejected records get a file row built from toBase(), so their attachments
     * can be picked up later by syncPendingFiles; the record is then sent alone as a one-item
     * list.
     */
    private void uploadIssueSlip(DieselIssue requisition) {
        if (!requisition.isRejected()) {
            long rowAdded = AppHelper.getDatabase().getIssueSlipDao().insertFile(requisition.toBase());
            LogUtils.logInfoRaw(TAG, String.format("uploadIssue: filesAdd: rowAdded=%s", rowAdded));
        }
        List<DieselIssue> requestEntities = new ArrayList<>();
        requestEntities.add(requisition);

        uploadIssueSlipList(requestEntities);
    }

    /**
     * Builds one multipart request from the JSON array stored in the row. Each element's path is
     * resolved to a File and empty paths are skipped, so an element with an empty path adds
     * nothing. Nothing is sent when the stored string is empty, and a parse failure is only
     * printed.
     */
    private void uploadFiles(DieselFile filesEntity) {
        LogUtils.logInfoRaw(TAG, "syncFilesToServer: " + filesEntity.toString());
        if (!StringUtils.isEmpty(filesEntity.getFilesArrayStr())) {
            try {
                ArrayList<File> files = new ArrayList<>();
                JSONArray filesArray = new JSONArray(filesEntity.getFilesArrayStr());
                for (int i = 0; i < filesArray.length(); i++) {
                    JSONObject obj = filesArray.optJSONObject(i);
                    String path = obj.optString("path");
                    if (!StringUtils.isEmpty(path)) {
                        File f = FileUtils.getFileFromPath(AppHelper.getContext(), path);
                        files.add(f);
                    }
                }
                Map<String, String> params = new HashMap<>();
                params.put("REQUEST_TYPE_SENT", "DAILY_ISSUE_SLIP_FILES");
                params.put("issue_slip_id", StringUtils.intToString(filesEntity.getIssueSlipId()));
                MultipartUploadRequest request = new MultipartUploadRequest(error -> {
                    LogUtils.logErrorRaw(TAG, "syncFilesToServer.onErrorResponse: " + error.getLocalizedMessage());
                    // On failure the row must exist again with uploaded set to false so a retry
                    // finds it: if no row remains for this slip (count 0) the same entity is
                    // reinserted, otherwise only its flag is reset.
                    AppHelper.runInBackground(() -> {
                        int rowCount = AppHelper.getDatabase().getIssueSlipDao()
                                .countFilesBySlip(filesEntity.getIssueSlipId());
                        if (rowCount == 0) {
                            AppHelper.getDatabase().getIssueSlipDao()
                                    .insertFile(filesEntity);
                        } else {
                            AppHelper.getDatabase().getIssueSlipDao()
                                    .setFileUploaded(
                                            filesEntity.getIssueSlipId(), false);
                        }
                    });
                }, response -> {
                    LogUtils.logInfoRaw(TAG, "syncFilesToServer.onResponse: " + response);
                    // On success the rows for this slip and the local files are removed, then the
                    // repository's daily pull is started on the main thread.
                    AppHelper.runInBackground(() -> {
                        AppHelper.getDatabase().getIssueSlipDao()
                                .deleteFilesBySlip(filesEntity.getIssueSlipId());
                        FileUtils.deleteFiles(files);
                        ThreadManager.getInstance().runOnMainThread(() -> RequisitionRepository.getInstance().syncFromServer());
                    });}, files, "https://services.example/Services/V1", 145, params);
                getApiClient().addRequest(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The body holds REQUEST_TYPE_SENT DAILY_ISSUE_SLIP and a data array with one item per issue.
     * Items for rejected issues come from toRejectJson and carry their own REQUEST_TYPE_SENT of
     * REJECT_REQUISITION. A JSON error is only printed, and the partly built body is still posted.
     */
    private void uploadIssueSlipList(List<DieselIssue> issues) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "DAILY_ISSUE_SLIP");
            JSONArray data = new JSONArray();
            for (DieselIssue issue : issues) {
                JSONObject item;
                if (issue.isRejected()) {
                    item = toRejectJson(issue);
                } else {
                    item = toIssueJson(issue);
                }
                data.put(item);

            }
            obj.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // Only status 200 is handled; any other status leaves the local rows as they are,
                // unlike onError, which hands the issues back to the repository.
                if (response.optInt("status") == 200) {
                    JSONArray data = response.optJSONArray("data");
                    // Database work moves to the single-thread executor, which runs these deletes
                    // and updates in submission order off the main thread.
                    ThreadManager.getInstance().getSingleThreadExecutor().execute(() -> {
                        if (!DeviceUtils.isEmptyArray(data)) {

                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.optJSONObject(i);
                                // Each returned item names its kind: the contractor flag wins over
                                // the employee flag, and with neither set the equipment id is the
                                // key. For a contractor item with issue_to 12 and date_on D, the
                                // closed local issue for person 12 on D is deleted and the file
                                // row for 12 on D gets the returned issue_slip_id.
                                long issueSlipId = item.optLong("issue_slip_id");
                                int equipmentId = item.optInt("equipment_id");
                                int issueTo = item.optInt("issue_to");
                                boolean isForContractor = (item.optInt("is_diesel_requisition_for_contractor") == 1);
                                boolean isForEmployee = (item.optInt("is_diesel_requisition_for_employee") == 1);
                                String dateOn = item.optString("date_on");
                                if (isForContractor) {
                                    AppHelper.getDatabase().getRequestDao()
                                            .deleteClosedContractorIssue(issueTo, dateOn);
                                    AppHelper.getDatabase().getIssueSlipDao()
                                            .setContractorSlip(issueSlipId, issueTo, dateOn);
                                } else if (isForEmployee) {
                                    AppHelper.getDatabase().getRequestDao()
                                            .deleteClosedEmployeeIssue(issueTo, dateOn);
                                    AppHelper.getDatabase().getIssueSlipDao()
                                            .setEmployeeSlip(issueSlipId, issueTo, dateOn);
                                } else {
                                    AppHelper.getDatabase().getRequestDao()
                                            .deleteClosedEquipmentIssue(equipmentId, dateOn);
                                    AppHelper.getDatabase().getIssueSlipDao()
                                            .setEquipmentSlip(issueSlipId, equipmentId, dateOn);
                                }
                            }
                            // Runs only when the reply held a non-empty data array; the repository
                            // then pulls the day's list again.
                            ThreadManager.getInstance().runOnMainThread(() -> RequisitionRepository.getInstance().syncFromServer());
                        }
                    });
                }



            }


            @Override
            public void onError(VolleyError error) {
                // On a network error the issues go to RequisitionRepository.submitList, which
                // stores locally each one that has no closed copy with the same key and issue
                // time.
                RequisitionRepository.getInstance().submitList(issues);
            }
        },  false);
    }


    /**
     * Skips the call while a pass is running; otherwise the pass runs off the calling thread.
     */
    void syncPendingFiles() {
        if (!uploading) {
            LogUtils.logDebug(TAG, "syncPendingFiles: ");
            AppHelper.runInBackground(this::uploadAllPendingFiles);
        }
    }

    public void syncAllIssueSlips() {
        AppHelper.runInBackground(this::uploadAllIssueSlips);
    }

    /**
     * Used by RequisitionRepository.submitOrReject for a recorded issue; all the work runs in the
     * background.
     */
    void uploadRecordedIssue(DieselIssue requisition) {
        AppHelper.runInBackground(() -> uploadIssueSlip(requisition));
    }

    /**
     * Maps an issued record to the server's item shape. Booleans go out as 1 or 0, so an issue for
     * tanker stock gives is_for_tanker 1, and local_requisition_id carries the issue time in
     * milliseconds. In this file it is reached only from background work, so the address lookup
     * from latitude and longitude runs off the main thread. A failure is only printed, and the
     * partly filled object is returned.
     */
    public JSONObject toIssueJson(DieselIssue issue) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("site_id", issue.getIssuedOnSiteId());
            obj.put("tanker_id", issue.getIssuedByTankerId());
            obj.put("driver_id", issue.getIssuedByEmpId());
            boolean isForTankerStock = issue.isForTankerStock();
            int int_isForTankerStock = isForTankerStock ? 1 : 0;
            CommonUtils.booleanToInt(isForTankerStock);
            obj.put("is_for_tanker", int_isForTankerStock);
            boolean isForContractor = issue.isForContractor();
            int int_isForContractor = isForContractor ? 1 : 0;
            CommonUtils.booleanToInt(isForContractor);
            obj.put("is_diesel_requisition_for_contractor", int_isForContractor);
            boolean isForEmployee = issue.isForEmployee();
            int int_isForEmployee = isForEmployee ? 1 : 0;
            CommonUtils.booleanToInt(isForEmployee);
            obj.put("is_diesel_requisition_for_employee", int_isForEmployee);
            obj.put("local_requisition_id", issue.getIssuedOnAtMillis());
            obj.put("equipment_id", issue.getEquipmentId());
            obj.put("issue_to", issue.getPersonId());
            obj.put("running_threshold_enum", issue.getRunningThresholdEnum());
            obj.put("equipment_tanker_distance", issue.getIssueDistanceToEquipment());
            obj.put("fuel_meter_reading", issue.getCurrentFuelReading());
            obj.put("last_reading", issue.getLastOdoReading());
            boolean isOdometerDamaged = issue.isOdometerDamaged();
            int int_isOdometerDamaged = isOdometerDamaged ? 1 : 0;
            CommonUtils.booleanToInt(isOdometerDamaged);
            obj.put("is_odometer_damage", int_isOdometerDamaged);
            obj.put("current_reading", issue.getCurrentOdoReading());
            obj.put("distance_covered", issue.getDistanceCovered());
            obj.put("required_quantity", issue.getQuantityRequested());
            obj.put("issue_quantity", issue.getIssuedQuantity());
            obj.put("mobile_device_id", AppHelper.getBuildId());
            obj.put("app_version", AppHelper.getAppVersion());

            double latitude = issue.getIssuedAtLatitude();
            double longitude = issue.getIssuedAtLongitude();
            obj.put("latitude", latitude);
            obj.put("longitude", longitude);
            obj.put("address", LocationUtils.getAddressFromLocation(AppHelper.getContext(),
                    latitude, longitude));

            // timestamp is the issue date-time string converted to seconds, while date_on sends
            // the same string unchanged; the response handler keys its deletes and slip updates on
            // the date_on values it gets back.
            obj.put("timestamp", DateUtils.parseDateTimeToSeconds(issue.getIssuedOnAt()));
            obj.put("date_on", issue.getIssuedOnAt());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public JSONObject toRejectJson(DieselIssue issue) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "REJECT_REQUISITION");
            boolean isForTankerStock = issue.isForTankerStock();
            int int_isForTankerStock = isForTankerStock ? 1 : 0;
            CommonUtils.booleanToInt(isForTankerStock);
            obj.put("is_for_tanker", int_isForTankerStock);
            boolean isForContractor = issue.isForContractor();
            int int_isForContractor = isForContractor ? 1 : 0;
            CommonUtils.booleanToInt(isForContractor);
            obj.put("is_diesel_requisition_for_contractor", int_isForContractor);
            boolean isForEmployee = issue.isForEmployee();
            int int_isForEmployee = isForEmployee ? 1 : 0;
            CommonUtils.booleanToInt(isForEmployee);
            obj.put("is_diesel_requisition_for_employee", int_isForEmployee);
            obj.put("requisition_id", issue.getAutoGenerateId());
            obj.put("equipment_id", issue.getEquipmentId());
            obj.put("issue_to", issue.getPersonId());
            obj.put("emp_id", issue.getIssuedByEmpId());
            obj.put("reason_id", issue.getReasonId());
            obj.put("feedback", issue.getReasonStr());
            obj.put("mobile_device_id", AppHelper.getBuildId());

            double latitude = issue.getIssuedAtLatitude();
            double longitude = issue.getIssuedAtLongitude();
            obj.put("latitude", latitude);
            obj.put("longitude", longitude);
            obj.put("address", LocationUtils.getAddressFromLocation(AppHelper.getContext(),
                    latitude, longitude));

            obj.put("timestamp", DateUtils.parseDateTimeToSeconds(issue.getIssuedOnAt()));
            obj.put("date_on", issue.getIssuedOnAt());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

}
