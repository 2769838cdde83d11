package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.gardavik.model.DieselIssue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Maps rows of the dieselIssues table to DieselIssue objects for the RequestDao contract. Each
 * query acquires its own RoomSQLiteQuery and must release it exactly once.
 */
public final class DieselIssueDaoImpl implements RequestDao {
    private final RoomDatabase database;
    private final SharedSQLiteStatement insertStatement;
    private final SharedSQLiteStatement deleteAdapter;
    private final SharedSQLiteStatement countStatement;
    private final SharedSQLiteStatement markSyncedStatement;
    private final SharedSQLiteStatement clearStatement;
    private final SharedSQLiteStatement closeStatement;
    private final SharedSQLiteStatement reopenStatement;
    private final SharedSQLiteStatement forceCloseStatement;
    private final SharedSQLiteStatement syncStatement;

    /**
     * Live list of open tanker stock issues. The list is rebuilt in full each time dieselIssues
     * changes, so a caller always receives a new list rather than an edited one.
     */
    @Override
    public LiveData<List<DieselIssue>> observeRequests() {
        // Acquired once per LiveData instead of per compute, because compute runs again on every
        // invalidation and reuses this same statement. It is released only in finalize below. The
        // filter keeps rows whose open and forTankerStock columns are both nonzero. Rows come
        // newest first by createdOnMillis, and rows with equal millis have no fixed order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from dieselIssues where open and forTankerStock order by createdOnMillis desc",0);
        return new ComputableLiveData<List<DieselIssue>>(database.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<DieselIssue> compute() {
                // The observer is created lazily on the first compute, which runs on the query
                // executor. This keeps registration off the caller's thread and happens only once
                // per LiveData.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("dieselIssues") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any write that touches dieselIssues marks the data stale and
                            // schedules a fresh compute on the query executor. A write to an
                            // unrelated table never triggers a reload.
                            invalidate();
                        }
                    };
                    // Registered as a weak observer, so the tracker does not keep this LiveData
                    // alive. The _observer field holds the strong reference for as long as this
                    // ComputableLiveData lives.
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    // Column positions are looked up by name once per compute rather than once per
                    // row. If the table lacks any of these columns, getColumnIndexOrThrow throws
                    // and the whole compute fails, so this list must stay in step with the table
                    // schema.
                    final int _cursorIndexOfViewHolderType = _cursor.getColumnIndexOrThrow("viewHolderType");
                    final int _cursorIndexOfAutoGenerateId = _cursor.getColumnIndexOrThrow("autoGenerateId");
                    final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("createdOn");
                    final int _cursorIndexOfCreatedOnMillis = _cursor.getColumnIndexOrThrow("createdOnMillis");
                    final int _cursorIndexOfRegisteredOn = _cursor.getColumnIndexOrThrow("registeredOn");
                    final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
                    final int _cursorIndexOfSiteName = _cursor.getColumnIndexOrThrow("siteName");
                    final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
                    final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
                    final int _cursorIndexOfHodId = _cursor.getColumnIndexOrThrow("hodId");
                    final int _cursorIndexOfHodName = _cursor.getColumnIndexOrThrow("hodName");
                    final int _cursorIndexOfPreparedById = _cursor.getColumnIndexOrThrow("preparedById");
                    final int _cursorIndexOfPreparedByName = _cursor.getColumnIndexOrThrow("preparedByName");
                    final int _cursorIndexOfApprovedById = _cursor.getColumnIndexOrThrow("approvedById");
                    final int _cursorIndexOfApprovedByName = _cursor.getColumnIndexOrThrow("approvedByName");
                    final int _cursorIndexOfSupervisorId = _cursor.getColumnIndexOrThrow("supervisorId");
                    final int _cursorIndexOfSupervisorName = _cursor.getColumnIndexOrThrow("supervisorName");
                    final int _cursorIndexOfApproved = _cursor.getColumnIndexOrThrow("approved");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfOpen = _cursor.getColumnIndexOrThrow("open");
                    final int _cursorIndexOfRegularIssue = _cursor.getColumnIndexOrThrow("regularIssue");
                    final int _cursorIndexOfEquipmentId = _cursor.getColumnIndexOrThrow("equipmentId");
                    final int _cursorIndexOfNature = _cursor.getColumnIndexOrThrow("nature");
                    final int _cursorIndexOfChassisNo = _cursor.getColumnIndexOrThrow("chassisNo");
                    final int _cursorIndexOfEngineNo = _cursor.getColumnIndexOrThrow("engineNo");
                    final int _cursorIndexOfSerialNo = _cursor.getColumnIndexOrThrow("serialNo");
                    final int _cursorIndexOfMinRunning = _cursor.getColumnIndexOrThrow("minRunning");
                    final int _cursorIndexOfMaxRunning = _cursor.getColumnIndexOrThrow("maxRunning");
                    final int _cursorIndexOfGpsDeviceId = _cursor.getColumnIndexOrThrow("gpsDeviceId");
                    final int _cursorIndexOfAssetCode = _cursor.getColumnIndexOrThrow("assetCode");
                    final int _cursorIndexOfPersonDeptId = _cursor.getColumnIndexOrThrow("personDeptId");
                    final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
                    final int _cursorIndexOfPersonName = _cursor.getColumnIndexOrThrow("personName");
                    final int _cursorIndexOfPersonType = _cursor.getColumnIndexOrThrow("personType");
                    final int _cursorIndexOfVehicleNo = _cursor.getColumnIndexOrThrow("vehicleNo");
                    final int _cursorIndexOfVehicleDriverId = _cursor.getColumnIndexOrThrow("vehicleDriverId");
                    final int _cursorIndexOfVehicleDriverName = _cursor.getColumnIndexOrThrow("vehicleDriverName");
                    final int _cursorIndexOfQuantityRequested = _cursor.getColumnIndexOrThrow("quantityRequested");
                    final int _cursorIndexOfLastOdoReading = _cursor.getColumnIndexOrThrow("lastOdoReading");
                    final int _cursorIndexOfLastFuelReading = _cursor.getColumnIndexOrThrow("lastFuelReading");
                    final int _cursorIndexOfForTankerStock = _cursor.getColumnIndexOrThrow("forTankerStock");
                    final int _cursorIndexOfForContractor = _cursor.getColumnIndexOrThrow("forContractor");
                    final int _cursorIndexOfForEmployee = _cursor.getColumnIndexOrThrow("forEmployee");
                    final int _cursorIndexOfOdometerDamaged = _cursor.getColumnIndexOrThrow("odometerDamaged");
                    final int _cursorIndexOfDistanceCovered = _cursor.getColumnIndexOrThrow("distanceCovered");
                    final int _cursorIndexOfCurrentOdoReading = _cursor.getColumnIndexOrThrow("currentOdoReading");
                    final int _cursorIndexOfCurrentFuelReading = _cursor.getColumnIndexOrThrow("currentFuelReading");
                    final int _cursorIndexOfForceClosed = _cursor.getColumnIndexOrThrow("forceClosed");
                    final int _cursorIndexOfRejected = _cursor.getColumnIndexOrThrow("rejected");
                    final int _cursorIndexOfReasonId = _cursor.getColumnIndexOrThrow("reasonId");
                    final int _cursorIndexOfReasonStr = _cursor.getColumnIndexOrThrow("reasonStr");
                    final int _cursorIndexOfIssueSlipId = _cursor.getColumnIndexOrThrow("issueSlipId");
                    final int _cursorIndexOfIssueSlipNo = _cursor.getColumnIndexOrThrow("issueSlipNo");
                    final int _cursorIndexOfFileUploaded = _cursor.getColumnIndexOrThrow("fileUploaded");
                    final int _cursorIndexOfFaceImagePath = _cursor.getColumnIndexOrThrow("faceImagePath");
                    final int _cursorIndexOfFilesArrayStr = _cursor.getColumnIndexOrThrow("filesArrayStr");
                    final int _cursorIndexOfIssuedQuantity = _cursor.getColumnIndexOrThrow("issuedQuantity");
                    final int _cursorIndexOfIssuedOnAt = _cursor.getColumnIndexOrThrow("issuedOnAt");
                    final int _cursorIndexOfIssuedOnAtMillis = _cursor.getColumnIndexOrThrow("issuedOnAtMillis");
                    final int _cursorIndexOfRunningThresholdEnum = _cursor.getColumnIndexOrThrow("runningThresholdEnum");
                    final int _cursorIndexOfIssuedOnSiteId = _cursor.getColumnIndexOrThrow("issuedOnSiteId");
                    final int _cursorIndexOfIssuedByEmpId = _cursor.getColumnIndexOrThrow("issuedByEmpId");
                    final int _cursorIndexOfIssuedByTankerId = _cursor.getColumnIndexOrThrow("issuedByTankerId");
                    final int _cursorIndexOfIssuedByTankerName = _cursor.getColumnIndexOrThrow("issuedByTankerName");
                    final int _cursorIndexOfIssuedAtLatitude = _cursor.getColumnIndexOrThrow("issuedAtLatitude");
                    final int _cursorIndexOfIssuedAtLongitude = _cursor.getColumnIndexOrThrow("issuedAtLongitude");
                    final int _cursorIndexOfIssueDistanceToEquipment = _cursor.getColumnIndexOrThrow("issueDistanceToEquipment");
                    final int _cursorIndexOfAppAvailableRam = _cursor.getColumnIndexOrThrow("appAvailableRam");
                    final int _cursorIndexOfDeviceTotalRam = _cursor.getColumnIndexOrThrow("deviceTotalRam");
                    final int _cursorIndexOfDisplayLabel = _cursor.getColumnIndexOrThrow("displayLabel");
                    final int _cursorIndexOfDisplayId = _cursor.getColumnIndexOrThrow("displayId");
                    final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
                    final int _cursorIndexOfDatabaseUniqueKey = _cursor.getColumnIndexOrThrow("databaseUniqueKey");
                    final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfSearchType = _cursor.getColumnIndexOrThrow("searchType");
                    final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("searchText");
                    final int _cursorIndexOfLoading = _cursor.getColumnIndexOrThrow("loading");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
                    final int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
                    final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
                    // Presized to the row count. An empty result yields an empty list, never null.
                    final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DieselIssue _item;
                        _item = new DieselIssue();
                        // viewHolderType is assigned as a field directly, unlike the other
                        // columns, which go through setters.
                        _item.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
                        // autoGenerateId is read as an int, so values beyond the int range would
                        // not survive this read.
                        _item.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
                        _item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
                        // Read as a long because these are epoch milliseconds, which overflow an
                        // int. The int maximum of 2147483647 ms covers under 25 days.
                        _item.setCreatedOnMillis(_cursor.getLong(_cursorIndexOfCreatedOnMillis));
                        _item.setRegisteredOn(_cursor.getString(_cursorIndexOfRegisteredOn));
                        _item.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
                        _item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
                        _item.setDepartmentId(_cursor.getInt(_cursorIndexOfDepartmentId));
                        _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
                        _item.setHodId(_cursor.getInt(_cursorIndexOfHodId));
                        _item.setHodName(_cursor.getString(_cursorIndexOfHodName));
                        _item.setPreparedById(_cursor.getInt(_cursorIndexOfPreparedById));
                        _item.setPreparedByName(_cursor.getString(_cursorIndexOfPreparedByName));
                        _item.setApprovedById(_cursor.getInt(_cursorIndexOfApprovedById));
                        _item.setApprovedByName(_cursor.getString(_cursorIndexOfApprovedByName));
                        _item.setSupervisorId(_cursor.getInt(_cursorIndexOfSupervisorId));
                        _item.setSupervisorName(_cursor.getString(_cursorIndexOfSupervisorName));
                        final boolean _tmpApproved;
                        // Booleans are stored as integers. Any nonzero value reads as true and
                        // zero reads as false. The same rule applies to every _tmp flag below.
                        _tmpApproved = _cursor.getInt(_cursorIndexOfApproved) != 0;
                        _item.setApproved(_tmpApproved);
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        final boolean _tmpOpen;
                        _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
                        _item.setOpen(_tmpOpen);
                        final boolean _tmpRegularIssue;
                        _tmpRegularIssue = _cursor.getInt(_cursorIndexOfRegularIssue) != 0;
                        _item.setRegularIssue(_tmpRegularIssue);
                        _item.setEquipmentId(_cursor.getInt(_cursorIndexOfEquipmentId));
                        _item.setNature(_cursor.getString(_cursorIndexOfNature));
                        _item.setChassisNo(_cursor.getString(_cursorIndexOfChassisNo));
                        _item.setEngineNo(_cursor.getString(_cursorIndexOfEngineNo));
                        _item.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
                        // Running limits and the readings below are read as doubles, so fractional
                        // values are kept exactly as stored.
                        _item.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
                        _item.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
                        // gpsDeviceId is read as a long, unlike the other ids, which are read as
                        // ints.
                        _item.setGpsDeviceId(_cursor.getLong(_cursorIndexOfGpsDeviceId));
                        _item.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                        _item.setPersonDeptId(_cursor.getInt(_cursorIndexOfPersonDeptId));
                        _item.setPersonId(_cursor.getInt(_cursorIndexOfPersonId));
                        _item.setPersonName(_cursor.getString(_cursorIndexOfPersonName));
                        _item.setPersonType(_cursor.getInt(_cursorIndexOfPersonType));
                        _item.setVehicleNo(_cursor.getString(_cursorIndexOfVehicleNo));
                        _item.setVehicleDriverId(_cursor.getInt(_cursorIndexOfVehicleDriverId));
                        _item.setVehicleDriverName(_cursor.getString(_cursorIndexOfVehicleDriverName));
                        _item.setQuantityRequested(_cursor.getDouble(_cursorIndexOfQuantityRequested));
                        _item.setLastOdoReading(_cursor.getDouble(_cursorIndexOfLastOdoReading));
                        _item.setLastFuelReading(_cursor.getDouble(_cursorIndexOfLastFuelReading));
                        final boolean _tmpForTankerStock;
                        _tmpForTankerStock = _cursor.getInt(_cursorIndexOfForTankerStock) != 0;
                        _item.setForTankerStock(_tmpForTankerStock);
                        final boolean _tmpForContractor;
                        _tmpForContractor = _cursor.getInt(_cursorIndexOfForContractor) != 0;
                        _item.setForContractor(_tmpForContractor);
                        final boolean _tmpForEmployee;
                        _tmpForEmployee = _cursor.getInt(_cursorIndexOfForEmployee) != 0;
                        _item.setForEmployee(_tmpForEmployee);
                        final boolean _tmpOdometerDamaged;
                        _tmpOdometerDamaged = _cursor.getInt(_cursorIndexOfOdometerDamaged) != 0;
                        _item.setOdometerDamaged(_tmpOdometerDamaged);
                        _item.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
                        _item.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
                        _item.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
                        final boolean _tmpForceClosed;
                        _tmpForceClosed = _cursor.getInt(_cursorIndexOfForceClosed) != 0;
                        _item.setForceClosed(_tmpForceClosed);
                        final boolean _tmpRejected;
                        _tmpRejected = _cursor.getInt(_cursorIndexOfRejected) != 0;
                        _item.setRejected(_tmpRejected);
                        _item.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
                        _item.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
                        _item.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
                        // The slip number is read as an int like its id, not as text.
                        _item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                        final boolean _tmpFileUploaded;
                        _tmpFileUploaded = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
                        _item.setFileUploaded(_tmpFileUploaded);
                        _item.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
                        _item.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
                        _item.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                        _item.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                        // Epoch millis read as a long for the same reason as createdOnMillis.
                        _item.setIssuedOnAtMillis(_cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
                        _item.setRunningThresholdEnum(_cursor.getInt(_cursorIndexOfRunningThresholdEnum));
                        _item.setIssuedOnSiteId(_cursor.getInt(_cursorIndexOfIssuedOnSiteId));
                        _item.setIssuedByEmpId(_cursor.getInt(_cursorIndexOfIssuedByEmpId));
                        _item.setIssuedByTankerId(_cursor.getInt(_cursorIndexOfIssuedByTankerId));
                        _item.setIssuedByTankerName(_cursor.getString(_cursorIndexOfIssuedByTankerName));
                        // Coordinates are read as doubles. A NULL column reads back as 0.0, which
                        // cannot be told apart from a real zero here.
                        _item.setIssuedAtLatitude(_cursor.getDouble(_cursorIndexOfIssuedAtLatitude));
                        _item.setIssuedAtLongitude(_cursor.getDouble(_cursorIndexOfIssuedAtLongitude));
                        _item.setIssueDistanceToEquipment(_cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment));
                        _item.setAppAvailableRam(_cursor.getDouble(_cursorIndexOfAppAvailableRam));
                        _item.setDeviceTotalRam(_cursor.getDouble(_cursorIndexOfDeviceTotalRam));
                        _item.setDisplayLabel(_cursor.getString(_cursorIndexOfDisplayLabel));
                        _item.setDisplayId(_cursor.getInt(_cursorIndexOfDisplayId));
                        _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                        _item.setDatabaseUniqueKey(_cursor.getString(_cursorIndexOfDatabaseUniqueKey));
                        final boolean _tmpSynced;
                        _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                        _item.setSynced(_tmpSynced);
                        // From here the column names and setter names differ. The type column
                        // feeds setType2, searchType feeds setSlotId, searchText feeds setRemarks,
                        // loading feeds setSelected, id feeds setCode, versionCode feeds
                        // setVersion, forceUpdate feeds setEnabled and maintenanceOngoing feeds
                        // setVisible. Renaming either side means updating the pair here.
                        _item.setType2(_cursor.getInt(_cursorIndexOfType));
                        _item.setSlotId(_cursor.getInt(_cursorIndexOfSearchType));
                        _item.setRemarks(_cursor.getString(_cursorIndexOfSearchText));
                        final boolean _tmpLoading;
                        _tmpLoading = _cursor.getInt(_cursorIndexOfLoading) != 0;
                        _item.setSelected(_tmpLoading);
                        _item.setCode(_cursor.getInt(_cursorIndexOfId));
                        _item.setVersion(_cursor.getString(_cursorIndexOfVersionCode));
                        final boolean _tmpEnabled;
                        _tmpEnabled = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
                        _item.setEnabled(_tmpEnabled);
                        final boolean _tmpVisible;
                        _tmpVisible = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
                        _item.setVisible(_tmpVisible);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so a failure while mapping a row still frees the cursor.
                    // The statement is not released here because later computes reuse it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the shared statement to Room's pool once this LiveData is garbage
                // collected. When that happens depends on the collector, not on observers
                // detaching.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Runs synchronously on the caller's thread and is not observed, so it reflects the table only
     * at the moment of the call.
     */
    @Override
    public int countClosedTankerStockIssues() {
        // This is the complement of the open filter in observeRequests, restricted to tanker stock
        // rows. A row whose open column is NULL makes both "open" and "not open" NULL in SQL, so
        // that row is counted by neither query.
        final String _sql = "select count(*) from dieselIssues where not open and forTankerStock";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            // count(*) always yields exactly one row. The zero branch only covers a cursor that
            // reports no rows at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // A one-shot query, so the statement goes back to the pool immediately, after the
            // cursor is closed.
            _statement.release();
        }
    }

}
