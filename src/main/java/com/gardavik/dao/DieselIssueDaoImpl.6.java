package com.gardavik.dao;

import android.database.Cursor;
import com.gardavik.model.DieselIssue;
import java.util.List;

/**
 * Reads and deletes rows of the dieselIssues table. Boolean fields are stored as integers and read
 * back as true for any nonzero value.
 */
public final class DieselIssueDaoImpl implements DieselIssueDao {

    private final androidx.room.RoomDatabase database;

    private final androidx.room.SharedSQLiteStatement clearAllStatement;

    private final androidx.room.SharedSQLiteStatement syncStatement;

    @Override
    public DieselIssue getRequestByIndex(final int types) {
        // Only rows whose open column is nonzero match. There is no ORDER BY, so if several open
        // rows share an equipmentId, which one comes back is not fixed.
        final String sql = "select * from dieselIssues where open and equipmentId = ?";
        // The 1 is the number of placeholders in sql and must change if more ? are added.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, types);
        DieselIssue result = null;
        final Cursor cursor = database.query(statement);
        try {
            // Every column index is looked up before moveToFirst. A column missing from the table
            // therefore throws IllegalArgumentException even when no row matches. Dropping or
            // renaming any column listed here breaks this lookup entirely.
            final int viewHolderType = cursor.getColumnIndexOrThrow("viewHolderType");
            final int autoGenerateId = cursor.getColumnIndexOrThrow("autoGenerateId");
            final int createdOn = cursor.getColumnIndexOrThrow("createdOn");
            final int createdOnMillis = cursor.getColumnIndexOrThrow("createdOnMillis");
            final int registeredOn = cursor.getColumnIndexOrThrow("registeredOn");
            final int siteId = cursor.getColumnIndexOrThrow("siteId");
            final int siteName = cursor.getColumnIndexOrThrow("siteName");
            final int departmentId = cursor.getColumnIndexOrThrow("departmentId");
            final int departmentName = cursor.getColumnIndexOrThrow("departmentName");
            final int hodId = cursor.getColumnIndexOrThrow("hodId");
            final int hodName = cursor.getColumnIndexOrThrow("hodName");
            final int preparedById = cursor.getColumnIndexOrThrow("preparedById");
            final int preparedByName = cursor.getColumnIndexOrThrow("preparedByName");
            final int approvedById = cursor.getColumnIndexOrThrow("approvedById");
            final int approvedByName = cursor.getColumnIndexOrThrow("approvedByName");
            final int supervisorId = cursor.getColumnIndexOrThrow("supervisorId");
            final int supervisorName = cursor.getColumnIndexOrThrow("supervisorName");
            final int approved = cursor.getColumnIndexOrThrow("approved");
            final int status = cursor.getColumnIndexOrThrow("status");
            final int open = cursor.getColumnIndexOrThrow("open");
            final int regularIssue = cursor.getColumnIndexOrThrow("regularIssue");
            final int equipmentId = cursor.getColumnIndexOrThrow("equipmentId");
            final int nature = cursor.getColumnIndexOrThrow("nature");
            final int chassisNo = cursor.getColumnIndexOrThrow("chassisNo");
            final int engineNo = cursor.getColumnIndexOrThrow("engineNo");
            final int serialNo = cursor.getColumnIndexOrThrow("serialNo");
            final int minRunning = cursor.getColumnIndexOrThrow("minRunning");
            final int maxRunning = cursor.getColumnIndexOrThrow("maxRunning");
            final int gpsDeviceId = cursor.getColumnIndexOrThrow("gpsDeviceId");
            final int assetCode = cursor.getColumnIndexOrThrow("assetCode");
            final int personDeptId = cursor.getColumnIndexOrThrow("personDeptId");
            final int personId = cursor.getColumnIndexOrThrow("personId");
            final int personName = cursor.getColumnIndexOrThrow("personName");
            final int personType = cursor.getColumnIndexOrThrow("personType");
            final int vehicleNo = cursor.getColumnIndexOrThrow("vehicleNo");
            final int vehicleDriverId = cursor.getColumnIndexOrThrow("vehicleDriverId");
            final int vehicleDriverName = cursor.getColumnIndexOrThrow("vehicleDriverName");
            final int quantityRequested = cursor.getColumnIndexOrThrow("quantityRequested");
            final int lastOdoReading = cursor.getColumnIndexOrThrow("lastOdoReading");
            final int lastFuelReading = cursor.getColumnIndexOrThrow("lastFuelReading");
            final int forTankerStock = cursor.getColumnIndexOrThrow("forTankerStock");
            final int forContractor = cursor.getColumnIndexOrThrow("forContractor");
            final int forEmployee = cursor.getColumnIndexOrThrow("forEmployee");
            final int odometerDamaged = cursor.getColumnIndexOrThrow("odometerDamaged");
            final int distanceCovered = cursor.getColumnIndexOrThrow("distanceCovered");
            final int currentOdoReading = cursor.getColumnIndexOrThrow("currentOdoReading");
            final int currentFuelReading = cursor.getColumnIndexOrThrow("currentFuelReading");
            final int forceClosed = cursor.getColumnIndexOrThrow("forceClosed");
            final int rejected = cursor.getColumnIndexOrThrow("rejected");
            final int reasonId = cursor.getColumnIndexOrThrow("reasonId");
            final int reasonStr = cursor.getColumnIndexOrThrow("reasonStr");
            final int issueSlipId = cursor.getColumnIndexOrThrow("issueSlipId");
            final int issueSlipNo = cursor.getColumnIndexOrThrow("issueSlipNo");
            final int fileUploaded = cursor.getColumnIndexOrThrow("fileUploaded");
            final int faceImagePath = cursor.getColumnIndexOrThrow("faceImagePath");
            final int filesArrayStr = cursor.getColumnIndexOrThrow("filesArrayStr");
            final int issuedQuantity = cursor.getColumnIndexOrThrow("issuedQuantity");
            final int issuedOnAt = cursor.getColumnIndexOrThrow("issuedOnAt");
            final int issuedOnAtMillis = cursor.getColumnIndexOrThrow("issuedOnAtMillis");
            final int runningThresholdEnum = cursor.getColumnIndexOrThrow("runningThresholdEnum");
            final int issuedOnSiteId = cursor.getColumnIndexOrThrow("issuedOnSiteId");
            final int issuedByEmpId = cursor.getColumnIndexOrThrow("issuedByEmpId");
            final int issuedByTankerId = cursor.getColumnIndexOrThrow("issuedByTankerId");
            final int issuedByTankerName = cursor.getColumnIndexOrThrow("issuedByTankerName");
            final int issuedAtLatitude = cursor.getColumnIndexOrThrow("issuedAtLatitude");
            final int issuedAtLongitude = cursor.getColumnIndexOrThrow("issuedAtLongitude");
            final int issueDistanceToEquipment = cursor.getColumnIndexOrThrow("issueDistanceToEquipment");
            final int appAvailableRam = cursor.getColumnIndexOrThrow("appAvailableRam");
            final int deviceTotalRam = cursor.getColumnIndexOrThrow("deviceTotalRam");
            final int displayLabel = cursor.getColumnIndexOrThrow("displayLabel");
            final int displayId = cursor.getColumnIndexOrThrow("displayId");
            final int displayName = cursor.getColumnIndexOrThrow("displayName");
            final int databaseUniqueKey = cursor.getColumnIndexOrThrow("databaseUniqueKey");
            final int synced = cursor.getColumnIndexOrThrow("synced");
            final int type = cursor.getColumnIndexOrThrow("type");
            final int searchType = cursor.getColumnIndexOrThrow("searchType");
            final int searchText = cursor.getColumnIndexOrThrow("searchText");
            final int loading = cursor.getColumnIndexOrThrow("loading");
            final int id = cursor.getColumnIndexOrThrow("id");
            final int versionCode = cursor.getColumnIndexOrThrow("versionCode");
            final int forceUpdate = cursor.getColumnIndexOrThrow("forceUpdate");
            final int maintenanceOngoing = cursor.getColumnIndexOrThrow("maintenanceOngoing");
            // Only the first row is read and any further matches are ignored.
            if (cursor.moveToFirst()) {
                final DieselIssue _result = new DieselIssue();
                // viewHolderType is written straight to the public type field. It is a different
                // slot from the type column, which goes through setType2 below.
                _result.type = cursor.getInt(viewHolderType);
                _result.setAutoGenerateId(cursor.getInt(autoGenerateId));
                _result.setCreatedOn(cursor.getString(createdOn));
                _result.setCreatedOnMillis(cursor.getLong(createdOnMillis));
                _result.setRegisteredOn(cursor.getString(registeredOn));
                _result.setSiteId(cursor.getInt(siteId));
                _result.setSiteName(cursor.getString(siteName));
                _result.setDepartmentId(cursor.getInt(departmentId));
                _result.setDepartmentName(cursor.getString(departmentName));
                _result.setHodId(cursor.getInt(hodId));
                _result.setHodName(cursor.getString(hodName));
                _result.setPreparedById(cursor.getInt(preparedById));
                _result.setPreparedByName(cursor.getString(preparedByName));
                _result.setApprovedById(cursor.getInt(approvedById));
                _result.setApprovedByName(cursor.getString(approvedByName));
                _result.setSupervisorId(cursor.getInt(supervisorId));
                _result.setSupervisorName(cursor.getString(supervisorName));
                // An integer column becomes a boolean through != 0, so 1 and any other nonzero
                // value both read as true.
                final int _tmp;
                _tmp = cursor.getInt(approved);
                _result.setApproved(_tmp != 0);
                _result.setStatus(cursor.getInt(status));
                final int _tmp_1;
                _tmp_1 = cursor.getInt(open);
                _result.setOpen(_tmp_1 != 0);
                final int _tmp_2;
                _tmp_2 = cursor.getInt(regularIssue);
                _result.setRegularIssue(_tmp_2 != 0);
                _result.setEquipmentId(cursor.getInt(equipmentId));
                _result.setNature(cursor.getString(nature));
                _result.setChassisNo(cursor.getString(chassisNo));
                _result.setEngineNo(cursor.getString(engineNo));
                _result.setSerialNo(cursor.getString(serialNo));
                _result.setMinRunning(cursor.getDouble(minRunning));
                _result.setMaxRunning(cursor.getDouble(maxRunning));
                _result.setGpsDeviceId(cursor.getLong(gpsDeviceId));
                _result.setAssetCode(cursor.getString(assetCode));
                _result.setPersonDeptId(cursor.getInt(personDeptId));
                _result.setPersonId(cursor.getInt(personId));
                _result.setPersonName(cursor.getString(personName));
                _result.setPersonType(cursor.getInt(personType));
                _result.setVehicleNo(cursor.getString(vehicleNo));
                _result.setVehicleDriverId(cursor.getInt(vehicleDriverId));
                _result.setVehicleDriverName(cursor.getString(vehicleDriverName));
                _result.setQuantityRequested(cursor.getDouble(quantityRequested));
                _result.setLastOdoReading(cursor.getDouble(lastOdoReading));
                _result.setLastFuelReading(cursor.getDouble(lastFuelReading));
                final int _tmp_3;
                _tmp_3 = cursor.getInt(forTankerStock);
                _result.setForTankerStock(_tmp_3 != 0);
                final int _tmp_4;
                _tmp_4 = cursor.getInt(forContractor);
                _result.setForContractor(_tmp_4 != 0);
                final int _tmp_5;
                _tmp_5 = cursor.getInt(forEmployee);
                _result.setForEmployee(_tmp_5 != 0);
                final int _tmp_6;
                _tmp_6 = cursor.getInt(odometerDamaged);
                _result.setOdometerDamaged(_tmp_6 != 0);
                _result.setDistanceCovered(cursor.getDouble(distanceCovered));
                _result.setCurrentOdoReading(cursor.getDouble(currentOdoReading));
                _result.setCurrentFuelReading(cursor.getDouble(currentFuelReading));
                final int _tmp_7;
                _tmp_7 = cursor.getInt(forceClosed);
                _result.setForceClosed(_tmp_7 != 0);
                final int _tmp_8;
                _tmp_8 = cursor.getInt(rejected);
                _result.setRejected(_tmp_8 != 0);
                _result.setReasonId(cursor.getInt(reasonId));
                _result.setReasonStr(cursor.getString(reasonStr));
                _result.setIssueSlipId(cursor.getInt(issueSlipId));
                _result.setIssueSlipNo(cursor.getInt(issueSlipNo));
                final int _tmp_9;
                _tmp_9 = cursor.getInt(fileUploaded);
                _result.setFileUploaded(_tmp_9 != 0);
                _result.setFaceImagePath(cursor.getString(faceImagePath));
                _result.setFilesArrayStr(cursor.getString(filesArrayStr));
                _result.setIssuedQuantity(cursor.getDouble(issuedQuantity));
                _result.setIssuedOnAt(cursor.getString(issuedOnAt));
                _result.setIssuedOnAtMillis(cursor.getLong(issuedOnAtMillis));
                _result.setRunningThresholdEnum(cursor.getInt(runningThresholdEnum));
                _result.setIssuedOnSiteId(cursor.getInt(issuedOnSiteId));
                _result.setIssuedByEmpId(cursor.getInt(issuedByEmpId));
                _result.setIssuedByTankerId(cursor.getInt(issuedByTankerId));
                _result.setIssuedByTankerName(cursor.getString(issuedByTankerName));
                _result.setIssuedAtLatitude(cursor.getDouble(issuedAtLatitude));
                _result.setIssuedAtLongitude(cursor.getDouble(issuedAtLongitude));
                _result.setIssueDistanceToEquipment(cursor.getDouble(issueDistanceToEquipment));
                _result.setAppAvailableRam(cursor.getDouble(appAvailableRam));
                _result.setDeviceTotalRam(cursor.getDouble(deviceTotalRam));
                _result.setDisplayLabel(cursor.getString(displayLabel));
                _result.setDisplayId(cursor.getInt(displayId));
                _result.setDisplayName(cursor.getString(displayName));
                _result.setDatabaseUniqueKey(cursor.getString(databaseUniqueKey));
                final int _tmp_10;
                _tmp_10 = cursor.getInt(synced);
                _result.setSynced(_tmp_10 != 0);
                // From here on, column names and setter names differ: type to setType2, searchType
                // to setSlotId, searchText to setRemarks, loading to setSelected, id to setCode,
                // versionCode to setVersion, forceUpdate to setEnabled, maintenanceOngoing to
                // setVisible. Keep these pairings when adding or moving columns.
                _result.setType2(cursor.getInt(type));
                _result.setSlotId(cursor.getInt(searchType));
                _result.setRemarks(cursor.getString(searchText));
                final int _tmp_11;
                _tmp_11 = cursor.getInt(loading);
                _result.setSelected(_tmp_11 != 0);
                _result.setCode(cursor.getInt(id));
                // versionCode is read as a string because setVersion takes one.
                _result.setVersion(cursor.getString(versionCode));
                final int _tmp_12;
                _tmp_12 = cursor.getInt(forceUpdate);
                _result.setEnabled(_tmp_12 != 0);
                final int _tmp_13;
                _tmp_13 = cursor.getInt(maintenanceOngoing);
                _result.setVisible(_tmp_13 != 0);
                result = _result;
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return result;
    }

    @Override
    public void deleteAll() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = clearAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearAllStatement.release(_stmt);
        }
    }

    @Override
    public void clearCache() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = syncStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            syncStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByIds(List<Integer> indexes) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // The SQL text depends on the list size, so it is built on each call rather than held in a
        // field like the other two statements.
        _stringBuilder.append("delete from dieselIssues where open and forContractor and personId not in (");
        // The loop below binds exactly one argument per element, so the SQL text must carry
        // indexes.size() parameters. A very large list can exceed SQLite's limit on bound
        // parameters.
        final int _inputSize = indexes.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        // SQLite parameters are numbered from 1, not 0.
        int _argIndex = 1;
        for (Integer _item : indexes) {
            // A null element takes its own branch, because intValue() would throw
            // NullPointerException on it.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.intValue());
            }
            _argIndex++;
        }
        // Arguments are bound before database.b(). database.s() follows only a normal return from
        // _stmt.D(), and database.g() always runs.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
