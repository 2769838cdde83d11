package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardavik.model.DieselIssue;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This is the Room data access object for the dieselIssues table. Each SharedSQLiteStatement below
 * holds one fixed SQL text that is reused across calls rather than rebuilt.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DieselIssueDaoImpl implements RequestDao, DieselIssueDao {
  private final RoomDatabase database;

    /**
     * Every query in this class runs through this database. The live queries also register their
     * table observers on its invalidation tracker.
     */
    private final RoomDatabase __db;

  private final EntityInsertionAdapter<DieselIssue> insertAdapter;

  private final SharedSQLiteStatement updateOpenEquipmentIssueStatement;

  private final SharedSQLiteStatement updateOpenContractorIssueStatement;

  private final SharedSQLiteStatement updateOpenEmployeeIssueStatement;

  private final SharedSQLiteStatement updateReadingsBySlipStatement;

  private final SharedSQLiteStatement updateOpenEquipmentRequestStatement;

  private final SharedSQLiteStatement updateOpenContractorRequestStatement;

  private final SharedSQLiteStatement updateOpenEmployeeRequestStatement;

  private final SharedSQLiteStatement updateEquipmentFaceImageStatement;

  private final SharedSQLiteStatement updateContractorFaceImageStatement;

  private final SharedSQLiteStatement updateEmployeeFaceImageStatement;

  private final SharedSQLiteStatement deleteClosedEquipmentIssueStatement;

  private final SharedSQLiteStatement deleteClosedContractorIssueStatement;

  private final SharedSQLiteStatement deleteClosedEmployeeIssueStatement;

  private final SharedSQLiteStatement deleteOpenIssuesStatement;

  private final SharedSQLiteStatement deleteSyncedClosedIssuesStatement;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateOpenContractorRequest;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteClosedContractorIssue;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClosedEquipmentIssue;

    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteOpenIssues;

    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteSyncedClosedIssues;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClosedEmployeeIssue;

    /**
     * Each of these three fields serves one write method. That method takes its statement from the
     * field and passes it back in its own finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateOpenEmployeeRequest;

    private final SharedSQLiteStatement __preparedStmtOfUpdateEmployeeFaceImage;

    private final SharedSQLiteStatement __preparedStmtOfUpdateOpenEquipmentIssue;

  // Backs updateContractorFaceImage. It is acquired and released on each call so the compiled statement
  // can be reused.
  private final SharedSQLiteStatement __preparedStmtOfUpdateContractorFaceImage;

  /**
   * Each SharedSQLiteStatement hands out a cached compiled statement and must be released after
   * every acquire. Binding positions used with one of them must match the placeholder order of its
   * SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenContractorIssue;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReadingsBySlip;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEquipmentFaceImage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenEquipmentRequest;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenEmployeeIssue;

  public DieselIssueDaoImpl(RoomDatabase database) {
    this.database = database;
    this.__db = database;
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
        statement.bindLong(1, entity.type);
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
        statement.bindLong(75, entity.getType2());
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
    this.updateOpenEquipmentIssueStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This updates only open rows for one equipment whose forTankerStock equals the last
        // argument. Closed rows for the same equipment are left alone. There are 40 SET values and
        // then 2 WHERE values, 42 in all.
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, siteId = ?, siteName = ?, departmentId = ?, departmentName = ?, hodId = ?, hodName = ?, preparedById = ?, preparedByName = ?, approvedById = ?, approvedByName = ?, supervisorId = ?, supervisorName = ?, approved = ?, status = ?, open = ?, regularIssue = ?, equipmentId = ?, nature = ?, chassisNo = ?, engineNo = ?, serialNo = ?, minRunning = ?, maxRunning = ?, gpsDeviceId = ?, assetCode = ?, personDeptId = ?, personId = ?, personName = ?, personType = ?, vehicleNo = ?, vehicleDriverId = ?, vehicleDriverName = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ?, forContractor = ?, forEmployee = ? where open and equipmentId = ? and forTankerStock =?";
      }
    };
    this.updateOpenContractorIssueStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This is the contractor variant, keyed by personId on open rows. Equipment and vehicle
        // columns are not changed. There are 26 SET values plus personId.
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, siteId = ?, siteName = ?, departmentId = ?, departmentName = ?, hodId = ?, hodName = ?, preparedById = ?, preparedByName = ?, approvedById = ?, approvedByName = ?, supervisorId = ?, supervisorName = ?, approved = ?, status = ?, open = ?, regularIssue = ?, personDeptId = ?, personId = ?, personName = ?, personType = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forContractor and personId = ?";
      }
    };
    this.updateOpenEmployeeIssueStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This is the same as the contractor update but limited to rows flagged forEmployee.
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, siteId = ?, siteName = ?, departmentId = ?, departmentName = ?, hodId = ?, hodName = ?, preparedById = ?, preparedByName = ?, approvedById = ?, approvedByName = ?, supervisorId = ?, supervisorName = ?, approved = ?, status = ?, open = ?, regularIssue = ?, personDeptId = ?, personId = ?, personName = ?, personType = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forEmployee and personId = ?";
      }
    };
    this.updateReadingsBySlipStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This is keyed only by issueSlipId, so it changes open and closed rows alike.
        return "update dieselIssues set currentOdoReading = ?, currentFuelReading = ?, lastOdoReading = ?, lastFuelReading = ?, filesArrayStr = ?, fileUploaded = ? where issueSlipId = ?";
      }
    };
    this.updateOpenEquipmentRequestStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This refreshes the request details of the open row for one equipment. There are 9 SET
        // values and then equipmentId.
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and equipmentId = ?";
      }
    };
    this.updateOpenContractorRequestStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forContractor and personId = ?";
      }
    };
    this.updateOpenEmployeeRequestStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forEmployee and personId = ?";
      }
    };
    this.updateEquipmentFaceImageStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This changes only the face image path and RAM figures. Every other column of the open
        // row is kept.
        return "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and equipmentId = ?";
      }
    };
    this.updateContractorFaceImageStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and forContractor and personId = ?";
      }
    };
    this.updateEmployeeFaceImageStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and forEmployee and personId = ?";
      }
    };
    this.deleteClosedEquipmentIssueStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This removes a closed issue only when issuedOnAt matches as the exact same string. A
        // different date or time format for the same moment deletes nothing.
        return "delete from dieselIssues where not open and equipmentId = ? and issuedOnAt = ?";
      }
    };
    this.deleteClosedContractorIssueStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This is the contractor form of the closed-issue delete, matched by personId and
        // issuedOnAt.
        return "delete from dieselIssues where not open and forContractor and personId = ? and issuedOnAt = ?";
      }
    };
    this.deleteClosedEmployeeIssueStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This is the employee form of the closed-issue delete.
        return "delete from dieselIssues where not open and forEmployee and personId = ? and issuedOnAt = ?";
      }
    };
    this.deleteOpenIssuesStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This clears every open request whatever its synced flag.
        return "delete from dieselIssues where open";
      }
    };
    this.deleteSyncedClosedIssuesStatement = new SharedSQLiteStatement(database) {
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
    // The methods below reach the statements above through these fields. Each field points at the
    // statement whose placeholders its method binds, for equipment, contractor or employee rows.
    this.__preparedStmtOfUpdateOpenEquipmentIssue = updateOpenEquipmentIssueStatement;
    this.__preparedStmtOfUpdateOpenContractorIssue = updateOpenContractorIssueStatement;
    this.__preparedStmtOfUpdateOpenEmployeeIssue = updateOpenEmployeeIssueStatement;
    this.__preparedStmtOfUpdateReadingsBySlip = updateReadingsBySlipStatement;
    this.__preparedStmtOfUpdateOpenEquipmentRequest = updateOpenEquipmentRequestStatement;
    this.__preparedStmtOfUpdateOpenContractorRequest = updateOpenContractorRequestStatement;
    this.__preparedStmtOfUpdateOpenEmployeeRequest = updateOpenEmployeeRequestStatement;
    this.__preparedStmtOfUpdateEquipmentFaceImage = updateEquipmentFaceImageStatement;
    this.__preparedStmtOfUpdateContractorFaceImage = updateContractorFaceImageStatement;
    this.__preparedStmtOfUpdateEmployeeFaceImage = updateEmployeeFaceImageStatement;
    this.__preparedStmtOfDeleteClosedEquipmentIssue = deleteClosedEquipmentIssueStatement;
    this.__preparedStmtOfDeleteClosedContractorIssue = deleteClosedContractorIssueStatement;
    this.__preparedStmtOfDeleteClosedEmployeeIssue = deleteClosedEmployeeIssueStatement;
    this.__preparedStmtOfDeleteOpenIssues = deleteOpenIssuesStatement;
    this.__preparedStmtOfDeleteSyncedClosedIssues = deleteSyncedClosedIssuesStatement;
  }

  @Override
  public LiveData<Integer> countOpenIssuesMatching(final String searchStr) {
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
          database.getInvalidationTracker().addWeakObserver(_observer);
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

/**
 * Reads DieselIssue rows from the dieselIssues table through Room's RoomDatabase and maps each
 * column onto the model by hand. A column renamed in the table must be renamed in both the column
 * lookup and the setter call below.
 */
    @Override
    public DieselIssue findOpenContractorIssue(final int personId) {
        // open and forContractor are integer columns used as booleans, so any nonzero value passes
        // the filter. There is no ORDER BY, so if one person has several matching rows, the one
        // returned is whichever SQLite yields first.
        final String _sql = "select * from dieselIssues where open and forContractor and personId = ?";
        // The second argument is the number of bind slots and must equal the count of '?' in the
        // SQL, which is one here. The statement comes from Room's pool and is given back by
        // release() in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions are 1-based, so the single personId placeholder is at index 1.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, personId);
        // Runs synchronously on the calling thread. Room refuses to run this on the main thread
        // unless the database was built to allow main-thread queries.
        final Cursor _cursor = database.query(_statement);
        // Everything that reads the cursor sits inside this try, so the cursor is closed and the
        // statement released even when a column lookup or a read throws.
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
            // result. Because every index is resolved before moveToFirst, a table that lacks any
            // of these columns fails even when no row matches. Indices are looked up once so each
            // read below is a plain positional access.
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
            final DieselIssue _result;
            // moveToFirst returns false on an empty result, which is the only path to a null
            // return. Rows after the first are ignored.
            if(_cursor.moveToFirst()) {
                _result = new DieselIssue();
                // viewHolderType is written as a field directly; every other column goes through a
                // setter.
                _result.type = _cursor.getInt(_cursorIndexOfViewHolderType);
                _result.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
                // getString returns null for a NULL column, so string properties may be null.
                // getInt, getLong and getDouble return 0 for NULL, so an unset numeric column
                // cannot be told apart from a stored zero.
                _result.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
                // Millisecond timestamps are read with getLong because they exceed the int range.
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
                // Booleans are stored as integers and any nonzero value reads as true. For
                // example, a stored 2 gives true and a stored 0 or NULL gives false. The same rule
                // applies to every _tmp flag below.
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
                // gpsDeviceId is read as a long, unlike the other ids, which are ints.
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
                // issueSlipNo is read as a number, while nature, chassisNo and similar identifiers
                // are read as text.
                _result.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                final boolean _tmpFileUploaded;
                _tmpFileUploaded = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
                _result.setFileUploaded(_tmpFileUploaded);
                _result.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
                _result.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
                _result.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                _result.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                // Read as a long for the same reason as createdOnMillis. Reading it with getInt
                // would truncate any value above 2147483647.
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
                _result.setType2(_cursor.getInt(_cursorIndexOfType));
                _result.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
                _result.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
                final boolean _tmpLoading;
                _tmpLoading = _cursor.getInt(_cursorIndexOfLoading) != 0;
                _result.setLoading(_tmpLoading);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                // versionCode is read as text, not as a number.
                _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                final boolean _tmpForceUpdate;
                _tmpForceUpdate = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
                _result.setForceUpdate(_tmpForceUpdate);
                final boolean _tmpMaintenanceOngoing;
                _tmpMaintenanceOngoing = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
                _result.setMaintenanceOngoing(_tmpMaintenanceOngoing);
            } else {
                // Kept as an explicit branch because _result is final and must be assigned exactly
                // once on every path before the return.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor frees the underlying window even when the method throws or
            // returns early.
            _cursor.close();
            // Released after the cursor is closed. Once released, the statement may be handed to
            // another query from Room's pool, so it must not be touched afterwards.
            _statement.release();
        }
    }

// Reads and writes diesel issue records in the dieselIssues table.
  @Override
  public LiveData<DieselIssue> observeRequestById(final int autoGenerateId) {
    // Only the id placeholder is bound here. compute() reruns this same bound _statement on every call,
    // so the id cannot change after the object is returned.
    final String _sql = "select * from dieselIssues where autoGenerateId = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, autoGenerateId);
    // The returned object is built from database.getQueryExecutor() and then getLiveData() is called on it. Its value comes
    // from compute(), which yields null when no row has this id.
    return new androidx.lifecycle.ComputableLiveData<DieselIssue>(database.getQueryExecutor()) {
      private androidx.room.InvalidationTracker.Observer _observer;

      @Override
      protected DieselIssue compute() {
        // The null check means the table observer is created and passed to database.getInvalidationTracker().addWeakObserver() at
        // most once per returned object, however often compute() runs.
        if (_observer == null) {
          // The observer is built with "dieselIssues". Its callback calls invalidate() whatever table names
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
            _result.type = _tmpType;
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
            _result.setType2(_cursor.getInt(_cursorIndexOfType_1));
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
        // _statement.release() is deferred to finalize because every compute() call reuses the same bound
        // _statement. Calling it earlier would leave later compute() calls with that statement after release()
        // has run on it.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs the statement held in __preparedStmtOfDeleteClosedContractorIssue for one personId and issuedOnAt.
   */
  @Override
  public void deleteClosedContractorIssue(final int personId, final String issuedOnAt) {
    // Position 1 is bound to personId and position 2 to issuedOnAt. The SQL behind __preparedStmtOfDeleteClosedContractorIssue
    // must take its placeholders in that order.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClosedContractorIssue.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, personId);
      _argIndex = 2;
      // A null issuedOnAt is bound with bindNull rather than bindString, so null never reaches bindString.
      if (issuedOnAt == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, issuedOnAt);
      }
      _stmt.executeUpdateDelete();
      // database.setTransactionSuccessful() is reached only if executeUpdateDelete() returns without throwing.
      database.setTransactionSuccessful();
    } finally {
      // The finally block always runs database.endTransaction() and then __preparedStmtOfDeleteClosedContractorIssue.release(_stmt), even when
      // binding or executeUpdateDelete() throws. This keeps every beginTransaction() paired with an endTransaction().
      database.endTransaction();
      __preparedStmtOfDeleteClosedContractorIssue.release(_stmt);
    }
  }

  /**
   * Counts rows that are neither open nor marked for tanker stock.
   */
  @Override
  public int countClosedIssues() {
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
      // Unlike observeRequestById, this statement is used once, so _statement.release() runs right after
      // the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Writes one set of issue values through __preparedStmtOfUpdateOpenContractorRequest. personId is the first parameter but
   * is bound last.
   */
  @Override
  public void updateOpenContractorRequest(final int personId, final String createdOn,
      final long createdOnMillis, final String registeredOn, final String faceImagePath,
      final double appAvailableRam, final double deviceTotalRam, final double quantityRequested,
      final double lastOdoReading, final double lastFuelReading) {
    // Bind positions follow the SQL behind __preparedStmtOfUpdateOpenContractorRequest, not the parameter list. Positions 1
    // to 9 hold createdOn through lastFuelReading, and position 10 holds personId. Reordering
    // the Java parameters needs no change here, but reordering the SQL placeholders does.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenContractorRequest.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      // The three string arguments may be null and are bound with bindNull in that case. The numeric
      // arguments are primitives and cannot be null.
      if (createdOn == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, createdOn);
      }
      _argIndex = 2;
      // createdOnMillis is a long and is bound with bindLong, the same call used for the int id at
      // position 10.
      _stmt.bindLong(_argIndex, createdOnMillis);
      _argIndex = 3;
      if (registeredOn == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, registeredOn);
      }
      _argIndex = 4;
      if (faceImagePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, faceImagePath);
      }
      _argIndex = 5;
      // The two RAM figures, quantityRequested and the two readings are bound as doubles in a fixed order: appAvailableRam,
      // deviceTotalRam, quantityRequested, lastOdoReading, lastFuelReading. Two swapped arguments of the
      // same type compile without error and store the wrong values.
      _stmt.bindDouble(_argIndex, appAvailableRam);
      _argIndex = 6;
      _stmt.bindDouble(_argIndex, deviceTotalRam);
      _argIndex = 7;
      _stmt.bindDouble(_argIndex, quantityRequested);
      _argIndex = 8;
      _stmt.bindDouble(_argIndex, lastOdoReading);
      _argIndex = 9;
      _stmt.bindDouble(_argIndex, lastFuelReading);
      _argIndex = 10;
      _stmt.bindLong(_argIndex, personId);
      _stmt.executeUpdateDelete();
      // As in deleteClosedContractorIssue, database.setTransactionSuccessful() runs only after executeUpdateDelete() succeeds. The finally block
      // always calls database.endTransaction() and then returns _stmt through __preparedStmtOfUpdateOpenContractorRequest.release().
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfUpdateOpenContractorRequest.release(_stmt);
    }
  }

