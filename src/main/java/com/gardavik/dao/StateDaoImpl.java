/*
 * Empties the Room `state` table on demand. `refresh` runs a shared `delete from state` statement
 * inside a transaction, and the constructor builds that statement from the database it is given.
 * The constructor also builds an insert adapter, a delete-by-id adapter and an update adapter,
 * which map a StatusInfo onto the columns `id`, `stateId`, `stateName` and `stateColor`. `refresh`
 * acquires and releases the shared statement on each call, so it can be called any number of
 * times.
 */
package com.gardavik.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.model.StatusInfo;

public final class StateDaoImpl implements StateDao {
    /**
     * Owns the transaction that refresh opens, and every adapter and statement built in the
     * constructor is bound to it.
     */
    private final RoomDatabase db;

    /**
     * Holds the compiled delete-all query; SharedSQLiteStatement hands back a cached statement on
     * each acquire/release pair, so repeated refreshes do not recompile the SQL.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public StateDaoImpl(RoomDatabase __db) {
        this.db = __db;
        // The insert, delete and update adapters are created but not kept; only the delete-all statement is used.
        new EntityInsertionAdapter<StatusInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds SQL NULL instead of 0 for the id, so a StatusInfo whose
                // statusId is 0 never writes a literal 0 into `id`, while statusId 7 is written as
                // 7; OR ABORT makes a constraint clash fail the insert.
                return "INSERT OR ABORT INTO `state`(`id`,`stateId`,`stateName`,`stateColor`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                           StatusInfo value) {
                // Positions follow the column list, and the names differ: statusId fills `id`,
                // sortOrder fills `stateId`, state fills `stateName`, color fills `stateColor`.
                stmt.bindLong(1, value.getStatusId());
                stmt.bindLong(2, value.getSortOrder());
                // bindString does not accept null, so a null state or color has to go through
                // bindNull to store SQL NULL.
                if (value.getState() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getState());
                }
                if (value.getColor() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getColor());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<StatusInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `state` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                           StatusInfo value) {
                // Only the key is bound, so the row whose `id` equals statusId is removed whatever
                // the other fields hold.
                stmt.bindLong(1, value.getStatusId());
            }
        };
        new EntityDeletionOrUpdateAdapter<StatusInfo>(__db) {
            @Override
            public String createQuery() {
                // The fifth placeholder repeats the key in the WHERE clause, so the row is found
                // by its current id while all four columns, id included, are rewritten.
                return "UPDATE OR ABORT `state` SET `id` = ?,`stateId` = ?,`stateName` = ?,`stateColor` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                           StatusInfo value) {
                stmt.bindLong(1, value.getStatusId());
                stmt.bindLong(2, value.getSortOrder());
                if (value.getState() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getState());
                }
                if (value.getColor() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getColor());
                }
                // Binds the same statusId as position 1, so the update never moves a row to a
                // different id.
                stmt.bindLong(5, value.getStatusId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query =
                        "delete from state";;
                return _query;
            }
        };
    }

    @Override
    public void refresh() {
        // The statement is taken before the transaction and handed back in finally, so it returns
        // to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // Removes every row; on an empty table it affects zero rows and the transaction still
            // commits.
            _stmt.executeUpdateDelete();
            // endTransaction commits only if this flag was set; when executeUpdateDelete throws,
            // this line is skipped and the delete is rolled back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }
}
