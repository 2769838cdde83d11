/*
 * Maps Requisition objects onto rows of the notifications table through Room and reads them back
 * as Requisition objects or StatusRecord summaries. insert() runs the keyed UPDATE OR ABORT
 * adapter and returns how many rows it changed, while update() runs the INSERT OR REPLACE adapter.
 * Each write and each bulk delete runs in its own transaction, which is committed only when no
 * exception escapes. Every observe method binds its arguments once and returns LiveData whose
 * query reruns on the query executor whenever the notifications table changes. The shared
 * converters object turns the two list fields into JSON text on write and back into lists on read.
 */
package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

import com.gardavik.converter.ListConverter;
import com.gardavik.model.Requisition;
import com.gardavik.model.summary.StatusRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stores Requisition objects as rows of the notifications table. Writes fill placeholders by
 * position and reads look columns up by name, so the column list in each SQL string and the
 * binding order in bind() must change together.
 */
public final class NotificationDaoImpl implements AssetDao {
    /**
     * Source of every transaction, cursor query, query executor and invalidation tracker used
     * below, so all reads and writes of this class go to the same database.
     */
    private final androidx.room.RoomDatabase database;

    /**
     * Runs the INSERT OR REPLACE statement; in this class it is called only from update().
     */
    private final androidx.room.EntityInsertionAdapter<Requisition> insertionAdapter;

    /**
     * Runs the UPDATE OR ABORT statement, keyed on notificationId; in this class it is called only
     * from insert().
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<Requisition> updateAdapter;

    /**
     * Each call takes this prepared statement with acquire() and hands it back with release() in a
     * finally block, so the next call can reuse it.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    /**
     * Has one placeholder, the cutoff time, which deleteOlderThan() rebinds on every call before
     * it runs.
     */
    private final androidx.room.SharedSQLiteStatement deleteOlderStatement;

    /**
     * Serializes the items and remarks lists for columns 16 and 17 when writing, and parses them
     * back when reading. The same instance is used by both adapters and by every query.
     */
    private final ListConverter converters = new ListConverter();

