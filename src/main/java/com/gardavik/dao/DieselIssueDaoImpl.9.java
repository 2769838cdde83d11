package com.gardavik.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.gardavik.model.DieselIssue;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for diesel issue records, implementing RequestDao. The two reads shown here query
 * the dieselIssues table. Each write method binds its arguments by position, so the order of the
 * bind calls must follow the placeholder order of its statement, not the order of the method's
 * parameters.
 */
public final class DieselIssueDaoImpl implements RequestDao {
    private final androidx.room.RoomDatabase __db;

    /**
     * Each of these three fields serves one write method. That method takes its statement from the
     * field and passes it back in its own finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateRequest;

    private final SharedSQLiteStatement __preparedStmtOfUpdateLocation;

    private final SharedSQLiteStatement __preparedStmtOfInsertFullRequest;

    /**
     * Counts rows for one equipment whose open flag is 0 and whose issuedOnAtMillis equals
     * minuteInTime exactly. A row stored at 60000 is not matched by 60001, so callers must pass
     * exactly the value that was stored.
     */
    @Override
    public int countSince(final int equipmentId, final long minuteInTime) {
        // "not open" tests the 1/0 value that insertFullRequest writes for the open flag, so any
        // non-zero value counts as open.
        final String _sql = "select count(*) from dieselIssues where not open and equipmentId = ? and issuedOnAtMillis = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, equipmentId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, minuteInTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) returns one row even when nothing matches. The else branch only guards
            // against an empty cursor and gives 0.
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
     * Arguments are bound in slots 1 to 10. status is the first parameter but goes into the last
     * slot, 10, after all the values. Reordering the parameters without reordering the slots would
     * put values in the wrong columns.
     */
    @Override
    public void updateRequest(final int status, final String issuedOnAt, final long issuedOnAtMillis,
            final String assetCode, final String vehicleNo, final double issuedAtLatitude,
            final double issuedAtLongitude, final double quantityRequested,
            final double lastFuelReading, final double issuedQuantity) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRequest.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // String arguments may be null. A null takes the separate call on its slot instead of
            // being passed as text. The doubles and ints are primitives, so they are bound without
            // a null check.
            if (issuedOnAt == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, issuedOnAt);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, issuedOnAtMillis);
            _argIndex = 3;
            if (assetCode == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, assetCode);
            }
            _argIndex = 4;
            if (vehicleNo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, vehicleNo);
            }
            _argIndex = 5;
            _stmt.bindDouble(_argIndex, issuedAtLatitude);
            _argIndex = 6;
            _stmt.bindDouble(_argIndex, issuedAtLongitude);
            _argIndex = 7;
            _stmt.bindDouble(_argIndex, quantityRequested);
            _argIndex = 8;
            _stmt.bindDouble(_argIndex, lastFuelReading);
            _argIndex = 9;
            _stmt.bindDouble(_argIndex, issuedQuantity);
            _argIndex = 10;
            _stmt.bindLong(_argIndex, status);
            // The statement is executed before the following __db call, all inside the try. If
            // binding or execution throws, control goes straight to finally and that call is
            // skipped.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRequest.release(_stmt);
        }
    }

    /**
     * Binds issuedAt, latitude and longitude in slots 1 to 3. status goes into slot 4, last,
     * although it is the first parameter.
     */
    @Override
    public void updateLocation(final int status, final String issuedAt, final double issuedAtLatitude,
            final double issuedAtLongitude) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocation.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (issuedAt == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, issuedAt);
            }
            _argIndex = 2;
            _stmt.bindDouble(_argIndex, issuedAtLatitude);
            _argIndex = 3;
            _stmt.bindDouble(_argIndex, issuedAtLongitude);
            _argIndex = 4;
            _stmt.bindLong(_argIndex, status);
            _stmt.executeUpdateDelete();
            // Reached only when execution did not throw, as in the other write methods.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLocation.release(_stmt);
        }
    }

    /**
     * Binds 42 slots from 41 parameters. equipmentId fills both slot 20 and slot 41.
     * forTankerStock comes before forContractor and forEmployee in the parameter list but is bound
     * last, in slot 42, after them (39 and 40). Any change to the statement's placeholders needs
     * the matching change here.
     */
    @Override
    public void insertFullRequest(final String createdOn, final long createdOnMillis,
            final String registeredOn, final int siteId, final String siteName,
            final int departmentId, final String departmentName, final int hodId,
            final String hodName, final int preparedById, final String preparedByName,
            final int approvedById, final String approvedByName, final int supervisorId,
            final String supervisorName, final boolean approved, final int status, final boolean open,
            final boolean regularIssue, final int equipmentId, final String nature,
            final String chassisNo, final String engineNo, final String serialNo,
            final double minRunning, final double maxRunning, final long gpsDeviceId,
            final String assetCode, final int personDeptId, final int personId, final String personName,
            final int personType, final String vehicleNo, final int vehicleDriverId,
            final String vehicleDriverName, final double quantityRequested,
            final double lastOdoReading, final double lastFuelReading, final boolean forTankerStock,
            final boolean forContractor, final boolean forEmployee) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfInsertFullRequest.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (createdOn == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, createdOn);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, createdOnMillis);
            _argIndex = 3;
            if (registeredOn == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, registeredOn);
            }
            _argIndex = 4;
            _stmt.bindLong(_argIndex, siteId);
            _argIndex = 5;
            if (siteName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, siteName);
            }
            _argIndex = 6;
            _stmt.bindLong(_argIndex, departmentId);
            _argIndex = 7;
            if (departmentName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, departmentName);
            }
            _argIndex = 8;
            _stmt.bindLong(_argIndex, hodId);
            _argIndex = 9;
            if (hodName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, hodName);
            }
            _argIndex = 10;
            _stmt.bindLong(_argIndex, preparedById);
            _argIndex = 11;
            if (preparedByName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, preparedByName);
            }
            _argIndex = 12;
            _stmt.bindLong(_argIndex, approvedById);
            _argIndex = 13;
            if (approvedByName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, approvedByName);
            }
            _argIndex = 14;
            _stmt.bindLong(_argIndex, supervisorId);
            _argIndex = 15;
            if (supervisorName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, supervisorName);
            }
            // Booleans are stored as 1 or 0. getAllRequests reads these columns back as != 0, so
            // true and false survive the round trip.
            _argIndex = 16;
            final int _tmp;
            _tmp = approved ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 17;
            _stmt.bindLong(_argIndex, status);
            _argIndex = 18;
            final int _tmp_1;
            _tmp_1 = open ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_1);
            _argIndex = 19;
            final int _tmp_2;
            _tmp_2 = regularIssue ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_2);
            _argIndex = 20;
            _stmt.bindLong(_argIndex, equipmentId);
            _argIndex = 21;
            if (nature == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, nature);
            }
            _argIndex = 22;
            if (chassisNo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, chassisNo);
            }
            _argIndex = 23;
            if (engineNo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, engineNo);
            }
            _argIndex = 24;
            if (serialNo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, serialNo);
            }
            // minRunning and maxRunning are doubles, while gpsDeviceId in slot 27 is a long. Each
            // must keep the bind call that matches its type.
            _argIndex = 25;
            _stmt.bindDouble(_argIndex, minRunning);
            _argIndex = 26;
            _stmt.bindDouble(_argIndex, maxRunning);
            _argIndex = 27;
            _stmt.bindLong(_argIndex, gpsDeviceId);
            _argIndex = 28;
            if (assetCode == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, assetCode);
            }
            _argIndex = 29;
            _stmt.bindLong(_argIndex, personDeptId);
            _argIndex = 30;
            _stmt.bindLong(_argIndex, personId);
            _argIndex = 31;
            if (personName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, personName);
            }
            _argIndex = 32;
            _stmt.bindLong(_argIndex, personType);
            _argIndex = 33;
            if (vehicleNo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, vehicleNo);
            }
            _argIndex = 34;
            _stmt.bindLong(_argIndex, vehicleDriverId);
            _argIndex = 35;
            if (vehicleDriverName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, vehicleDriverName);
            }
            _argIndex = 36;
            _stmt.bindDouble(_argIndex, quantityRequested);
            _argIndex = 37;
            _stmt.bindDouble(_argIndex, lastOdoReading);
            _argIndex = 38;
            _stmt.bindDouble(_argIndex, lastFuelReading);
            // Slots 39 and 40 take forContractor and forEmployee in that order, which is not the
            // parameter order.
            _argIndex = 39;
            final int _tmp_3;
            _tmp_3 = forContractor ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_3);
            _argIndex = 40;
            final int _tmp_4;
            _tmp_4 = forEmployee ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_4);
            // Second binding of equipmentId. Slot 20 already holds the same value.
            _argIndex = 41;
            _stmt.bindLong(_argIndex, equipmentId);
            // forTankerStock goes into the final slot even though it precedes forContractor in the
            // parameter list.
            _argIndex = 42;
            final int _tmp_5;
            _tmp_5 = forTankerStock ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_5);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfInsertFullRequest.release(_stmt);
        }
    }

    /**
     * Returns every row of dieselIssues in the order the query yields them, with no WHERE or ORDER
     * BY. An empty table gives an empty list, never null.
     */
    @Override
    public List<DieselIssue> getAllRequests() {
        final String _sql = "select * from dieselIssues";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. Every
            // name listed below must exist in dieselIssues, or the whole read fails before any row
            // is built.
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
            // From here on, some index variable names differ from the column they look up. For
            // example, _cursorIndexOfSlotId looks up "searchType" and _cursorIndexOfCode looks up
            // "id". The quoted column name decides what is read, and the variable then decides
            // which setter receives it.
            final int _cursorIndexOfType2 = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("searchType");
            final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("searchText");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("loading");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("versionCode");
            final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("forceUpdate");
            final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
            // The list is presized to the row count so that adding every row does not grow it.
            final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
            // moveToNext starts before the first row, so no moveToFirst call is needed. With zero
            // rows the loop body never runs.
            while(_cursor.moveToNext()) {
                final DieselIssue _item;
                _item = new DieselIssue();
                // viewHolderType is assigned straight to the public type field. The later "type"
                // column goes through setType2, so the two values are kept apart.
                _item.type = _cursor.getInt(_cursorIndexOfViewHolderType);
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
                // Boolean columns are stored as integers. Any non-zero value reads as true, not
                // only 1.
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
                // forTankerStock is read in column order here, although insertFullRequest binds it
                // in its last slot.
                _item.setForTankerStock(_cursor.getInt(_cursorIndexOfForTankerStock) != 0);
                final boolean _tmpForContractor;
                _tmpForContractor = _cursor.getInt(_cursorIndexOfForContractor) != 0;
                _item.setForContractor(_tmpForContractor);
                _item.setForEmployee(_cursor.getInt(_cursorIndexOfForEmployee) != 0);
                _item.setOdometerDamaged(_cursor.getInt(_cursorIndexOfOdometerDamaged) != 0);
                _item.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
                _item.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
                _item.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
                _item.setForceClosed(_cursor.getInt(_cursorIndexOfForceClosed) != 0);
                final boolean _tmpRejected;
                _tmpRejected = _cursor.getInt(_cursorIndexOfRejected) != 0;
                _item.setRejected(_tmpRejected);
                _item.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
                _item.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
                _item.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
                // issueSlipNo is read with getInt, so the value must fit in an int.
                _item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                _item.setFileUploaded(_cursor.getInt(_cursorIndexOfFileUploaded) != 0);
                _item.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
                _item.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
                _item.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                _item.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                // issuedOnAtMillis is read as a long. This is the value countSince compares for
                // exact equality.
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
                _item.setSynced(_cursor.getInt(_cursorIndexOfSynced) != 0);
                _item.setType2(_cursor.getInt(_cursorIndexOfType2));
                _item.setSlotId(_cursor.getInt(_cursorIndexOfSlotId));
                _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
                final boolean _tmpSelected;
                _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                _item.setSelected(_tmpSelected);
                _item.setCode(_cursor.getInt(_cursorIndexOfCode));
                // The "versionCode" column is read with getString and passed to setVersion as
                // text.
                _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
                _item.setEnabled(_cursor.getInt(_cursorIndexOfEnabled) != 0);
                _item.setVisible(_cursor.getInt(_cursorIndexOfVisible) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
