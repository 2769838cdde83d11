package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.model.DieselIssue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Data access for the dieselIssues table behind RequestDao. Every method acquires a pooled or
 * shared statement and gives it back in a finally block, so a failed query or update cannot leak
 * it or hold it.
 */
public final class DieselIssueDaoImpl implements RequestDao {
  private final RoomDatabase __db;

  /**
   * Each SharedSQLiteStatement hands out a cached compiled statement and must be released after
   * every acquire. Binding positions used with one of them must match the placeholder order of its
   * SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

  private final SharedSQLiteStatement __preparedStmtOfSaveRequest;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGeoBounds;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileUploaded;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIssueSlip;

  private final SharedSQLiteStatement __preparedStmtOfForceClose;

  private final SharedSQLiteStatement __preparedStmtOfMapLatLng;

  private final SharedSQLiteStatement __preparedStmtOfReject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Returns every row that is both closed and not yet synced, in whatever order SQLite yields
   * them. An empty table or no match gives an empty list, never null.
   */
  @Override
  public List<DieselIssue> loadAllRequests() {
    final String _sql = "select * from dieselIssues where not open and not synced";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if any named column is absent, so the table must keep every one
      // of these columns.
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
      final int _cursorIndexOfIsOpen = _cursor.getColumnIndexOrThrow("open");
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
      final int _cursorIndexOfIsRejected = _cursor.getColumnIndexOrThrow("rejected");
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
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfType2 = _cursor.getColumnIndexOrThrow("type");
      // These columns are read into fields with different names (searchType into slotId,
      // searchText into remarks, loading into selected, id into code, versionCode into version,
      // forceUpdate into enabled, maintenanceOngoing into visible). Renaming either side breaks
      // the pairing.
      final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("searchType");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("searchText");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("loading");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("versionCode");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("forceUpdate");
      final int _cursorIndexOfIsVisible = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
      // Sizing the list from getCount avoids regrowth while rows are appended.
      final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DieselIssue _item;
        _item = new DieselIssue();
        _item.type = _cursor.getInt(_cursorIndexOfType);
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
        // Booleans are stored as integers, and any non-zero value reads as true. For example, 1
        // and 2 both give true, and 0 gives false.
        _tmpApproved = _cursor.getInt(_cursorIndexOfApproved) != 0;
        _item.setApproved(_tmpApproved);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final boolean _tmpIsOpen;
        _tmpIsOpen = _cursor.getInt(_cursorIndexOfIsOpen) != 0;
        _item.setOpen(_tmpIsOpen);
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
        // gpsDeviceId is read as a long here, while saveRequest binds it from an int.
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
        final boolean _tmpIsRejected;
        _tmpIsRejected = _cursor.getInt(_cursorIndexOfIsRejected) != 0;
        _item.setRejected(_tmpIsRejected);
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
        final boolean _tmpIsSynced;
        _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
        _item.setSynced(_tmpIsSynced);
        _item.setType2(_cursor.getInt(_cursorIndexOfType2));
        _item.setSlotId(_cursor.getInt(_cursorIndexOfSlotId));
        _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        final boolean _tmpIsSelected;
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item.setSelected(_tmpIsSelected);
        _item.setCode(_cursor.getInt(_cursorIndexOfCode));
        _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
        final boolean _tmpEnabled;
        _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpIsVisible;
        _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
        _item.setVisible(_tmpIsVisible);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. The statement must not be
      // touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts open rows flagged forEmployee for one personId.
   */
  @Override
  public int countByGroup(int id) {
    final String _sql = "select count(*) from dieselIssues where open and forEmployee and personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) always produces exactly one row. The 0 branch only covers a cursor with no row.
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
   * Counts every row in the table, with no filter, and recomputes whenever dieselIssues changes.
   */
  @Override
  public LiveData<Integer> observeUnreadCount() {
    final String _sql = "select count(*) from dieselIssues";
    // This one statement is reused by every recompute. For that reason compute closes only the
    // cursor, and the statement is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      // The observer is held in this field because the tracker keeps only a weak reference.
      // Without a strong reference it could be collected and updates would silently stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // Register lazily so that changes to the table recompute the count
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dieselIssues") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Invalidation marks the value stale, so compute runs again on the query executor
              // and posts a fresh count.
              invalidate();
            }
          };
          // Registration happens on the first compute, not at construction, so nothing is observed
          // until the LiveData is actually computed.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Integer _result;
        final Cursor _cursor = __db.query(_statement);
        try {
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL or missing value yields a null Integer. Observers must handle null, even
            // though count(*) itself returns a number.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
        } finally {
          _cursor.close();
        }
        return _result;
      }

