/*
 * Keeps diesel requisitions in the local database and exposes them, plus several counters, as
 * LiveData for screens. New records enter through submitOrReject: issued ones go to IssueSlipSync
 * for upload, and others are saved locally by saveRequisition, which also queues a file row and
 * updates any matching open request. syncFromServer pulls the day's requisitions and hands the
 * reply to loader tasks; IssueSlipSync calls it after each successful upload. The counter fields
 * are refilled by refreshCounts after each write or sync, while most other getters return DAO
 * queries directly.
 */
package com.gardavik.requisition;

import androidx.lifecycle.LiveData;

import com.android.volley.VolleyError;

import com.gardavik.base.BaseViewModel;
import com.gardavik.tracking.DeviceTracker;
import com.gardavik.loader.requisition.RequisitionListTask;
import com.gardavik.loader.requisition.TankerStockTask;
import com.gardavik.model.DieselIssue;
import com.gardavik.model.Tanker;
import com.gardavik.model2.tracking.FuelReading;
import com.gardavik.network.ApiClient;
import com.gardavik.network.FileEntry;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.ThreadManager;

import java.util.List;

import org.json.JSONObject;

public class RequisitionRepository extends BaseViewModel {

  /**
   * Guards replacement of the shared instance; the null check in getInstance is not under this
   * lock.
   */
  private static final Object LOCK = new Object();

  private static RequisitionRepository instance;

  /**
   * Fetched once in the constructor, so after clearInstances the new repository uses whatever
   * DeviceTracker.getInstance() returns after startTracking has run.
   */
  private final DeviceTracker remoteSource;

  /**
   * The five counter fields are filled only by refreshCounts through postValue and hold no value
   * until its first run.
   */
  private androidx.lifecycle.MutableLiveData<Integer> pendingCount;

  private androidx.lifecycle.MutableLiveData<Integer> draftCount;

  private androidx.lifecycle.MutableLiveData<Integer> syncedCount;

  private androidx.lifecycle.MutableLiveData<Integer> failedCount;

  /**
   * Id observed by getSelectedRequisition; it is -1 until setSelectedId is called.
   */
  private int selectedId;

  private androidx.lifecycle.MutableLiveData<Integer> rejectedCount;

  /**
   * syncing is true from the moment RequisitionListTask starts until its callback or a failed pull
   * clears it.
   */
  private boolean syncing = false, loading;

  /**
   * Resets the session. startTracking runs before the new repository reads
   * DeviceTracker.getInstance() in its constructor, then both this singleton and the IssueSlipSync
   * singleton are replaced.
   */
  public static void clearInstances() {
        DeviceTracker.startTracking();
        createInstance();
        IssueSlipSync.clearInstance();
  }

  /**
   * Returns the shared instance, creating it on first use; only the creation step takes LOCK.
   */
  public static RequisitionRepository getInstance() {
    if (instance == null) {
      return createInstance();
    }
    return instance;
  }


    private RequisitionRepository() {
      resetLiveData();
      remoteSource = DeviceTracker.getInstance();
        selectedId = -1;
        draftCount = new androidx.lifecycle.MutableLiveData<>();
        pendingCount = new androidx.lifecycle.MutableLiveData<>();
        rejectedCount = new androidx.lifecycle.MutableLiveData<>();
        syncedCount = new androidx.lifecycle.MutableLiveData<>();
        failedCount = new androidx.lifecycle.MutableLiveData<>();
    }

    private static RequisitionRepository createInstance() {
    synchronized (LOCK) {
      instance = new RequisitionRepository();
      return instance;
    }
  }

