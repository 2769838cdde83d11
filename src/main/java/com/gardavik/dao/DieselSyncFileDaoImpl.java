/*
 * Maps rows of the dieselSyncFiles table to and from DieselFile objects using Room's low-level
 * helpers. Writes go through one insertion adapter or through shared compiled statements. Each
 * write method acquires its statement, runs it in its own transaction and releases it in finally.
 * Reads acquire a pooled RoomSQLiteQuery, copy every column of each row into a new DieselFile, and
 * release the cursor and query in finally. insertFile adds rows, and the three set*Slip methods
 * stamp issueSlipId onto rows matched by id and issuedOnAt. setFileUploaded and deleteFilesBySlip
 * then select rows by that slip id. observePendingFileCount is the one read that returns LiveData
 * and recounts whenever Room reports a change to the table.
 */
package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.gardavik.model.DieselFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-style access to the dieselSyncFiles table behind the StatusDao interface. A row counts as
 * pending when fileUploaded is false and issueSlipId is not 0. The pending count, the pending list
 * and deletePendingFiles all use that same filter, so changing one and not the others makes them
 * disagree.
 */
public final class DieselSyncFileDaoImpl implements StatusDao {
  /**
   * The Room database that every method queries and whose transactions the write methods open and
   * close; it also supplies the invalidation tracker and query executor used by
   * observePendingFileCount.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Builds and binds the INSERT OR REPLACE used by insertFile, filling fifteen placeholders from
   * one DieselFile in the column order written in its query.
   */
  private final androidx.room.EntityInsertionAdapter<DieselFile> insertionAdapter;

  /**
   * Each shared statement wraps one fixed SQL text and is acquired, bound, run and released within
   * a single method call, so it is in use only between its acquire() and release().
   */
  private final androidx.room.SharedSQLiteStatement updateSlipByEquipmentStatement;

  /**
   * Tests forEmployee as a bare flag, so a row matches when that column is non-zero and personId
   * and issuedOnAt are equal to the bound values.
   */
  private final androidx.room.SharedSQLiteStatement updateSlipByEmployeeStatement;

  private final androidx.room.SharedSQLiteStatement updateSlipByContractorStatement;

  private final androidx.room.SharedSQLiteStatement updateFileUploadedStatement;

  /**
   * Used by deleteFilesBySlip; its one placeholder is the slip id.
   */
  private final androidx.room.SharedSQLiteStatement deleteBySlipStatement;

  /**
   * Holds the same pending filter the class comment describes; deletePendingFiles runs it.
   */
  private final androidx.room.SharedSQLiteStatement deleteUnuploadedStatement;

