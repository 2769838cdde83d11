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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DieselIssueDaoImpl implements DieselIssueDao {
    private final RoomDatabase __db;

  private final SharedSQLiteStatement __firstStatement;

  private final SharedSQLiteStatement __secondStatement;

  private final SharedSQLiteStatement __thirdStatement;

  private final SharedSQLiteStatement __fourthStatement;

  // Backs updateCoordinates. It is acquired and released on each call so the compiled statement
  // can be reused.
  private final SharedSQLiteStatement __exFun_1;

  private final SharedSQLiteStatement __sixthStatement;

  private final SharedSQLiteStatement __seventhStatement;

  private final SharedSQLiteStatement __eighthStatement;

  private final SharedSQLiteStatement __ninthStatement;

  @Override
  public void updateCoordinates(int id, String address, double lat, double lon) {
    final SupportSQLiteStatement _stmt = this.__exFun_1.acquire();
    // The update runs inside a transaction. If executeUpdateDelete throws, the success flag is
    // never set, and endTransaction rolls the change back.
    this.__db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null address stores SQL NULL rather than throwing.
      if (address == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, address);
      }
      _argIndex = 2;
      _stmt.bindDouble(_argIndex, lat);
      _argIndex = 3;
      _stmt.bindDouble(_argIndex, lon);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();

      // This must come after the update and before endTransaction. Otherwise the transaction ends
      // without committing.
      this.__db.setTransactionSuccessful();
    } finally {
      // Commits if the success flag was set and rolls back otherwise. It runs before the release
      // so the statement is not handed back while the transaction is still open.
      this.__db.endTransaction();

      // Returns the shared statement in every case, including failure, so later calls can acquire
      // it again.
      this.__exFun_1.release(_stmt);
    }
  }

  @Override
  public LiveData<Integer> observeTotal() {
    // Counts rows where both open and synced are zero. A row with NULL in either column is not
    // counted, because NOT NULL yields NULL and the WHERE clause drops it.
    final String sql = "select count(*) from dieselIssues where not open and not synced";

    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);

    // compute runs on Room's query executor, not on the caller's thread.
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // The observer is created and registered once, on the first compute. It is weak, so the
        // tracker does not keep this LiveData alive. The field holds the only strong reference,
        // which keeps the observer alive for as long as this object lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dieselIssues") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to dieselIssues marks the value stale and schedules a new compute with
              // the same bound query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }

        // The same _statement is reused on every recompute, so its bindings never change after
        // this method returns.
        final Cursor _cursor = __db.query(_statement);

        try {
          final Integer _result;

          // count(*) always yields exactly one row with a non-null value, so the null branches
          // only matter if sql changes.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor even if reading it throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to RoomSQLiteQuery's pool. This happens only when the garbage
        // collector finalizes this object, not when observers detach.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<DieselIssue>> observeRequestsByName(String name) {
    // Returns closed tanker-stock issues where any of eight columns contains name as a substring,
    // newest issuedOnAtMillis first. A null name makes every '%' || ? || '%' pattern NULL, so no
    // row matches and the list is empty. A '%' or '_' inside name acts as a LIKE wildcard rather
    // than a literal character. SQLite's default LIKE ignores case for ASCII letters only.
    final String sql = "select * from dieselIssues where not open and forTankerStock " +
            "and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') " +
            "or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') " +
            "or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') " +
            "or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) " +
            "order by issuedOnAtMillis desc";

    // The argument count passed here must equal the number of ? marks in sql, which is eight.
    // Searching one more column needs another placeholder, another binding and a count of nine.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 8);

    // The same name is bound to all eight placeholders, so every column is tested against one
    // pattern. Binding indexes start at 1, as SQLite requires.
    int argIndex = 1;
    if (name == null) _statement.bindNull(argIndex); else _statement.bindString(argIndex, name);
    int _argIndex2 = 2;
    if (name == null) _statement.bindNull(_argIndex2); else _statement.bindString(_argIndex2, name);
    int _argIndex3 = 3;
    if (name == null) _statement.bindNull(_argIndex3); else _statement.bindString(_argIndex3, name);
    int _argIndex4 = 4;
    if (name == null) _statement.bindNull(_argIndex4); else _statement.bindString(_argIndex4, name);
    int _argIndex5 = 5;
    if (name == null) _statement.bindNull(_argIndex5); else _statement.bindString(_argIndex5, name);
    int _argIndex6 = 6;
    if (name == null) _statement.bindNull(_argIndex6); else _statement.bindString(_argIndex6, name);
    int _argIndex7 = 7;
    if (name == null) _statement.bindNull(_argIndex7); else _statement.bindString(_argIndex7, name);
    int _argIndex8 = 8;
    if (name == null) _statement.bindNull(_argIndex8); else _statement.bindString(_argIndex8, name);

    return new ComputableLiveData<List<DieselIssue>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;
      @Override
      protected List<DieselIssue> compute() {
        if (_observer == null) {
          // Registered once and held weakly, as in observeTotal. Each invalidation reruns the
          // search with the name bound when this method was called.
          _observer = new InvalidationTracker.Observer("dieselIssues") {

            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);

        try {
          // Columns are looked up by name once per compute, not once per row.
          // getColumnIndexOrThrow throws if the table lacks any of these columns, so a renamed or
          // dropped column fails the whole query.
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

          // From here on, the column names differ from the setters they feed. The column name
          // decides what is read, so renaming a column or a setter means updating both sides.
          final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("searchType");

          final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("searchText");

          final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("loading");

          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("id");

          final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("versionCode");

          final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("forceUpdate");

          final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
          // getCount sizes the list to the row count up front.
          final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row. No matches
          // yield an empty list, never null.
          while (_cursor.moveToNext()) {
            final DieselIssue _item;
            _item = new DieselIssue();
            final int _tmpType;
            // getInt, getLong and getDouble turn a NULL column into 0 on an SQLite cursor. NULLs
            // in numeric fields therefore reach the item as zero, while getString keeps NULL as
            // null.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.viewHolderType = _tmpType;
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
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfApproved);
            // Booleans are stored as integers, and any non-zero value reads as true. For example,
            // 2 gives true, and NULL gives 0 and so false.
            _tmpApproved = _tmp != 0;
            _item.setApproved(_tmpApproved);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final boolean _tmpOpen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOpen);
            _tmpOpen = _tmp_1 != 0;
            _item.setOpen(_tmpOpen);
            final boolean _tmpRegularIssue;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRegularIssue);
            _tmpRegularIssue = _tmp_2 != 0;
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
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfForTankerStock);
            _tmpForTankerStock = _tmp_3 != 0;
            _item.setForTankerStock(_tmpForTankerStock);
            final boolean _tmpForContractor;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfForContractor);
            _tmpForContractor = _tmp_4 != 0;
            _item.setForContractor(_tmpForContractor);
            final boolean _tmpForEmployee;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfForEmployee);
            _tmpForEmployee = _tmp_5 != 0;
            _item.setForEmployee(_tmpForEmployee);
            final boolean _tmpOdometerDamaged;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOdometerDamaged);
            _tmpOdometerDamaged = _tmp_6 != 0;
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
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfForceClosed);
            _tmpForceClosed = _tmp_7 != 0;
            _item.setForceClosed(_tmpForceClosed);
            final boolean _tmpRejected;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfRejected);
            _tmpRejected = _tmp_8 != 0;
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
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfFileUploaded);
            _tmpFileUploaded = _tmp_9 != 0;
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
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_10 != 0;
            _item.setSynced(_tmpSynced);
            final int _tmpType2;
            _tmpType2 = _cursor.getInt(_cursorIndexOfType2);
            _item.setType2(_tmpType2);
            final int _tmpSlotId;
            _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
            _item.setSlotId(_tmpSlotId);
            final String _tmpRemarks;
            _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
            _item.setRemarks(_tmpRemarks);
            final boolean _tmpSelected;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_11 != 0;
            _item.setSelected(_tmpSelected);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            final boolean _tmpEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_12 != 0;
            _item.setEnabled(_tmpEnabled);
            final boolean _tmpVisible;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfVisible);
            _tmpVisible = _tmp_13 != 0;
            _item.setVisible(_tmpVisible);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even if a column lookup or a read throws partway through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same pooled release as in observeTotal, tied to finalization of this object.
        _statement.release();
      }
    }.getLiveData();

  }

}
