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
 * Implements RequestDao over the dieselIssues table. Queries read each row into a DieselIssue
 * column by column.
 */
public final class DieselIssueDaoImpl implements RequestDao {
  private final RoomDatabase database;

  private final SharedSQLiteStatement insertAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  private final SharedSQLiteStatement updateAdapter;

  private final SharedSQLiteStatement countStatement;

  private final SharedSQLiteStatement markSyncedStatement;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement closeStatement;

  private final SharedSQLiteStatement clearStatement2;

  private final SharedSQLiteStatement reopenStatement;

  private final SharedSQLiteStatement forceCloseStatement;

  // Closed issues not meant for tanker stock whose searchable fields contain the text, newest first.
  @Override
  public LiveData<List<DieselIssue>> observeRequestsByUser(final String text) {
    // Each LIKE wraps the text in '%' on both sides, so it matches anywhere in a value. SQLite
    // LIKE ignores ASCII case. A '%' or '_' inside text is not escaped and acts as a wildcard.
    // issuedOnAtMillis is compared through its decimal digits, so text "45" matches 1234567. open
    // and forTankerStock hold integers, and a NULL in either one drops the row.
    final String _sql = "select * from dieselIssues where not open and not forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) order by issuedOnAtMillis desc";
    // The 8 must equal the number of ? marks in the SQL. Adding or removing a searched column
    // means changing this count and the bindings below together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // Placeholders are numbered from 1. All eight get the same text, one per searched column in
    // SQL order. A null text takes the J branch for every one of them.
    int _argIndex = 1;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 4;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 5;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 6;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 7;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 8;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    return new ComputableLiveData<List<DieselIssue>>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DieselIssue> compute() {
        // The null check means this setup runs only on the first compute, so later recomputes add
        // no further observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dieselIssues") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The statement was bound once, before this LiveData existed, so every recompute reruns
        // the same search text. A different text needs a new call to this method.
        final Cursor _cursor = database.query(_statement);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. With
          // select *, every name below must exist in dieselIssues, or the whole compute fails
          // rather than just one field.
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
          // Sized from the row count so adding rows does not grow the list. With no matching rows
          // this stays empty, and an empty list is returned, not null.
          final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DieselIssue _item;
            _item = new DieselIssue();
            _item.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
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
            final int _tmp;
            // Flags are stored as integers. Any non-zero value reads as true, not only 1.
            _tmp = _cursor.getInt(_cursorIndexOfApproved);
            _item.setApproved(_tmp != 0);
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            final boolean _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOpen) != 0;
            _item.setOpen(_tmp_1);
            final boolean _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRegularIssue) != 0;
            _item.setRegularIssue(_tmp_2);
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
            _item.setForTankerStock(_cursor.getInt(_cursorIndexOfForTankerStock) != 0);
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfForContractor) != 0;
            _item.setForContractor(_tmp_3);
            _item.setForEmployee(_cursor.getInt(_cursorIndexOfForEmployee) != 0);
            _item.setOdometerDamaged(_cursor.getInt(_cursorIndexOfOdometerDamaged) != 0);
            _item.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
            _item.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
            _item.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
            _item.setForceClosed(_cursor.getInt(_cursorIndexOfForceClosed) != 0);
            final boolean _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRejected) != 0;
            _item.setRejected(_tmp_4);
            _item.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
            _item.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
            _item.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
            // Read with getInt, while the search above matches this column's digits as text.
            _item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
            _item.setFileUploaded(_cursor.getInt(_cursorIndexOfFileUploaded) != 0);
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
            final boolean _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSynced) != 0;
            _item.setSynced(_tmp_5);
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
            _item.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
            final boolean _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfLoading) != 0;
            _item.setLoading(_tmp_6);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
            _item.setForceUpdate(_cursor.getInt(_cursorIndexOfForceUpdate) != 0);
            _item.setMaintenanceOngoing(_cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when a column lookup throws, so no compute leaves its cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This runs only when the ComputableLiveData is collected, after which compute can no
        // longer run. Only then is the shared statement handed to f.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void updateNameById(int autoGenerateId, String name) {
    // Takes its statement from closeStatement. The name is bound at index 2 and autoGenerateId at
    // index 1, and these indices must match that statement's placeholders.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = closeStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, autoGenerateId);
      _argIndex = 2;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      // database.s() is reached only if D returns normally. If D throws, the finally block still
      // runs.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // Both calls run on every path, including a throw from binding or D, so the statement taken
      // from closeStatement is always passed back to f.
      database.endTransaction();
      closeStatement.release(_stmt);
    }
  }
}