/**
 * Implements RequestDao over the dieselIssues table. Queries read each row into a DieselIssue
 * column by column.
 */
  // Closed issues not meant for tanker stock whose searchable fields contain the text, newest first.
  @Override
  public LiveData<List<DieselIssue>> observeClosedIssuesMatching(final String text) {
    // Each LIKE wraps the text in '%' on both sides, so it matches anywhere in a value. SQLite
    // LIKE ignores ASCII case. A '%' or '_' inside text is not escaped and acts as a wildcard.
    // issuedOnAtMillis is compared through its decimal digits, so text "45" matches 1234567. open
    // and forTankerStock hold integers, and a NULL in either one drops the row.
    final String _sql = "select * from dieselIssues where not open and not forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) order by issuedOnAtMillis desc";
    // The 8 must equal the number of ? marks in the SQL. Adding or removing a searched column
    // means changing this count and the bindings below together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // Placeholders are numbered from 1. All eight get the same text, one per searched column in
    // SQL order. A null text takes the bindNull branch for every one of them.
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
            _item.setType2(_cursor.getInt(_cursorIndexOfType));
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
        // longer run. Only then is the shared statement handed to release().
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void deleteClosedEquipmentIssue(int equipmentId, String issuedOnAt) {
    // Takes its statement from __preparedStmtOfDeleteClosedEquipmentIssue. issuedOnAt is bound at index 2 and equipmentId at
    // index 1, and these indices must match that statement's placeholders.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClosedEquipmentIssue.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, equipmentId);
      _argIndex = 2;
      if (issuedOnAt == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, issuedOnAt);
      }
      // database.setTransactionSuccessful() is reached only if executeUpdateDelete() returns normally. If it throws, the finally block still
      // runs.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // Both calls run on every path, including a throw from binding or executeUpdateDelete(), so the statement taken
      // from __preparedStmtOfDeleteClosedEquipmentIssue is always passed back to release().
      database.endTransaction();
      __preparedStmtOfDeleteClosedEquipmentIssue.release(_stmt);
    }
  }

