package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.gardavik.model.DieselIssue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads the dieselIssues table and binds arguments into prepared statements held one per
 * operation. Each write method takes a statement from its own holder and passes it back in its
 * finally block.
 */
public final class DieselIssueDaoImpl implements RequestDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfInsertOne;

  private final SharedSQLiteStatement __preparedStmtOfPendRequest2;

  private final SharedSQLiteStatement __preparedStmtOfStartRequest3;

  private final SharedSQLiteStatement __preparedStmtOfReopenRequest;

  private final SharedSQLiteStatement __preparedStmtOfPendRequest;

  private final SharedSQLiteStatement __preparedStmtOfApproveRequest;

  private final SharedSQLiteStatement __preparedStmtOfCloseRequest;

  private final SharedSQLiteStatement __preparedStmtOfForceCloseRequest;

  private final SharedSQLiteStatement __preparedStmtOfStartRequest2;

  private final SharedSQLiteStatement __preparedStmtOfAwardRequest;

  /**
   * Binds ten positional arguments into the statement from __preparedStmtOfReopenRequest, in the
   * fixed order below, and runs it once.
   */
  @Override
  public void replaceRequest(int id, String searchText, long slotId, String remarks,
      String displayLabel, double x, double y, double issuedAtLatitude, double issuedAtLongitude,
      double issueDistanceToEquipment) {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfReopenRequest.acquire();
    final RoomDatabase _db = __db;
    // The try opens only after this call, so if b() throws, neither g() nor f() runs. Once inside
    // the try, the finally block runs both on every exit.
    _db.beginTransaction();
    try {
      int _argIndex = 1;
      // String arguments take two paths: null goes to J and anything else to x. Numeric and
      // boolean arguments are primitives, so they have no null case and are bound directly.
      if (searchText == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, searchText);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, slotId);
      _argIndex = 3;
      if (remarks == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, remarks);
      }
      _argIndex = 4;
      if (displayLabel == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, displayLabel);
      }
      _argIndex = 5;
      // Positions 5 to 9 take doubles: x and y first, then latitude, longitude and distance.
      _stmt.bindDouble(_argIndex, x);
      _argIndex = 6;
      _stmt.bindDouble(_argIndex, y);
      _argIndex = 7;
      _stmt.bindDouble(_argIndex, issuedAtLatitude);
      _argIndex = 8;
      _stmt.bindDouble(_argIndex, issuedAtLongitude);
      _argIndex = 9;
      _stmt.bindDouble(_argIndex, issueDistanceToEquipment);
      // id is bound last, at 10, after the nine values. Moving any binding changes which position
      // each value fills, and nothing here checks the order.
      _argIndex = 10;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      // s() comes after D() inside the try, so it runs only when D() and every binding before it
      // returned without throwing.
      __db.setTransactionSuccessful();
    } finally {
      // g() runs before the statement is handed back to f(), whether the try body finished or
      // threw.
      __db.endTransaction();
      __preparedStmtOfReopenRequest.release(_stmt);
    }
  }

  @Override
  public void replaceFullRequest(String version, long createdOn, String regNo, int code, String name,
      int issuedQuantity, String issuedOnAt, int nature, String chassisNo, int engineNo,
      String serialNo, int minRunning, String maxRunning, int distanceCoveredString,
      String currentOdoReading, boolean currentFuelReading, int siteId, boolean displayId,
      boolean displayName, int databaseUniqueKey, int synced, String type, int slotId,
      double remarks, double displayLabel, double displayId2) {
    // Like replaceRequest, the try begins only after b(), and the finally runs g() before handing
    // the statement back to f(). The 26 parameters fill 27 positions because synced appears twice.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfPendRequest2.acquire();
    final RoomDatabase _db = __db;
    _db.beginTransaction();
    try {
      int _argIndex = 1;
      if (version == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, version);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, createdOn);
      _argIndex = 3;
      if (regNo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, regNo);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, code);
      _argIndex = 5;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 6;
      _stmt.bindLong(_argIndex, issuedQuantity);
      _argIndex = 7;
      if (issuedOnAt == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, issuedOnAt);
      }
      _argIndex = 8;
      _stmt.bindLong(_argIndex, nature);
      _argIndex = 9;
      if (chassisNo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, chassisNo);
      }
      _argIndex = 10;
      _stmt.bindLong(_argIndex, engineNo);
      _argIndex = 11;
      if (serialNo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, serialNo);
      }
      _argIndex = 12;
      _stmt.bindLong(_argIndex, minRunning);
      _argIndex = 13;
      if (maxRunning == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, maxRunning);
      }
      _argIndex = 14;
      _stmt.bindLong(_argIndex, distanceCoveredString);
      _argIndex = 15;
      if (currentOdoReading == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, currentOdoReading);
      }
      _argIndex = 16;
      // The three boolean arguments go in as 1 for true and 0 for false, at 16, 18 and 19.
      _stmt.bindLong(_argIndex, currentFuelReading ? 1 : 0);
      _argIndex = 17;
      _stmt.bindLong(_argIndex, siteId);
      _argIndex = 18;
      _stmt.bindLong(_argIndex, displayId ? 1 : 0);
      _argIndex = 19;
      _stmt.bindLong(_argIndex, displayName ? 1 : 0);
      _argIndex = 20;
      _stmt.bindLong(_argIndex, databaseUniqueKey);
      _argIndex = 21;
      _stmt.bindLong(_argIndex, synced);
      _argIndex = 22;
      if (type == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, type);
      }
      // Positions 23 to 26 follow parameter order: slotId as an integer, then three doubles. The
      // position depends only on this sequence, not on the parameter names.
      _argIndex = 23;
      _stmt.bindLong(_argIndex, slotId);
      _argIndex = 24;
      _stmt.bindDouble(_argIndex, remarks);
      _argIndex = 25;
      _stmt.bindDouble(_argIndex, displayLabel);
      _argIndex = 26;
      _stmt.bindDouble(_argIndex, displayId2);
      // The value bound at 21 is bound again as the last argument.
      _argIndex = 27;
      _stmt.bindLong(_argIndex, synced);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfPendRequest2.release(_stmt);
    }
  }

  /**
   * Returns the number of dieselIssues rows whose issueSlipId equals slotId; zero matches give 0.
   */
  @Override
  public int countByOwner(int slotId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from dieselIssues where issueSlipId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, slotId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // A count(*) query without GROUP BY returns exactly one row in SQLite, so the 0 branch is
      // only a fallback. With no matching rows the value read is 0 anyway. For example,
      // countByOwner(7) gives the number of rows whose issueSlipId is 7.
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

  // Closed issues made for tanker stock, newest first; recomputed whenever the table changes.
  @Override
  public LiveData<List<DieselIssue>> observeAllCounts() {
    // A row passes when open is 0 and forTankerStock is nonzero, which matches the != 0 reading
    // below. Rows are sorted on the value read with getLong for issuedOnAtMillis, not on the
    // issuedOnAt text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from dieselIssues where not open and forTankerStock order by issuedOnAtMillis desc", 0);
    return new androidx.lifecycle.ComputableLiveData<List<DieselIssue>>(__db.getQueryExecutor()) {
      private androidx.room.InvalidationTracker.Observer _observer;

      @Override
      protected List<DieselIssue> compute() {
        // The observer is created and registered on the first recomputation only. The null check
        // keeps later runs from registering a second observer for the same table.
        if (_observer == null) {
          _observer = new androidx.room.InvalidationTracker.Observer("dieselIssues") {
            // Any notification triggers c(), whatever table names arrive in the set; the set
            // itself is never inspected.
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query, before the row loop.
          // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so a
          // renamed or dropped column fails this read at run time, not at compile time.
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
          // The list is presized to the row count, so 12 matching rows give a capacity of 12 and
          // no regrowth while filling.
          final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row 0. An
          // empty result yields an empty list, never null.
          while(_cursor.moveToNext()) {
            final DieselIssue _item;
            _item = new DieselIssue();
            // viewHolderType is written straight to the field; every other column goes through its
            // setter.
            _item.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
            final int _tmpAutoGenerateId;
            _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
            _item.setAutoGenerateId(_tmpAutoGenerateId);
            final String _tmpCreatedOn;
            _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
            _item.setCreatedOn(_tmpCreatedOn);
            final long _tmpCreatedOnMillis;
            _tmpCreatedOnMillis = _cursor.getLong(_cursorIndexOfCreatedOnMillis);
            _item.setCreatedOnMillis(_tmpCreatedOnMillis);
            final String _tmpRegisteredOn;
            _tmpRegisteredOn = _cursor.getString(_cursorIndexOfRegisteredOn);
            _item.setRegisteredOn(_tmpRegisteredOn);
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
            _item.setSiteId(_tmpSiteId);
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            _item.setSiteName(_tmpSiteName);
            final int _tmpDepartmentId;
            _tmpDepartmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
            _item.setDepartmentId(_tmpDepartmentId);
            final String _tmpDepartmentName;
            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
            _item.setDepartmentName(_tmpDepartmentName);
            final int _tmpHodId;
            _tmpHodId = _cursor.getInt(_cursorIndexOfHodId);
            _item.setHodId(_tmpHodId);
            final String _tmpHodName;
            _tmpHodName = _cursor.getString(_cursorIndexOfHodName);
            _item.setHodName(_tmpHodName);
            final int _tmpPreparedById;
            _tmpPreparedById = _cursor.getInt(_cursorIndexOfPreparedById);
            _item.setPreparedById(_tmpPreparedById);
            final String _tmpPreparedByName;
            _tmpPreparedByName = _cursor.getString(_cursorIndexOfPreparedByName);
            _item.setPreparedByName(_tmpPreparedByName);
            final int _tmpApprovedById;
            _tmpApprovedById = _cursor.getInt(_cursorIndexOfApprovedById);
            _item.setApprovedById(_tmpApprovedById);
            final String _tmpApprovedByName;
            _tmpApprovedByName = _cursor.getString(_cursorIndexOfApprovedByName);
            _item.setApprovedByName(_tmpApprovedByName);
            final int _tmpSupervisorId;
            _tmpSupervisorId = _cursor.getInt(_cursorIndexOfSupervisorId);
            _item.setSupervisorId(_tmpSupervisorId);
            final String _tmpSupervisorName;
            _tmpSupervisorName = _cursor.getString(_cursorIndexOfSupervisorName);
            _item.setSupervisorName(_tmpSupervisorName);
            final boolean _tmpApproved;
            // Boolean columns are read as integers, so any nonzero value, not just 1, becomes
            // true.
            _tmpApproved = _cursor.getInt(_cursorIndexOfApproved) != 0;
            _item.setApproved(_tmpApproved);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final boolean _tmpOpen;
            _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
            _item.setOpen(_tmpOpen);
            final boolean _tmpRegularIssue;
            _tmpRegularIssue = _cursor.getInt(_cursorIndexOfRegularIssue) != 0;
            _item.setRegularIssue(_tmpRegularIssue);
            final int _tmpEquipmentId;
            _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
            _item.setEquipmentId(_tmpEquipmentId);
            final String _tmpNature;
            _tmpNature = _cursor.getString(_cursorIndexOfNature);
            _item.setNature(_tmpNature);
            final String _tmpChassisNo;
            _tmpChassisNo = _cursor.getString(_cursorIndexOfChassisNo);
            _item.setChassisNo(_tmpChassisNo);
            final String _tmpEngineNo;
            _tmpEngineNo = _cursor.getString(_cursorIndexOfEngineNo);
            _item.setEngineNo(_tmpEngineNo);
            final String _tmpSerialNo;
            _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
            _item.setSerialNo(_tmpSerialNo);
            final double _tmpMinRunning;
            _tmpMinRunning = _cursor.getDouble(_cursorIndexOfMinRunning);
            _item.setMinRunning(_tmpMinRunning);
            final double _tmpMaxRunning;
            _tmpMaxRunning = _cursor.getDouble(_cursorIndexOfMaxRunning);
            _item.setMaxRunning(_tmpMaxRunning);
            final long _tmpGpsDeviceId;
            _tmpGpsDeviceId = _cursor.getLong(_cursorIndexOfGpsDeviceId);
            _item.setGpsDeviceId(_tmpGpsDeviceId);
            final String _tmpAssetCode;
            _tmpAssetCode = _cursor.getString(_cursorIndexOfAssetCode);
            _item.setAssetCode(_tmpAssetCode);
            final int _tmpPersonDeptId;
            _tmpPersonDeptId = _cursor.getInt(_cursorIndexOfPersonDeptId);
            _item.setPersonDeptId(_tmpPersonDeptId);
            final int _tmpPersonId;
            _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
            _item.setPersonId(_tmpPersonId);
            final String _tmpPersonName;
            _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
            _item.setPersonName(_tmpPersonName);
            final int _tmpPersonType;
            _tmpPersonType = _cursor.getInt(_cursorIndexOfPersonType);
            _item.setPersonType(_tmpPersonType);
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            _item.setVehicleNo(_tmpVehicleNo);
            final int _tmpVehicleDriverId;
            _tmpVehicleDriverId = _cursor.getInt(_cursorIndexOfVehicleDriverId);
            _item.setVehicleDriverId(_tmpVehicleDriverId);
            final String _tmpVehicleDriverName;
            _tmpVehicleDriverName = _cursor.getString(_cursorIndexOfVehicleDriverName);
            _item.setVehicleDriverName(_tmpVehicleDriverName);
            final double _tmpQuantityRequested;
            _tmpQuantityRequested = _cursor.getDouble(_cursorIndexOfQuantityRequested);
            _item.setQuantityRequested(_tmpQuantityRequested);
            final double _tmpLastOdoReading;
            _tmpLastOdoReading = _cursor.getDouble(_cursorIndexOfLastOdoReading);
            _item.setLastOdoReading(_tmpLastOdoReading);
            final double _tmpLastFuelReading;
            _tmpLastFuelReading = _cursor.getDouble(_cursorIndexOfLastFuelReading);
            _item.setLastFuelReading(_tmpLastFuelReading);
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
            final double _tmpDistanceCovered;
            _tmpDistanceCovered = _cursor.getDouble(_cursorIndexOfDistanceCovered);
            _item.setDistanceCovered(_tmpDistanceCovered);
            final double _tmpCurrentOdoReading;
            _tmpCurrentOdoReading = _cursor.getDouble(_cursorIndexOfCurrentOdoReading);
            _item.setCurrentOdoReading(_tmpCurrentOdoReading);
            final double _tmpCurrentFuelReading;
            _tmpCurrentFuelReading = _cursor.getDouble(_cursorIndexOfCurrentFuelReading);
            _item.setCurrentFuelReading(_tmpCurrentFuelReading);
            final boolean _tmpForceClosed;
            _tmpForceClosed = _cursor.getInt(_cursorIndexOfForceClosed) != 0;
            _item.setForceClosed(_tmpForceClosed);
            final boolean _tmpRejected;
            _tmpRejected = _cursor.getInt(_cursorIndexOfRejected) != 0;
            _item.setRejected(_tmpRejected);
            final int _tmpReasonId;
            _tmpReasonId = _cursor.getInt(_cursorIndexOfReasonId);
            _item.setReasonId(_tmpReasonId);
            final String _tmpReasonStr;
            _tmpReasonStr = _cursor.getString(_cursorIndexOfReasonStr);
            _item.setReasonStr(_tmpReasonStr);
            final int _tmpIssueSlipId;
            _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
            _item.setIssueSlipId(_tmpIssueSlipId);
            final int _tmpIssueSlipNo;
            _tmpIssueSlipNo = _cursor.getInt(_cursorIndexOfIssueSlipNo);
            _item.setIssueSlipNo(_tmpIssueSlipNo);
            final boolean _tmpFileUploaded;
            _tmpFileUploaded = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
            _item.setFileUploaded(_tmpFileUploaded);
            final String _tmpFaceImagePath;
            _tmpFaceImagePath = _cursor.getString(_cursorIndexOfFaceImagePath);
            _item.setFaceImagePath(_tmpFaceImagePath);
            final String _tmpFilesArrayStr;
            _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
            _item.setFilesArrayStr(_tmpFilesArrayStr);
            final double _tmpIssuedQuantity;
            _tmpIssuedQuantity = _cursor.getDouble(_cursorIndexOfIssuedQuantity);
            _item.setIssuedQuantity(_tmpIssuedQuantity);
            final String _tmpIssuedOnAt;
            _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
            _item.setIssuedOnAt(_tmpIssuedOnAt);
            final long _tmpIssuedOnAtMillis;
            _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
            _item.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
            final int _tmpRunningThresholdEnum;
            _tmpRunningThresholdEnum = _cursor.getInt(_cursorIndexOfRunningThresholdEnum);
            _item.setRunningThresholdEnum(_tmpRunningThresholdEnum);
            final int _tmpIssuedOnSiteId;
            _tmpIssuedOnSiteId = _cursor.getInt(_cursorIndexOfIssuedOnSiteId);
            _item.setIssuedOnSiteId(_tmpIssuedOnSiteId);
            final int _tmpIssuedByEmpId;
            _tmpIssuedByEmpId = _cursor.getInt(_cursorIndexOfIssuedByEmpId);
            _item.setIssuedByEmpId(_tmpIssuedByEmpId);
            final int _tmpIssuedByTankerId;
            _tmpIssuedByTankerId = _cursor.getInt(_cursorIndexOfIssuedByTankerId);
            _item.setIssuedByTankerId(_tmpIssuedByTankerId);
            final String _tmpIssuedByTankerName;
            _tmpIssuedByTankerName = _cursor.getString(_cursorIndexOfIssuedByTankerName);
            _item.setIssuedByTankerName(_tmpIssuedByTankerName);
            final double _tmpIssuedAtLatitude;
            _tmpIssuedAtLatitude = _cursor.getDouble(_cursorIndexOfIssuedAtLatitude);
            _item.setIssuedAtLatitude(_tmpIssuedAtLatitude);
            final double _tmpIssuedAtLongitude;
            _tmpIssuedAtLongitude = _cursor.getDouble(_cursorIndexOfIssuedAtLongitude);
            _item.setIssuedAtLongitude(_tmpIssuedAtLongitude);
            final double _tmpIssueDistanceToEquipment;
            _tmpIssueDistanceToEquipment = _cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment);
            _item.setIssueDistanceToEquipment(_tmpIssueDistanceToEquipment);
            final double _tmpAppAvailableRam;
            _tmpAppAvailableRam = _cursor.getDouble(_cursorIndexOfAppAvailableRam);
            _item.setAppAvailableRam(_tmpAppAvailableRam);
            final double _tmpDeviceTotalRam;
            _tmpDeviceTotalRam = _cursor.getDouble(_cursorIndexOfDeviceTotalRam);
            _item.setDeviceTotalRam(_tmpDeviceTotalRam);
            final String _tmpDisplayLabel;
            _tmpDisplayLabel = _cursor.getString(_cursorIndexOfDisplayLabel);
            _item.setDisplayLabel(_tmpDisplayLabel);
            final int _tmpDisplayId;
            _tmpDisplayId = _cursor.getInt(_cursorIndexOfDisplayId);
            _item.setDisplayId(_tmpDisplayId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _item.setDisplayName(_tmpDisplayName);
            final String _tmpDatabaseUniqueKey;
            _tmpDatabaseUniqueKey = _cursor.getString(_cursorIndexOfDatabaseUniqueKey);
            _item.setDatabaseUniqueKey(_tmpDatabaseUniqueKey);
            final boolean _tmpSynced;
            _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
            _item.setSynced(_tmpSynced);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpSearchType;
            _tmpSearchType = _cursor.getInt(_cursorIndexOfSearchType);
            _item.setSearchType(_tmpSearchType);
            final String _tmpSearchText;
            _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
            _item.setSearchText(_tmpSearchText);
            final boolean _tmpLoading;
            _tmpLoading = _cursor.getInt(_cursorIndexOfLoading) != 0;
            _item.setLoading(_tmpLoading);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpVersionCode;
            _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
            _item.setVersionCode(_tmpVersionCode);
            final boolean _tmpForceUpdate;
            _tmpForceUpdate = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
            _item.setForceUpdate(_tmpForceUpdate);
            final boolean _tmpMaintenanceOngoing;
            _tmpMaintenanceOngoing = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
            _item.setMaintenanceOngoing(_tmpMaintenanceOngoing);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same _statement object is reused by every call to a(), so f() is run on it only here.
      // Each query's finally block closes only its cursor and leaves the statement for the next
      // recomputation.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
