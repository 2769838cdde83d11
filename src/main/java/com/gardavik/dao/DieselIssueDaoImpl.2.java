package com.gardavik.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.gardavik.model.DieselIssue;

/**
 * Reads DieselIssue rows from the dieselIssues table through Room's RoomDatabase and maps each
 * column onto the model by hand. A column renamed in the table must be renamed in both the column
 * lookup and the setter call below.
 */
public final class DieselIssueDaoImpl implements RequestDao{
    private final RoomDatabase database;

    @Override
    public DieselIssue getRequestById(final int personId) {
        // open and forContractor are integer columns used as booleans, so any nonzero value passes
        // the filter. There is no ORDER BY, so if one person has several matching rows, the one
        // returned is whichever SQLite yields first.
        final String _sql = "select * from dieselIssues where open and forContractor and personId = ?";
        // The second argument is the number of bind slots and must equal the count of '?' in the
        // SQL, which is one here. The statement comes from Room's pool and is given back by
        // release() in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions are 1-based, so the single personId placeholder is at index 1.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, personId);
        // Runs synchronously on the calling thread. Room refuses to run this on the main thread
        // unless the database was built to allow main-thread queries.
        final Cursor _cursor = database.query(_statement);
        // Everything that reads the cursor sits inside this try, so the cursor is closed and the
        // statement released even when a column lookup or a read throws.
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
            // result. Because every index is resolved before moveToFirst, a table that lacks any
            // of these columns fails even when no row matches. Indices are looked up once so each
            // read below is a plain positional access.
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
            final DieselIssue _result;
            // moveToFirst returns false on an empty result, which is the only path to a null
            // return. Rows after the first are ignored.
            if(_cursor.moveToFirst()) {
                _result = new DieselIssue();
                // viewHolderType is written as a field directly; every other column goes through a
                // setter.
                _result.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
                _result.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
                // getString returns null for a NULL column, so string properties may be null.
                // getInt, getLong and getDouble return 0 for NULL, so an unset numeric column
                // cannot be told apart from a stored zero.
                _result.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
                // Millisecond timestamps are read with getLong because they exceed the int range.
                _result.setCreatedOnMillis(_cursor.getLong(_cursorIndexOfCreatedOnMillis));
                _result.setRegisteredOn(_cursor.getString(_cursorIndexOfRegisteredOn));
                _result.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
                _result.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
                _result.setDepartmentId(_cursor.getInt(_cursorIndexOfDepartmentId));
                _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
                _result.setHodId(_cursor.getInt(_cursorIndexOfHodId));
                _result.setHodName(_cursor.getString(_cursorIndexOfHodName));
                _result.setPreparedById(_cursor.getInt(_cursorIndexOfPreparedById));
                _result.setPreparedByName(_cursor.getString(_cursorIndexOfPreparedByName));
                _result.setApprovedById(_cursor.getInt(_cursorIndexOfApprovedById));
                _result.setApprovedByName(_cursor.getString(_cursorIndexOfApprovedByName));
                _result.setSupervisorId(_cursor.getInt(_cursorIndexOfSupervisorId));
                _result.setSupervisorName(_cursor.getString(_cursorIndexOfSupervisorName));
                final boolean _tmpApproved;
                // Booleans are stored as integers and any nonzero value reads as true. For
                // example, a stored 2 gives true and a stored 0 or NULL gives false. The same rule
                // applies to every _tmp flag below.
                _tmpApproved = _cursor.getInt(_cursorIndexOfApproved) != 0;
                _result.setApproved(_tmpApproved);
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                final boolean _tmpOpen;
                _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
                _result.setOpen(_tmpOpen);
                final boolean _tmpRegularIssue;
                _tmpRegularIssue = _cursor.getInt(_cursorIndexOfRegularIssue) != 0;
                _result.setRegularIssue(_tmpRegularIssue);
                _result.setEquipmentId(_cursor.getInt(_cursorIndexOfEquipmentId));
                _result.setNature(_cursor.getString(_cursorIndexOfNature));
                _result.setChassisNo(_cursor.getString(_cursorIndexOfChassisNo));
                _result.setEngineNo(_cursor.getString(_cursorIndexOfEngineNo));
                _result.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
                _result.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
                _result.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
                // gpsDeviceId is read as a long, unlike the other ids, which are ints.
                _result.setGpsDeviceId(_cursor.getLong(_cursorIndexOfGpsDeviceId));
                _result.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                _result.setPersonDeptId(_cursor.getInt(_cursorIndexOfPersonDeptId));
                _result.setPersonId(_cursor.getInt(_cursorIndexOfPersonId));
                _result.setPersonName(_cursor.getString(_cursorIndexOfPersonName));
                _result.setPersonType(_cursor.getInt(_cursorIndexOfPersonType));
                _result.setVehicleNo(_cursor.getString(_cursorIndexOfVehicleNo));
                _result.setVehicleDriverId(_cursor.getInt(_cursorIndexOfVehicleDriverId));
                _result.setVehicleDriverName(_cursor.getString(_cursorIndexOfVehicleDriverName));
                _result.setQuantityRequested(_cursor.getDouble(_cursorIndexOfQuantityRequested));
                _result.setLastOdoReading(_cursor.getDouble(_cursorIndexOfLastOdoReading));
                _result.setLastFuelReading(_cursor.getDouble(_cursorIndexOfLastFuelReading));
                final boolean _tmpForTankerStock;
                _tmpForTankerStock = _cursor.getInt(_cursorIndexOfForTankerStock) != 0;
                _result.setForTankerStock(_tmpForTankerStock);
                final boolean _tmpForContractor;
                _tmpForContractor = _cursor.getInt(_cursorIndexOfForContractor) != 0;
                _result.setForContractor(_tmpForContractor);
                final boolean _tmpForEmployee;
                _tmpForEmployee = _cursor.getInt(_cursorIndexOfForEmployee) != 0;
                _result.setForEmployee(_tmpForEmployee);
                final boolean _tmpOdometerDamaged;
                _tmpOdometerDamaged = _cursor.getInt(_cursorIndexOfOdometerDamaged) != 0;
                _result.setOdometerDamaged(_tmpOdometerDamaged);
                _result.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
                _result.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
                _result.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
                final boolean _tmpForceClosed;
                _tmpForceClosed = _cursor.getInt(_cursorIndexOfForceClosed) != 0;
                _result.setForceClosed(_tmpForceClosed);
                final boolean _tmpRejected;
                _tmpRejected = _cursor.getInt(_cursorIndexOfRejected) != 0;
                _result.setRejected(_tmpRejected);
                _result.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
                _result.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
                _result.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
                // issueSlipNo is read as a number, while nature, chassisNo and similar identifiers
                // are read as text.
                _result.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                final boolean _tmpFileUploaded;
                _tmpFileUploaded = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
                _result.setFileUploaded(_tmpFileUploaded);
                _result.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
                _result.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
                _result.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                _result.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                // Read as a long for the same reason as createdOnMillis. Reading it with getInt
                // would truncate any value above 2147483647.
                _result.setIssuedOnAtMillis(_cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
                _result.setRunningThresholdEnum(_cursor.getInt(_cursorIndexOfRunningThresholdEnum));
                _result.setIssuedOnSiteId(_cursor.getInt(_cursorIndexOfIssuedOnSiteId));
                _result.setIssuedByEmpId(_cursor.getInt(_cursorIndexOfIssuedByEmpId));
                _result.setIssuedByTankerId(_cursor.getInt(_cursorIndexOfIssuedByTankerId));
                _result.setIssuedByTankerName(_cursor.getString(_cursorIndexOfIssuedByTankerName));
                _result.setIssuedAtLatitude(_cursor.getDouble(_cursorIndexOfIssuedAtLatitude));
                _result.setIssuedAtLongitude(_cursor.getDouble(_cursorIndexOfIssuedAtLongitude));
                _result.setIssueDistanceToEquipment(_cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment));
                _result.setAppAvailableRam(_cursor.getDouble(_cursorIndexOfAppAvailableRam));
                _result.setDeviceTotalRam(_cursor.getDouble(_cursorIndexOfDeviceTotalRam));
                _result.setDisplayLabel(_cursor.getString(_cursorIndexOfDisplayLabel));
                _result.setDisplayId(_cursor.getInt(_cursorIndexOfDisplayId));
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setDatabaseUniqueKey(_cursor.getString(_cursorIndexOfDatabaseUniqueKey));
                final boolean _tmpSynced;
                _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                _result.setSynced(_tmpSynced);
                _result.setType(_cursor.getInt(_cursorIndexOfType));
                _result.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
                _result.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
                final boolean _tmpLoading;
                _tmpLoading = _cursor.getInt(_cursorIndexOfLoading) != 0;
                _result.setLoading(_tmpLoading);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                // versionCode is read as text, not as a number.
                _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                final boolean _tmpForceUpdate;
                _tmpForceUpdate = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
                _result.setForceUpdate(_tmpForceUpdate);
                final boolean _tmpMaintenanceOngoing;
                _tmpMaintenanceOngoing = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
                _result.setMaintenanceOngoing(_tmpMaintenanceOngoing);
            } else {
                // Kept as an explicit branch because _result is final and must be assigned exactly
                // once on every path before the return.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor frees the underlying window even when the method throws or
            // returns early.
            _cursor.close();
            // Released after the cursor is closed. Once released, the statement may be handed to
            // another query from Room's pool, so it must not be touched afterwards.
            _statement.release();
        }
    }
}
