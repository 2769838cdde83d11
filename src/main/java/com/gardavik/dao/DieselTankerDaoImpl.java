/*
 * Stores and reads diesel tanker rows in the dieselTanker table through Room's low-level APIs. One
 * insert adapter and two shared statements are built once in the constructor and reused by the
 * write methods, while each read acquires its own query. Each write (insert, updateStock, clear)
 * runs inside its own transaction and hands its statement back in a finally block. The full-row
 * reads map columns to a Tanker by name and turn the integer columns pump, forceUpdate and
 * maintenanceOngoing into booleans, where nonzero means true. observeAll keeps one query for the
 * lifetime of its LiveData and reruns it whenever the table is reported changed.
 */
package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.gardavik.model.Tanker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DieselTankerDaoImpl implements SyncItemDao {
    /**
     * Database that every query, statement and transaction in this class goes through.
     */
    private final androidx.room.RoomDatabase database;

    /**
     * Built once in the constructor and used by insert(). Because the query is INSERT OR REPLACE,
     * a Tanker that collides with an existing row on a unique or primary key overwrites that row
     * instead of failing.
     */
    private final androidx.room.EntityInsertionAdapter<Tanker> insertAdapter;

    /**
     * Reusable compiled statement for updateStock. Each acquire() must be paired with a release()
     * so the statement can be handed out again.
     */
    private final androidx.room.SharedSQLiteStatement updateStockStatement;

    /**
     * Reusable compiled statement for clear(). Its query takes no arguments.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    public DieselTankerDaoImpl(final androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<Tanker>(database) {
            @Override
            public String createQuery() {
                // The ten placeholders follow the column order listed here, and bind() below must
                // fill indexes 1 to 10 in the same order. Adding or moving a column means changing
                // both the list and bind().
                return "INSERT OR REPLACE INTO `dieselTanker`(`tankerId`,`stock`,`updateTimestamp`,`pump`,`assetCode`,`regNo`,`id`,`versionCode`,`forceUpdate`,`maintenanceOngoing`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Tanker value) {
                statement.bindLong(1, value.getTankerId());
                statement.bindDouble(2, value.getStock());
                statement.bindLong(3, value.getTimestamp());
                // Booleans are stored as 1 or 0, and the readers turn any nonzero value back into
                // true.
                statement.bindLong(4, value.isPetrolPump() ? 1 : 0);
                // assetCode, regNo and versionCode are the only nullable fields here. A null value
                // takes the bindNull branch instead of being passed to bindString().
                if (value.getAssetCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAssetCode());
                }
                if (value.getRegNo() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getRegNo());
                }
                statement.bindLong(7, value.getId());
                if (value.getVersionCode() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getVersionCode());
                }
                statement.bindLong(9, value.isForceUpdate() ? 1 : 0);
                statement.bindLong(10, value.isMaintenanceOngoing() ? 1 : 0);
            }
        };
        this.updateStockStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new stock and placeholder 2 is the tankerId, which matches
                // the bind order in updateStock.
                return "update dieselTanker set stock = ? where tankerId = ?";
            }
        };
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from dieselTanker";
            }
        };
    }

    /**
     * Reads every row with no ORDER BY, so the row order is whatever SQLite returns. Column
     * indexes are looked up by name once, before the loop, and getColumnIndexOrThrow fails at once
     * if a column is missing. An empty table gives an empty list, not null.
     */
    @Override
    public List<Tanker> getAll() {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from dieselTanker", 0);
        Cursor _cursor = database.query(_statement);
        try {
            int _cursorIndexOfTankerId = _cursor.getColumnIndexOrThrow("tankerId");
            int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
            int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("updateTimestamp");
            int _cursorIndexOfIsPetrolPump = _cursor.getColumnIndexOrThrow("pump");
            int _cursorIndexOfAssetCode = _cursor.getColumnIndexOrThrow("assetCode");
            int _cursorIndexOfRegNo = _cursor.getColumnIndexOrThrow("regNo");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
            int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
            int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
            // The list is sized from the row count so it does not have to grow while it is filled.
            List<Tanker> _result = new ArrayList<Tanker>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Tanker _item = new Tanker();
                _item.setTankerId(_cursor.getInt(_cursorIndexOfTankerId));
                _item.setStock(_cursor.getDouble(_cursorIndexOfStock));
                _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPetrolPump);
                _item.setPetrolPump(_tmp != 0);
                // getString returns null for a NULL column, so nullable text columns read back as
                // null.
                _item.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                _item.setRegNo(_cursor.getString(_cursorIndexOfRegNo));
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
                _item.setForceUpdate(_tmp_1);
                final boolean _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
                _item.setMaintenanceOngoing(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, so the statement still goes
            // back to Room's pool if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Tanker id of the most recently updated row, or 0 when the table is empty.
    @Override
    public int getLatestTankerId() {
        // When several rows share the highest updateTimestamp, limit 1 picks one of them in no
        // defined order. On an empty table max() yields NULL, the equality matches no row and
        // moveToFirst() fails, which is how the 0 result arises. A stored tankerId of 0 therefore
        // cannot be told apart from an empty table.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select tankerId from dieselTanker where updateTimestamp = (select max(updateTimestamp) from dieselTanker) limit 1", 0);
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
     * Deletes every row inside a transaction. The statement is acquired before beginTransaction
     * and released after endTransaction in finally, so it goes back for reuse even when the delete
     * throws. If setTransactionSuccessful is not reached, endTransaction rolls the delete back.
     */
    @Override
    public void clear() {
        androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Results are newest first by updateTimestamp. The list is rebuilt each time compute() runs.
     */
    @Override
    public LiveData<List<Tanker>> observeAll() {
        // Acquired once per call of observeAll and shared by every run of compute() below.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from dieselTanker order by updateTimestamp desc", 0);
        // ComputableLiveData runs compute() on the database's query executor rather than on the
        // caller's thread, and it publishes each result to the returned LiveData.
        return new androidx.lifecycle.ComputableLiveData<List<Tanker>>(database.getQueryExecutor()) {
            private androidx.room.InvalidationTracker.Observer observer;

            @Override
            protected List<Tanker> compute() {
                // The observer is created and registered only on the first run of compute(), so later
                // runs do not register it again.
                if (observer == null) {
                    // It watches only the dieselTanker table name and calls invalidate() when that table is
                    // reported.
                    observer = new androidx.room.InvalidationTracker.Observer("dieselTanker") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // The registration is weak, so the tracker does not keep this observer alive,
                    // and with it the LiveData.
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfTankerId = _cursor.getColumnIndexOrThrow("tankerId");
                    final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
                    final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("updateTimestamp");
                    final int _cursorIndexOfIsPetrolPump = _cursor.getColumnIndexOrThrow("pump");
                    final int _cursorIndexOfAssetCode = _cursor.getColumnIndexOrThrow("assetCode");
                    final int _cursorIndexOfRegNo = _cursor.getColumnIndexOrThrow("regNo");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
                    final int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
                    final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
                    final List<Tanker> _result = new ArrayList<Tanker>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Tanker _item;
                        _item = new Tanker();
                        _item.setTankerId(_cursor.getInt(_cursorIndexOfTankerId));
                        _item.setStock(_cursor.getDouble(_cursorIndexOfStock));
                        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPetrolPump);
                        _item.setPetrolPump(_tmp != 0);
                        _item.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                        _item.setRegNo(_cursor.getString(_cursorIndexOfRegNo));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                        final boolean _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
                        _item.setForceUpdate(_tmp_1);
                        final boolean _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
                        _item.setMaintenanceOngoing(_tmp_2);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement stays acquired so the next
                    // compute() can run it again.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The shared query is returned to Room's pool only when this object is garbage
                // collected.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Sets the stock of the row whose tankerId matches, inside its own transaction. If no row
     * matches, nothing changes and no error is raised. updateTimestamp is left unchanged, so this
     * update does not move the row in observeAll's order or in getLatest. Example: updateStock(7,
     * 1250.5) binds 1250.5 to placeholder 1 and 7 to placeholder 2, which runs update dieselTanker
     * set stock = 1250.5 where tankerId = 7.
     */
    @Override
    public void updateStock(long tankerId, double stock) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateStockStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindDouble(_argIndex, stock);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, tankerId);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStockStatement.release(_stmt);
        }
    }

    /**
     * Wraps the adapter's insert in a transaction, so the write is committed only after
     * setTransactionSuccessful. The adapter acquires and releases its own shared statement.
     */
    @Override
    public void insert(Tanker item) {
        database.beginTransaction();
        try {
            insertAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the row with the highest updateTimestamp, or null when the table is empty, so
     * callers must handle null. As in getLatestTankerId, ties on the timestamp are broken by limit
     * 1 in no defined order.
     */
    @Override
    public Tanker getLatest() {
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from dieselTanker order by updateTimestamp desc limit 1", 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfTankerId = _cursor.getColumnIndexOrThrow("tankerId");
            final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("updateTimestamp");
            final int _cursorIndexOfIsPetrolPump = _cursor.getColumnIndexOrThrow("pump");
            final int _cursorIndexOfAssetCode = _cursor.getColumnIndexOrThrow("assetCode");
            final int _cursorIndexOfRegNo = _cursor.getColumnIndexOrThrow("regNo");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
            final int _cursorIndexOfForceUpdate = _cursor.getColumnIndexOrThrow("forceUpdate");
            final int _cursorIndexOfMaintenanceOngoing = _cursor.getColumnIndexOrThrow("maintenanceOngoing");
            final Tanker _result;
            if (_cursor.moveToFirst()) {
                _result = new Tanker();
                _result.setTankerId(_cursor.getInt(_cursorIndexOfTankerId));
                _result.setStock(_cursor.getDouble(_cursorIndexOfStock));
                _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPetrolPump);
                _result.setPetrolPump(_tmp != 0);
                _result.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                _result.setRegNo(_cursor.getString(_cursorIndexOfRegNo));
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
                _result.setForceUpdate(_tmp_1);
                final boolean _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
                _result.setMaintenanceOngoing(_tmp_2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