  /**
   * Request body for the day's requisitions of the current site and user. The date uses the
   * yyyy-MM-dd pattern and last_recharge_timestamp is always 0. A JSON error is only printed, so a
   * partly filled object can still be returned.
   */
  private JSONObject buildDailyRequisitionRequest() {
    JSONObject obj = new JSONObject();
    try {
      obj.put("REQUEST_TYPE_SENT", "GET_DAILY_REQUISITION");
      obj.put("site_id", AppHelper.getSiteId());
      obj.put("driver_id", AppHelper.getUserId());
      obj.put("date", DateUtils.formatNow("yyyy-MM-dd"));
      obj.put("last_recharge_timestamp", 0);
      obj.put("app_version", AppHelper.getAppVersion());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return obj;
  }

    /**
     * Moves saveRequisition off the caller's thread; used for records that were not issued and for
     * issues handed back after a failed upload.
     */
    private void submitRequisition(DieselIssue requisition) {
        AppHelper.runInBackground(() -> saveRequisition(requisition));
    }

    // Stores a local copy of the issue, queues its files and updates or inserts the matching request.
    private void saveRequisition(DieselIssue requisition) {
        // The clone gets row id getLastAutoGenerateId() + 1, so a highest id of 7 gives id 8. It is stored
        // closed and unsynced before any matching by kind.
        DieselIssue issue = requisition.clone();
        int rowId = AppHelper.getDatabase().getRequestDao().getLastAutoGenerateId();
        issue.setAutoGenerateId(rowId + 1);
        issue.setOpen(false);
        issue.setSynced(false);
        AppHelper.getDatabase().getRequestDao().insertOne(issue);
        // The kind is chosen with contractor before employee before equipment. A file row is added
        // only if none exists for the same person or equipment on the same issue date, so a second
        // save on that date adds no second row.
        if (requisition.isForContractor()) {
            if (AppHelper.getDatabase().getIssueSlipDao().findContractorFile(
                    requisition.getPersonId(), requisition.getIssuedOnAt()) == null) {
                AppHelper.getDatabase().getIssueSlipDao().insertFile(issue.toBase());
            }
            // If an open request for the same person exists, it is updated in place with the new
            // times, quantity and readings, with an empty string and two zeros passed for three of
            // the arguments; the method then schedules a count refresh and stops.
            if (AppHelper.getDatabase().getRequestDao().findOpenContractorIssue(requisition.getPersonId()) != null) {
                AppHelper.getDatabase().getRequestDao().updateOpenContractorRequest(requisition.getPersonId(),
                        requisition.getIssuedOnAt(),
                        requisition.getIssuedOnAtMillis(),
                        requisition.getRegisteredOn(),
                        "", 0D, 0D,
                        requisition.getQuantityRequested(),
                        requisition.getCurrentOdoReading(),
                        requisition.getCurrentFuelReading());
                scheduleRefresh();return;
            }
        } else if (requisition.isForEmployee()) {
            if (AppHelper.getDatabase().getIssueSlipDao().findEmployeeFile(
                    requisition.getPersonId(), requisition.getIssuedOnAt()) == null) {
                AppHelper.getDatabase().getIssueSlipDao().insertFile(issue.toBase());
            }
            if (AppHelper.getDatabase().getRequestDao().findOpenEmployeeIssue(requisition.getPersonId()) != null) {
                AppHelper.getDatabase().getRequestDao().updateOpenEmployeeRequest(requisition.getPersonId(),
                        requisition.getIssuedOnAt(),
                        requisition.getIssuedOnAtMillis(),
                        requisition.getRegisteredOn(),
                        "", 0D, 0D,
                        requisition.getQuantityRequested(),
                        requisition.getCurrentOdoReading(),
                        requisition.getCurrentFuelReading());
                scheduleRefresh();return;
            }
        } else {
            if (AppHelper.getDatabase().getIssueSlipDao().findEquipmentFile(
                    requisition.getEquipmentId(), requisition.getIssuedOnAt()) == null) {
                AppHelper.getDatabase().getIssueSlipDao().insertFile(issue.toBase());
            }
            if (AppHelper.getDatabase().getRequestDao().findOpenEquipmentIssue(requisition.getEquipmentId()) != null) {
                AppHelper.getDatabase().getRequestDao().updateOpenEquipmentRequest(requisition.getEquipmentId(),
                        requisition.getIssuedOnAt(),
                        requisition.getIssuedOnAtMillis(),
                        requisition.getRegisteredOn(),
                        "", 0D, 0D,
                        requisition.getQuantityRequested(),
                        requisition.getCurrentOdoReading(),
                        requisition.getCurrentFuelReading());
                scheduleRefresh();return;
            }
        }
        // No open request matched: a fresh clone of the original goes to updateOne after
        // initialize(0L), while the closed copy inserted above stays as it is.
        issue = requisition.clone();
        issue.initialize(0L);
        AppHelper.getDatabase().getRequestDao().updateOne(issue);
        scheduleRefresh();
    }

    /**
     * Skips any requisition whose closed local copy already exists. An equipment issue whose id
     * and millisecond issue time match a stored closed row counts 1 and is not saved again; a
     * count of 0 sends it to submitRequisition.
     */
    private void submitPendingRequisitions(List<DieselIssue> requisitions) {
        for (DieselIssue requisition : requisitions) {
            int rowsUpdated = 0;
            if (requisition.isForContractor()) {
                rowsUpdated = AppHelper.getDatabase().getRequestDao().countClosedContractorIssue(
                        requisition.getPersonId(), requisition.getIssuedOnAtMillis());
            } else if (requisition.isForEmployee()) {
                rowsUpdated = AppHelper.getDatabase().getRequestDao().countClosedEmployeeIssue(
                        requisition.getPersonId(), requisition.getIssuedOnAtMillis());
            } else {
                rowsUpdated = AppHelper.getDatabase().getRequestDao().countClosedEquipmentIssue(
                        requisition.getEquipmentId(), requisition.getIssuedOnAtMillis());
            }
            if (rowsUpdated == 0) {
                submitRequisition(requisition);
            }
        }
    }


    /**
     * Runs off the main thread, so values go out with postValue. Draft is filled from open
     * non-tanker-stock issues, pending from closed issues, rejected from open tanker-stock issues
     * and synced from closed tanker-stock issues.
     */
    private void refreshCounts() {
        draftCount.postValue(AppHelper.getDatabase().getRequestDao().countOpenNonTankerStockIssues());
        pendingCount.postValue(AppHelper.getDatabase().getRequestDao().countClosedIssues());
        rejectedCount.postValue(AppHelper.getDatabase().getRequestDao().countOpenTankerStockIssues());
        syncedCount.postValue(AppHelper.getDatabase().getRequestDao().countClosedTankerStock());
        // The issue slips that are not synced yet.
        failedCount.postValue(AppHelper.getDatabase().getRequestDao().countUnsynced());
    }

    /**
     * Called after every local write and after each sync outcome so the counters follow the
     * database.
     */
    private void scheduleRefresh() {
        ThreadManager.getInstance().runInBackground(this::refreshCounts);
    }

    public LiveData<Integer> getDraftCount() {
        return draftCount;
    }

    public LiveData<Integer> getFailedCount() {
        return failedCount;
    }

    /**
     * This and most list and count getters below return DAO LiveData directly rather than the
     * counter fields that refreshCounts fills.
     */
    public LiveData<Integer> getCountForSite(String siteId) {

        return AppHelper.getDatabase().getRequestDao().observeClosedIssueCountMatching(siteId);
    }

  public LiveData<Integer> getPendingCount() {
    return pendingCount;
  }

    public LiveData<Integer> getCountForDriver(String driverId) {

        return AppHelper.getDatabase().getRequestDao().countOpenIssuesMatching(driverId);
    }

    public boolean isSyncing() {
        return syncing;
    }

    public LiveData<List<DieselIssue>> getRequisitionList() {
        return AppHelper.getDatabase().getRequestDao().observeOpenIssues();
    }

    public LiveData<List<DieselIssue>> getRequisitionListForSite(String siteId) {
        return AppHelper.getDatabase().getRequestDao().observeClosedTankerStockIssuesMatching(siteId);
    }

public LiveData<Integer> getSyncedCount() {
    return syncedCount;
  }

    public LiveData<Integer> getCountForEquipment(String equipmentId) {

        return AppHelper.getDatabase().getRequestDao().observeClosedTankerStockCountMatching(equipmentId);
    }

    /**
     * Observes open tanker-stock issues, the same set that refreshCounts counts into
     * rejectedCount.
     */
    public LiveData<List<DieselIssue>> getTodaysResults() {
        return AppHelper.getDatabase().getRequestDao().observeOpenTankerStockIssues();
    }

    public LiveData<List<DieselIssue>> getRequisitionsByGroup(String name) {
        return AppHelper.getDatabase().getRequestDao().observeOpenIssuesMatching(name);
    }

    /**
     * Reads selectedId at call time, so a later setSelectedId does not change a LiveData that was
     * already returned.
     */
    public LiveData<DieselIssue> getSelectedRequisition() {
        return AppHelper.getDatabase().getRequestDao().observeRequestById(selectedId);
    }

  /**
   * Called by IssueSlipSync when an upload fails; the list is checked and saved in the background.
   */
  void submitList(List<DieselIssue> items) {
    AppHelper.runInBackground(() -> submitPendingRequisitions(items));
  }

    public LiveData<Integer> getRejectedCount() {
        return rejectedCount;
    }


    public LiveData<Integer> getRejectedCountForSite(String siteId) {

        return AppHelper.getDatabase().getRequestDao().observeOpenTankerStockCountMatching(siteId);
    }

    public LiveData<List<DieselIssue>> getRejectedRequisitions() {
        return AppHelper.getDatabase().getRequestDao().observeClosedTankerStockIssues();
    }

    public LiveData<List<DieselIssue>> getRejectedRequisitionsForSite(String id) {
        return AppHelper.getDatabase().getRequestDao().observeOpenTankerStockIssuesMatching(id);
    }

    public LiveData<Integer> getTotalCount() {
        return AppHelper.getDatabase().getRequestDao().observeUnsyncedIssueCount();
    }

    public LiveData<Integer> getEquipmentCount() {
        return AppHelper.getDatabase().getRequestDao().observeClosedUnsyncedTankerStockCount();
    }

    public LiveData<List<Tanker>> getTankerList() {
        return AppHelper.getDatabase().getTankerDao().observeAll();
    }

    public LiveData<List<DieselIssue>> getAllRequisitions() {
        return AppHelper.getDatabase().getRequestDao().observeClosedIssues();
    }

    public LiveData<List<DieselIssue>> getRequisitionsForSite(String siteId) {
        return AppHelper.getDatabase().getRequestDao().observeClosedIssuesMatching(siteId);
    }

    /**
     * Passed straight through from the DeviceTracker held since construction.
     */
    public androidx.lifecycle.MutableLiveData<FuelReading> getLocationLiveData() {

        return remoteSource.getPositionsLiveData();
    }

    public androidx.lifecycle.MutableLiveData<FileEntry> getSyncStatus() {
        return remoteSource.getToasts();
    }


    public void updateLocation(long deviceId, long geofenceId) {
        remoteSource.fetchLatestDevice(deviceId, geofenceId);
    }

    /**
     * Delegates to the current IssueSlipSync instance, which ignores the call while a file pass is
     * running.
     */
    public void syncPendingIssueSlips() {

        IssueSlipSync.getInstance().syncPendingFiles();
    }

    public void syncIssueSlips() {
        IssueSlipSync.getInstance().syncAllIssueSlips();
    }

    /**
     * Writes the face image path and the RAM figures onto the matching request row in the
     * background, choosing the row by the same contractor, employee, equipment order.
     */
    public void updateFaceImage(DieselIssue requisition, String faceImagePath, double appAvailableRam, double deviceTotalRam) {
      AppHelper.runInBackground(() -> {
        if (requisition.isForContractor()) {
          AppHelper.getDatabase().getRequestDao().updateContractorFaceImage(requisition.getPersonId(), faceImagePath, appAvailableRam, deviceTotalRam);
        } else if (requisition.isForEmployee()) {
          AppHelper.getDatabase().getRequestDao().updateEmployeeFaceImage(requisition.getPersonId(), faceImagePath, appAvailableRam, deviceTotalRam);
        } else {
          AppHelper.getDatabase().getRequestDao().updateEquipmentFaceImage(requisition.getEquipmentId(), faceImagePath, appAvailableRam, deviceTotalRam);
        }
      });
    }

    /**
     * Stores the new stock figure for the tanker off the main thread.
     */
    public void updateTankerLevel(int tankerId, double stock) {
      AppHelper.runInBackground(() -> {
        AppHelper.getDatabase().getTankerDao().updateStock(tankerId, stock);
      });
    }

    /**
     * Pulls the day's requisitions with the body from buildDailyRequisitionRequest. When the reply
     * has a data array, TankerStockTask gets the whole reply and RequisitionListTask gets only the
     * array, and syncing stays true until the latter reports back. Any other reply, or a network
     * error, shows a toast that uses the server message when one is present, then refreshes the
     * counters.
     */
    public void syncFromServer() {
      getApiClient().postServicesWithAppContext(buildDailyRequisitionRequest(), new ApiClient.JsonObjectCallback() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response.has("data") && response.optJSONArray("data") != null) {
                        new TankerStockTask(AppHelper.getContext(), null).execute(
                                response.toString());

                        syncing = true;
                        new RequisitionListTask(AppHelper.getContext(), (status, data) -> {
                            syncing = false;
                            loading = false;
                            scheduleRefresh();
                        }).execute(response.optJSONArray("data").toString());
                    } else {
                        syncing = false;
                        loading = false;

                        FileEntry message;
                        if (response.has("message")) {
                            message = new FileEntry(response.optString("message"));
                        } else {
                            message = new FileEntry("An unknown error occurred!");
                        }


                        postToast(message);

                        scheduleRefresh();

                    }

                }


                @Override
                public void onError(VolleyError error) {
                    syncing = false;
                    loading = false;

                    FileEntry message = new FileEntry(error);


                    postToast(message);

                    scheduleRefresh();
                }
            }, false);

    }

    /**
     * isIssued true sends the record through IssueSlipSync, which stores it locally only if the
     * upload fails; false saves it locally now via submitRequisition.
     */
    public void submitOrReject(DieselIssue item, boolean isIssued) {
      if (isIssued) {
        IssueSlipSync.getInstance().uploadRecordedIssue(item);

      } else {
        submitRequisition(item);
      }
  }


    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

  public LiveData<Integer> getCountForAll() {
    return AppHelper.getDatabase().getRequestDao().observeClosedUnsyncedCount();
  }

  /**
   * Counts file rows still pending upload in the issue-slip table, not requisitions.
   */
  public LiveData<Integer> getIssueCount() {
    return AppHelper.getDatabase().getIssueSlipDao().observePendingFileCount();
  }

    public LiveData<Integer> getDraftRequisitionCount() {
        return AppHelper.getDatabase().getRequestDao().observeTotalCount();
    }


}