// Diesel issue queries: reads closed issues from the database, counts open or unsynced ones,
// and observes some of these results for live updates.
    @Override
    public LiveData<java.util.List<com.gardavik.model.DieselIssue>> observeClosedIssues() {
        // Only closed issues that are not for tanker stock are listed, newest first by
        // issuedOnAtMillis. Rows with equal millis come back in no guaranteed order.
        final String _sql = "select * from dieselIssues where not open and not forTankerStock order by issuedOnAtMillis desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute() runs on the database's query executor, so the cursor work below never runs on
        // the thread that observes the LiveData.
        return new ComputableLiveData<java.util.List<com.gardavik.model.DieselIssue>>(__db.getQueryExecutor()) {
            private Observer _observer;

            @Override
            protected java.util.List<com.gardavik.model.DieselIssue> compute() {
                // The table observer is registered lazily on the first compute(), which runs on
                // the query executor, and only once per LiveData. A write to any row of
                // dieselIssues invalidates it, and the whole list is then re-read rather than only
                // the changed rows.
                if (_observer == null) {
                    _observer = new Observer("dieselIssues") {
                        @Override
                        public void onInvalidated(java.util.Set<java.lang.String> tables) {
                            // invalidate() schedules compute() to run again, so listeners receive
                            // a fresh list after each change to the table.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each compute() re-runs the full select against the same acquired statement. It
                // takes no arguments, so nothing is rebound between runs.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per compute(), not once per row.
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is renamed
                    // or dropped from dieselIssues, so every name here must match the table
                    // schema.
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
                    final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("searchType");
                    final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("searchText");
                    final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("loading");
                    final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("versionCode");
                    final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("forceUpdate");
                    final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
                    // The list is pre-sized from getCount(). An empty table yields an empty list,
                    // never null.
                    final java.util.List<com.gardavik.model.DieselIssue> _result = new java.util.ArrayList<com.gardavik.model.DieselIssue>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final com.gardavik.model.DieselIssue _item;
                        _item = new com.gardavik.model.DieselIssue();
                        // viewHolderType is written straight to the field, while every other
                        // column goes through a setter.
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
                        // Booleans are stored as integers. Any nonzero value reads as true, so 1
                        // and 2 both give true, and only 0 gives false.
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
                        _item.setType2(_cursor.getInt(_cursorIndexOfType2));
                        _item.setSlotId(_cursor.getInt(_cursorIndexOfSlotId));
                        _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
                        final boolean _tmpSelected;
                        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                        _item.setSelected(_tmpSelected);
                        _item.setCode(_cursor.getInt(_cursorIndexOfCode));
                        _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
                        final boolean _tmpEnabled;
                        _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
                        _item.setEnabled(_tmpEnabled);
                        final boolean _tmpVisible;
                        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
                        _item.setVisible(_tmpVisible);
                        // Rows are appended in cursor order, which keeps the issuedOnAtMillis
                        // descending order from the query.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when this object is finalized, not after each query,
            // because compute() reuses the same acquired statement on every invalidation;
            // releasing it in the finally block below would break the next recompute.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public int countOpenTankerStockIssues() {
        // This counts issues that are still open and meant for tanker stock. It is the opposite
        // filter on both flags from the list and counts in this class, so tanker-stock rows appear
        // only here.
        final String _sql = "select count(*) from dieselIssues where open and forTankerStock";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs synchronously on the caller's thread. Room rejects this on the main
        // thread unless the database allows main-thread queries.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) always returns exactly one row, so the 0 branch covers only a cursor with
            // no rows.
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

    @Override
    public LiveData<Integer> observeUnsyncedIssueCount() {
        // This counts closed, non-tanker issues that are not yet synced. These are the same rows
        // observeClosedIssues lists, limited to those still awaiting sync.
        final String _sql = "select count(*) from dieselIssues where  not open and not forTankerStock and not synced";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
            private Observer _observer;

            @Override
            protected Integer compute() {
                if (_observer == null) {
                    _observer = new Observer("dieselIssues") {
                        @Override
                        public void onInvalidated(java.util.Set<java.lang.String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The cursor is read once per invalidation. The count comes from column 0, the
                // only column the query returns.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // The result is a boxed Integer, so an empty cursor gives null rather than 0,
                    // unlike countOpenTankerStockIssues and countOpenNonTankerStock. Because count(*) is never null, a
                    // real table yields a number. Listeners should still handle null.
                    final Integer _result;
                    // moveToFirst is false only if the cursor has no rows. In that case the null
                    // result is passed on to observers unchanged.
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
                    _cursor.close();
                }
            }

            // Released on finalize for the same reason as in observeClosedIssues: compute() reuses
            // this statement on every change.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public int countOpenNonTankerStock(int equipmentId) {
        // This counts open issues that are not for tanker stock for a single equipment. An
        // unknown id gives 0.
        final String _sql = "select count(*) from dieselIssues where open and not forTankerStock and equipmentId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions start at 1, matching the single '?' placeholder.
        int _argIndex = 1;
        // The int id is widened to long for binding, so negative ids are bound as they are and
        // simply match no rows unless stored that way.
        _statement.bindLong(_argIndex, equipmentId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // An empty cursor gives 0 here rather than null, so callers can compare the result
            // directly with a number.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen even if
            // reading the count throws.
            _cursor.close();
            _statement.release();
        }
    }

/**
 * Reads and deletes rows of the dieselIssues table. Boolean fields are stored as integers and read
 * back as true for any nonzero value.
 */
    @Override
    public DieselIssue findOpenEquipmentIssue(final int types) {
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
    public void deleteOpenIssues() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOpenIssues.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            __preparedStmtOfDeleteOpenIssues.release(_stmt);
        }
    }

    @Override
    public void deleteSyncedClosedIssues() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSyncedClosedIssues.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            __preparedStmtOfDeleteSyncedClosedIssues.release(_stmt);
        }
    }

    @Override
    public void deleteOpenContractorIssuesNotIn(List<Integer> personIds) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // The SQL text depends on the list size, so it is built on each call rather than held in a
        // field like the other two statements.
        _stringBuilder.append("delete from dieselIssues where open and forContractor and personId not in (");
        // The loop below binds exactly one argument per element, so the SQL text must carry
        // personIds.size() parameters. A very large list can exceed SQLite's limit on bound
        // parameters.
        final int _inputSize = personIds.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        // SQLite parameters are numbered from 1, not 0.
        int _argIndex = 1;
        for (Integer _item : personIds) {
            // A null element takes its own branch, because intValue() would throw
            // NullPointerException on it.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.intValue());
            }
            _argIndex++;
        }
        // Arguments are bound before database.beginTransaction(). database.setTransactionSuccessful() follows only a normal return from
        // _stmt.executeUpdateDelete(), and database.endTransaction() always runs.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

/**
 * Maps rows of the dieselIssues table to DieselIssue objects for the RequestDao contract. Each
 * query acquires its own RoomSQLiteQuery and must release it exactly once.
 */
    /**
     * Live list of open tanker stock issues. The list is rebuilt in full each time dieselIssues
     * changes, so a caller always receives a new list rather than an edited one.
     */
    @Override
    public LiveData<List<DieselIssue>> observeOpenTankerStockIssues() {
        // Acquired once per LiveData instead of per compute, because compute runs again on every
        // invalidation and reuses this same statement. It is released only in finalize below. The
        // filter keeps rows whose open and forTankerStock columns are both nonzero. Rows come
        // newest first by createdOnMillis, and rows with equal millis have no fixed order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from dieselIssues where open and forTankerStock order by createdOnMillis desc",0);
        return new ComputableLiveData<List<DieselIssue>>(database.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<DieselIssue> compute() {
                // The observer is created lazily on the first compute, which runs on the query
                // executor. This keeps registration off the caller's thread and happens only once
                // per LiveData.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("dieselIssues") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any write that touches dieselIssues marks the data stale and
                            // schedules a fresh compute on the query executor. A write to an
                            // unrelated table never triggers a reload.
                            invalidate();
                        }
                    };
                    // Registered as a weak observer, so the tracker does not keep this LiveData
                    // alive. The _observer field holds the strong reference for as long as this
                    // ComputableLiveData lives.
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    // Column positions are looked up by name once per compute rather than once per
                    // row. If the table lacks any of these columns, getColumnIndexOrThrow throws
                    // and the whole compute fails, so this list must stay in step with the table
                    // schema.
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
                    // Presized to the row count. An empty result yields an empty list, never null.
                    final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DieselIssue _item;
                        _item = new DieselIssue();
                        // viewHolderType is assigned as a field directly, unlike the other
                        // columns, which go through setters.
                        _item.type = _cursor.getInt(_cursorIndexOfViewHolderType);
                        // autoGenerateId is read as an int, so values beyond the int range would
                        // not survive this read.
                        _item.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
                        _item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
                        // Read as a long because these are epoch milliseconds, which overflow an
                        // int. The int maximum of 2147483647 ms covers under 25 days.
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
                        // Booleans are stored as integers. Any nonzero value reads as true and
                        // zero reads as false. The same rule applies to every _tmp flag below.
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
                        // Running limits and the readings below are read as doubles, so fractional
                        // values are kept exactly as stored.
                        _item.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
                        _item.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
                        // gpsDeviceId is read as a long, unlike the other ids, which are read as
                        // ints.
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
                        // The slip number is read as an int like its id, not as text.
                        _item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                        final boolean _tmpFileUploaded;
                        _tmpFileUploaded = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
                        _item.setFileUploaded(_tmpFileUploaded);
                        _item.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
                        _item.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
                        _item.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                        _item.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                        // Epoch millis read as a long for the same reason as createdOnMillis.
                        _item.setIssuedOnAtMillis(_cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
                        _item.setRunningThresholdEnum(_cursor.getInt(_cursorIndexOfRunningThresholdEnum));
                        _item.setIssuedOnSiteId(_cursor.getInt(_cursorIndexOfIssuedOnSiteId));
                        _item.setIssuedByEmpId(_cursor.getInt(_cursorIndexOfIssuedByEmpId));
                        _item.setIssuedByTankerId(_cursor.getInt(_cursorIndexOfIssuedByTankerId));
                        _item.setIssuedByTankerName(_cursor.getString(_cursorIndexOfIssuedByTankerName));
                        // Coordinates are read as doubles. A NULL column reads back as 0.0, which
                        // cannot be told apart from a real zero here.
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
                        // From here the column names and setter names differ. The type column
                        // feeds setType2, searchType feeds setSlotId, searchText feeds setRemarks,
                        // loading feeds setSelected, id feeds setCode, versionCode feeds
                        // setVersion, forceUpdate feeds setEnabled and maintenanceOngoing feeds
                        // setVisible. Renaming either side means updating the pair here.
                        _item.setType2(_cursor.getInt(_cursorIndexOfType));
                        _item.setSlotId(_cursor.getInt(_cursorIndexOfSearchType));
                        _item.setRemarks(_cursor.getString(_cursorIndexOfSearchText));
                        final boolean _tmpLoading;
                        _tmpLoading = _cursor.getInt(_cursorIndexOfLoading) != 0;
                        _item.setSelected(_tmpLoading);
                        _item.setCode(_cursor.getInt(_cursorIndexOfId));
                        _item.setVersion(_cursor.getString(_cursorIndexOfVersionCode));
                        final boolean _tmpEnabled;
                        _tmpEnabled = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
                        _item.setEnabled(_tmpEnabled);
                        final boolean _tmpVisible;
                        _tmpVisible = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
                        _item.setVisible(_tmpVisible);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so a failure while mapping a row still frees the cursor.
                    // The statement is not released here because later computes reuse it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the shared statement to Room's pool once this LiveData is garbage
                // collected. When that happens depends on the collector, not on observers
                // detaching.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Runs synchronously on the caller's thread and is not observed, so it reflects the table only
     * at the moment of the call.
     */
    @Override
    public int countClosedTankerStockIssues() {
        // This is the complement of the open filter in observeOpenTankerStockIssues, restricted to tanker stock
        // rows. A row whose open column is NULL makes both "open" and "not open" NULL in SQL, so
        // that row is counted by neither query.
        final String _sql = "select count(*) from dieselIssues where not open and forTankerStock";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            // count(*) always yields exactly one row. The zero branch only covers a cursor that
            // reports no rows at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // A one-shot query, so the statement goes back to the pool immediately, after the
            // cursor is closed.
            _statement.release();
        }
    }

/**
 * Room-backed access to the dieselIssues table. It offers list and count queries that update as
 * the table changes, a one-shot count, and a transactional single-row update.
 */
  @Override
  public LiveData<List<DieselIssue>> observeOpenTankerStockIssuesMatching(String query) {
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
            // issuedOnAtMillis is a long. countClosedContractorIssue compares it for exact equality, so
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
  public void deleteClosedEmployeeIssue(final int personId, final String issuedOnAt) {
    // The shared statement is acquired before the transaction and handed back in finally. Later
    // callers reuse it even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClosedEmployeeIssue.acquire();
    database.beginTransaction();
    try {
      _stmt.bindLong(1, personId);
      // A null issuedOnAt binds SQL NULL rather than failing.
      if (issuedOnAt == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, issuedOnAt);
      }
      // setTransactionSuccessful is reached only if this call returns. If it throws,
      // endTransaction rolls the update back.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfDeleteClosedEmployeeIssue.release(_stmt);
    }
  }

  @Override
  public int countClosedContractorIssue(final int personId, final long issuedOnAtMillis) {
    // Unlike the search queries, this matches personId and issuedOnAtMillis exactly. It only
    // counts closed rows with forContractor set.
    final String _sql = "select count(*) from dieselIssues where not open and forContractor and personId = ? and issuedOnAtMillis = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, personId);
    _statement.bindLong(2, issuedOnAtMillis);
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
  public LiveData<Integer> observeClosedTankerStockCountMatching(String query) {
    // Counts closed rows (not open) with forTankerStock set that match the same eight-column
    // filter as observeOpenTankerStockIssuesMatching, which lists open rows. A null query matches nothing, so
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

/**
 * Data access for diesel issue records, implementing RequestDao. The two reads shown here query
 * the dieselIssues table. Each write method binds its arguments by position, so the order of the
 * bind calls must follow the placeholder order of its statement, not the order of the method's
 * parameters.
 */
    /**
     * Counts rows for one equipment whose open flag is 0 and whose issuedOnAtMillis equals
     * the given issuedOnAtMillis exactly. A row stored at 60000 is not matched by 60001, so callers must pass
     * exactly the value that was stored.
     */
    @Override
    public int countClosedEquipmentIssue(final int equipmentId, final long issuedOnAtMillis) {
        // "not open" tests the 1/0 value that updateOpenEquipmentIssue writes for the open flag, so any
        // non-zero value counts as open.
        final String _sql = "select count(*) from dieselIssues where not open and equipmentId = ? and issuedOnAtMillis = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, equipmentId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, issuedOnAtMillis);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) returns one row even when nothing matches. The else branch only guards
            // against an empty cursor and gives 0.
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
     * Arguments are bound in slots 1 to 10. personId is the first parameter but goes into the last
     * slot, 10, after all the values. Reordering the parameters without reordering the slots would
     * put values in the wrong columns.
     */
    @Override
    public void updateOpenEmployeeRequest(final int personId, final String createdOn, final long createdOnMillis,
            final String registeredOn, final String faceImagePath, final double appAvailableRam,
            final double deviceTotalRam, final double quantityRequested,
            final double lastOdoReading, final double lastFuelReading) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenEmployeeRequest.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // String arguments may be null. A null takes the separate call on its slot instead of
            // being passed as text. The doubles and ints are primitives, so they are bound without
            // a null check.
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
            if (faceImagePath == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, faceImagePath);
            }
            _argIndex = 5;
            _stmt.bindDouble(_argIndex, appAvailableRam);
            _argIndex = 6;
            _stmt.bindDouble(_argIndex, deviceTotalRam);
            _argIndex = 7;
            _stmt.bindDouble(_argIndex, quantityRequested);
            _argIndex = 8;
            _stmt.bindDouble(_argIndex, lastOdoReading);
            _argIndex = 9;
            _stmt.bindDouble(_argIndex, lastFuelReading);
            _argIndex = 10;
            _stmt.bindLong(_argIndex, personId);
            // The statement is executed before the following __db call, all inside the try. If
            // binding or execution throws, control goes straight to finally and that call is
            // skipped.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOpenEmployeeRequest.release(_stmt);
        }
    }

    /**
     * Binds faceImagePath, appAvailableRam and deviceTotalRam in slots 1 to 3. personId goes into slot 4, last,
     * although it is the first parameter.
     */
    @Override
    public void updateEmployeeFaceImage(final int personId, final String faceImagePath, final double appAvailableRam,
            final double deviceTotalRam) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEmployeeFaceImage.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (faceImagePath == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, faceImagePath);
            }
            _argIndex = 2;
            _stmt.bindDouble(_argIndex, appAvailableRam);
            _argIndex = 3;
            _stmt.bindDouble(_argIndex, deviceTotalRam);
            _argIndex = 4;
            _stmt.bindLong(_argIndex, personId);
            _stmt.executeUpdateDelete();
            // Reached only when execution did not throw, as in the other write methods.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateEmployeeFaceImage.release(_stmt);
        }
    }

    /**
     * Binds 42 slots from 41 parameters. equipmentId fills both slot 20 and slot 41.
     * forTankerStock comes before forContractor and forEmployee in the parameter list but is bound
     * last, in slot 42, after them (39 and 40). Any change to the statement's placeholders needs
     * the matching change here.
     */
    @Override
    public void updateOpenEquipmentIssue(final String createdOn, final long createdOnMillis,
            final String registeredOn, final int siteId, final String siteName,
            final int departmentId, final String departmentName, final int hodId,
            final String hodName, final int preparedById, final String preparedByName,
            final int approvedById, final String approvedByName, final int supervisorId,
            final String supervisorName, final boolean approved, final int status, final boolean open,
            final boolean regularIssue, final int equipmentId, final String nature,
            final String chassisNo, final String engineNo, final String serialNo,
            final double minRunning, final double maxRunning, final long gpsDeviceId,
            final String assetCode, final int personDeptId, final int personId, final String personName,
            final int personType, final String vehicleNo, final int vehicleDriverId,
            final String vehicleDriverName, final double quantityRequested,
            final double lastOdoReading, final double lastFuelReading, final boolean forTankerStock,
            final boolean forContractor, final boolean forEmployee) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenEquipmentIssue.acquire();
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
            _stmt.bindLong(_argIndex, siteId);
            _argIndex = 5;
            if (siteName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, siteName);
            }
            _argIndex = 6;
            _stmt.bindLong(_argIndex, departmentId);
            _argIndex = 7;
            if (departmentName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, departmentName);
            }
            _argIndex = 8;
            _stmt.bindLong(_argIndex, hodId);
            _argIndex = 9;
            if (hodName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, hodName);
            }
            _argIndex = 10;
            _stmt.bindLong(_argIndex, preparedById);
            _argIndex = 11;
            if (preparedByName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, preparedByName);
            }
            _argIndex = 12;
            _stmt.bindLong(_argIndex, approvedById);
            _argIndex = 13;
            if (approvedByName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, approvedByName);
            }
            _argIndex = 14;
            _stmt.bindLong(_argIndex, supervisorId);
            _argIndex = 15;
            if (supervisorName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, supervisorName);
            }
            // Booleans are stored as 1 or 0. getAllRequests reads these columns back as != 0, so
            // true and false survive the round trip.
            _argIndex = 16;
            final int _tmp;
            _tmp = approved ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 17;
            _stmt.bindLong(_argIndex, status);
            _argIndex = 18;
            final int _tmp_1;
            _tmp_1 = open ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_1);
            _argIndex = 19;
            final int _tmp_2;
            _tmp_2 = regularIssue ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_2);
            _argIndex = 20;
            _stmt.bindLong(_argIndex, equipmentId);
            _argIndex = 21;
            if (nature == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, nature);
            }
            _argIndex = 22;
            if (chassisNo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, chassisNo);
            }
            _argIndex = 23;
            if (engineNo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, engineNo);
            }
            _argIndex = 24;
            if (serialNo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, serialNo);
            }
            // minRunning and maxRunning are doubles, while gpsDeviceId in slot 27 is a long. Each
            // must keep the bind call that matches its type.
            _argIndex = 25;
            _stmt.bindDouble(_argIndex, minRunning);
            _argIndex = 26;
            _stmt.bindDouble(_argIndex, maxRunning);
            _argIndex = 27;
            _stmt.bindLong(_argIndex, gpsDeviceId);
            _argIndex = 28;
            if (assetCode == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, assetCode);
            }
            _argIndex = 29;
            _stmt.bindLong(_argIndex, personDeptId);
            _argIndex = 30;
            _stmt.bindLong(_argIndex, personId);
            _argIndex = 31;
            if (personName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, personName);
            }
            _argIndex = 32;
            _stmt.bindLong(_argIndex, personType);
            _argIndex = 33;
            if (vehicleNo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, vehicleNo);
            }
            _argIndex = 34;
            _stmt.bindLong(_argIndex, vehicleDriverId);
            _argIndex = 35;
            if (vehicleDriverName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, vehicleDriverName);
            }
            _argIndex = 36;
            _stmt.bindDouble(_argIndex, quantityRequested);
            _argIndex = 37;
            _stmt.bindDouble(_argIndex, lastOdoReading);
            _argIndex = 38;
            _stmt.bindDouble(_argIndex, lastFuelReading);
            // Slots 39 and 40 take forContractor and forEmployee in that order, which is not the
            // parameter order.
            _argIndex = 39;
            final int _tmp_3;
            _tmp_3 = forContractor ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_3);
            _argIndex = 40;
            final int _tmp_4;
            _tmp_4 = forEmployee ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_4);
            // Second binding of equipmentId. Slot 20 already holds the same value.
            _argIndex = 41;
            _stmt.bindLong(_argIndex, equipmentId);
            // forTankerStock goes into the final slot even though it precedes forContractor in the
            // parameter list.
            _argIndex = 42;
            final int _tmp_5;
            _tmp_5 = forTankerStock ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_5);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOpenEquipmentIssue.release(_stmt);
        }
    }

    /**
     * Returns every row of dieselIssues in the order the query yields them, with no WHERE or ORDER
     * BY. An empty table gives an empty list, never null.
     */
    @Override
    public List<DieselIssue> getAllRequests() {
        final String _sql = "select * from dieselIssues";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. Every
            // name listed below must exist in dieselIssues, or the whole read fails before any row
            // is built.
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
            // From here on, some index variable names differ from the column they look up. For
            // example, _cursorIndexOfSlotId looks up "searchType" and _cursorIndexOfCode looks up
            // "id". The quoted column name decides what is read, and the variable then decides
            // which setter receives it.
            final int _cursorIndexOfType2 = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfSlotId = _cursor.getColumnIndexOrThrow("searchType");
            final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("searchText");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("loading");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("versionCode");
            final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("forceUpdate");
            final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
            // The list is presized to the row count so that adding every row does not grow it.
            final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
            // moveToNext starts before the first row, so no moveToFirst call is needed. With zero
            // rows the loop body never runs.
            while(_cursor.moveToNext()) {
                final DieselIssue _item;
                _item = new DieselIssue();
                // viewHolderType is assigned straight to the public type field. The later "type"
                // column goes through setType2, so the two values are kept apart.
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
                // Boolean columns are stored as integers. Any non-zero value reads as true, not
                // only 1.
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
                // forTankerStock is read in column order here, although updateOpenEquipmentIssue binds it
                // in its last slot.
                _item.setForTankerStock(_cursor.getInt(_cursorIndexOfForTankerStock) != 0);
                final boolean _tmpForContractor;
                _tmpForContractor = _cursor.getInt(_cursorIndexOfForContractor) != 0;
                _item.setForContractor(_tmpForContractor);
                _item.setForEmployee(_cursor.getInt(_cursorIndexOfForEmployee) != 0);
                _item.setOdometerDamaged(_cursor.getInt(_cursorIndexOfOdometerDamaged) != 0);
                _item.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
                _item.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
                _item.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
                _item.setForceClosed(_cursor.getInt(_cursorIndexOfForceClosed) != 0);
                final boolean _tmpRejected;
                _tmpRejected = _cursor.getInt(_cursorIndexOfRejected) != 0;
                _item.setRejected(_tmpRejected);
                _item.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
                _item.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
                _item.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
                // issueSlipNo is read with getInt, so the value must fit in an int.
                _item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                _item.setFileUploaded(_cursor.getInt(_cursorIndexOfFileUploaded) != 0);
                _item.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
                _item.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
                _item.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                _item.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                // issuedOnAtMillis is read as a long. This is the value countClosedEquipmentIssue compares for
                // exact equality.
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
                _item.setSynced(_cursor.getInt(_cursorIndexOfSynced) != 0);
                _item.setType2(_cursor.getInt(_cursorIndexOfType2));
                _item.setSlotId(_cursor.getInt(_cursorIndexOfSlotId));
                _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
                final boolean _tmpSelected;
                _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                _item.setSelected(_tmpSelected);
                _item.setCode(_cursor.getInt(_cursorIndexOfCode));
                // The "versionCode" column is read with getString and passed to setVersion as
                // text.
                _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
                _item.setEnabled(_cursor.getInt(_cursorIndexOfEnabled) != 0);
                _item.setVisible(_cursor.getInt(_cursorIndexOfVisible) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

  @Override
  public void updateContractorFaceImage(int personId, String faceImagePath, double appAvailableRam, double deviceTotalRam) {
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateContractorFaceImage.acquire();
    // The update runs inside a transaction. If executeUpdateDelete throws, the success flag is
    // never set, and endTransaction rolls the change back.
    this.__db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null faceImagePath stores SQL NULL rather than throwing.
      if (faceImagePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, faceImagePath);
      }
      _argIndex = 2;
      _stmt.bindDouble(_argIndex, appAvailableRam);
      _argIndex = 3;
      _stmt.bindDouble(_argIndex, deviceTotalRam);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, personId);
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
      this.__preparedStmtOfUpdateContractorFaceImage.release(_stmt);
    }
  }

  @Override
  public LiveData<Integer> observeClosedUnsyncedCount() {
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
  public LiveData<List<DieselIssue>> observeClosedTankerStockIssuesMatching(String searchText) {
    // Returns closed tanker-stock issues where any of eight columns contains searchText as a substring,
    // newest issuedOnAtMillis first. A null searchText makes every '%' || ? || '%' pattern NULL, so no
    // row matches and the list is empty. A '%' or '_' inside searchText acts as a LIKE wildcard rather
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

    // The same searchText is bound to all eight placeholders, so every column is tested against one
    // pattern. Binding indexes start at 1, as SQLite requires.
    int argIndex = 1;
    if (searchText == null) _statement.bindNull(argIndex); else _statement.bindString(argIndex, searchText);
    int _argIndex2 = 2;
    if (searchText == null) _statement.bindNull(_argIndex2); else _statement.bindString(_argIndex2, searchText);
    int _argIndex3 = 3;
    if (searchText == null) _statement.bindNull(_argIndex3); else _statement.bindString(_argIndex3, searchText);
    int _argIndex4 = 4;
    if (searchText == null) _statement.bindNull(_argIndex4); else _statement.bindString(_argIndex4, searchText);
    int _argIndex5 = 5;
    if (searchText == null) _statement.bindNull(_argIndex5); else _statement.bindString(_argIndex5, searchText);
    int _argIndex6 = 6;
    if (searchText == null) _statement.bindNull(_argIndex6); else _statement.bindString(_argIndex6, searchText);
    int _argIndex7 = 7;
    if (searchText == null) _statement.bindNull(_argIndex7); else _statement.bindString(_argIndex7, searchText);
    int _argIndex8 = 8;
    if (searchText == null) _statement.bindNull(_argIndex8); else _statement.bindString(_argIndex8, searchText);

    return new ComputableLiveData<List<DieselIssue>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;
      @Override
      protected List<DieselIssue> compute() {
        if (_observer == null) {
          // Registered once and held weakly, as in observeClosedUnsyncedCount. Each invalidation reruns the
          // search with the searchText bound when this method was called.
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
            _item.type = _tmpType;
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
        // Same pooled release as in observeClosedUnsyncedCount, tied to finalization of this object.
        _statement.release();
      }
    }.getLiveData();

  }

/**
 * Data access for the dieselIssues table behind RequestDao. Every method acquires a pooled or
 * shared statement and gives it back in a finally block, so a failed query or update cannot leak
 * it or hold it.
 */
  /**
   * Returns every row that is both closed and not yet synced, in whatever order SQLite yields
   * them. An empty table or no match gives an empty list, never null.
   */
  @Override
  public List<DieselIssue> loadClosedUnsyncedIssues() {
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
        // gpsDeviceId is read as a long here, as updateOpenEquipmentIssue binds it.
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
  public int countOpenEmployee(int personId) {
    final String _sql = "select count(*) from dieselIssues where open and forEmployee and personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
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
  public LiveData<Integer> observeTotalCount() {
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
   * Binds faceImagePath, appAvailableRam and deviceTotalRam to positions 1 to 3 and the equipmentId to position 4. Changing the
   * parameter order here without changing the shared SQL's placeholder order writes values into
   * the wrong columns.
   */
  @Override
  public void updateEquipmentFaceImage(int equipmentId, String faceImagePath, double appAvailableRam, double deviceTotalRam) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEquipmentFaceImage.acquire();
    // The update runs inside a transaction. If binding or execution throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null string is bound as SQL NULL rather than passed to bindString.
      if (faceImagePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, faceImagePath);
      }
      _argIndex = 2;
      _stmt.bindDouble(_argIndex, appAvailableRam);
      _argIndex = 3;
      _stmt.bindDouble(_argIndex, deviceTotalRam);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, ((long) equipmentId));
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the shared statement is released, so the statement is only
      // handed out again once this write has finished.
      __db.endTransaction();
      __preparedStmtOfUpdateEquipmentFaceImage.release(_stmt);
    }
  }

  /**
   * Binds all 27 arguments in a fixed order that must match the placeholders of the shared
   * statement's SQL. Nullable strings become SQL NULL, and booleans become 1 or 0.
   */
  @Override
  public void updateOpenContractorIssue(String createdOn, long createdOnMillis, String registeredOn, int siteId,
      String siteName, int departmentId, String departmentName, int hodId, String hodName,
      int preparedById, String preparedByName, int approvedById, String approvedByName,
      int supervisorId, String supervisorName, boolean approved, int status, boolean isOpen,
      boolean regularIssue, int personDeptId, int personId, String personName, int personType,
      double quantityRequested, double lastOdoReading, double lastFuelReading) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenContractorIssue.acquire();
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
      // loadClosedUnsyncedIssues reads them back as non-zero meaning true.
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
      _stmt.bindLong(_argIndex, ((long) personDeptId));
      // personId is bound at position 21 here and again at position 27 below. Both positions
      // are consumed, so the statement expects 27 arguments, not 26.
      _argIndex = 21;
      _stmt.bindLong(_argIndex, ((long) personId));
      _argIndex = 22;
      if (personName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, personName);
      }
      _argIndex = 23;
      _stmt.bindLong(_argIndex, ((long) personType));
      _argIndex = 24;
      _stmt.bindDouble(_argIndex, quantityRequested);
      _argIndex = 25;
      _stmt.bindDouble(_argIndex, lastOdoReading);
      _argIndex = 26;
      _stmt.bindDouble(_argIndex, lastFuelReading);
      _argIndex = 27;
      _stmt.bindLong(_argIndex, ((long) personId));
      // The number of rows changed is ignored. A statement that matches no row completes without
      // any error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOpenContractorIssue.release(_stmt);
    }
  }

  /**
   * Counts open rows flagged forContractor whose personId equals the given argument. The argument
   * is compared against personId as it stands.
   */
  @Override
  public int countOpenContractor(int personId) {
    final String _sql = "select count(*) from dieselIssues where open and forContractor and personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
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
   * The readings are bound as currentOdoReading, currentFuelReading, lastOdoReading, lastFuelReading at positions 1 to 4, current first and
   * then last. Callers must pass them in that order.
   */
  @Override
  public void updateReadingsBySlip(int issueSlipId, double currentOdoReading, double currentFuelReading, double lastOdoReading, double lastFuelReading,
      String filesArrayStr, boolean fileUploaded) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadingsBySlip.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindDouble(_argIndex, currentOdoReading);
      _argIndex = 2;
      _stmt.bindDouble(_argIndex, currentFuelReading);
      _argIndex = 3;
      _stmt.bindDouble(_argIndex, lastOdoReading);
      _argIndex = 4;
      _stmt.bindDouble(_argIndex, lastFuelReading);
      _argIndex = 5;
      // A null filesArrayStr is stored as SQL NULL.
      if (filesArrayStr == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, filesArrayStr);
      }
      _argIndex = 6;
      // fileUploaded is stored as 1 or 0.
      final int _tmp;
      _tmp = fileUploaded ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      // issueSlipId is the last argument, at position 7, after all the values to be written.
      _argIndex = 7;
      _stmt.bindLong(_argIndex, ((long) issueSlipId));
      // As in the other updates, failure before setTransactionSuccessful leaves the row unchanged
      // once endTransaction rolls back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReadingsBySlip.release(_stmt);
    }
  }

