package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import com.gardavik.model.DieselIssue;
import java.util.Set;

// Reads and writes diesel issue records in the dieselIssues table.
public final class DieselIssueDaoImpl implements RequestDao {
  private final androidx.room.RoomDatabase database;

  private final androidx.room.SharedSQLiteStatement insertStatement;

  private final androidx.room.SharedSQLiteStatement deleteAdapter;

  private final androidx.room.SharedSQLiteStatement countStatement;

  private final androidx.room.SharedSQLiteStatement pendingStatement;

  private final androidx.room.SharedSQLiteStatement markSyncedStatement;

  private final androidx.room.SharedSQLiteStatement clearStatement;

  private final androidx.room.SharedSQLiteStatement closeStatement;

  private final androidx.room.SharedSQLiteStatement reopenStatement;

  private final androidx.room.SharedSQLiteStatement forceCloseStatement;

  private final androidx.room.SharedSQLiteStatement syncStatement;

  @Override
  public LiveData<DieselIssue> observeRequestById(final int autoGenerateId) {
    // Only the id placeholder is bound here. a() reruns this same bound _statement on every call,
    // so the id cannot change after the object is returned.
    final String _sql = "select * from dieselIssues where autoGenerateId = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, autoGenerateId);
    // The returned object is built from database.k() and then b() is called on it. Its value comes
    // from a(), which yields null when no row has this id.
    return new androidx.lifecycle.ComputableLiveData<DieselIssue>(database.getQueryExecutor()) {
      private androidx.room.InvalidationTracker.Observer _observer;

      @Override
      protected DieselIssue compute() {
        // The null check means the table observer is created and passed to database.i().b() at
        // most once per returned object, however often a() runs.
        if (_observer == null) {
          // The observer is built with "dieselIssues". Its callback calls c() whatever table names
          // arrive in the set.
          _observer = new androidx.room.InvalidationTracker.Observer("dieselIssues") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in the finally block below, whether mapping succeeds or any
        // getColumnIndexOrThrow call throws.
        final Cursor _cursor = database.query(_statement);
        try {
          // Every column is looked up by name with getColumnIndexOrThrow, which throws
          // IllegalArgumentException when a name is absent. Renaming a table column without
          // updating the matching string here breaks this read at run time, not at compile time.
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("viewHolderType");
          final int _cursorIndexOfAutoGenerateId = _cursor.getColumnIndexOrThrow("autoGenerateId");
          final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("createdOn");
          final int _cursorIndexOfCreatedOnMillis = _cursor.getColumnIndexOrThrow("createdOnMillis");
          final int _cursorIndexOfRegisteredOn = _cursor.getColumnIndexOrThrow("registeredOn");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
          final int _cursorIndexOfSiteTitle = _cursor.getColumnIndexOrThrow("siteName");
          final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
          final int _cursorIndexOfDepartmentTitle = _cursor.getColumnIndexOrThrow("departmentName");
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
          final int _cursorIndexOfRegular = _cursor.getColumnIndexOrThrow("regularIssue");
          final int _cursorIndexOfEquipmentId = _cursor.getColumnIndexOrThrow("equipmentId");
          final int _cursorIndexOfNature = _cursor.getColumnIndexOrThrow("nature");
          final int _cursorIndexOfChassisNo = _cursor.getColumnIndexOrThrow("chassisNo");
          final int _cursorIndexOfEngineNo = _cursor.getColumnIndexOrThrow("engineNo");
          final int _cursorIndexOfSerialNo = _cursor.getColumnIndexOrThrow("serialNo");
          final int _cursorIndexOfMinRunning = _cursor.getColumnIndexOrThrow("minRunning");
          final int _cursorIndexOfMaxRunning = _cursor.getColumnIndexOrThrow("maxRunning");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("gpsDeviceId");
          final int _cursorIndexOfAssetCode = _cursor.getColumnIndexOrThrow("assetCode");
          final int _cursorIndexOfPersonDeptId = _cursor.getColumnIndexOrThrow("personDeptId");
          final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
          final int _cursorIndexOfPersonName = _cursor.getColumnIndexOrThrow("personName");
          final int _cursorIndexOfPersonType = _cursor.getColumnIndexOrThrow("personType");
          final int _cursorIndexOfVehicleNo = _cursor.getColumnIndexOrThrow("vehicleNo");
          final int _cursorIndexOfVehicleDriverId = _cursor.getColumnIndexOrThrow("vehicleDriverId");
          final int _cursorIndexOfVehicleDriverName = _cursor.getColumnIndexOrThrow("vehicleDriverName");
          final int _cursorIndexOfRequestedQuantity = _cursor.getColumnIndexOrThrow("quantityRequested");
          final int _cursorIndexOfLastOdoReading = _cursor.getColumnIndexOrThrow("lastOdoReading");
          final int _cursorIndexOfLastFuelReading = _cursor.getColumnIndexOrThrow("lastFuelReading");
          final int _cursorIndexOfForTanker = _cursor.getColumnIndexOrThrow("forTankerStock");
          final int _cursorIndexOfForContractor = _cursor.getColumnIndexOrThrow("forContractor");
          final int _cursorIndexOfForEmployee = _cursor.getColumnIndexOrThrow("forEmployee");
          final int _cursorIndexOfOdoDamaged = _cursor.getColumnIndexOrThrow("odometerDamaged");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distanceCovered");
          final int _cursorIndexOfCurrentOdoReading = _cursor.getColumnIndexOrThrow("currentOdoReading");
          final int _cursorIndexOfCurrentFuelReading = _cursor.getColumnIndexOrThrow("currentFuelReading");
          final int _cursorIndexOfForceClosed = _cursor.getColumnIndexOrThrow("forceClosed");
          final int _cursorIndexOfRejected = _cursor.getColumnIndexOrThrow("rejected");
          final int _cursorIndexOfReasonIid = _cursor.getColumnIndexOrThrow("reasonId");
          final int _cursorIndexOfReasonStr = _cursor.getColumnIndexOrThrow("reasonStr");
          final int _cursorIndexOfSlipId = _cursor.getColumnIndexOrThrow("issueSlipId");
          final int _cursorIndexOfSlipNo = _cursor.getColumnIndexOrThrow("issueSlipNo");
          final int _cursorIndexOfFileUploaded = _cursor.getColumnIndexOrThrow("fileUploaded");
          final int _cursorIndexOfFacePath = _cursor.getColumnIndexOrThrow("faceImagePath");
          final int _cursorIndexOfFileUploadedArrayStr = _cursor.getColumnIndexOrThrow("filesArrayStr");
          final int _cursorIndexOfIssuedQuantity = _cursor.getColumnIndexOrThrow("issuedQuantity");
          final int _cursorIndexOfIssuedOnAt = _cursor.getColumnIndexOrThrow("issuedOnAt");
          final int _cursorIndexOfIssuedOnAtMillis = _cursor.getColumnIndexOrThrow("issuedOnAtMillis");
          final int _cursorIndexOfThresholdEnum = _cursor.getColumnIndexOrThrow("runningThresholdEnum");
          final int _cursorIndexOfIssuedOnSiteId = _cursor.getColumnIndexOrThrow("issuedOnSiteId");
          final int _cursorIndexOfIssuedByEmpId = _cursor.getColumnIndexOrThrow("issuedByEmpId");
          final int _cursorIndexOfIssuedByTankerId = _cursor.getColumnIndexOrThrow("issuedByTankerId");
          final int _cursorIndexOfIssuedByTankerName = _cursor.getColumnIndexOrThrow("issuedByTankerName");
          final int _cursorIndexOfIssuedAtLatitude = _cursor.getColumnIndexOrThrow("issuedAtLatitude");
          final int _cursorIndexOfIssuedAtLongitude = _cursor.getColumnIndexOrThrow("issuedAtLongitude");
          final int _cursorIndexOfIssuedDistanceToEquipment = _cursor.getColumnIndexOrThrow("issueDistanceToEquipment");
          final int _cursorIndexOfAppAvailableRam = _cursor.getColumnIndexOrThrow("appAvailableRam");
          final int _cursorIndexOfDeviceTotalRam = _cursor.getColumnIndexOrThrow("deviceTotalRam");
          final int _cursorIndexOfDisplayLabel = _cursor.getColumnIndexOrThrow("displayLabel");
          final int _cursorIndexOfDisplayId = _cursor.getColumnIndexOrThrow("displayId");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          // The column is named databaseUniqueKey and is written to setDatabaseUniqueKey; only the
          // local variable uses a different word.
          final int _cursorIndexOfTenantUniqueKey = _cursor.getColumnIndexOrThrow("databaseUniqueKey");
          final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
          // There are two type columns. "viewHolderType" goes straight to the viewHolderType
          // field, and "type" goes through setType. Swapping the two index variables would
          // silently cross the values.
          final int _cursorIndexOfType_1 = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfSearchType = _cursor.getColumnIndexOrThrow("searchType");
          final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("searchText");
          final int _cursorIndexOfIsLoading = _cursor.getColumnIndexOrThrow("loading");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUpdateVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
          final int _cursorIndexOfUpdateForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
          final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
          final DieselIssue _result;
          // Only the first row is mapped; any further rows with the same id are ignored. An empty
          // result leaves _result null.
          if(_cursor.moveToFirst()) {
            _result = new DieselIssue();
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.viewHolderType = _tmpType;
            _result.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
            _result.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
            _result.setCreatedOnMillis(_cursor.getLong(_cursorIndexOfCreatedOnMillis));
            _result.setRegisteredOn(_cursor.getString(_cursorIndexOfRegisteredOn));
            _result.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
            _result.setSiteName(_cursor.getString(_cursorIndexOfSiteTitle));
            _result.setDepartmentId(_cursor.getInt(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentTitle));
            _result.setHodId(_cursor.getInt(_cursorIndexOfHodId));
            _result.setHodName(_cursor.getString(_cursorIndexOfHodName));
            _result.setPreparedById(_cursor.getInt(_cursorIndexOfPreparedById));
            _result.setPreparedByName(_cursor.getString(_cursorIndexOfPreparedByName));
            _result.setApprovedById(_cursor.getInt(_cursorIndexOfApprovedById));
            _result.setApprovedByName(_cursor.getString(_cursorIndexOfApprovedByName));
            _result.setSupervisorId(_cursor.getInt(_cursorIndexOfSupervisorId));
            _result.setSupervisorName(_cursor.getString(_cursorIndexOfSupervisorName));
            final boolean _tmpApproved;
            final int _tmp;
            // Flag columns are stored as integers and any nonzero value reads as true. For
            // example, 0 gives false while 1 or 2 give true. The same rule applies to every
            // boolean below.
            _tmp = _cursor.getInt(_cursorIndexOfApproved);
            _tmpApproved = _tmp != 0;
            _result.setApproved(_tmpApproved);
            _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            final boolean _tmpOpen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOpen);
            _tmpOpen = _tmp_1 != 0;
            _result.setOpen(_tmpOpen);
            final boolean _tmpRegular;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRegular);
            _tmpRegular = _tmp_2 != 0;
            _result.setRegularIssue(_tmpRegular);
            _result.setEquipmentId(_cursor.getInt(_cursorIndexOfEquipmentId));
            _result.setNature(_cursor.getString(_cursorIndexOfNature));
            _result.setChassisNo(_cursor.getString(_cursorIndexOfChassisNo));
            _result.setEngineNo(_cursor.getString(_cursorIndexOfEngineNo));
            _result.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
            _result.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
            _result.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
            _result.setGpsDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
            _result.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
            _result.setPersonDeptId(_cursor.getInt(_cursorIndexOfPersonDeptId));
            _result.setPersonId(_cursor.getInt(_cursorIndexOfPersonId));
            _result.setPersonName(_cursor.getString(_cursorIndexOfPersonName));
            _result.setPersonType(_cursor.getInt(_cursorIndexOfPersonType));
            _result.setVehicleNo(_cursor.getString(_cursorIndexOfVehicleNo));
            _result.setVehicleDriverId(_cursor.getInt(_cursorIndexOfVehicleDriverId));
            _result.setVehicleDriverName(_cursor.getString(_cursorIndexOfVehicleDriverName));
            _result.setQuantityRequested(_cursor.getDouble(_cursorIndexOfRequestedQuantity));
            _result.setLastOdoReading(_cursor.getDouble(_cursorIndexOfLastOdoReading));
            _result.setLastFuelReading(_cursor.getDouble(_cursorIndexOfLastFuelReading));
            final boolean _tmpForTankerStock;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfForTanker);
            _tmpForTankerStock = _tmp_3 != 0;
            _result.setForTankerStock(_tmpForTankerStock);
            final boolean _tmpForContractor;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfForContractor);
            _tmpForContractor = _tmp_4 != 0;
            _result.setForContractor(_tmpForContractor);
            final boolean _tmpForEmployee;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfForEmployee);
            _tmpForEmployee = _tmp_5 != 0;
            _result.setForEmployee(_tmpForEmployee);
            final boolean _tmpOdometerDamaged;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOdoDamaged);
            _tmpOdometerDamaged = _tmp_6 != 0;
            _result.setOdometerDamaged(_tmpOdometerDamaged);
            _result.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistance));
            _result.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
            _result.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
            final boolean _tmpForceClosed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfForceClosed);
            _tmpForceClosed = _tmp_7 != 0;
            _result.setForceClosed(_tmpForceClosed);
            final boolean _tmpRejected;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfRejected);
            _tmpRejected = _tmp_8 != 0;
            _result.setRejected(_tmpRejected);
            _result.setReasonId(_cursor.getInt(_cursorIndexOfReasonIid));
            _result.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
            _result.setIssueSlipId(_cursor.getInt(_cursorIndexOfSlipId));
            // issueSlipNo is read with getInt, like issueSlipId, so the setter receives an int.
            _result.setIssueSlipNo(_cursor.getInt(_cursorIndexOfSlipNo));
            final boolean _tmpFileUploaded;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfFileUploaded);
            _tmpFileUploaded = _tmp_9 != 0;
            _result.setFileUploaded(_tmpFileUploaded);
            _result.setFaceImagePath(_cursor.getString(_cursorIndexOfFacePath));
            _result.setFilesArrayStr(_cursor.getString(_cursorIndexOfFileUploadedArrayStr));
            _result.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
            _result.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
            _result.setIssuedOnAtMillis(_cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
            _result.setRunningThresholdEnum(_cursor.getInt(_cursorIndexOfThresholdEnum));
            _result.setIssuedOnSiteId(_cursor.getInt(_cursorIndexOfIssuedOnSiteId));
            _result.setIssuedByEmpId(_cursor.getInt(_cursorIndexOfIssuedByEmpId));
            _result.setIssuedByTankerId(_cursor.getInt(_cursorIndexOfIssuedByTankerId));
            _result.setIssuedByTankerName(_cursor.getString(_cursorIndexOfIssuedByTankerName));
            _result.setIssuedAtLatitude(_cursor.getDouble(_cursorIndexOfIssuedAtLatitude));
            _result.setIssuedAtLongitude(_cursor.getDouble(_cursorIndexOfIssuedAtLongitude));
            _result.setIssueDistanceToEquipment(_cursor.getDouble(_cursorIndexOfIssuedDistanceToEquipment));
            _result.setAppAvailableRam(_cursor.getDouble(_cursorIndexOfAppAvailableRam));
            _result.setDeviceTotalRam(_cursor.getDouble(_cursorIndexOfDeviceTotalRam));
            _result.setDisplayLabel(_cursor.getString(_cursorIndexOfDisplayLabel));
            _result.setDisplayId(_cursor.getInt(_cursorIndexOfDisplayId));
            _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _result.setDatabaseUniqueKey(_cursor.getString(_cursorIndexOfTenantUniqueKey));
            final boolean _tmpSynced;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_10 != 0;
            _result.setSynced(_tmpSynced);
            _result.setType(_cursor.getInt(_cursorIndexOfType_1));
            _result.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
            _result.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
            final boolean _tmpLoading;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLoading);
            _tmpLoading = _tmp_11 != 0;
            _result.setLoading(_tmpLoading);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setVersionCode(_cursor.getString(_cursorIndexOfUpdateVersionCode));
            final boolean _tmpForceUpdate;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfUpdateForceUpdate);
            _tmpForceUpdate = _tmp_12 != 0;
            _result.setForceUpdate(_tmpForceUpdate);
            final boolean _tmpMaintenanceOngoing;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
            _tmpMaintenanceOngoing = _tmp_13 != 0;
            _result.setMaintenanceOngoing(_tmpMaintenanceOngoing);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // _statement.f() is deferred to finalize because every a() call reuses the same bound
        // _statement. Calling it earlier would leave later a() calls with that statement after f()
        // has run on it.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Writes the status for one row through the statement held in reopenStatement.
   */
  @Override
  public void updateStatusById(final int autoGenerateId, final String status) {
    // Position 1 is bound to the id and position 2 to the status. The SQL behind reopenStatement
    // must take its placeholders in that order.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = reopenStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, autoGenerateId);
      _argIndex = 2;
      // A null status is bound with J rather than x, so null never reaches x.
      if (status == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, status);
      }
      _stmt.executeUpdateDelete();
      // database.s() is reached only if D() returns without throwing.
      database.setTransactionSuccessful();
    } finally {
      // The finally block always runs database.g() and then reopenStatement.f(_stmt), even when
      // binding or D() throws. This keeps every b() paired with a g().
      database.endTransaction();
      reopenStatement.release(_stmt);
    }
  }

  /**
   * Counts rows that are neither open nor marked for tanker stock.
   */
  @Override
  public int countAll() {
    // Under SQL three-valued logic, "not" of NULL is NULL. A row whose open or forTankerStock is
    // NULL is therefore left out of the count, not counted as false.
    final String _sql = "select count(*) from dieselIssues where not open and not forTankerStock";
    // The query has no placeholders, hence the argument count of 0.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      // count(*) without GROUP BY yields exactly one row even for an empty table, where it returns
      // 0. The else branch only guards an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike observeRequestById, this statement is used once, so _statement.f() runs right after
      // the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Writes one set of issue values through pendingStatement. issuedById is the first parameter but
   * is bound last.
   */
  @Override
  public void insertRequest(final int issuedById, final String issuedByName,
      final long currentTimeMillis, final String registeredOn, final String nature,
      final double lastOdoReading, final double lastFuelReading, final double recoveredTank,
      final double issuedToday, final double remainingTank) {
    // Bind positions follow the SQL behind pendingStatement, not the parameter list. Positions 1
    // to 9 hold issuedByName through remainingTank, and position 10 holds issuedById. Reordering
    // the Java parameters needs no change here, but reordering the SQL placeholders does.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = pendingStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      // The three string arguments may be null and are bound with J in that case. The numeric
      // arguments are primitives and cannot be null.
      if (issuedByName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, issuedByName);
      }
      _argIndex = 2;
      // currentTimeMillis is a long and is bound with l0, the same call used for the int id at
      // position 10.
      _stmt.bindLong(_argIndex, currentTimeMillis);
      _argIndex = 3;
      if (registeredOn == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, registeredOn);
      }
      _argIndex = 4;
      if (nature == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nature);
      }
      _argIndex = 5;
      // The five readings and tank amounts are bound as doubles in a fixed order: lastOdoReading,
      // lastFuelReading, recoveredTank, issuedToday, remainingTank. Two swapped arguments of the
      // same type compile without error and store the wrong values.
      _stmt.bindDouble(_argIndex, lastOdoReading);
      _argIndex = 6;
      _stmt.bindDouble(_argIndex, lastFuelReading);
      _argIndex = 7;
      _stmt.bindDouble(_argIndex, recoveredTank);
      _argIndex = 8;
      _stmt.bindDouble(_argIndex, issuedToday);
      _argIndex = 9;
      _stmt.bindDouble(_argIndex, remainingTank);
      _argIndex = 10;
      _stmt.bindLong(_argIndex, issuedById);
      _stmt.executeUpdateDelete();
      // As in updateStatusById, database.s() runs only after D() succeeds. The finally block
      // always calls database.g() and then returns _stmt through pendingStatement.f.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      pendingStatement.release(_stmt);
    }
  }
}
