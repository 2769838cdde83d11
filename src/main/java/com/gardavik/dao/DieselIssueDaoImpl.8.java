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
 * Room-backed access to the dieselIssues table. It offers list and count queries that update as
 * the table changes, a one-shot count, and a transactional single-row update.
 */
public final class DieselIssueDaoImpl implements RequestDao {
  private final RoomDatabase database;

  private final SharedSQLiteStatement insertStatement;

  private final SharedSQLiteStatement deleteAdapter;

  private final SharedSQLiteStatement countStatement;

  private final SharedSQLiteStatement markSyncedStatement;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement closeStatement;

  private final SharedSQLiteStatement reopenStatement;

  private final SharedSQLiteStatement forceCloseStatement;

  private final SharedSQLiteStatement syncStatement;

  @Override
  public LiveData<List<DieselIssue>> observeRequestsByStatus(String query) {
    // Keeps open rows with forTankerStock set whose eight text and number columns contain the
    // query, newest first by createdOnMillis. The numbers issueSlipNo and issuedOnAtMillis are
    // matched as text, so "123" matches slip 51230. Percent and underscore in the query are not
    // escaped and act as LIKE wildcards. A null query makes every concatenation NULL, so no row
    // matches and the list is empty.
    final String _sql = "select * from dieselIssues where open and forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) order by createdOnMillis desc";
    // The argument count 8 must equal the number of placeholders in _sql. The same query value
    // fills every one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // Each placeholder is bound separately. A null query binds SQL NULL at all eight positions.
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    if (query == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, query);
    }
    if (query == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, query);
    }
    if (query == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, query);
    }
    if (query == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, query);
    }
    if (query == null) {
      _statement.bindNull(6);
    } else {
      _statement.bindString(6, query);
    }
    if (query == null) {
      _statement.bindNull(7);
    } else {
      _statement.bindString(7, query);
    }
    if (query == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, query);
    }
    // The statement is released in finalize, not after each compute. compute runs again on every
    // invalidation and needs the bound statement each time.
    return new ComputableLiveData<List<com.gardavik.model.DieselIssue>>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<com.gardavik.model.DieselIssue> compute() {
        // The observer is created and registered once, on the first compute. It is held weakly, so
        // the tracker does not keep this LiveData alive. Any write to dieselIssues calls
        // invalidate, which reruns compute on the query executor.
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
          // Indexes are looked up once per compute, not once per row. getColumnIndexOrThrow throws
          // IllegalArgumentException if select * does not return the column, so the table schema
          // must contain every name listed here.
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
          final int _cursorIndexOfType2 = _cursor.getColumnIndexOrThrow("type");
          // These pairs do not follow the names. The searchType column feeds setSlotId, searchText
          // feeds setRemarks, id feeds setId, versionCode feeds setVersionCode, and
          // maintenanceOngoing is read through _cursorIndexOfIsLoading. Renaming a column means
          // updating the matching line below.
          final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("searchType");
          final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("searchText");
          final int _cursorIndexOfLoading = _cursor.getColumnIndexOrThrow("loading");
          final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAppVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
          final int _cursorIndexOfAppForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
          final int _cursorIndexOfIsLoading = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
          // The list is sized from the row count, so filling it does not trigger a resize.
          final List<com.gardavik.model.DieselIssue> _result = new ArrayList<com.gardavik.model.DieselIssue>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.gardavik.model.DieselIssue _item;
            _item = new com.gardavik.model.DieselIssue();
            // viewHolderType is assigned as a field; every other column goes through its setter.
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
            final boolean _tmpApproved;
            // Flags are stored as integers, and any nonzero value reads as true.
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
            // issueSlipNo is read as an int even though the search above matches it as text.
            _item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
            final boolean _tmpFileUploaded;
            _tmpFileUploaded = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
            _item.setFileUploaded(_tmpFileUploaded);
            _item.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
            _item.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
            _item.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
            _item.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
            // issuedOnAtMillis is a long. countByIdAndTime compares it for exact equality, so
            // callers must pass the same millisecond value that was stored.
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
            _item.setType2(_cursor.getInt(_cursorIndexOfType2));
            _item.setSlotId(_cursor.getInt(_cursorIndexOfSlotId));
            _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
            final boolean _tmpLoading;
            _tmpLoading = _cursor.getInt(_cursorIndexOfLoading) != 0;
            _item.setLoading(_tmpLoading);
            _item.setId(_cursor.getInt(_cursorIndexOfRowId));
            _item.setVersionCode(_cursor.getString(_cursorIndexOfAppVersionCode));
            final boolean _tmpForceUpdate;
            _tmpForceUpdate = _cursor.getInt(_cursorIndexOfAppForceUpdate) != 0;
            _item.setForceUpdate(_tmpForceUpdate);
            final boolean _tmpMaintenanceOngoing;
            _tmpMaintenanceOngoing = _cursor.getInt(_cursorIndexOfIsLoading) != 0;
            _item.setMaintenanceOngoing(_tmpMaintenanceOngoing);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes on every path, including when a column lookup throws.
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
  public void updateTitleById(final int issueId, final String title) {
    // The shared statement is acquired before the transaction and handed back in finally. Later
    // callers reuse it even if the update throws.
    final SupportSQLiteStatement _stmt = forceCloseStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.bindLong(1, issueId);
      // A null title binds SQL NULL rather than failing.
      if (title == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, title);
      }
      // setTransactionSuccessful is reached only if this call returns. If it throws,
      // endTransaction rolls the update back.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      forceCloseStatement.release(_stmt);
    }
  }

  @Override
  public int countByIdAndTime(final int id, final long time) {
    // Unlike the search queries, this matches personId and issuedOnAtMillis exactly. It only
    // counts closed rows with forContractor set.
    final String _sql = "select count(*) from dieselIssues where not open and forContractor and personId = ? and issuedOnAtMillis = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, id);
    _statement.bindLong(2, time);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      // count(*) yields one row. The fallback to 0 only applies if the cursor is empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. This is a one-shot query, so the
      // statement goes back to the pool right away, unlike the LiveData queries.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> observeCountByUser(String query) {
    // Counts closed rows (not open) with forTankerStock set that match the same eight-column
    // filter as observeRequestsByStatus, which lists open rows. A null query matches nothing, so
    // the count is 0.
    final String _sql = "select count(*) from dieselIssues where not open and forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%'))";
    // The eight bindings below must stay in step with the eight placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    if (query == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, query);
    }
    if (query == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, query);
    }
    if (query == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, query);
    }
    if (query == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, query);
    }
    if (query == null) {
      _statement.bindNull(6);
    } else {
      _statement.bindString(6, query);
    }
    if (query == null) {
      _statement.bindNull(7);
    } else {
      _statement.bindString(7, query);
    }
    if (query == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, query);
    }
    // This has the same lifecycle as the list query. The statement lives until this object is
    // finalized, and writes to dieselIssues trigger a recount.
    return new ComputableLiveData<Integer>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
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
          final Integer _result;
          // Emits null only when the cursor has no row or the count column is NULL. Otherwise it
          // emits the boxed count.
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
          // Only the cursor is closed here. The statement stays bound for later recomputes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