    /**
     * Builds the adapters and shared statements against the given database. Nothing is written or
     * queried until one of the DAO methods runs.
     */
    public NotificationDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        insertionAdapter = new androidx.room.EntityInsertionAdapter<Requisition>(database) {
            @Override
            public String createQuery() {
                // There are 17 placeholders, one per listed column in this exact order. bind() binds
                // them by index, so adding, removing or reordering a column means renumbering
                // every bind below. OR REPLACE is the SQLite conflict clause: a row that clashes
                // on a unique key is deleted and the new one is written in its place.
                return "INSERT OR REPLACE INTO `notifications`(`notificationId`,`pushType`,`pushLastStatus`,`pushNumber`,`pushId`,`departmentId`,`departmentName`,`siteId`,`siteName`,`statusUpdatedByName`,`statusUpdatedById`,`statusUpdatedByDesig`,`statusUpdatedOnAt`,`timestampMillis`,`newNotification`,`notificationItems`,`notificationActions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Requisition entity) {
                // Column names differ from getter names, and only the position ties them together.
                // notificationId takes getRequisitionId, pushType takes getRequisitionNumber,
                // pushNumber takes getRevision, pushId takes getCategoryId and siteId takes
                // getVendorId. The read methods undo the same pairing by column name.
                stmt.bindLong(1, entity.getRequisitionId());
                stmt.bindLong(2, entity.getRequisitionNumber());
                // Only the String fields get a null branch. A null value takes the bindNull path instead
                // of bindString, so the column ends up empty rather than failing. Numeric fields are always
                // bound.
                if (entity.getStatus() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getStatus());
                }
                // pushNumber holds getRevision(). observeAll() and observeByKey() group rows by
                // this column, observeSummaries() filters on it, and observeByKey() searches it
                // with LIKE.
                stmt.bindLong(4, entity.getRevision());
                stmt.bindLong(5, entity.getCategoryId());
                stmt.bindLong(6, entity.getDepartmentId());
                if (entity.getDepartmentName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getDepartmentName());
                }
                stmt.bindLong(8, entity.getVendorId());
                if (entity.getVendorName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getVendorName());
                }
                if (entity.getApprovedBy() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getApprovedBy());
                }
                stmt.bindLong(11, entity.getLineCount());
                if (entity.getRequesterName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getRequesterName());
                }
                if (entity.getRequesterDesignation() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getRequesterDesignation());
                }
                // timestampMillis holds getUpdatedAt(). deleteOlderThan() compares its cutoff
                // against this column, and the max() in observeAll() picks the newest row per
                // pushNumber by it.
                stmt.bindLong(14, entity.getUpdatedAt());
                // The boolean goes into newNotification as 1 or 0. observeCount() counts rows
                // equal to 1, and the readers turn any nonzero value back into true.
                final int _tmp = entity.isDraft() ? 1 : 0;
                stmt.bindLong(15, _tmp);
                // The converter result is checked for null before binding, so a null from
                // toJsonEntries leaves notificationItems as SQL NULL.
                final String _tmp_1 = converters.toJsonEntries(entity.getItems());
                if (_tmp_1 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_1);
                }
                final String _tmp_2 = converters.toJsonItems(entity.getRemarks());
                if (_tmp_2 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_2);
                }
            }
        };
        // Deletion adapter is built but never stored.
        new androidx.room.EntityDeletionOrUpdateAdapter<Requisition>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notifications` WHERE `notificationId` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Requisition entity) {
                stmt.bindLong(1, entity.getRequisitionId());
            }
        };
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Requisition>(database) {
            @Override
            public String createQuery() {
                // There are 18 placeholders: the 17 SET columns in the same order as the insert,
                // plus the WHERE key. Under the OR ABORT conflict clause, a constraint violation
                // fails this statement and undoes its own changes, and the exception propagates to
                // the caller.
                return "UPDATE OR ABORT `notifications` SET `notificationId` = ?,`pushType` = ?,`pushLastStatus` = ?,`pushNumber` = ?,`pushId` = ?,`departmentId` = ?,`departmentName` = ?,`siteId` = ?,`siteName` = ?,`statusUpdatedByName` = ?,`statusUpdatedById` = ?,`statusUpdatedByDesig` = ?,`statusUpdatedOnAt` = ?,`timestampMillis` = ?,`newNotification` = ?,`notificationItems` = ?,`notificationActions` = ? WHERE `notificationId` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Requisition entity) {
                // Positions 1 to 17 mirror the insertion adapter exactly. Keep both bind() bodies in
                // step when the schema changes.
                stmt.bindLong(1, entity.getRequisitionId());
                stmt.bindLong(2, entity.getRequisitionNumber());
                if (entity.getStatus() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getStatus());
                }
                stmt.bindLong(4, entity.getRevision());
                stmt.bindLong(5, entity.getCategoryId());
                stmt.bindLong(6, entity.getDepartmentId());
                if (entity.getDepartmentName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getDepartmentName());
                }
                stmt.bindLong(8, entity.getVendorId());
                if (entity.getVendorName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getVendorName());
                }
                if (entity.getApprovedBy() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getApprovedBy());
                }
                stmt.bindLong(11, entity.getLineCount());
                if (entity.getRequesterName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getRequesterName());
                }
                if (entity.getRequesterDesignation() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getRequesterDesignation());
                }
                stmt.bindLong(14, entity.getUpdatedAt());
                final int _tmp = entity.isDraft() ? 1 : 0;
                stmt.bindLong(15, _tmp);
                final String _tmp_1 = converters.toJsonEntries(entity.getItems());
                if (_tmp_1 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_1);
                }
                final String _tmp_2 = converters.toJsonItems(entity.getRemarks());
                if (_tmp_2 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_2);
                }
                // Position 18 is the WHERE key and takes the same id as position 1. For an entity
                // with requisitionId 42, the statement becomes SET notificationId = 42, ... WHERE
                // notificationId = 42.
                stmt.bindLong(18, entity.getRequisitionId());
            }
        };
        deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There are no placeholders, so deleteAll() executes this statement without
                // binding anything.
                final String _query = "delete from notifications";
                return _query;
            }
        };
        deleteOlderStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The comparison is strict. With a cutoff of 1000, a row at 999 is removed and a
                // row at exactly 1000 is kept.
                final String _query = "delete from notifications where timestampMillis < ?";
                return _query;
            }
        };
    }

    @Override
    public int insert(Requisition notification) {
        database.beginTransaction();
        try {
            // Adds up the affected-row counts reported by the adapter; a single entity goes
            // through one call.
            int _total = 0;
            _total += updateAdapter.handle(notification);
            // database.setTransactionSuccessful() is reached only when the write above did not throw. database.endTransaction() sits
            // in finally, so it runs on both paths.
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteOlderThan(final long timeInMillis) {
        // The statement is acquired before the transaction opens, so the finally block must
        // release it whatever happens inside.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteOlderStatement.acquire();
        database.beginTransaction();
        try {
            // Because the statement is shared, the cutoff is rebound on every call and replaces
            // whatever an earlier call bound.
            _stmt.bindLong(1, timeInMillis);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // This runs in finally, after database.endTransaction(), so the prepared statement goes through release()
            // on the failure path as well as on success.
            deleteOlderStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<StatusRecord>> observeSummaries(int number) {
        final String _sql = "select pushLastStatus, pushNumber, statusUpdatedByName, statusUpdatedById, statusUpdatedByDesig, statusUpdatedOnAt, timestampMillis from notifications where pushNumber = ?";
        // The second argument is the placeholder count, which here is one.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding happens once, when the method is called, so every later recompute of this
        // LiveData filters on the same number.
        _statement.bindLong(_argIndex, number);
        // compute() runs on the database's query executor, so the cursor work happens off the
        // caller's thread.
        return new ComputableLiveData<List<StatusRecord>>(database.getQueryExecutor()) {
            private androidx.room.InvalidationTracker.Observer _observer;

            @Override
            protected List<StatusRecord> compute() {
                // Re-run the query whenever the notifications table changes.
                if (_observer == null) {
                    _observer = new androidx.room.InvalidationTracker.Observer("notifications") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Room's tracker holds this observer weakly, so the _observer field is what
                    // keeps it alive for as long as this ComputableLiveData is reachable. The null
                    // check above registers it only once, on the first compute.
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    // Columns are looked up by name, so the select list may be reordered freely.
                    // getColumnIndexOrThrow fails with IllegalArgumentException if a name is
                    // missing from the select.
                    final int _cursorIndexOfPushLastStatus = _cursor.getColumnIndexOrThrow("pushLastStatus");
                    final int _cursorIndexOfPushNumber = _cursor.getColumnIndexOrThrow("pushNumber");
                    final int _cursorIndexOfStatusUpdatedByName = _cursor.getColumnIndexOrThrow("statusUpdatedByName");
                    final int _cursorIndexOfStatusUpdatedById = _cursor.getColumnIndexOrThrow("statusUpdatedById");
                    final int _cursorIndexOfStatusUpdatedByDesig = _cursor.getColumnIndexOrThrow("statusUpdatedByDesig");
                    final int _cursorIndexOfStatusUpdatedOnAt = _cursor.getColumnIndexOrThrow("statusUpdatedOnAt");
                    final int _cursorIndexOfTimeInMillis = _cursor.getColumnIndexOrThrow("timestampMillis");
                    // The list is sized from the row count. A query with no matching rows yields
                    // an empty list, not null.
                    final List<StatusRecord> _result = new ArrayList<StatusRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final StatusRecord _item;
                        _item = new StatusRecord();
                        final String _tmpPushLastStatus = _cursor.getString(_cursorIndexOfPushLastStatus);
                        _item.setStatus(_tmpPushLastStatus);
                        // pushNumber is the column this query filters on, so every record in one
                        // result carries the same code.
                        final int _tmpPushNumber = _cursor.getInt(_cursorIndexOfPushNumber);
                        _item.setCode(_tmpPushNumber);
                        final String _tmpStatusUpdatedByName = _cursor.getString(_cursorIndexOfStatusUpdatedByName);
                        _item.setAuthor(_tmpStatusUpdatedByName);
                        final int _tmpStatusUpdatedById = _cursor.getInt(_cursorIndexOfStatusUpdatedById);
                        // The statusUpdatedById value is passed to clearReserved().
                        _item.clearReserved(_tmpStatusUpdatedById);
                        final String _tmpStatusUpdatedByDesig = _cursor.getString(_cursorIndexOfStatusUpdatedByDesig);
                        _item.setTitle(_tmpStatusUpdatedByDesig);
                        final String _tmpStatusUpdatedOnAt = _cursor.getString(_cursorIndexOfStatusUpdatedOnAt);
                        _item.setNote(_tmpStatusUpdatedOnAt);
                        final long _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
                        _item.setTime(_tmpTimeInMillis);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so a mapping exception inside the loop does
                    // not leak it.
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
    public void deleteAll() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<Integer> observeCount() {
        // Only rows whose newNotification equals exactly 1 are counted. The adapters write only 1
        // or 0 there.
        final String _sql = "select count(notificationId) from notifications where newNotification = 1";
        // There are no placeholders, so nothing is bound before the query runs.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<Integer>(database.getQueryExecutor()) {
            private androidx.room.InvalidationTracker.Observer _observer;

            @Override
            protected Integer compute() {
                if (_observer == null) {
                    _observer = new androidx.room.InvalidationTracker.Observer("notifications") {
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
                    // An aggregate count returns one row even over an empty table, so an empty
                    // table posts 0 rather than an empty result.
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
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Requisition>> observeAll() {
        // The subquery groups rows by pushNumber and pairs each group's max(timestampMillis) with
        // a notificationId; SQLite takes a bare column in a max() query from the row that holds
        // the max. With rows (id 1, pushNumber 7, ts 100), (id 2, pushNumber 7, ts 200) and (id 3,
        // pushNumber 8, ts 50), it yields ids 2 and 3. The join then returns those full rows.
        final String _sql = "select allNotifications.* from notifications as allNotifications inner join ((select max(timestampMillis) as latestTimestamp, notificationId as latestNotificationId from notifications group by pushNumber) as latestUniqueRequisitions) on allNotifications.notificationId = latestNotificationId";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Requisition>>(database.getQueryExecutor()) {
            private androidx.room.InvalidationTracker.Observer _observer;

            @Override
            protected List<Requisition> compute() {
                if (_observer == null) {
                    _observer = new androidx.room.InvalidationTracker.Observer("notifications") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    // These name lookups invert the bind() pairing, so a row written by either
                    // adapter reads back into the same Requisition fields. For example, pushType
                    // goes to setRequisitionNumber and pushNumber goes to setRevision.
                    final int _cursorIndexOfRequisitionId = _cursor.getColumnIndexOrThrow("notificationId");
                    final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("pushType");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("pushLastStatus");
                    final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("pushNumber");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("pushId");
                    final int _cursorIndexOfSupervisorId = _cursor.getColumnIndexOrThrow("departmentId");
                    final int _cursorIndexOfSupervisorTitle = _cursor.getColumnIndexOrThrow("departmentName");
                    final int _cursorIndexOfVendorId = _cursor.getColumnIndexOrThrow("siteId");
                    final int _cursorIndexOfVendorName = _cursor.getColumnIndexOrThrow("siteName");
                    final int _cursorIndexOfApprovedBy = _cursor.getColumnIndexOrThrow("statusUpdatedByName");
                    final int _cursorIndexOfLineCount = _cursor.getColumnIndexOrThrow("statusUpdatedById");
                    final int _cursorIndexOfRequesterName = _cursor.getColumnIndexOrThrow("statusUpdatedByDesig");
                    final int _cursorIndexOfRequesterDesignation = _cursor.getColumnIndexOrThrow("statusUpdatedOnAt");
                    final int _cursorIndexOfTimeInMillis = _cursor.getColumnIndexOrThrow("timestampMillis");
                    final int _cursorIndexOfIsDrafted = _cursor.getColumnIndexOrThrow("newNotification");
                    final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("notificationItems");
                    final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("notificationActions");
                    final List<Requisition> _result = new ArrayList<Requisition>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Requisition _item;
                        _item = new Requisition();
                        final int _tmpRequisitionId = _cursor.getInt(_cursorIndexOfRequisitionId);
                        _item.setRequisitionId(_tmpRequisitionId);
                        final int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                        _item.setRequisitionNumber(_tmpNumber);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        final int _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
                        _item.setRevision(_tmpRevision);
                        final int _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        _item.setCategoryId(_tmpCategoryId);
                        final int _tmpSupervisorId = _cursor.getInt(_cursorIndexOfSupervisorId);
                        _item.setDepartmentId(_tmpSupervisorId);
                        final String _tmpSupervisorTitle = _cursor.getString(_cursorIndexOfSupervisorTitle);
                        _item.setDepartmentName(_tmpSupervisorTitle);
                        final int _tmpVendorId = _cursor.getInt(_cursorIndexOfVendorId);
                        _item.setVendorId(_tmpVendorId);
                        final String _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
                        _item.setVendorName(_tmpVendorName);
                        final String _tmpApprovedBy = _cursor.getString(_cursorIndexOfApprovedBy);
                        _item.setApprovedBy(_tmpApprovedBy);
                        final int _tmpLineCount = _cursor.getInt(_cursorIndexOfLineCount);
                        _item.setLineCount(_tmpLineCount);
                        final String _tmpRequesterName = _cursor.getString(_cursorIndexOfRequesterName);
                        _item.setRequesterName(_tmpRequesterName);
                        final String _tmpRequesterDesignation = _cursor.getString(_cursorIndexOfRequesterDesignation);
                        _item.setRequesterDesignation(_tmpRequesterDesignation);
                        final int _tmpTimeInMillis = _cursor.getInt(_cursorIndexOfTimeInMillis);
                        _item.setUpdatedAt(_tmpTimeInMillis);
                        final boolean _tmpIsDraft;
                        final int _tmp = _cursor.getInt(_cursorIndexOfIsDrafted);
                        // Any nonzero value becomes true, not only 1.
                        _tmpIsDraft = _tmp != 0;
                        _item.setDraft(_tmpIsDraft);
                        final String _tmpEntries;
                        _tmpEntries = _cursor.getString(_cursorIndexOfItems);
                        // fromJsonEntries reverses the toJsonEntries call used when binding
                        // position 16, and fromJsonItems does the same for position 17.
                        _item.setItems(converters.fromJsonEntries(_tmpEntries));
                        final String _tmpRemarks;
                        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                        _item.setRemarks(converters.fromJsonItems(_tmpRemarks));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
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
    public void update(Requisition notification) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(notification);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Requisition>> observeByKey(String key) {
        // The key is wrapped as '%' || key || '%', so it matches pushNumber as a substring of its
        // text form. Key "12" matches 12, 312 and 1205. The filter applies after the join, so only
        // the newest row of each pushNumber is tested.
        final String _sql = "select allNotifications.* from notifications  as allNotifications inner join ((select max(timestampMillis) as latestTimestamp, notificationId as latestNotificationId from notifications group by pushNumber) as latestUniqueRequisitions) on allNotifications.notificationId = latestNotificationId where allNotifications.pushNumber like '%' || ? || '%'";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds SQL NULL. Concatenating NULL gives NULL, and LIKE NULL matches no rows,
        // so the list is empty.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        return new ComputableLiveData<List<Requisition>>(database.getQueryExecutor()) {
            private androidx.room.InvalidationTracker.Observer _observer;

            @Override
            protected List<Requisition> compute() {
                if (_observer == null) {
                    _observer = new androidx.room.InvalidationTracker.Observer("notifications") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfRequisitionId = _cursor.getColumnIndexOrThrow("notificationId");
                    final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("pushType");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("pushLastStatus");
                    final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("pushNumber");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("pushId");
                    final int _cursorIndexOfSupervisorId = _cursor.getColumnIndexOrThrow("departmentId");
                    final int _cursorIndexOfSupervisorTitle = _cursor.getColumnIndexOrThrow("departmentName");
                    final int _cursorIndexOfVendorId = _cursor.getColumnIndexOrThrow("siteId");
                    final int _cursorIndexOfVendorName = _cursor.getColumnIndexOrThrow("siteName");
                    final int _cursorIndexOfApprovedBy = _cursor.getColumnIndexOrThrow("statusUpdatedByName");
                    final int _cursorIndexOfLineCount = _cursor.getColumnIndexOrThrow("statusUpdatedById");
                    final int _cursorIndexOfRequesterName = _cursor.getColumnIndexOrThrow("statusUpdatedByDesig");
                    final int _cursorIndexOfRequesterDesignation = _cursor.getColumnIndexOrThrow("statusUpdatedOnAt");
                    final int _cursorIndexOfTimeInMillis = _cursor.getColumnIndexOrThrow("timestampMillis");
                    final int _cursorIndexOfIsDrafted = _cursor.getColumnIndexOrThrow("newNotification");
                    final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("notificationItems");
                    final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("notificationActions");
                    final List<Requisition> _result = new ArrayList<Requisition>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Requisition _item;
                        _item = new Requisition();
                        final int _tmpRequisitionId = _cursor.getInt(_cursorIndexOfRequisitionId);
                        _item.setRequisitionId(_tmpRequisitionId);
                        final int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                        _item.setRequisitionNumber(_tmpNumber);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        final int _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
                        _item.setRevision(_tmpRevision);
                        final int _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        _item.setCategoryId(_tmpCategoryId);
                        final int _tmpSupervisorId = _cursor.getInt(_cursorIndexOfSupervisorId);
                        _item.setDepartmentId(_tmpSupervisorId);
                        final String _tmpSupervisorTitle = _cursor.getString(_cursorIndexOfSupervisorTitle);
                        _item.setDepartmentName(_tmpSupervisorTitle);
                        final int _tmpVendorId = _cursor.getInt(_cursorIndexOfVendorId);
                        _item.setVendorId(_tmpVendorId);
                        final String _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
                        _item.setVendorName(_tmpVendorName);
                        final String _tmpApprovedBy = _cursor.getString(_cursorIndexOfApprovedBy);
                        _item.setApprovedBy(_tmpApprovedBy);
                        final int _tmpLineCount = _cursor.getInt(_cursorIndexOfLineCount);
                        _item.setLineCount(_tmpLineCount);
                        final String _tmpRequesterName = _cursor.getString(_cursorIndexOfRequesterName);
                        _item.setRequesterName(_tmpRequesterName);
                        final String _tmpRequesterDesignation = _cursor.getString(_cursorIndexOfRequesterDesignation);
                        _item.setRequesterDesignation(_tmpRequesterDesignation);
                        final int _tmpTimeInMillis = _cursor.getInt(_cursorIndexOfTimeInMillis);
                        _item.setUpdatedAt(_tmpTimeInMillis);
                        final boolean _tmpIsDraft;
                        final int _tmp = _cursor.getInt(_cursorIndexOfIsDrafted);
                        _tmpIsDraft = _tmp != 0;
                        _item.setDraft(_tmpIsDraft);
                        final String _tmpEntries;
                        _tmpEntries = _cursor.getString(_cursorIndexOfItems);
                        _item.setItems(converters.fromJsonEntries(_tmpEntries));
                        final String _tmpRemarks;
                        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                        _item.setRemarks(converters.fromJsonItems(_tmpRemarks));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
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
    public LiveData<Requisition> observeById(int notificationId) {
        final String _sql = "select * from notifications where notificationId = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, notificationId);
        return new ComputableLiveData<Requisition>(database.getQueryExecutor()) {
            private androidx.room.InvalidationTracker.Observer _observer;

            @Override
            protected Requisition compute() {
                if (_observer == null) {
                    _observer = new androidx.room.InvalidationTracker.Observer("notifications") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfRequisitionId = _cursor.getColumnIndexOrThrow("notificationId");
                    final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("pushType");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("pushLastStatus");
                    final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("pushNumber");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("pushId");
                    final int _cursorIndexOfSupervisorId = _cursor.getColumnIndexOrThrow("departmentId");
                    final int _cursorIndexOfSupervisorTitle = _cursor.getColumnIndexOrThrow("departmentName");
                    final int _cursorIndexOfVendorId = _cursor.getColumnIndexOrThrow("siteId");
                    final int _cursorIndexOfVendorName = _cursor.getColumnIndexOrThrow("siteName");
                    final int _cursorIndexOfApprovedBy = _cursor.getColumnIndexOrThrow("statusUpdatedByName");
                    final int _cursorIndexOfLineCount = _cursor.getColumnIndexOrThrow("statusUpdatedById");
                    final int _cursorIndexOfRequesterName = _cursor.getColumnIndexOrThrow("statusUpdatedByDesig");
                    final int _cursorIndexOfRequesterDesignation = _cursor.getColumnIndexOrThrow("statusUpdatedOnAt");
                    final int _cursorIndexOfTimeInMillis = _cursor.getColumnIndexOrThrow("timestampMillis");
                    final int _cursorIndexOfIsDrafted = _cursor.getColumnIndexOrThrow("newNotification");
                    final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("notificationItems");
                    final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("notificationActions");
                    final Requisition _result;
                    // Only the first row is mapped. When the id matches nothing, moveToFirst() is
                    // false and the LiveData receives null.
                    if(_cursor.moveToFirst()) {
                        _result = new Requisition();
                        final int _tmpRequisitionId = _cursor.getInt(_cursorIndexOfRequisitionId);
                        _result.setRequisitionId(_tmpRequisitionId);
                        final int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                        _result.setRequisitionNumber(_tmpNumber);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _result.setStatus(_tmpStatus);
                        final int _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
                        _result.setRevision(_tmpRevision);
                        final int _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        _result.setCategoryId(_tmpCategoryId);
                        final int _tmpSupervisorId = _cursor.getInt(_cursorIndexOfSupervisorId);
                        _result.setDepartmentId(_tmpSupervisorId);
                        final String _tmpSupervisorTitle = _cursor.getString(_cursorIndexOfSupervisorTitle);
                        _result.setDepartmentName(_tmpSupervisorTitle);
                        final int _tmpVendorId = _cursor.getInt(_cursorIndexOfVendorId);
                        _result.setVendorId(_tmpVendorId);
                        final String _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
                        _result.setVendorName(_tmpVendorName);
                        final String _tmpApprovedBy = _cursor.getString(_cursorIndexOfApprovedBy);
                        _result.setApprovedBy(_tmpApprovedBy);
                        final int _tmpLineCount = _cursor.getInt(_cursorIndexOfLineCount);
                        _result.setLineCount(_tmpLineCount);
                        final String _tmpRequesterName = _cursor.getString(_cursorIndexOfRequesterName);
                        _result.setRequesterName(_tmpRequesterName);
                        final String _tmpRequesterDesignation = _cursor.getString(_cursorIndexOfRequesterDesignation);
                        _result.setRequesterDesignation(_tmpRequesterDesignation);
                        final int _tmpTimeInMillis = _cursor.getInt(_cursorIndexOfTimeInMillis);
                        _result.setUpdatedAt(_tmpTimeInMillis);
                        final boolean _tmpIsDraft;
                        final int _tmp = _cursor.getInt(_cursorIndexOfIsDrafted);
                        _tmpIsDraft = _tmp != 0;
                        _result.setDraft(_tmpIsDraft);
                        final String _tmpEntries;
                        _tmpEntries = _cursor.getString(_cursorIndexOfItems);
                        _result.setItems(converters.fromJsonEntries(_tmpEntries));
                        final String _tmpRemarks;
                        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                        _result.setRemarks(converters.fromJsonItems(_tmpRemarks));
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
                _statement.release();
            }
        }.getLiveData();
    }
}
