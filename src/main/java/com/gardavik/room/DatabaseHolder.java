/*
 * Keeps one Room Database for the process and runs upkeep and diesel-issue persistence on it.
 * getInstance builds the holder once with double-checked locking, and each public Async method
 * wraps a private worker in a Runnable for AppHelper.runInBackground. saveEntry is static and
 * reaches the DAOs through AppHelper.getDatabase() rather than the holder's field, choosing by the
 * issue's open state. exportDiesels turns three tables into one JSON object with Gson and answers
 * through ExportCallback on success and on failure.
 */
package com.gardavik.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.gardavik.callback.ActionListener;
import com.gardavik.model.DieselFile;
import com.gardavik.model.DieselIssue;
import com.gardavik.model.Tanker;
import com.gardavik.util.AppHelper;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHolder {

    private static final Object LOCK = new Object();

    /**
     * Volatile is what makes the double-checked locking in getInstance work: without it a thread
     * passing the unlocked null check could see the reference before the constructor's write to
     * database.
     */
    private static volatile DatabaseHolder instance;

    private Database database;

    private DatabaseHolder(Context context) {
        // The application context is used so the long-lived singleton holds no Activity; the
        // database file is named AppDatabase.
        RoomDatabase.Builder builder = Room.databaseBuilder(
                context.getApplicationContext(),
                Database.class, "AppDatabase"
        );
        // When the schema version changes and no migration is provided, Room drops and recreates
        // the tables, so stored issues, tankers and files are lost.
        builder.fallbackToDestructiveMigration();
        database = (Database) builder.build();
    }

    /**
     * Only the first call's context is used; a later call with a different context gets the
     * existing holder, and its own context is ignored.
     */
    public static DatabaseHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                // Second check under the lock: if two threads both saw null above, only the first
                // to enter builds the holder and the other returns it.
                if (instance == null) {
                    instance = new DatabaseHolder(context);
                }
            }
        }

        return instance;
    }

    private static void runAsync(Runnable action) {
        AppHelper.runInBackground(action);
    }

    private void clearAll() {
        database.clearAllTables();
    }

    /**
     * Clears notification actions, notification items and the notifications table, then calls refresh.
     * refreshAll does the same three clears without the refresh.
     */
    private void insertDefaults() {
        database.notificationActionDao().clearNotificationActions();
        database.notificationItemDao().clearNotificationItems();
        database.notificationDao().deleteAll();
        database.stateDao().refresh();
    }

    /**
     * Clears the tanker table, the open and the synced closed issues, and the pending issue-slip
     * files, and then calls the listener, which may be null. If any DAO call throws, the listener is not called.
     */
    private void syncAll(ActionListener actionListener) {
        // The four deletes run as separate calls with no enclosing transaction, so an exception
        // partway leaves the earlier tables already cleared.
        database.dieselTankerDao().clear();
        database.dieselDao().deleteOpenIssues();
        database.dieselDao().deleteSyncedClosedIssues();
        database.dieselSyncFileDao().deletePendingFiles();

        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    private void refreshAll() {
        database.notificationActionDao().clearNotificationActions();
        database.notificationItemDao().clearNotificationItems();
        database.notificationDao().deleteAll();
    }

    /**
     * Builds one object with three array keys, diesels, tankers and files, each from a DAO list
     * serialised by Gson and reparsed by JSONArray; with two issues, no tankers and one file,
     * diesels holds two objects, tankers is empty and files holds one. Any exception in the reads,
     * the parsing or the file write ends in the catch.
     */
    private void exportDiesels(boolean shouldWriteToFile, ExportCallback callback) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();

            JSONObject jsonObject = new JSONObject();

            List<DieselIssue> diesels = database.dieselDao().getAllRequests();
            // The anonymous TypeToken subclass keeps the element type List<DieselIssue> at
            // runtime, which erasure would otherwise drop from a plain List.
            Type dieselType = new com.google.gson.reflect.TypeToken<List<DieselIssue>>() {
            }.getType();
            // If a DAO returned null, toJson gives the text null, which the JSONArray constructor
            // rejects, so the export goes to the failure callback.
            jsonObject.put("diesels", new JSONArray(gson.toJson(diesels, dieselType)));

            List<Tanker> tankers = database.dieselTankerDao().getAll();
            Type tankerType = new com.google.gson.reflect.TypeToken<List<Tanker>>() {
            }.getType();
            jsonObject.put("tankers", new JSONArray(gson.toJson(tankers, tankerType)));

            List<DieselFile> dieselFiles = database.dieselSyncFileDao().getAllFiles();
            Type fileType = new com.google.gson.reflect.TypeToken<List<DieselFile>>() {
            }.getType();
            jsonObject.put("files", new JSONArray(gson.toJson(dieselFiles, fileType)));

            // The file is written before onExported is called, so a write error reports failure
            // instead. Because the success call sits inside the try, an exception thrown from the
            // callback itself is caught too, and the same callback then runs again with status
            // false.
            if (shouldWriteToFile) {
                callback.onExported(true, "Diesels successfully exported.", jsonObject, FileUtils.writeToFile(jsonObject.toString(), "Diesels", true));
            } else {
                callback.onExported(true, "Diesels successfully exported.", jsonObject, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure both result and file are null, and the message comes from
            // StringUtils.getErrorMessage.
            callback.onExported(false, StringUtils.getErrorMessage(e), null, null);
        }
    }

    // Rewrites the matching stored issue field by field when one exists, otherwise stores the whole issue.
    private static void persistEntry(final DieselIssue dieselIssue) {
        // Contractor is checked first, so an issue flagged both contractor and employee takes only
        // this path. Contractors are matched by personId through countOpenContractor.
        if (dieselIssue.isForContractor()) {
            // A zero count falls out of the if-else chain to the updateOne call at the end.
            if (AppHelper.getDatabase().dieselDao().countOpenContractor(dieselIssue.getPersonId()) != 0) {
                AppHelper.getDatabase().dieselDao().updateOpenContractorIssue(
                        dieselIssue.getCreatedOn(),
                        dieselIssue.getCreatedOnMillis(),
                        dieselIssue.getRegisteredOn(),
                        dieselIssue.getSiteId(),
                        dieselIssue.getSiteName(),
                        dieselIssue.getDepartmentId(),
                        dieselIssue.getDepartmentName(),
                        dieselIssue.getHodId(),
                        dieselIssue.getHodName(),
                        dieselIssue.getPreparedById(),
                        dieselIssue.getPreparedByName(),
                        dieselIssue.getApprovedById(),
                        dieselIssue.getApprovedByName(),
                        dieselIssue.getSupervisorId(),
                        dieselIssue.getSupervisorName(),
                        dieselIssue.isApproved(),
                        dieselIssue.getStatus(),
                        dieselIssue.isOpen(),
                        dieselIssue.isRegularIssue(),
                        dieselIssue.getDisplayId(),
                        dieselIssue.getPersonId(),
                        dieselIssue.getPersonName(),
                        dieselIssue.getPersonType(),
                        dieselIssue.getQuantityRequested(),
                        dieselIssue.getLastOdoReading(),
                        dieselIssue.getLastFuelReading()
                );
                return;
            }
        } else if (dieselIssue.isForEmployee()) {
            // Employees are matched by personId through countOpenEmployee and rewritten with
            // updateOpenEmployeeIssue.
            if (AppHelper.getDatabase().dieselDao().countOpenEmployee(dieselIssue.getPersonId()) != 0) {
                AppHelper.getDatabase().dieselDao().updateOpenEmployeeIssue(
                        dieselIssue.getCreatedOn(),
                        dieselIssue.getCreatedOnMillis(),
                        dieselIssue.getRegisteredOn(),
                        dieselIssue.getSiteId(),
                        dieselIssue.getSiteName(),
                        dieselIssue.getDepartmentId(),
                        dieselIssue.getDepartmentName(),
                        dieselIssue.getHodId(),
                        dieselIssue.getHodName(),
                        dieselIssue.getPreparedById(),
                        dieselIssue.getPreparedByName(),
                        dieselIssue.getApprovedById(),
                        dieselIssue.getApprovedByName(),
                        dieselIssue.getSupervisorId(),
                        dieselIssue.getSupervisorName(),
                        dieselIssue.isApproved(),
                        dieselIssue.getStatus(),
                        dieselIssue.isOpen(),
                        dieselIssue.isRegularIssue(),
                        dieselIssue.getDisplayId(),
                        dieselIssue.getPersonId(),
                        dieselIssue.getPersonName(),
                        dieselIssue.getPersonType(),
                        dieselIssue.getQuantityRequested(),
                        dieselIssue.getLastOdoReading(),
                        dieselIssue.getLastFuelReading()
                );
                return;
            }
        } else {
            // Both counts are keyed by equipmentId. Only the one matching isForTankerStock decides
            // below: countOpenTankerStock for tanker stock, countOpenNonTankerStock otherwise.
            int tankerStockCount = AppHelper.getDatabase().dieselDao().countOpenTankerStock(dieselIssue.getEquipmentId());
            int nonTankerStockCount = AppHelper.getDatabase().dieselDao().countOpenNonTankerStock(dieselIssue.getEquipmentId());

            // && binds tighter than ||, so this reads (tanker && tankerStockCount != 0) || (!tanker && nonTankerStockCount != 0).
            if ((dieselIssue.isForTankerStock() && tankerStockCount != 0) || !dieselIssue.isForTankerStock() && nonTankerStockCount != 0) {
                // Only reached with isForContractor and isForEmployee both false, since either
                // flag took an earlier branch, so the last two arguments are false here; this is
                // the only rewrite that also sends the equipment, vehicle and tanker-stock fields.
                AppHelper.getDatabase().dieselDao().updateOpenEquipmentIssue(
                        dieselIssue.getCreatedOn(),
                        dieselIssue.getCreatedOnMillis(),
                        dieselIssue.getRegisteredOn(),
                        dieselIssue.getSiteId(),
                        dieselIssue.getSiteName(),
                        dieselIssue.getDepartmentId(),
                        dieselIssue.getDepartmentName(),
                        dieselIssue.getHodId(),
                        dieselIssue.getHodName(),
                        dieselIssue.getPreparedById(),
                        dieselIssue.getPreparedByName(),
                        dieselIssue.getApprovedById(),
                        dieselIssue.getApprovedByName(),
                        dieselIssue.getSupervisorId(),
                        dieselIssue.getSupervisorName(),
                        dieselIssue.isApproved(),
                        dieselIssue.getStatus(),
                        dieselIssue.isOpen(),
                        dieselIssue.isRegularIssue(),
                        dieselIssue.getEquipmentId(),
                        dieselIssue.getNature(),
                        dieselIssue.getChassisNo(),
                        dieselIssue.getEngineNo(),
                        dieselIssue.getSerialNo(),
                        dieselIssue.getMinRunning(),
                        dieselIssue.getMaxRunning(),
                        dieselIssue.getGpsDeviceId(),
                        dieselIssue.getAssetCode(),
                        dieselIssue.getDisplayId(),
                        dieselIssue.getPersonId(),
                        dieselIssue.getPersonName(),
                        dieselIssue.getPersonType(),
                        dieselIssue.getVehicleNo(),
                        dieselIssue.getVehicleDriverId(),
                        dieselIssue.getVehicleDriverName(),
                        dieselIssue.getQuantityRequested(),
                        dieselIssue.getLastOdoReading(),
                        dieselIssue.getLastFuelReading(),
                        dieselIssue.isForTankerStock(),
                        dieselIssue.isForContractor(),
                        dieselIssue.isForEmployee()
                );
                return;
            }
        }

        // Reached when the chosen count is zero. Example: an equipment issue not for tanker stock
        // with nonTankerStockCount 0 lands here even if tankerStockCount is 3, because only the
        // matching count is tested.
        AppHelper.getDatabase().dieselDao().updateOne(dieselIssue);
    }

    /**
     * Closed issues always go through runAsync, and immediate matters only for open ones: true
     * runs persistEntry on the calling thread and returns, false queues it. For a closed issue a
     * slip count of 0 inserts the whole issue, while any other count calls updateReadingsBySlip
     * with only the readings, the files string and the upload flag.
     */
    public static void saveEntry(final DieselIssue dieselIssue, boolean immediate) {
        Runnable action;

        if (!dieselIssue.isOpen()) {
            action = () -> {
                // The count check and the write run together inside the Runnable, so the count
                // reflects the table when the task runs, not when saveEntry was called.
                if (AppHelper.getDatabase().dieselDao().countBySlip(dieselIssue.getIssueSlipId()) == 0) {
                    AppHelper.getDatabase().dieselDao().insertOne(dieselIssue);
                } else {
                    AppHelper.getDatabase().dieselDao().updateReadingsBySlip(
                            dieselIssue.getIssueSlipId(),
                            dieselIssue.getCurrentOdoReading(),
                            dieselIssue.getCurrentFuelReading(),
                            dieselIssue.getLastOdoReading(),
                            dieselIssue.getLastFuelReading(),
                            dieselIssue.getFilesArrayStr(),
                            dieselIssue.isFileUploaded()
                    );
                }
            };
        } else {
            if (immediate) {
                persistEntry(dieselIssue);
                return;
            } else {
                action = () -> persistEntry(dieselIssue);
            }
        }

        runAsync(action);
    }

    /**
     * No listener is taken, so callers get no signal when the wipe has finished.
     */
    public void clearAsync() {
        runAsync(this::clearAll);
    }

    public void initAsync() {
        runAsync(this::insertDefaults);
    }

    /**
     * The listener is captured in the lambda and called from the queued task only after all four
     * deletes return.
     */
    public void syncAsync(ActionListener actionListener) {
        runAsync(() -> syncAll(actionListener));
    }

    /**
     * Returns the holder's own Database, whereas persistEntry and saveEntry use
     * AppHelper.getDatabase().
     */
    public Database getDatabase() {
        return database;
    }

    /**
     * The listener is called unconditionally after refreshAll, so it must be non-null here, unlike
     * in syncAsync.
     */
    public void refreshAsync(ActionListener actionListener) {
        runAsync(() -> {
            refreshAll();
            actionListener.onAction();
        });
    }

    /**
     * callback must be non-null, since exportDiesels calls it on both the success and the failure
     * path; it is invoked from the task queued here.
     */
    public void exportAsync(Context context, final boolean shouldWriteToFile, final ExportCallback callback) {
        runAsync(() -> exportDiesels(shouldWriteToFile, callback));
    }

    /**
     * On status true result holds the JSON and file is set only when writing was requested; on
     * false both are null and message holds the error text.
     */
    public interface ExportCallback {
        void onExported(boolean status, String message, JSONObject result, File file);
    }
}
