package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.gardavik.model.DieselIssue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads the dieselIssues table for RequestDao. Each issue row carries an open flag and a
 * forTankerStock flag; the queries below split rows into open or closed and tanker-stock or not,
 * and the counts add a synced test.
 */
public final class DieselIssueDaoImpl implements RequestDao {

    private final RoomDatabase database;

    private final SharedSQLiteStatement insertStatement;

    private final SharedSQLiteStatement __insertionAdapterOfProcessTimeline;

    private final SharedSQLiteStatement deleteAdapter;

    private final SharedSQLiteStatement countStatement;

    private final SharedSQLiteStatement markSyncedStatement;

    private final SharedSQLiteStatement clearStatement;

    private final SharedSQLiteStatement closeStatement;

    private final SharedSQLiteStatement reopenStatement;

    private final SharedSQLiteStatement forceCloseStatement;

    private final SharedSQLiteStatement clearAllStatement;

    /**
     * Returns a live list of open issues that are not for tanker stock. The list is recomputed in
     * full whenever dieselIssues changes.
     */
    @Override
    public LiveData<List<DieselIssue>> observeRequestList() {
        // Only open, non-tanker-stock issues are listed, newest first by createdOnMillis. Rows
        // with equal createdOnMillis have no defined relative order.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from dieselIssues where open and not forTankerStock order by createdOnMillis desc", 0);
        // Every compute reuses the same _sql, which has no bind arguments, so the query text and
        // filter are fixed for the life of the returned LiveData.
        return new ComputableLiveData<List<DieselIssue>>(database.getQueryExecutor()) {
            private Observer _observer;

            @Override
            protected List<DieselIssue> compute() {
                if (_observer == null) {
                    // The observer is built only on the first compute and handed to the
                    // invalidation tracker, so repeated recomputes never register it twice. Any
                    // write to dieselIssues marks the list stale; the set of changed tables is
                    // ignored, so the whole list is rebuilt on every change.
                    _observer = new Observer("dieselIssues") {
                        @Override
                        public void onInvalidated(final Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_sql);
                try {
                    // Column positions are looked up by name once per compute, before the row
                    // loop, so the column order of select * does not matter. If the table lacks
                    // any of these columns, getColumnIndexOrThrow throws and no list is emitted.
                    final int _cursorIndexOfviewHolderType = _cursor.getColumnIndexOrThrow("viewHolderType");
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
                    final int _cursorIndexOffaceImagePath = _cursor.getColumnIndexOrThrow("faceImagePath");
                    final int _cursorIndexOffilesArrayStr = _cursor.getColumnIndexOrThrow("filesArrayStr");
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
                    final int _cursorIndexOfSearchType = _cursor.getColumnIndexOrThrow("searchType");
                    final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("searchText");
                    final int _cursorIndexOfLoading = _cursor.getColumnIndexOrThrow("loading");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
                    final int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
                    final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
                    // The list is presized to the row count so adding rows never grows the backing
                    // array.
                    final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DieselIssue item;
                        item = new DieselIssue();
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfviewHolderType);
                        item.viewHolderType = _tmp;
                        item.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
                        item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
                        item.setCreatedOnMillis(_cursor.getLong(_cursorIndexOfCreatedOnMillis));
                        item.setRegisteredOn(_cursor.getString(_cursorIndexOfRegisteredOn));
                        item.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
                        item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
                        item.setDepartmentId(_cursor.getInt(_cursorIndexOfDepartmentId));
                        item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
                        item.setHodId(_cursor.getInt(_cursorIndexOfHodId));
                        item.setHodName(_cursor.getString(_cursorIndexOfHodName));
                        item.setPreparedById(_cursor.getInt(_cursorIndexOfPreparedById));
                        item.setPreparedByName(_cursor.getString(_cursorIndexOfPreparedByName));
                        item.setApprovedById(_cursor.getInt(_cursorIndexOfApprovedById));
                        item.setApprovedByName(_cursor.getString(_cursorIndexOfApprovedByName));
                        item.setSupervisorId(_cursor.getInt(_cursorIndexOfSupervisorId));
                        item.setSupervisorName(_cursor.getString(_cursorIndexOfSupervisorName));
                        // SQLite has no boolean type; these flags are stored as integers and any
                        // nonzero value reads as true, not only 1.
                        final boolean _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfApproved) != 0;
                        item.setApproved(_tmp_1);
                        item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        final boolean _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOpen) != 0;
                        item.setOpen(_tmp_2);
                        final boolean _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRegularIssue) != 0;
                        item.setRegularIssue(_tmp_3);
                        item.setEquipmentId(_cursor.getInt(_cursorIndexOfEquipmentId));
                        item.setNature(_cursor.getString(_cursorIndexOfNature));
                        item.setChassisNo(_cursor.getString(_cursorIndexOfChassisNo));
                        item.setEngineNo(_cursor.getString(_cursorIndexOfEngineNo));
                        item.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
                        item.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
                        item.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
                        item.setGpsDeviceId(_cursor.getLong(_cursorIndexOfGpsDeviceId));
                        item.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                        item.setPersonDeptId(_cursor.getInt(_cursorIndexOfPersonDeptId));
                        item.setPersonId(_cursor.getInt(_cursorIndexOfPersonId));
                        item.setPersonName(_cursor.getString(_cursorIndexOfPersonName));
                        item.setPersonType(_cursor.getInt(_cursorIndexOfPersonType));
                        item.setVehicleNo(_cursor.getString(_cursorIndexOfVehicleNo));
                        item.setVehicleDriverId(_cursor.getInt(_cursorIndexOfVehicleDriverId));
                        item.setVehicleDriverName(_cursor.getString(_cursorIndexOfVehicleDriverName));
                        item.setQuantityRequested(_cursor.getDouble(_cursorIndexOfQuantityRequested));
                        item.setLastOdoReading(_cursor.getDouble(_cursorIndexOfLastOdoReading));
                        item.setLastFuelReading(_cursor.getDouble(_cursorIndexOfLastFuelReading));
                        final boolean _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfForTankerStock) != 0;
                        item.setForTankerStock(_tmp_4);
                        final boolean _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfForContractor) != 0;
                        item.setForContractor(_tmp_5);
                        final boolean _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfForEmployee) != 0;
                        item.setForEmployee(_tmp_6);
                        final boolean _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfOdometerDamaged) != 0;
                        item.setOdometerDamaged(_tmp_7);
                        item.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
                        item.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
                        item.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
                        final boolean _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfForceClosed) != 0;
                        item.setForceClosed(_tmp_8);
                        final boolean _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfRejected) != 0;
                        item.setRejected(_tmp_9);
                        item.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
                        item.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
                        item.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
                        item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                        final boolean _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
                        item.setFileUploaded(_tmp_10);
                        item.setFaceImagePath(_cursor.getString(_cursorIndexOffaceImagePath));
                        item.setFilesArrayStr(_cursor.getString(_cursorIndexOffilesArrayStr));
                        item.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                        item.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                        item.setIssuedOnAtMillis(_cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
                        item.setRunningThresholdEnum(_cursor.getInt(_cursorIndexOfRunningThresholdEnum));
                        item.setIssuedOnSiteId(_cursor.getInt(_cursorIndexOfIssuedOnSiteId));
                        item.setIssuedByEmpId(_cursor.getInt(_cursorIndexOfIssuedByEmpId));
                        item.setIssuedByTankerId(_cursor.getInt(_cursorIndexOfIssuedByTankerId));
                        item.setIssuedByTankerName(_cursor.getString(_cursorIndexOfIssuedByTankerName));
                        item.setIssuedAtLatitude(_cursor.getDouble(_cursorIndexOfIssuedAtLatitude));
                        item.setIssuedAtLongitude(_cursor.getDouble(_cursorIndexOfIssuedAtLongitude));
                        item.setIssueDistanceToEquipment(_cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment));
                        item.setAppAvailableRam(_cursor.getDouble(_cursorIndexOfAppAvailableRam));
                        item.setDeviceTotalRam(_cursor.getDouble(_cursorIndexOfDeviceTotalRam));
                        item.setDisplayLabel(_cursor.getString(_cursorIndexOfDisplayLabel));
                        item.setDisplayId(_cursor.getInt(_cursorIndexOfDisplayId));
                        item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                        item.setDatabaseUniqueKey(_cursor.getString(_cursorIndexOfDatabaseUniqueKey));
                        final boolean _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfSynced) != 0;
                        item.setSynced(_tmp_11);
                        item.setType2(_cursor.getInt(_cursorIndexOfType2));
                        item.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
                        item.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
                        final boolean _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfLoading) != 0;
                        item.setLoading(_tmp_12);
                        item.setId(_cursor.getInt(_cursorIndexOfId));
                        item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                        final boolean _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
                        item.setForceUpdate(_tmp_13);
                        final boolean _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
                        item.setMaintenanceOngoing(_tmp_14);
                        _result.add(item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when mapping a row throws, so a bad row cannot
                    // leave it open.
                    _cursor.close();
                }
            }

            // Because _sql is shared by all computes, it is only touched here, when this object is
            // finalized, and not after each query.
            @Override
            protected void finalize() {
                _sql.release();
            }
        }.getLiveData();
    }

    /**
     * Runs on the calling thread and blocks until the count is read.
     */
    @Override
    public int countClosedUnsynced() {
        // A closed issue is any row whose open flag is zero. This counts closed unsynced rows
        // whether or not they are for tanker stock; observeUnsyncedTankerStockCount counts only
        // the tanker-stock part.
        final String _sql = "select count(*) from dieselIssues where not open and not synced";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            // count(*) always returns exactly one row, so the else branch yielding 0 is only a
            // fallback if no row comes back.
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
    public LiveData<Integer> observeUnsyncedTankerStockCount() {
        // Counts only closed, unsynced tanker-stock rows, a subset of what countClosedUnsynced
        // counts. The doubled space in the SQL has no effect.
        final String _sql = "select count(*) from dieselIssues where  not open and forTankerStock and not synced";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Unlike the int-returning counts, this one emits a boxed Integer and maps a missing row
        // or NULL column to null. Because count(*) always yields exactly one non-NULL row,
        // observers in practice receive a number, including 0.
        return new ComputableLiveData<Integer>(database.getQueryExecutor()) {
            private Observer _observer;

            // The observer is registered on the first compute only, like the one in
            // observeRequestList; later computes rerun the count against the shared statement.
            @Override
            protected Integer compute() {
                if (_observer == null) {
                    _observer = new Observer("dieselIssues") {
                        @Override
                        public void onInvalidated(final Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    final Integer _result;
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

            // The statement is reused by every recompute, so it is only touched here, when this
            // object is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * On an empty table max() still returns one row holding NULL, so moveToFirst succeeds and the
     * else branch is not what covers that case. The result is then whatever getInt gives for a
     * NULL column, with no isNull check here.
     */
    @Override
    public int getMaxAutoGenerateId() {
        final String _sql = "select max(autoGenerateId) from dieselIssues";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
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

    /**
     * Runs on the calling thread; a count greater than zero means the equipment has at least one
     * open tanker-stock issue.
     */
    @Override
    public int countOpenTankerStockForEquipment(final int equipmentId) {
        // Counts open tanker-stock rows for one equipment. Issues not for tanker stock are
        // excluded even when they share the equipmentId. An id with no rows gives 0.
        final String _sql = "select count(*) from dieselIssues where open and forTankerStock and equipmentId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions start at 1, matching the single ? in the SQL. The int equipmentId is
        // widened to long by bindLong, so every int value binds exactly.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, equipmentId);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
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
    public int countOpenIssues() {
        // Uses the same filter as observeRequestList, so at the same database state this count
        // equals the size of that list.
        final String _sql = "select count(*) from dieselIssues where open and not forTankerStock";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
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

}
