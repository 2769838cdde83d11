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

// Room DAO implementation for diesel issue records.
public final class DieselIssueDaoImpl implements RequestDao {
  private final RoomDatabase database;

  private final SharedSQLiteStatement insertStatement;

  private final SharedSQLiteStatement countStatement;

  private final SharedSQLiteStatement syncStatement;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement fifthStatement;

  private final SharedSQLiteStatement sixthStatement;

  private final SharedSQLiteStatement seventhStatement;

  private final SharedSQLiteStatement eighthStatement;

  private final SharedSQLiteStatement ninthStatement;

  @Override
  public LiveData<Integer> observeCountByUserId(final String searchText) {
    // The same text fills all eight placeholders, so the 8 must stay equal to the number of ?
    // marks. Adding a searched column means raising it and adding one more binding block below.
    // Each term is a substring match, so % and _ typed by the user act as wildcards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from dieselIssues where not open and not forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) limit 1", 8);
    // Bindings must follow the order of the ? marks in the SQL. They are interchangeable only
    // because every term takes the same text.
    int _argIndex = 1;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 2;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 3;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 4;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 5;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 6;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 7;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 8;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // Each call builds a separate ComputableLiveData with its own statement and observer, so
    // callers should keep the returned LiveData rather than calling again. database.k() supplies
    // the executor that compute runs on.
    return new ComputableLiveData<Integer>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // The null check keeps observer registration to the first compute of this LiveData. Later
        // runs reuse it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dieselIssues") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change reported for dieselIssues re-runs compute through invalidate(), so the
              // count follows inserts, updates and deletes.
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final Integer _result;
          // count(*) always yields exactly one non-null row, so the value is the number of
          // matches, zero when nothing matches.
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
          // The cursor is closed even if reading the column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // finalize runs only when the garbage collector reclaims this object, so the statement
        // stays with the LiveData for its whole life.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<DieselIssue>> observeRequestsByGroup(final String searchText) {
    // Unlike the count query above, this one selects open issues, not closed ones, and orders the
    // newest createdOnMillis first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from dieselIssues where open and not forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) order by createdOnMillis desc", 8);
    int _argIndex = 1;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 2;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 3;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 4;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 5;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 6;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 7;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 8;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    return new ComputableLiveData<List<DieselIssue>>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DieselIssue> compute() {
        // Same lazy one-time registration as in the count query. Each change to the table re-runs
        // the whole select.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dieselIssues") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          // Indices are resolved by name once per compute, before any row is read.
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so every
          // name here must exist in dieselIssues.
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
          // The list is sized to the row count up front. An empty result gives an empty list,
          // never null.
          final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DieselIssue _item;
            _item = new DieselIssue();
            // The column-to-setter pairing below is not by name. viewHolderType fills the type
            // field, type goes to setType2, searchType to setSlotId, searchText to setRemarks,
            // loading to setSelected, id to setCode, versionCode to setVersion, forceUpdate to
            // setEnabled and maintenanceOngoing to setVisible. Renaming one side alone breaks the
            // mapping.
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
            // Booleans are stored as integers, and any non-zero value reads as true.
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
            final boolean _tmpRejected;
            _tmpRejected = _cursor.getInt(_cursorIndexOfRejected) != 0;
            _item.setRejected(_tmpRejected);
            _item.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
            _item.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
            _item.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
            // issueSlipNo is read as an int, although the search matches it as text.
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
            final boolean _tmpSynced;
            _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
            _item.setSynced(_tmpSynced);
            _item.setType2(_cursor.getInt(_cursorIndexOfType));
            _item.setSlotId(_cursor.getInt(_cursorIndexOfSearchType));
            _item.setRemarks(_cursor.getString(_cursorIndexOfSearchText));
            final boolean _tmpSelected;
            _tmpSelected = _cursor.getInt(_cursorIndexOfLoading) != 0;
            _item.setSelected(_tmpSelected);
            _item.setCode(_cursor.getInt(_cursorIndexOfId));
            _item.setVersion(_cursor.getString(_cursorIndexOfVersionCode));
            _item.setEnabled(_cursor.getInt(_cursorIndexOfForceUpdate) != 0);
            _item.setVisible(_cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a column read or a setter throws partway through the
          // rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void deleteRequests(List<Integer> notInVar) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // The IN list length follows the argument, so the SQL is rebuilt and compiled on every call.
    // notInVar must not be null, since size() is called on it directly. Only open rows that are
    // neither for a contractor nor for an employee can be removed.
    _stringBuilder.append("delete from dieselIssues where open and not forContractor and not forEmployee and equipmentId not in (");
    final int _inputSize = notInVar.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    // Placeholders are numbered from 1 and filled in the list's iteration order.
    int _argIndex = 1;
    for (Integer _item : notInVar) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // g() sits in finally, so it runs whether D() returns or throws. s() is reached only when D()
    // returns normally.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