  /**
   * Only creates the statement wrappers; a SharedSQLiteStatement compiles its SQL from
   * createQuery() when first acquired, so an error in a query text shows up on first use rather
   * than here.
   */
  public DieselSyncFileDaoImpl(androidx.room.RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<DieselFile>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an autoGenerateId of 0 as NULL instead of 0. OR REPLACE means that a
        // row clashing on a unique key is removed and this one is written in its place.
        return "INSERT OR REPLACE INTO `dieselSyncFiles`(`autoGenerateId`,`equipmentId`,`personId`,`forEmployee`,`forContractor`,`issuedOnAt`,`issuedOnAtMillis`,`siteId`,`issueSlipId`,`fileUploaded`,`filesArrayStr`,`id`,`versionCode`,`forceUpdate`,`maintenanceOngoing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, final DieselFile value) {
        // Placeholder numbers must follow the column list in createQuery(), from autoGenerateId at
        // 1 to maintenanceOngoing at 15. Adding a column therefore means changing the query and
        // every later index together.
        stmt.bindLong(1, value.getAutoGenerateId());
        stmt.bindLong(2, value.getEquipmentId());
        stmt.bindLong(3, value.getPersonId());
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0; the readers treat any
        // non-zero value as true.
        _tmp = value.isForEmployee() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isForContractor() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        // Nullable strings are bound with bindNull when null, and with bindString otherwise;
        // filesArrayStr and versionCode follow the same pattern.
        if (value.getIssuedOnAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIssuedOnAt());
        }
        stmt.bindLong(7, value.getIssuedOnAtMillis());
        stmt.bindLong(8, value.getSiteId());
        stmt.bindLong(9, value.getIssueSlipId());
        final int _tmp_2;
        _tmp_2 = value.isFileUploaded() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getFilesArrayStr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFilesArrayStr());
        }
        // Property and column names differ: getCode() goes to column id and getVersion() to
        // versionCode, and the readers put them back with setCode and setVersion.
        stmt.bindLong(12, value.getCode());
        if (value.getVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVersion());
        }
        final int _tmp_3;
        // isEnabled() fills forceUpdate and isVisible() fills maintenanceOngoing; the readers map
        // those columns back to setEnabled and setVisible, so both sides must change together.
        _tmp_3 = value.isEnabled() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isVisible() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
      }
    };
    this.updateSlipByEquipmentStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on equipmentId and issuedOnAt only, with no forEmployee or forContractor test,
        // so every row for that equipment at that time gets the slip id.
        final String _query = "update dieselSyncFiles set issueSlipId = ? where equipmentId = ? and issuedOnAt = ?";
        return _query;
      }
    };
    this.updateSlipByEmployeeStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselSyncFiles set issueSlipId = ? where forEmployee and personId = ? and issuedOnAt = ?";
        return _query;
      }
    };
    this.updateSlipByContractorStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselSyncFiles set issueSlipId = ? where forContractor and  personId = ? and issuedOnAt = ?";
        return _query;
      }
    };
    this.updateFileUploadedStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets fileUploaded on every row sharing the slip id. Under the pending rule, true takes
        // those rows out of the pending set, and false puts them back when the slip id is not 0.
        final String _query = "update dieselSyncFiles set fileUploaded = ? where issueSlipId = ?";
        return _query;
      }
    };
    // Built but never kept or used.
    new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselSyncFiles set fileUploaded = 0 where issueSlipId = ?";
        return _query;
      }
    };
    this.deleteBySlipStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes all rows of one slip whatever their upload state; a slip id of 0 removes the
        // rows that no set*Slip call has stamped yet.
        final String _query = "delete from dieselSyncFiles where issueSlipId = ?";
        return _query;
      }
    };
    // Built but never kept or used.
    new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from dieselSyncFiles";
        return _query;
      }
    };
    this.deleteUnuploadedStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `not fileUploaded` is true for stored 0, and `issueSlipId != 0` keeps rows that were
        // never stamped with a slip, so those rows survive this delete.
        final String _query = "delete from dieselSyncFiles where not fileUploaded and issueSlipId != 0";
        return _query;
      }
    };
  }

  /**
   * Reads the whole table with no ordering clause, so row order is whatever SQLite returns; an
   * empty table yields an empty list, not null.
   */
  @Override
  public List<DieselFile> getAllFiles() {
    final String _sql = "select * from dieselSyncFiles";
    // Takes a pooled query object with zero argument slots; the finally block releases it after
    // the cursor closes so the pool can hand it out again.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a named column is absent from the result.
      final int _cursorIndexOfAutoGenerateId = _cursor.getColumnIndexOrThrow("autoGenerateId");
      final int _cursorIndexOfEquipmentId = _cursor.getColumnIndexOrThrow("equipmentId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfForEmployee = _cursor.getColumnIndexOrThrow("forEmployee");
      final int _cursorIndexOfForContractor = _cursor.getColumnIndexOrThrow("forContractor");
      final int _cursorIndexOfIssuedOnAt = _cursor.getColumnIndexOrThrow("issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = _cursor.getColumnIndexOrThrow("issuedOnAtMillis");
      final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
      final int _cursorIndexOfIssueSlipId = _cursor.getColumnIndexOrThrow("issueSlipId");
      final int _cursorIndexOfFileUploaded = _cursor.getColumnIndexOrThrow("fileUploaded");
      final int _cursorIndexOfFilesArrayStr = _cursor.getColumnIndexOrThrow("filesArrayStr");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
      final int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
      // getCount() presizes the list to the number of rows, so adding items never grows the
      // backing array.
      final List<DieselFile> _result = new ArrayList<DieselFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DieselFile _item;
        // Each row gets a fresh DieselFile filled through setters, one setter per column.
        _item = new DieselFile();
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _item.setAutoGenerateId(_tmpAutoGenerateId);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _item.setEquipmentId(_tmpEquipmentId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _item.setPersonId(_tmpPersonId);
        final boolean _tmpForEmployee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForEmployee);
        // Any non-zero stored value reads as true; for example, 1 gives true and 0 gives false.
        _tmpForEmployee = _tmp != 0;
        _item.setForEmployee(_tmpForEmployee);
        final boolean _tmpForContractor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_1 != 0;
        _item.setForContractor(_tmpForContractor);
        final String _tmpIssuedOnAt;
        // getString returns null for a NULL column, so issuedOnAt, filesArrayStr and versionCode
        // can come back null.
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _item.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _item.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _item.setSiteId(_tmpSiteId);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _item.setIssueSlipId(_tmpIssueSlipId);
        final boolean _tmpFileUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_2 != 0;
        _item.setFileUploaded(_tmpFileUploaded);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _item.setFilesArrayStr(_tmpFilesArrayStr);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfId);
        _item.setCode(_tmpCode);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersionCode);
        _item.setVersion(_tmpVersion);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpEnabled = _tmp_3 != 0;
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpVisible = _tmp_4 != 0;
        _item.setVisible(_tmpVisible);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even if a column
      // lookup or setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData whose count Room computes on its query executor, once when the LiveData first
   * becomes active and again after each reported change to dieselSyncFiles.
   */
  @Override
  public LiveData<Integer> observePendingFileCount() {
    // This uses the same pending filter as getPendingFiles, so the count equals that list's size
    // when both read the same table state.
    final String _sql = "select count(*) from dieselSyncFiles where not fileUploaded and issueSlipId != 0";
    // Unlike the one-shot reads, this query object is held by the LiveData and reused for every
    // recount, so it is not released at the end of this method.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<Integer>(database.getQueryExecutor()) {
      // Kept in a field because the tracker holds observers only weakly; this reference keeps the
      // observer alive as long as the ComputableLiveData object is reachable.
      private androidx.room.InvalidationTracker.Observer observer;

      @Override
      protected Integer compute() {
        // Registration happens on the first compute and only once, since later computes find the
        // field already set.
        if (observer == null) {
          observer = new androidx.room.InvalidationTracker.Observer("dieselSyncFiles") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate() marks the value stale and schedules compute() again; for example,
              // setFileUploaded(42, true) on pending rows leads observers to see a lower count.
              invalidate();
            }
          };
          // Registered for the table name, so a write to dieselSyncFiles made through this
          // database triggers a recount.
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final Integer _result;
          // count(*) yields one non-null row even on an empty table, where it gives 0, so the null
          // branches are not reached for this query; two pending rows give 2.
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
          // Only the cursor is closed per recount; _statement stays acquired for the next one.
          _cursor.close();
        }
      }

      // _statement is reused for every recount, so its release() call cannot sit in a finally block
      // after one query. It waits until this object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the rows that have fileUploaded 0 and a non-zero slip id. Given rows (slip 0, not
   * uploaded), (slip 42, not uploaded) and (slip 42, uploaded), only the second is returned. When
   * no row qualifies, the result is an empty list, not null.
   */
  @Override
  public List<DieselFile> getPendingFiles() {
    final String _sql = "select * from dieselSyncFiles where not fileUploaded and issueSlipId != 0";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfAutoGenerateId = _cursor.getColumnIndexOrThrow("autoGenerateId");
      final int _cursorIndexOfEquipmentId = _cursor.getColumnIndexOrThrow("equipmentId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfForEmployee = _cursor.getColumnIndexOrThrow("forEmployee");
      final int _cursorIndexOfForContractor = _cursor.getColumnIndexOrThrow("forContractor");
      final int _cursorIndexOfIssuedOnAt = _cursor.getColumnIndexOrThrow("issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = _cursor.getColumnIndexOrThrow("issuedOnAtMillis");
      final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
      final int _cursorIndexOfIssueSlipId = _cursor.getColumnIndexOrThrow("issueSlipId");
      final int _cursorIndexOfFileUploaded = _cursor.getColumnIndexOrThrow("fileUploaded");
      final int _cursorIndexOfFilesArrayStr = _cursor.getColumnIndexOrThrow("filesArrayStr");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
      final int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
      final List<DieselFile> _result = new ArrayList<DieselFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DieselFile _item;
        _item = new DieselFile();
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _item.setAutoGenerateId(_tmpAutoGenerateId);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _item.setEquipmentId(_tmpEquipmentId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _item.setPersonId(_tmpPersonId);
        final boolean _tmpForEmployee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForEmployee);
        _tmpForEmployee = _tmp != 0;
        _item.setForEmployee(_tmpForEmployee);
        final boolean _tmpForContractor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_1 != 0;
        _item.setForContractor(_tmpForContractor);
        final String _tmpIssuedOnAt;
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _item.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _item.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _item.setSiteId(_tmpSiteId);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _item.setIssueSlipId(_tmpIssueSlipId);
        final boolean _tmpFileUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_2 != 0;
        _item.setFileUploaded(_tmpFileUploaded);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _item.setFilesArrayStr(_tmpFilesArrayStr);
        final int _tmpCode;
        // Column id fills code, versionCode fills version, forceUpdate fills enabled and
        // maintenanceOngoing fills visible, mirroring how the insertion adapter binds them.
        _tmpCode = _cursor.getInt(_cursorIndexOfId);
        _item.setCode(_tmpCode);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersionCode);
        _item.setVersion(_tmpVersion);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpEnabled = _tmp_3 != 0;
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpVisible = _tmp_4 != 0;
        _item.setVisible(_tmpVisible);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Updates every row with the given slip id in one transaction; a slip id with no rows changes
   * nothing and raises no error.
   */
  @Override
  public void setFileUploaded(int issueSlipId, boolean fileUploaded) {
    // Both placeholders are rebound below on every call, so no value from an earlier use of the
    // shared statement carries over before release(_stmt) in finally hands it back.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateFileUploadedStatement.acquire();
    database.beginTransaction();
    try {
      final int _tmp;
      _tmp = fileUploaded ? 1 : 0;
      // Stored as 1 or 0 to match how rows are read back and how the pending filter tests the
      // column.
      _stmt.bindLong(1, _tmp);
      _stmt.bindLong(2, issueSlipId);
      _stmt.executeUpdateDelete();
      // setTransactionSuccessful() is reached only if executeUpdateDelete() returns without throwing. If the statement fails, endTransaction() still
      // runs but setTransactionSuccessful() is skipped.
      database.setTransactionSuccessful();
    } finally {
      // endTransaction() and the statement's release() run in finally, so both happen on success and on failure.
      database.endTransaction();
      updateFileUploadedStatement.release(_stmt);
    }
  }

  /**
   * Deletes every row with the slip id, uploaded or not, in its own transaction; if the delete
   * throws, endTransaction runs without setTransactionSuccessful and the change is rolled back.
   */
  @Override
  public void deleteFilesBySlip(int issueSlipId) {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteBySlipStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.bindLong(1, issueSlipId);
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteBySlipStatement.release(_stmt);
    }
  }

  /**
   * Counts all rows of a slip whatever their upload state; three rows for slip 42, one of them
   * uploaded, give 3. It only reads, so no transaction is opened.
   */
  @Override
  public int countFilesBySlip(int issueSlipId) {
    final String _sql = "select count(*) from dieselSyncFiles where issueSlipId = ?";
    // The 1 reserves the single argument slot that the slip id is bound to next.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, issueSlipId);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      // count(*) returns one row, so the 0 fallback covers only a cursor with no rows.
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
   * Looks up a row by personId and issuedOnAt among rows whose forContractor is non-zero. If
   * several rows match, only the first one the cursor returns is mapped, with no ordering clause.
   * When nothing matches, the result is null.
   */
  @Override
  public DieselFile findContractorFile(int personId, String issuedOnAt) {
    final String _sql = "select * from dieselSyncFiles where personId = ? and forContractor and issuedOnAt = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, personId);
    // In SQL, issuedOnAt = NULL is never true. A null issuedOnAt therefore matches no row, and the
    // lookup returns null.
    if (issuedOnAt == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, issuedOnAt);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfAutoGenerateId = _cursor.getColumnIndexOrThrow("autoGenerateId");
      final int _cursorIndexOfEquipmentId = _cursor.getColumnIndexOrThrow("equipmentId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfForEmployee = _cursor.getColumnIndexOrThrow("forEmployee");
      final int _cursorIndexOfForContractor = _cursor.getColumnIndexOrThrow("forContractor");
      final int _cursorIndexOfIssuedOnAt = _cursor.getColumnIndexOrThrow("issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = _cursor.getColumnIndexOrThrow("issuedOnAtMillis");
      final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
      final int _cursorIndexOfIssueSlipId = _cursor.getColumnIndexOrThrow("issueSlipId");
      final int _cursorIndexOfFileUploaded = _cursor.getColumnIndexOrThrow("fileUploaded");
      final int _cursorIndexOfFilesArrayStr = _cursor.getColumnIndexOrThrow("filesArrayStr");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
      final int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
      final DieselFile _result;
      // moveToFirst() is false for an empty result, which leads to the null return.
      if (_cursor.moveToFirst()) {
        _result = new DieselFile();
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _result.setAutoGenerateId(_tmpAutoGenerateId);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _result.setEquipmentId(_tmpEquipmentId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
        final boolean _tmpForEmployee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForEmployee);
        _tmpForEmployee = _tmp != 0;
        _result.setForEmployee(_tmpForEmployee);
        final boolean _tmpForContractor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_1 != 0;
        _result.setForContractor(_tmpForContractor);
        final String _tmpIssuedOnAt;
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _result.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _result.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _result.setSiteId(_tmpSiteId);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _result.setIssueSlipId(_tmpIssueSlipId);
        final boolean _tmpFileUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_2 != 0;
        _result.setFileUploaded(_tmpFileUploaded);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _result.setFilesArrayStr(_tmpFilesArrayStr);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfId);
        _result.setCode(_tmpCode);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersion(_tmpVersion);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpEnabled = _tmp_3 != 0;
        _result.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpVisible = _tmp_4 != 0;
        _result.setVisible(_tmpVisible);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the rows that getPendingFiles would return at that moment, in one transaction;
   * uploaded rows and rows with slip id 0 stay, and the pending count LiveData recounts
   * afterwards.
   */
  @Override
  public void deletePendingFiles() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteUnuploadedStatement.acquire();
    database.beginTransaction();
    try {
      // No binds are needed because this statement's SQL has no placeholders.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteUnuploadedStatement.release(_stmt);
    }
  }

  /**
   * Same lookup as findContractorFile but filtered on forEmployee; a row with both flags set can
   * be found by either method.
   */
  @Override
  public DieselFile findEmployeeFile(int personId, String issuedOnAt) {
    final String _sql = "select * from dieselSyncFiles where personId = ? and forEmployee and issuedOnAt = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, personId);
    // Binding NULL makes the test issuedOnAt = NULL, which SQL never treats as true, so a null
    // argument gives a null result.
    if (issuedOnAt == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, issuedOnAt);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfAutoGenerateId = _cursor.getColumnIndexOrThrow("autoGenerateId");
      final int _cursorIndexOfEquipmentId = _cursor.getColumnIndexOrThrow("equipmentId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfForEmployee = _cursor.getColumnIndexOrThrow("forEmployee");
      final int _cursorIndexOfForContractor = _cursor.getColumnIndexOrThrow("forContractor");
      final int _cursorIndexOfIssuedOnAt = _cursor.getColumnIndexOrThrow("issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = _cursor.getColumnIndexOrThrow("issuedOnAtMillis");
      final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
      final int _cursorIndexOfIssueSlipId = _cursor.getColumnIndexOrThrow("issueSlipId");
      final int _cursorIndexOfFileUploaded = _cursor.getColumnIndexOrThrow("fileUploaded");
      final int _cursorIndexOfFilesArrayStr = _cursor.getColumnIndexOrThrow("filesArrayStr");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
      final int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
      final DieselFile _result;
      if (_cursor.moveToFirst()) {
        _result = new DieselFile();
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _result.setAutoGenerateId(_tmpAutoGenerateId);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _result.setEquipmentId(_tmpEquipmentId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
        final boolean _tmpForEmployee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForEmployee);
        _tmpForEmployee = _tmp != 0;
        _result.setForEmployee(_tmpForEmployee);
        final boolean _tmpForContractor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_1 != 0;
        _result.setForContractor(_tmpForContractor);
        final String _tmpIssuedOnAt;
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _result.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _result.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _result.setSiteId(_tmpSiteId);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _result.setIssueSlipId(_tmpIssueSlipId);
        final boolean _tmpFileUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_2 != 0;
        _result.setFileUploaded(_tmpFileUploaded);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _result.setFilesArrayStr(_tmpFilesArrayStr);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfId);
        _result.setCode(_tmpCode);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersion(_tmpVersion);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpEnabled = _tmp_3 != 0;
        _result.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpVisible = _tmp_4 != 0;
        _result.setVisible(_tmpVisible);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Stamps slipId onto rows for one equipment at one issuedOnAt; with a non-zero slipId, those
   * rows still at fileUploaded 0 become pending. For example, setEquipmentSlip(42, 7, t) followed
   * by setFileUploaded(42, true) leaves them uploaded and outside the pending set.
   */
  @Override
  public void setEquipmentSlip(long slipId, int equipmentId, String issuedOnAt) {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateSlipByEquipmentStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.bindLong(1, slipId);
      _stmt.bindLong(2, equipmentId);
      // A null issuedOnAt updates no row, because the SQL equality test with NULL is never true.
      if (issuedOnAt == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, issuedOnAt);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateSlipByEquipmentStatement.release(_stmt);
    }
  }

  /**
   * Inserts or replaces one row inside a transaction and returns the rowid from insertAndReturnId;
   * no statement is acquired here because the insertion adapter manages its own.
   */
  @Override
  public long insertFile(DieselFile file) {
    database.beginTransaction();
    try {
      // With OR REPLACE, a clash on a unique key removes the old row first, so the returned id
      // belongs to the newly written row.
      final long _result = insertionAdapter.insertAndReturnId(file);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Works like setEquipmentSlip but is keyed by personId and limited to rows whose forContractor
   * is non-zero.
   */
  @Override
  public void setContractorSlip(long slipId, int personId, String issuedOnAt) {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateSlipByContractorStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.bindLong(1, slipId);
      _stmt.bindLong(2, personId);
      if (issuedOnAt == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, issuedOnAt);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateSlipByContractorStatement.release(_stmt);
    }
  }

  /**
   * Keyed by personId and limited to rows whose forEmployee is non-zero; a contractor row with the
   * same personId and issuedOnAt is left alone unless it also has forEmployee set.
   */
  @Override
  public void setEmployeeSlip(long slipId, int personId, String issuedOnAt) {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateSlipByEmployeeStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.bindLong(1, slipId);
      _stmt.bindLong(2, personId);
      if (issuedOnAt == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, issuedOnAt);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateSlipByEmployeeStatement.release(_stmt);
    }
  }

  /**
   * Matches on equipmentId and issuedOnAt with no flag filter, so an employee or contractor row
   * with that equipmentId and time can be returned; the result is the first matching row, or null.
   */
  @Override
  public DieselFile findEquipmentFile(int equipmentId, String issuedOnAt) {
    final String _sql = "select * from dieselSyncFiles where equipmentId = ? and issuedOnAt = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, equipmentId);
    // A null issuedOnAt matches no row, so the method returns null.
    if (issuedOnAt == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, issuedOnAt);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfAutoGenerateId = _cursor.getColumnIndexOrThrow("autoGenerateId");
      final int _cursorIndexOfEquipmentId = _cursor.getColumnIndexOrThrow("equipmentId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfForEmployee = _cursor.getColumnIndexOrThrow("forEmployee");
      final int _cursorIndexOfForContractor = _cursor.getColumnIndexOrThrow("forContractor");
      final int _cursorIndexOfIssuedOnAt = _cursor.getColumnIndexOrThrow("issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = _cursor.getColumnIndexOrThrow("issuedOnAtMillis");
      final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
      final int _cursorIndexOfIssueSlipId = _cursor.getColumnIndexOrThrow("issueSlipId");
      final int _cursorIndexOfFileUploaded = _cursor.getColumnIndexOrThrow("fileUploaded");
      final int _cursorIndexOfFilesArrayStr = _cursor.getColumnIndexOrThrow("filesArrayStr");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
      final int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
      final DieselFile _result;
      if (_cursor.moveToFirst()) {
        _result = new DieselFile();
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _result.setAutoGenerateId(_tmpAutoGenerateId);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _result.setEquipmentId(_tmpEquipmentId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
        final boolean _tmpForEmployee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForEmployee);
        _tmpForEmployee = _tmp != 0;
        _result.setForEmployee(_tmpForEmployee);
        final boolean _tmpForContractor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_1 != 0;
        _result.setForContractor(_tmpForContractor);
        final String _tmpIssuedOnAt;
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _result.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _result.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _result.setSiteId(_tmpSiteId);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _result.setIssueSlipId(_tmpIssueSlipId);
        final boolean _tmpFileUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_2 != 0;
        _result.setFileUploaded(_tmpFileUploaded);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _result.setFilesArrayStr(_tmpFilesArrayStr);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfId);
        _result.setCode(_tmpCode);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersion(_tmpVersion);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpEnabled = _tmp_3 != 0;
        _result.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpVisible = _tmp_4 != 0;
        _result.setVisible(_tmpVisible);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so that a failed column lookup still returns the query to the pool.
      _statement.release();
    }
  }
}
