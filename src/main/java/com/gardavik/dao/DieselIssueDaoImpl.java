package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardavik.model.DieselIssue;
import java.util.Set;

/**
 * This is the Room data access object for the dieselIssues table. Each SharedSQLiteStatement below
 * holds one fixed SQL text that is reused across calls rather than rebuilt.
 */
public final class DieselIssueDaoImpl implements RequestDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DieselIssue> insertAdapter;

  private final SharedSQLiteStatement updateAdapter;

  private final SharedSQLiteStatement updateAdapter2;

  private final SharedSQLiteStatement updateAdapter3;

  private final SharedSQLiteStatement updateAdapter4;

  private final SharedSQLiteStatement updateAdapter5;

  private final SharedSQLiteStatement updateAdapter6;

  private final SharedSQLiteStatement updateAdapter7;

  private final SharedSQLiteStatement updateAdapter8;

  private final SharedSQLiteStatement updateAdapter9;

  private final SharedSQLiteStatement updateAdapter10;

  private final SharedSQLiteStatement updateAdapter11;

  private final SharedSQLiteStatement updateAdapter12;

  private final SharedSQLiteStatement updateAdapter13;

  private final SharedSQLiteStatement updateAdapter14;

  private final SharedSQLiteStatement updateAdapter15;

  public DieselIssueDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DieselIssue>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that clashes on a primary or unique key and
        // writes this one in its place, so calling insert again for the same key overwrites the
        // row instead of failing. nullif(?, 0) stores an autoGenerateId of 0 as NULL.
        return "INSERT OR REPLACE INTO `dieselIssues`(`viewHolderType`,`autoGenerateId`,`createdOn`,`createdOnMillis`,`registeredOn`,`siteId`,`siteName`,`departmentId`,`departmentName`,`hodId`,`hodName`,`preparedById`,`preparedByName`,`approvedById`,`approvedByName`,`supervisorId`,`supervisorName`,`approved`,`status`,`open`,`regularIssue`,`equipmentId`,`nature`,`chassisNo`,`engineNo`,`serialNo`,`minRunning`,`maxRunning`,`gpsDeviceId`,`assetCode`,`personDeptId`,`personId`,`personName`,`personType`,`vehicleNo`,`vehicleDriverId`,`vehicleDriverName`,`quantityRequested`,`lastOdoReading`,`lastFuelReading`,`forTankerStock`,`forContractor`,`forEmployee`,`odometerDamaged`,`distanceCovered`,`currentOdoReading`,`currentFuelReading`,`forceClosed`,`rejected`,`reasonId`,`reasonStr`,`issueSlipId`,`issueSlipNo`,`fileUploaded`,`faceImagePath`,`filesArrayStr`,`issuedQuantity`,`issuedOnAt`,`issuedOnAtMillis`,`runningThresholdEnum`,`issuedOnSiteId`,`issuedByEmpId`,`issuedByTankerId`,`issuedByTankerName`,`issuedAtLatitude`,`issuedAtLongitude`,`issueDistanceToEquipment`,`appAvailableRam`,`deviceTotalRam`,`displayLabel`,`displayId`,`displayName`,`databaseUniqueKey`,`synced`,`type`,`searchType`,`searchText`,`loading`,`id`,`versionCode`,`forceUpdate`,`maintenanceOngoing`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DieselIssue entity) {
        statement.bindLong(1, entity.viewHolderType);
        // A value of 0 here is turned into NULL by the insert statement.
        statement.bindLong(2, entity.getAutoGenerateId());
        // Nullable text columns are bound as SQL NULL rather than an empty value.
        if (entity.getCreatedOn() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedOn());
        }
        statement.bindLong(4, entity.getCreatedOnMillis());
        if (entity.getRegisteredOn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRegisteredOn());
        }
        statement.bindLong(6, entity.getSiteId());
        if (entity.getSiteName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSiteName());
        }
        statement.bindLong(8, entity.getDepartmentId());
        if (entity.getDepartmentName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDepartmentName());
        }
        statement.bindLong(10, entity.getHodId());
        if (entity.getHodName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getHodName());
        }
        statement.bindLong(12, entity.getPreparedById());
        if (entity.getPreparedByName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getPreparedByName());
        }
        statement.bindLong(14, entity.getApprovedById());
        if (entity.getApprovedByName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getApprovedByName());
        }
        statement.bindLong(16, entity.getSupervisorId());
        if (entity.getSupervisorName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSupervisorName());
        }
        // Booleans are stored as 1 or 0. Queries such as "where open" treat any nonzero value as
        // true.
        statement.bindLong(18, entity.isApproved() ? 1L : 0L);
        statement.bindLong(19, entity.getStatus());
        statement.bindLong(20, entity.isOpen() ? 1L : 0L);
        statement.bindLong(21, entity.isRegularIssue() ? 1L : 0L);
        statement.bindLong(22, entity.getEquipmentId());
        if (entity.getNature() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getNature());
        }
        if (entity.getChassisNo() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getChassisNo());
        }
        if (entity.getEngineNo() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getEngineNo());
        }
        if (entity.getSerialNo() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getSerialNo());
        }
        // Running limits, readings, quantities and coordinates are stored as REAL values.
        statement.bindDouble(27, entity.getMinRunning());
        statement.bindDouble(28, entity.getMaxRunning());
        statement.bindLong(29, entity.getGpsDeviceId());
        if (entity.getAssetCode() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getAssetCode());
        }
        statement.bindLong(31, entity.getPersonDeptId());
        statement.bindLong(32, entity.getPersonId());
        if (entity.getPersonName() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getPersonName());
        }
        statement.bindLong(34, entity.getPersonType());
        if (entity.getVehicleNo() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getVehicleNo());
        }
        statement.bindLong(36, entity.getVehicleDriverId());
        if (entity.getVehicleDriverName() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getVehicleDriverName());
        }
        statement.bindDouble(38, entity.getQuantityRequested());
        statement.bindDouble(39, entity.getLastOdoReading());
        statement.bindDouble(40, entity.getLastFuelReading());
        statement.bindLong(41, entity.isForTankerStock() ? 1L : 0L);
        statement.bindLong(42, entity.isForContractor() ? 1L : 0L);
        statement.bindLong(43, entity.isForEmployee() ? 1L : 0L);
        statement.bindLong(44, entity.isOdometerDamaged() ? 1L : 0L);
        statement.bindDouble(45, entity.getDistanceCovered());
        statement.bindDouble(46, entity.getCurrentOdoReading());
        statement.bindDouble(47, entity.getCurrentFuelReading());
        statement.bindLong(48, entity.isForceClosed() ? 1L : 0L);
        statement.bindLong(49, entity.isRejected() ? 1L : 0L);
        statement.bindLong(50, entity.getReasonId());
        if (entity.getReasonStr() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getReasonStr());
        }
        statement.bindLong(52, entity.getIssueSlipId());
        statement.bindLong(53, entity.getIssueSlipNo());
        statement.bindLong(54, entity.isFileUploaded() ? 1L : 0L);
        if (entity.getFaceImagePath() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, entity.getFaceImagePath());
        }
        if (entity.getFilesArrayStr() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, entity.getFilesArrayStr());
        }
        statement.bindDouble(57, entity.getIssuedQuantity());
        if (entity.getIssuedOnAt() == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, entity.getIssuedOnAt());
        }
        statement.bindLong(59, entity.getIssuedOnAtMillis());
        statement.bindLong(60, entity.getRunningThresholdEnum());
        statement.bindLong(61, entity.getIssuedOnSiteId());
        statement.bindLong(62, entity.getIssuedByEmpId());
        statement.bindLong(63, entity.getIssuedByTankerId());
        if (entity.getIssuedByTankerName() == null) {
          statement.bindNull(64);
        } else {
          statement.bindString(64, entity.getIssuedByTankerName());
        }
        statement.bindDouble(65, entity.getIssuedAtLatitude());
        statement.bindDouble(66, entity.getIssuedAtLongitude());
        statement.bindDouble(67, entity.getIssueDistanceToEquipment());
        statement.bindDouble(68, entity.getAppAvailableRam());
        statement.bindDouble(69, entity.getDeviceTotalRam());
        if (entity.getDisplayLabel() == null) {
          statement.bindNull(70);
        } else {
          statement.bindString(70, entity.getDisplayLabel());
        }
        statement.bindLong(71, entity.getDisplayId());
        if (entity.getDisplayName() == null) {
          statement.bindNull(72);
        } else {
          statement.bindString(72, entity.getDisplayName());
        }
        if (entity.getDatabaseUniqueKey() == null) {
          statement.bindNull(73);
        } else {
          statement.bindString(73, entity.getDatabaseUniqueKey());
        }
        statement.bindLong(74, entity.isSynced() ? 1L : 0L);
        statement.bindLong(75, entity.getType());
        statement.bindLong(76, entity.getSearchType());
        if (entity.getSearchText() == null) {
          statement.bindNull(77);
        } else {
          statement.bindString(77, entity.getSearchText());
        }
        statement.bindLong(78, entity.isLoading() ? 1L : 0L);
        statement.bindLong(79, entity.getId());
        if (entity.getVersionCode() == null) {
          statement.bindNull(80);
        } else {
          statement.bindString(80, entity.getVersionCode());
        }
        statement.bindLong(81, entity.isForceUpdate() ? 1L : 0L);
        statement.bindLong(82, entity.isMaintenanceOngoing() ? 1L : 0L);
      }
    };
    this.updateAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This updates only open rows for one equipment whose forTankerStock equals the last
        // argument. Closed rows for the same equipment are left alone. There are 40 SET values and
        // then 2 WHERE values, 42 in all.
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, siteId = ?, siteName = ?, departmentId = ?, departmentName = ?, hodId = ?, hodName = ?, preparedById = ?, preparedByName = ?, approvedById = ?, approvedByName = ?, supervisorId = ?, supervisorName = ?, approved = ?, status = ?, open = ?, regularIssue = ?, equipmentId = ?, nature = ?, chassisNo = ?, engineNo = ?, serialNo = ?, minRunning = ?, maxRunning = ?, gpsDeviceId = ?, assetCode = ?, personDeptId = ?, personId = ?, personName = ?, personType = ?, vehicleNo = ?, vehicleDriverId = ?, vehicleDriverName = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ?, forContractor = ?, forEmployee = ? where open and equipmentId = ? and forTankerStock =?";
      }
    };
    this.updateAdapter2 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This is the contractor variant, keyed by personId on open rows. Equipment and vehicle
        // columns are not changed. There are 26 SET values plus personId.
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, siteId = ?, siteName = ?, departmentId = ?, departmentName = ?, hodId = ?, hodName = ?, preparedById = ?, preparedByName = ?, approvedById = ?, approvedByName = ?, supervisorId = ?, supervisorName = ?, approved = ?, status = ?, open = ?, regularIssue = ?, personDeptId = ?, personId = ?, personName = ?, personType = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forContractor and personId = ?";
      }
    };
    this.updateAdapter3 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This is the same as the contractor update but limited to rows flagged forEmployee.
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, siteId = ?, siteName = ?, departmentId = ?, departmentName = ?, hodId = ?, hodName = ?, preparedById = ?, preparedByName = ?, approvedById = ?, approvedByName = ?, supervisorId = ?, supervisorName = ?, approved = ?, status = ?, open = ?, regularIssue = ?, personDeptId = ?, personId = ?, personName = ?, personType = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forEmployee and personId = ?";
      }
    };
    this.updateAdapter4 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This is keyed only by issueSlipId, so it changes open and closed rows alike.
        return "update dieselIssues set currentOdoReading = ?, currentFuelReading = ?, lastOdoReading = ?, lastFuelReading = ?, filesArrayStr = ?, fileUploaded = ? where issueSlipId = ?";
      }
    };
    this.updateAdapter5 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This refreshes the request details of the open row for one equipment. There are 9 SET
        // values and then equipmentId.
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and equipmentId = ?";
      }
    };
    this.updateAdapter6 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forContractor and personId = ?";
      }
    };
    this.updateAdapter7 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forEmployee and personId = ?";
      }
    };
    this.updateAdapter8 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This changes only the face image path and RAM figures. Every other column of the open
        // row is kept.
        return "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and equipmentId = ?";
      }
    };
    this.updateAdapter9 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and forContractor and personId = ?";
      }
    };
    this.updateAdapter10 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and forEmployee and personId = ?";
      }
    };
    this.updateAdapter11 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This removes a closed issue only when issuedOnAt matches as the exact same string. A
        // different date or time format for the same moment deletes nothing.
        return "delete from dieselIssues where not open and equipmentId = ? and issuedOnAt = ?";
      }
    };
    this.updateAdapter12 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This is the contractor form of the closed-issue delete, matched by personId and
        // issuedOnAt.
        return "delete from dieselIssues where not open and forContractor and personId = ? and issuedOnAt = ?";
      }
    };
    this.updateAdapter13 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This is the employee form of the closed-issue delete.
        return "delete from dieselIssues where not open and forEmployee and personId = ? and issuedOnAt = ?";
      }
    };
    this.updateAdapter14 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This clears every open request whatever its synced flag.
        return "delete from dieselIssues where open";
      }
    };
    this.updateAdapter15 = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Closed rows that are not yet synced are kept, so unsent issues survive this cleanup.
        return "delete from dieselIssues where not open and synced";
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "delete from dieselIssues";
      }
    };
  }

  @Override
  public LiveData<Integer> countByUserId(final String searchStr) {
    // Every search column is matched against the same text, so all eight placeholders get
    // searchStr. Only open rows that are not tanker stock are counted. issueSlipNo and
    // issuedOnAtMillis are numbers, so LIKE compares their text form. For example, "12" matches
    // slip 4120. A null searchStr makes every pattern NULL, so no row matches and the count is 0.
    // Any % or _ typed by the user acts as a wildcard.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select count(*) from dieselIssues where open and not forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%'))", 8);
    if (searchStr == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, searchStr);
    }
    if (searchStr == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, searchStr);
    }
    if (searchStr == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, searchStr);
    }
    if (searchStr == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, searchStr);
    }
    if (searchStr == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, searchStr);
    }
    if (searchStr == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, searchStr);
    }
    if (searchStr == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, searchStr);
    }
    if (searchStr == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, searchStr);
    }
    // The count is recomputed off the main thread and delivered through LiveData.
    return new ComputableLiveData<Integer>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // The observer is created and registered only on the first compute. Any later write to
        // dieselIssues invalidates the data and runs compute again on the query executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dieselIssues") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addObserver(_observer);
        }
        // The same bound statement is run on every recompute, so it must stay acquired for as long
        // as the LiveData lives. It is only released in finalize.
        Cursor _cursor = database.query(statement);
        try {
          Integer _result;
          // count(*) always yields exactly one row. The null result only covers a cursor with no
          // rows.
          if(_cursor.moveToFirst()) {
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
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        statement.release();
      }
    }.getLiveData();
  }

}
