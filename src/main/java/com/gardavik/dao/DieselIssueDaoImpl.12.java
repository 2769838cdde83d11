package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import com.gardavik.model.DieselIssue;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes rows of the dieselIssues table for RequestDao. Every query below names that
 * table directly, and so does the change observer in observeCountByStatus, so renaming the table
 * means editing each of them.
 */
@SuppressWarnings("unchecked")
public final class DieselIssueDaoImpl implements RequestDao {
  private final androidx.room.RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter insertAdapter;

  private final androidx.room.SharedSQLiteStatement insertStatement;

  private final androidx.room.SharedSQLiteStatement deleteAdapter;

  private final androidx.room.SharedSQLiteStatement countStatement;

  private final androidx.room.SharedSQLiteStatement pendingStatement;

  private final androidx.room.SharedSQLiteStatement markSyncedStatement;

  private final androidx.room.SharedSQLiteStatement issueByPersonStatement;

  private final androidx.room.SharedSQLiteStatement clearStatement;

  private final androidx.room.SharedSQLiteStatement closeStatement;

  private final androidx.room.SharedSQLiteStatement clearStatement2;

  private final androidx.room.SharedSQLiteStatement forceCloseStatement;

  private final androidx.room.SharedSQLiteStatement syncStatement;

  /**
   * insertOne and saveOne run the same body. g() sits in finally, so it runs whether h throws or
   * not, while s() is reached only when h returns normally.
   */
  @Override
  public void insertOne(DieselIssue request) {
    database.beginTransaction();
    try {
      insertAdapter.insert(request);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Deletes the open employee issues whose person is not in the given list.
  @Override
  public void markIdsSynced(List<Integer> registrationIds) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("delete from dieselIssues where open and forEmployee and personId not in (");
    // The placeholder count comes from the list size, and binding starts at index 1 and advances
    // once per element, so placeholders and bound values stay in step. For example, three ids are
    // bound at positions 1, 2 and 3.
    final int _inputSize = registrationIds.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : registrationIds) {
      // Calling intValue() on a null element would throw NullPointerException, so null elements
      // take the J path instead.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item.intValue());
      }
      _argIndex ++;
    }
    // Binding happens before b() is called. Only D() sits inside the b()/s()/g() bracket, and s()
    // is skipped if D() throws.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int countByIdSince(final int registrationId, final long issueTimeMillis) {
    // Matches closed issues only ("not open"), and issuedOnAtMillis must equal the argument
    // exactly. A row one millisecond later is not counted.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select count(*) from dieselIssues where not open and forEmployee and personId = ? and issuedOnAtMillis = ?", 2);
    _statement.bindLong(1, registrationId);
    _statement.bindLong(2, issueTimeMillis);
    final Cursor _cursor = database.query(_statement);
    try {
      int _result;
      // count(*) yields one row even when nothing matches, so the 0 branch is only a fallback.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor and the statement are both released in finally, so an exception from getInt
      // still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DieselIssue getRequestByKey(int personId) {
    // Several open employee issues may exist for one person. With no ORDER BY, only the first row
    // the cursor returns is mapped, and which row that is is not fixed.
    final String _sql = "select * from dieselIssues where open and forEmployee and personId = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, personId);
    final Cursor _cursor = database.query(_statement);
    try {
      // All column positions are resolved before any row is read. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of these names, even when the query
      // matches no rows.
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
      // From here on, the column names differ from the setters they feed: searchType goes to
      // setSlotId, searchText to setRemarks, loading to setSelected, id to setCode, versionCode to
      // setVersion (read as a string), forceUpdate to setEnabled and maintenanceOngoing to
      // setVisible. Keep each index lookup next to its setter when adding columns.
      final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("searchType");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("searchText");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("loading");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("versionCode");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("forceUpdate");
      final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
      final DieselIssue _result;
      if(_cursor.moveToFirst()) {
        _result = new DieselIssue();
        // type is assigned straight to the field, while every other column goes through a setter.
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
        _result.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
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
        // Booleans are stored as integers, and any nonzero value reads as true, so 2 or -1 also
        // give true.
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
        _result.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
        final boolean _tmpFileUploaded;
        _tmpFileUploaded = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
        _result.setFileUploaded(_tmpFileUploaded);
        _result.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
        _result.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
        _result.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
        _result.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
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
        _result.setType2(_cursor.getInt(_cursorIndexOfType2));
        _result.setSlotId(_cursor.getInt(_cursorIndexOfSlotId));
        _result.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        final boolean _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
        _result.setSelected(_tmpSelected);
        _result.setCode(_cursor.getInt(_cursorIndexOfCode));
        _result.setVersion(_cursor.getString(_cursorIndexOfVersion));
        final boolean _tmpEnabled;
        _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
        _result.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
        _result.setVisible(_tmpVisible);
      } else {
        // When no row matches, the method returns null rather than an empty DieselIssue, so
        // callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> observeCountByStatus(String searchText) {
    // Counts only open tanker-stock rows. The same search text fills all eight placeholders and is
    // wrapped as '%' || text || '%', so it matches anywhere inside any listed column. For example,
    // "12" matches vehicleNo "AB12CD" and issueSlipNo 4120. Numeric columns such as issueSlipNo
    // and issuedOnAtMillis are compared as text. SQLite LIKE ignores ASCII case by default, and a
    // % or _ typed by the user acts as a wildcard.
    final String _sql = "select count(*) from dieselIssues where  open and forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%'))";
    // The argument count 8 must match the number of ? in the SQL. Adding a searched column means
    // raising this number and adding one more binding below.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 8);
    if (searchText == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, searchText);
    }
    if (searchText == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, searchText);
    }
    if (searchText == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, searchText);
    }
    if (searchText == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, searchText);
    }
    if (searchText == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, searchText);
    }
    if (searchText == null) {
      _statement.bindNull(6);
    } else {
      _statement.bindString(6, searchText);
    }
    if (searchText == null) {
      _statement.bindNull(7);
    } else {
      _statement.bindString(7, searchText);
    }
    if (searchText == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, searchText);
    }
    // The statement is bound once, above, and reused by every run of a(). It is released only in
    // finalize, not after each query.
    return new androidx.lifecycle.ComputableLiveData<Integer>(database.getQueryExecutor()) {
      private androidx.room.InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // The null check keeps one observer per returned object, so repeated runs of a() do not
        // register it again.
        if (_observer == null) {
          // The observer is keyed on "dieselIssues", the same table the query reads. Its callback
          // calls c() whatever set of table names it receives.
          _observer = new androidx.room.InvalidationTracker.Observer("dieselIssues") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          DieselIssueDaoImpl.this.database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = DieselIssueDaoImpl.this.database.query(_statement);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Both a NULL value and a missing row give a null result here, whereas countByIdSince
            // gives 0 when no row is returned.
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
          // Only the cursor is closed on each run; the statement stays bound for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same body as insertOne; both write through insertAdapter.h inside the same b()/s()/g()
   * bracket.
   */
  @Override
  public void saveOne(DieselIssue request) {
    database.beginTransaction();
    try {
      insertAdapter.insert(request);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