      // The pooled statement goes back only when this object is garbage collected, not when
      // observers detach.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Binds s, latit and longi to positions 1 to 3 and the row id to position 4. Changing the
   * parameter order here without changing the shared SQL's placeholder order writes values into
   * the wrong columns.
   */
  @Override
  public void updateLocationFast(int id, String s, double latit, double longi) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMapLatLng.acquire();
    // The update runs inside a transaction. If binding or execution throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null string is bound as SQL NULL rather than passed to bindString.
      if (s == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, s);
      }
      _argIndex = 2;
      _stmt.bindDouble(_argIndex, latit);
      _argIndex = 3;
      _stmt.bindDouble(_argIndex, longi);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, ((long) id));
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the shared statement is released, so the statement is only
      // handed out again once this write has finished.
      __db.endTransaction();
      __preparedStmtOfMapLatLng.release(_stmt);
    }
  }

  /**
   * Binds all 27 arguments in a fixed order that must match the placeholders of the shared
   * statement's SQL. Nullable strings become SQL NULL, and booleans become 1 or 0.
   */
  @Override
  public void saveRequest(String createdOn, long createdOnMillis, String registeredOn, int siteId,
      String siteName, int departmentId, String departmentName, int hodId, String hodName,
      int preparedById, String preparedByName, int approvedById, String approvedByName,
      int supervisorId, String supervisorName, boolean approved, int status, boolean isOpen,
      boolean regularIssue, int equipmentId, int gpsDeviceId, String nature, int reasonId,
      double minRunning, double maxRunning, double currentOdoReading) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveRequest.acquire();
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
      _stmt.bindLong(_argIndex, ((long) siteId));
      _argIndex = 5;
      if (siteName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, siteName);
      }
      _argIndex = 6;
      _stmt.bindLong(_argIndex, ((long) departmentId));
      _argIndex = 7;
      if (departmentName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, departmentName);
      }
      _argIndex = 8;
      _stmt.bindLong(_argIndex, ((long) hodId));
      _argIndex = 9;
      if (hodName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, hodName);
      }
      _argIndex = 10;
      _stmt.bindLong(_argIndex, ((long) preparedById));
      _argIndex = 11;
      if (preparedByName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, preparedByName);
      }
      _argIndex = 12;
      _stmt.bindLong(_argIndex, ((long) approvedById));
      _argIndex = 13;
      if (approvedByName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, approvedByName);
      }
      _argIndex = 14;
      _stmt.bindLong(_argIndex, ((long) supervisorId));
      _argIndex = 15;
      if (supervisorName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, supervisorName);
      }
      _argIndex = 16;
      // approved, isOpen and regularIssue are stored as 1 for true and 0 for false.
      // loadAllRequests reads them back as non-zero meaning true.
      final int _tmp;
      _tmp = approved ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 17;
      _stmt.bindLong(_argIndex, ((long) status));
      _argIndex = 18;
      final int _tmp_1;
      _tmp_1 = isOpen ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_1);
      _argIndex = 19;
      final int _tmp_2;
      _tmp_2 = regularIssue ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_2);
      _argIndex = 20;
      _stmt.bindLong(_argIndex, ((long) equipmentId));
      // gpsDeviceId is bound at position 21 here and again at position 27 below. Both positions
      // are consumed, so the statement expects 27 arguments, not 26.
      _argIndex = 21;
      _stmt.bindLong(_argIndex, ((long) gpsDeviceId));
      _argIndex = 22;
      if (nature == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nature);
      }
      _argIndex = 23;
      _stmt.bindLong(_argIndex, ((long) reasonId));
      _argIndex = 24;
      _stmt.bindDouble(_argIndex, minRunning);
      _argIndex = 25;
      _stmt.bindDouble(_argIndex, maxRunning);
      _argIndex = 26;
      _stmt.bindDouble(_argIndex, currentOdoReading);
      _argIndex = 27;
      _stmt.bindLong(_argIndex, ((long) gpsDeviceId));
      // The number of rows changed is ignored. A statement that matches no row completes without
      // any error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveRequest.release(_stmt);
    }
  }

  /**
   * Counts open rows flagged forContractor whose personId equals the given argument. The argument
   * is compared against personId as it stands.
   */
  @Override
  public int countByType(int vehicleId) {
    final String _sql = "select count(*) from dieselIssues where open and forContractor and personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    final Cursor _cursor = __db.query(_statement);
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
   * The bounds are bound as minLat, minLng, maxLat, maxLng at positions 1 to 4, mins first and
   * then maxes, not as corner pairs. Callers must pass them in that order.
   */
  @Override
  public void updateGeoBounds(int id, double minLat, double minLng, double maxLat, double maxLng,
      String geoHash, boolean geoOutside) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGeoBounds.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindDouble(_argIndex, minLat);
      _argIndex = 2;
      _stmt.bindDouble(_argIndex, minLng);
      _argIndex = 3;
      _stmt.bindDouble(_argIndex, maxLat);
      _argIndex = 4;
      _stmt.bindDouble(_argIndex, maxLng);
      _argIndex = 5;
      // A null geoHash is stored as SQL NULL.
      if (geoHash == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, geoHash);
      }
      _argIndex = 6;
      // geoOutside is stored as 1 or 0.
      final int _tmp;
      _tmp = geoOutside ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      // The row id is the last argument, at position 7, after all the values to be written.
      _argIndex = 7;
      _stmt.bindLong(_argIndex, ((long) id));
      // As in the other updates, failure before setTransactionSuccessful leaves the row unchanged
      // once endTransaction rolls back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGeoBounds.release(_stmt);
    }
  }
}