/**
 * Reads and writes rows of the dieselIssues table for RequestDao. Every query below names that
 * table directly, and so does the change observer in observeOpenTankerStockCountMatching, so renaming the table
 * means editing each of them.
 */
  /**
   * insertOne and saveOne run the same body. endTransaction() sits in finally, so it runs whether insert throws or
   * not, while setTransactionSuccessful() is reached only when insert returns normally.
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
  public void deleteOpenEmployeeIssuesNotIn(List<Integer> personIds) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("delete from dieselIssues where open and forEmployee and personId not in (");
    // The placeholder count comes from the list size, and binding starts at index 1 and advances
    // once per element, so placeholders and bound values stay in step. For example, three ids are
    // bound at positions 1, 2 and 3.
    final int _inputSize = personIds.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : personIds) {
      // Calling intValue() on a null element would throw NullPointerException, so null elements
      // take the bindNull path instead.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item.intValue());
      }
      _argIndex ++;
    }
    // Binding happens before beginTransaction() is called. Only executeUpdateDelete() sits inside the beginTransaction()/setTransactionSuccessful()/endTransaction() bracket, and setTransactionSuccessful()
    // is skipped if executeUpdateDelete() throws.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int countClosedEmployeeIssue(final int personId, final long issuedOnAtMillis) {
    // Matches closed issues only ("not open"), and issuedOnAtMillis must equal the argument
    // exactly. A row one millisecond later is not counted.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select count(*) from dieselIssues where not open and forEmployee and personId = ? and issuedOnAtMillis = ?", 2);
    _statement.bindLong(1, personId);
    _statement.bindLong(2, issuedOnAtMillis);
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
  public DieselIssue findOpenEmployeeIssue(int personId) {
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
  public LiveData<Integer> observeOpenTankerStockCountMatching(String searchText) {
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
    // The statement is bound once, above, and reused by every run of compute(). It is released only in
    // finalize, not after each query.
    return new androidx.lifecycle.ComputableLiveData<Integer>(database.getQueryExecutor()) {
      private androidx.room.InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // The null check keeps one observer per returned object, so repeated runs of compute() do not
        // register it again.
        if (_observer == null) {
          // The observer is keyed on "dieselIssues", the same table the query reads. Its callback
          // calls invalidate() whatever set of table names it receives.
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
            // Both a NULL value and a missing row give a null result here, whereas countClosedEmployeeIssue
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
   * Same body as insertOne; both write through insertAdapter.insert inside the same beginTransaction()/setTransactionSuccessful()/endTransaction()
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

/**
 * Reads the dieselIssues table for RequestDao. Each issue row carries an open flag and a
 * forTankerStock flag; the queries below split rows into open or closed and tanker-stock or not,
 * and the counts add a synced test.
 */
    /**
     * Returns a live list of open issues that are not for tanker stock. The list is recomputed in
     * full whenever dieselIssues changes.
     */
    @Override
    public LiveData<List<DieselIssue>> observeOpenIssues() {
        // Only open, non-tanker-stock issues are listed, newest first by createdOnMillis. Rows
        // with equal createdOnMillis have no defined relative order.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from dieselIssues where open and not forTankerStock order by createdOnMillis desc", 0);
        // Every compute reuses the same _sql, which has no bind arguments, so the query text and
        // filter are fixed for the life of the returned LiveData.
        return new ComputableLiveData<List<DieselIssue>>(database.getQueryExecutor()) {
            private Observer _observer;

            @Override
            protected List<DieselIssue> compute() {
                if (_observer == null) {
                    // The observer is built only on the first compute and handed to the
                    // invalidation tracker, so repeated recomputes never register it twice. Any
                    // write to dieselIssues marks the list stale; the set of changed tables is
                    // ignored, so the whole list is rebuilt on every change.
                    _observer = new Observer("dieselIssues") {
                        @Override
                        public void onInvalidated(final Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_sql);
                try {
                    // Column positions are looked up by name once per compute, before the row
                    // loop, so the column order of select * does not matter. If the table lacks
                    // any of these columns, getColumnIndexOrThrow throws and no list is emitted.
                    final int _cursorIndexOfviewHolderType = _cursor.getColumnIndexOrThrow("viewHolderType");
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
                    final int _cursorIndexOffaceImagePath = _cursor.getColumnIndexOrThrow("faceImagePath");
                    final int _cursorIndexOffilesArrayStr = _cursor.getColumnIndexOrThrow("filesArrayStr");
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
                    final int _cursorIndexOfSearchType = _cursor.getColumnIndexOrThrow("searchType");
                    final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("searchText");
                    final int _cursorIndexOfLoading = _cursor.getColumnIndexOrThrow("loading");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
                    final int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
                    final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
                    // The list is presized to the row count so adding rows never grows the backing
                    // array.
                    final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DieselIssue item;
                        item = new DieselIssue();
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfviewHolderType);
                        item.type = _tmp;
                        item.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
                        item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
                        item.setCreatedOnMillis(_cursor.getLong(_cursorIndexOfCreatedOnMillis));
                        item.setRegisteredOn(_cursor.getString(_cursorIndexOfRegisteredOn));
                        item.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
                        item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
                        item.setDepartmentId(_cursor.getInt(_cursorIndexOfDepartmentId));
                        item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
                        item.setHodId(_cursor.getInt(_cursorIndexOfHodId));
                        item.setHodName(_cursor.getString(_cursorIndexOfHodName));
                        item.setPreparedById(_cursor.getInt(_cursorIndexOfPreparedById));
                        item.setPreparedByName(_cursor.getString(_cursorIndexOfPreparedByName));
                        item.setApprovedById(_cursor.getInt(_cursorIndexOfApprovedById));
                        item.setApprovedByName(_cursor.getString(_cursorIndexOfApprovedByName));
                        item.setSupervisorId(_cursor.getInt(_cursorIndexOfSupervisorId));
                        item.setSupervisorName(_cursor.getString(_cursorIndexOfSupervisorName));
                        // SQLite has no boolean type; these flags are stored as integers and any
                        // nonzero value reads as true, not only 1.
                        final boolean _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfApproved) != 0;
                        item.setApproved(_tmp_1);
                        item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        final boolean _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOpen) != 0;
                        item.setOpen(_tmp_2);
                        final boolean _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRegularIssue) != 0;
                        item.setRegularIssue(_tmp_3);
                        item.setEquipmentId(_cursor.getInt(_cursorIndexOfEquipmentId));
                        item.setNature(_cursor.getString(_cursorIndexOfNature));
                        item.setChassisNo(_cursor.getString(_cursorIndexOfChassisNo));
                        item.setEngineNo(_cursor.getString(_cursorIndexOfEngineNo));
                        item.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
                        item.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
                        item.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
                        item.setGpsDeviceId(_cursor.getLong(_cursorIndexOfGpsDeviceId));
                        item.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                        item.setPersonDeptId(_cursor.getInt(_cursorIndexOfPersonDeptId));
                        item.setPersonId(_cursor.getInt(_cursorIndexOfPersonId));
                        item.setPersonName(_cursor.getString(_cursorIndexOfPersonName));
                        item.setPersonType(_cursor.getInt(_cursorIndexOfPersonType));
                        item.setVehicleNo(_cursor.getString(_cursorIndexOfVehicleNo));
                        item.setVehicleDriverId(_cursor.getInt(_cursorIndexOfVehicleDriverId));
                        item.setVehicleDriverName(_cursor.getString(_cursorIndexOfVehicleDriverName));
                        item.setQuantityRequested(_cursor.getDouble(_cursorIndexOfQuantityRequested));
                        item.setLastOdoReading(_cursor.getDouble(_cursorIndexOfLastOdoReading));
                        item.setLastFuelReading(_cursor.getDouble(_cursorIndexOfLastFuelReading));
                        final boolean _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfForTankerStock) != 0;
                        item.setForTankerStock(_tmp_4);
                        final boolean _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfForContractor) != 0;
                        item.setForContractor(_tmp_5);
                        final boolean _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfForEmployee) != 0;
                        item.setForEmployee(_tmp_6);
                        final boolean _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfOdometerDamaged) != 0;
                        item.setOdometerDamaged(_tmp_7);
                        item.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
                        item.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
                        item.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
                        final boolean _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfForceClosed) != 0;
                        item.setForceClosed(_tmp_8);
                        final boolean _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfRejected) != 0;
                        item.setRejected(_tmp_9);
                        item.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
                        item.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
                        item.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
                        item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                        final boolean _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
                        item.setFileUploaded(_tmp_10);
                        item.setFaceImagePath(_cursor.getString(_cursorIndexOffaceImagePath));
                        item.setFilesArrayStr(_cursor.getString(_cursorIndexOffilesArrayStr));
                        item.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                        item.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                        item.setIssuedOnAtMillis(_cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
                        item.setRunningThresholdEnum(_cursor.getInt(_cursorIndexOfRunningThresholdEnum));
                        item.setIssuedOnSiteId(_cursor.getInt(_cursorIndexOfIssuedOnSiteId));
                        item.setIssuedByEmpId(_cursor.getInt(_cursorIndexOfIssuedByEmpId));
                        item.setIssuedByTankerId(_cursor.getInt(_cursorIndexOfIssuedByTankerId));
                        item.setIssuedByTankerName(_cursor.getString(_cursorIndexOfIssuedByTankerName));
                        item.setIssuedAtLatitude(_cursor.getDouble(_cursorIndexOfIssuedAtLatitude));
                        item.setIssuedAtLongitude(_cursor.getDouble(_cursorIndexOfIssuedAtLongitude));
                        item.setIssueDistanceToEquipment(_cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment));
                        item.setAppAvailableRam(_cursor.getDouble(_cursorIndexOfAppAvailableRam));
                        item.setDeviceTotalRam(_cursor.getDouble(_cursorIndexOfDeviceTotalRam));
                        item.setDisplayLabel(_cursor.getString(_cursorIndexOfDisplayLabel));
                        item.setDisplayId(_cursor.getInt(_cursorIndexOfDisplayId));
                        item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                        item.setDatabaseUniqueKey(_cursor.getString(_cursorIndexOfDatabaseUniqueKey));
                        final boolean _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfSynced) != 0;
                        item.setSynced(_tmp_11);
                        item.setType2(_cursor.getInt(_cursorIndexOfType2));
                        item.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
                        item.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
                        final boolean _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfLoading) != 0;
                        item.setLoading(_tmp_12);
                        item.setId(_cursor.getInt(_cursorIndexOfId));
                        item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                        final boolean _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
                        item.setForceUpdate(_tmp_13);
                        final boolean _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
                        item.setMaintenanceOngoing(_tmp_14);
                        _result.add(item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when mapping a row throws, so a bad row cannot
                    // leave it open.
                    _cursor.close();
                }
            }

            // Because _sql is shared by all computes, it is only touched here, when this object is
            // finalized, and not after each query.
            @Override
            protected void finalize() {
                _sql.release();
            }
        }.getLiveData();
    }

    /**
     * Runs on the calling thread and blocks until the count is read.
     */
    @Override
    public int countClosedUnsynced() {
        // A closed issue is any row whose open flag is zero. This counts closed unsynced rows
        // whether or not they are for tanker stock; observeUnsyncedTankerStockCount counts only
        // the tanker-stock part.
        final String _sql = "select count(*) from dieselIssues where not open and not synced";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            // count(*) always returns exactly one row, so the else branch yielding 0 is only a
            // fallback if no row comes back.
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

    @Override
    public LiveData<Integer> observeUnsyncedTankerStockCount() {
        // Counts only closed, unsynced tanker-stock rows, a subset of what countClosedUnsynced
        // counts. The doubled space in the SQL has no effect.
        final String _sql = "select count(*) from dieselIssues where  not open and forTankerStock and not synced";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Unlike the int-returning counts, this one emits a boxed Integer and maps a missing row
        // or NULL column to null. Because count(*) always yields exactly one non-NULL row,
        // observers in practice receive a number, including 0.
        return new ComputableLiveData<Integer>(database.getQueryExecutor()) {
            private Observer _observer;

            // The observer is registered on the first compute only, like the one in
            // observeOpenIssues; later computes rerun the count against the shared statement.
            @Override
            protected Integer compute() {
                if (_observer == null) {
                    _observer = new Observer("dieselIssues") {
                        @Override
                        public void onInvalidated(final Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    final Integer _result;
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
                    _cursor.close();
                }
            }

            // The statement is reused by every recompute, so it is only touched here, when this
            // object is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * On an empty table max() still returns one row holding NULL, so moveToFirst succeeds and the
     * else branch is not what covers that case. The result is then whatever getInt gives for a
     * NULL column, with no isNull check here.
     */
    @Override
    public int getMaxAutoGenerateId() {
        final String _sql = "select max(autoGenerateId) from dieselIssues";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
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
     * Runs on the calling thread; a count greater than zero means the equipment has at least one
     * open tanker-stock issue.
     */
    @Override
    public int countOpenTankerStockForEquipment(final int equipmentId) {
        // Counts open tanker-stock rows for one equipment. Issues not for tanker stock are
        // excluded even when they share the equipmentId. An id with no rows gives 0.
        final String _sql = "select count(*) from dieselIssues where open and forTankerStock and equipmentId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions start at 1, matching the single ? in the SQL. The int equipmentId is
        // widened to long by bindLong, so every int value binds exactly.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, equipmentId);
        final Cursor _cursor = database.query(_statement);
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

    @Override
    public int countOpenIssues() {
        // Uses the same filter as observeOpenIssues, so at the same database state this count
        // equals the size of that list.
        final String _sql = "select count(*) from dieselIssues where open and not forTankerStock";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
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

// Room DAO implementation for diesel issue records.
  @Override
  public LiveData<Integer> observeClosedIssueCountMatching(final String searchText) {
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
    // callers should keep the returned LiveData rather than calling again. database.getQueryExecutor() supplies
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
  public LiveData<List<DieselIssue>> observeOpenIssuesMatching(final String searchText) {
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
  public void deleteOpenEquipmentIssuesNotIn(List<Integer> equipmentIds) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // The IN list length follows the argument, so the SQL is rebuilt and compiled on every call.
    // equipmentIds must not be null, since size() is called on it directly. Only open rows that are
    // neither for a contractor nor for an employee can be removed.
    _stringBuilder.append("delete from dieselIssues where open and not forContractor and not forEmployee and equipmentId not in (");
    final int _inputSize = equipmentIds.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    // Placeholders are numbered from 1 and filled in the list's iteration order.
    int _argIndex = 1;
    for (Integer _item : equipmentIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // endTransaction() sits in finally, so it runs whether executeUpdateDelete() returns or throws. setTransactionSuccessful() is reached only when executeUpdateDelete()
    // returns normally.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

/**
 * Reads the dieselIssues table and binds arguments into prepared statements held one per
 * operation. Each write method takes a statement from its own holder and passes it back in its
 * finally block.
 */
  /**
   * Binds ten positional arguments into the statement from __preparedStmtOfUpdateOpenEquipmentRequest, in the
   * fixed order below, and runs it once.
   */
  @Override
  public void updateOpenEquipmentRequest(int equipmentId, String createdOn, long createdOnMillis, String registeredOn,
      String faceImagePath, double appAvailableRam, double deviceTotalRam, double quantityRequested, double lastOdoReading,
      double lastFuelReading) {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenEquipmentRequest.acquire();
    final RoomDatabase _db = __db;
    // The try opens only after this call, so if beginTransaction() throws, neither endTransaction() nor release() runs. Once inside
    // the try, the finally block runs both on every exit.
    _db.beginTransaction();
    try {
      int _argIndex = 1;
      // String arguments take two paths: null goes to bindNull and anything else to bindString. Numeric and
      // boolean arguments are primitives, so they have no null case and are bound directly.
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
      if (faceImagePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, faceImagePath);
      }
      _argIndex = 5;
      // Positions 5 to 9 take doubles: appAvailableRam and deviceTotalRam first, then quantityRequested and the two readings.
      _stmt.bindDouble(_argIndex, appAvailableRam);
      _argIndex = 6;
      _stmt.bindDouble(_argIndex, deviceTotalRam);
      _argIndex = 7;
      _stmt.bindDouble(_argIndex, quantityRequested);
      _argIndex = 8;
      _stmt.bindDouble(_argIndex, lastOdoReading);
      _argIndex = 9;
      _stmt.bindDouble(_argIndex, lastFuelReading);
      // equipmentId is bound last, at 10, after the nine values. Moving any binding changes which position
      // each value fills, and nothing here checks the order.
      _argIndex = 10;
      _stmt.bindLong(_argIndex, equipmentId);
      _stmt.executeUpdateDelete();
      // setTransactionSuccessful() comes after executeUpdateDelete() inside the try, so it runs only when executeUpdateDelete() and every binding before it
      // returned without throwing.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction() runs before the statement is handed back to release(), whether the try body finished or
      // threw.
      __db.endTransaction();
      __preparedStmtOfUpdateOpenEquipmentRequest.release(_stmt);
    }
  }

  @Override
  public void updateOpenEmployeeIssue(String createdOn, long createdOnMillis, String registeredOn, int siteId, String siteName,
      int departmentId, String departmentName, int hodId, String hodName, int preparedById,
      String preparedByName, int approvedById, String approvedByName, int supervisorId,
      String supervisorName, boolean approved, int status, boolean open,
      boolean regularIssue, int personDeptId, int personId, String personName, int personType,
      double quantityRequested, double lastOdoReading, double lastFuelReading) {
    // Like updateOpenEquipmentRequest, the try begins only after beginTransaction(), and the finally runs endTransaction() before handing
    // the statement back to release(). The 26 parameters fill 27 positions because personId appears twice.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenEmployeeIssue.acquire();
    final RoomDatabase _db = __db;
    _db.beginTransaction();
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
      _stmt.bindLong(_argIndex, siteId);
      _argIndex = 5;
      if (siteName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, siteName);
      }
      _argIndex = 6;
      _stmt.bindLong(_argIndex, departmentId);
      _argIndex = 7;
      if (departmentName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, departmentName);
      }
      _argIndex = 8;
      _stmt.bindLong(_argIndex, hodId);
      _argIndex = 9;
      if (hodName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, hodName);
      }
      _argIndex = 10;
      _stmt.bindLong(_argIndex, preparedById);
      _argIndex = 11;
      if (preparedByName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, preparedByName);
      }
      _argIndex = 12;
      _stmt.bindLong(_argIndex, approvedById);
      _argIndex = 13;
      if (approvedByName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, approvedByName);
      }
      _argIndex = 14;
      _stmt.bindLong(_argIndex, supervisorId);
      _argIndex = 15;
      if (supervisorName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, supervisorName);
      }
      _argIndex = 16;
      // The three boolean arguments go in as 1 for true and 0 for false, at 16, 18 and 19.
      _stmt.bindLong(_argIndex, approved ? 1 : 0);
      _argIndex = 17;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 18;
      _stmt.bindLong(_argIndex, open ? 1 : 0);
      _argIndex = 19;
      _stmt.bindLong(_argIndex, regularIssue ? 1 : 0);
      _argIndex = 20;
      _stmt.bindLong(_argIndex, personDeptId);
      _argIndex = 21;
      _stmt.bindLong(_argIndex, personId);
      _argIndex = 22;
      if (personName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, personName);
      }
      // Positions 23 to 26 follow parameter order: personType as an integer, then three doubles. The
      // position depends only on this sequence, not on the parameter names.
      _argIndex = 23;
      _stmt.bindLong(_argIndex, personType);
      _argIndex = 24;
      _stmt.bindDouble(_argIndex, quantityRequested);
      _argIndex = 25;
      _stmt.bindDouble(_argIndex, lastOdoReading);
      _argIndex = 26;
      _stmt.bindDouble(_argIndex, lastFuelReading);
      // The value bound at 21 is bound again as the last argument.
      _argIndex = 27;
      _stmt.bindLong(_argIndex, personId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOpenEmployeeIssue.release(_stmt);
    }
  }

  /**
   * Returns the number of dieselIssues rows with the given issueSlipId; zero matches give 0.
   */
  @Override
  public int countBySlip(int issueSlipId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from dieselIssues where issueSlipId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, issueSlipId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // A count(*) query without GROUP BY returns exactly one row in SQLite, so the 0 branch is
      // only a fallback. With no matching rows the value read is 0 anyway. For example,
      // countBySlip(7) gives the number of rows whose issueSlipId is 7.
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
  public LiveData<List<DieselIssue>> observeClosedTankerStockIssues() {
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
            // Any notification triggers invalidate(), whatever table names arrive in the set; the set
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
            _item.type = _cursor.getInt(_cursorIndexOfViewHolderType);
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

      // The same _statement object is reused by every call to compute(), so release() is run on it only here.
      // Each query's finally block closes only its cursor and leaves the statement for the next
      // recomputation.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // RequestDao names for queries that this class implements under their DieselIssueDao names above.
  @Override
  public void updateOne(DieselIssue entity) {
    saveOne(entity);
  }

  @Override
  public int countUnsynced() {
    return countClosedUnsynced();
  }

  @Override
  public int countClosedTankerStock() {
    return countClosedTankerStockIssues();
  }

  @Override
  public int countOpenNonTankerStockIssues() {
    return countOpenIssues();
  }

  @Override
  public LiveData<List<DieselIssue>> searchClosedIssues(String searchText) {
    return observeClosedIssuesMatching(searchText);
  }

  @Override
  public LiveData<Integer> observeClosedUnsyncedTankerStockCount() {
    return observeUnsyncedTankerStockCount();
  }

  @Override
  public LiveData<Integer> observeOpenIssueCountMatching(String searchText) {
    return countOpenIssuesMatching(searchText);
  }

  @Override
  public int getLastAutoGenerateId() {
    return getMaxAutoGenerateId();
  }

  @Override
  public int countOpenTankerStock(int equipmentId) {
    return countOpenTankerStockForEquipment(equipmentId);
  }

  @Override
  public void deleteOpenContractorIssuesExcept(List<Integer> ids) {
    deleteOpenContractorIssuesNotIn(ids);
  }
}
