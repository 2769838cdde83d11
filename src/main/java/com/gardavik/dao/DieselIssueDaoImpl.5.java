package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

// Diesel issue queries: reads closed issues from the database, counts open or unsynced ones,
// and observes some of these results for live updates.
final public class DieselIssueDaoImpl implements RequestDao {

    /**
     * Every query in this class runs through this database. The live queries also register their
     * table observers on its invalidation tracker.
     */
    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStmtOfInsert;

    private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    private final SharedSQLiteStatement __preparedStmtOfSync;

    private final SharedSQLiteStatement __preparedStmtOfForceClose;

    private final SharedSQLiteStatement __deletionAdapterOfDieselIssue;

    private final SharedSQLiteStatement __preparedStmtOfReopen;

    private final SharedSQLiteStatement __preparedStmtOfClose;

    private final SharedSQLiteStatement __preparedStmtOfCount;

    @Override
    public LiveData<java.util.List<com.gardavik.model.DieselIssue>> observeAllRequests() {
        // Only closed issues that are not for tanker stock are listed, newest first by
        // issuedOnAtMillis. Rows with equal millis come back in no guaranteed order.
        final String _sql = "select * from dieselIssues where not open and not forTankerStock order by issuedOnAtMillis desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute() runs on the database's query executor, so the cursor work below never runs on
        // the thread that observes the LiveData.
        return new ComputableLiveData<java.util.List<com.gardavik.model.DieselIssue>>(__db.getQueryExecutor()) {
            private Observer _observer;

            @Override
            protected java.util.List<com.gardavik.model.DieselIssue> compute() {
                // The table observer is registered lazily on the first compute(), which runs on
                // the query executor, and only once per LiveData. A write to any row of
                // dieselIssues invalidates it, and the whole list is then re-read rather than only
                // the changed rows.
                if (_observer == null) {
                    _observer = new Observer("dieselIssues") {
                        @Override
                        public void onInvalidated(java.util.Set<java.lang.String> tables) {
                            // invalidate() schedules compute() to run again, so listeners receive
                            // a fresh list after each change to the table.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addObserver(_observer);
                }
                // Each compute() re-runs the full select against the same acquired statement. It
                // takes no arguments, so nothing is rebound between runs.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per compute(), not once per row.
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is renamed
                    // or dropped from dieselIssues, so every name here must match the table
                    // schema.
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("viewHolderType");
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
                    final int _cursorIndexOfType2 = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("searchType");
                    final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("searchText");
                    final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("loading");
                    final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("versionCode");
                    final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("forceUpdate");
                    final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
                    // The list is pre-sized from getCount(). An empty table yields an empty list,
                    // never null.
                    final java.util.List<com.gardavik.model.DieselIssue> _result = new java.util.ArrayList<com.gardavik.model.DieselIssue>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final com.gardavik.model.DieselIssue _item;
                        _item = new com.gardavik.model.DieselIssue();
                        // viewHolderType is written straight to the field, while every other
                        // column goes through a setter.
                        _item.viewHolderType = _cursor.getInt(_cursorIndexOfType);
                        _item.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
                        _item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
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
                        // Booleans are stored as integers. Any nonzero value reads as true, so 1
                        // and 2 both give true, and only 0 gives false.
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
                        _item.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
                        _item.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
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
                        _item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                        final boolean _tmpFileUploaded;
                        _tmpFileUploaded = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
                        _item.setFileUploaded(_tmpFileUploaded);
                        _item.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
                        _item.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
                        _item.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                        _item.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                        _item.setIssuedOnAtMillis(_cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
                        _item.setRunningThresholdEnum(_cursor.getInt(_cursorIndexOfRunningThresholdEnum));
                        _item.setIssuedOnSiteId(_cursor.getInt(_cursorIndexOfIssuedOnSiteId));
                        _item.setIssuedByEmpId(_cursor.getInt(_cursorIndexOfIssuedByEmpId));
                        _item.setIssuedByTankerId(_cursor.getInt(_cursorIndexOfIssuedByTankerId));
                        _item.setIssuedByTankerName(_cursor.getString(_cursorIndexOfIssuedByTankerName));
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
                        _item.setType2(_cursor.getInt(_cursorIndexOfType2));
                        _item.setSlotId(_cursor.getInt(_cursorIndexOfSlotId));
                        _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
                        final boolean _tmpSelected;
                        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                        _item.setSelected(_tmpSelected);
                        _item.setCode(_cursor.getInt(_cursorIndexOfCode));
                        _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
                        final boolean _tmpEnabled;
                        _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
                        _item.setEnabled(_tmpEnabled);
                        final boolean _tmpVisible;
                        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
                        _item.setVisible(_tmpVisible);
                        // Rows are appended in cursor order, which keeps the issuedOnAtMillis
                        // descending order from the query.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when this object is finalized, not after each query,
            // because compute() reuses the same acquired statement on every invalidation;
            // releasing it in the finally block below would break the next recompute.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public int countPending() {
        // This counts issues that are still open and meant for tanker stock. It is the opposite
        // filter on both flags from the list and counts in this class, so tanker-stock rows appear
        // only here.
        final String _sql = "select count(*) from dieselIssues where open and forTankerStock";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs synchronously on the caller's thread. Room rejects this on the main
        // thread unless the database allows main-thread queries.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) always returns exactly one row, so the 0 branch covers only a cursor with
            // no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Integer> observeCount() {
        // This counts closed, non-tanker issues that are not yet synced. These are the same rows
        // observeAllRequests lists, limited to those still awaiting sync.
        final String _sql = "select count(*) from dieselIssues where  not open and not forTankerStock and not synced";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
            private Observer _observer;

            @Override
            protected Integer compute() {
                if (_observer == null) {
                    _observer = new Observer("dieselIssues") {
                        @Override
                        public void onInvalidated(java.util.Set<java.lang.String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addObserver(_observer);
                }
                // The cursor is read once per invalidation. The count comes from column 0, the
                // only column the query returns.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // The result is a boxed Integer, so an empty cursor gives null rather than 0,
                    // unlike countPending and countByStatus. Because count(*) is never null, a
                    // real table yields a number. Listeners should still handle null.
                    final Integer _result;
                    // moveToFirst is false only if the cursor has no rows. In that case the null
                    // result is passed on to observers unchanged.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Released on finalize for the same reason as in observeAllRequests: compute() reuses
            // this statement on every change.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public int countByStatus(int equipmentId) {
        // This counts open issues that are not for tanker stock for a single equipment. The
        // parameter is compared with equipmentId, not status. An unknown id gives 0.
        final String _sql = "select count(*) from dieselIssues where open and not forTankerStock and equipmentId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions start at 1, matching the single '?' placeholder.
        int _argIndex = 1;
        // The int id is widened to long for binding, so negative ids are bound as they are and
        // simply match no rows unless stored that way.
        _statement.bindLong(_argIndex, equipmentId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // An empty cursor gives 0 here rather than null, so callers can compare the result
            // directly with a number.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen even if
            // reading the count throws.
            _cursor.close();
            _statement.release();
        }
    }

}
