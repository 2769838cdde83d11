/*
 * Deletes every row of the notificationActions table, the one operation this class exposes. It
 * does so by running a shared delete statement inside a database transaction. The statement is
 * compiled against the database passed to the constructor and reused across calls, so each call
 * acquires it, executes it and hands it back.
 */
package com.gardavik.dao;

import com.gardavik.model.Remark;

public final class NotificationActionDaoImpl implements NotificationActionDao {
    /**
     * Database that the delete statement is compiled against and whose transaction wraps it.
     */
    private final androidx.room.RoomDatabase database;

    /**
     * Reusable statement behind clearNotificationActions. Each acquire() must be paired with a
     * release() so the compiled statement can be handed out again.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    public NotificationActionDaoImpl(final androidx.room.RoomDatabase database) {
        this.database = database;
        new androidx.room.EntityInsertionAdapter<Remark>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notificationActions`(`id`,`notificationId`,`employeeId`,`name`,`designation`,`contact`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Remark value) {
                statement.bindLong(1, value.getRemarkId());
                statement.bindLong(2, value.getRemarkNumber());
                statement.bindLong(3, value.getPriority());
                if (value.getByName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getByName());
                }
                if (value.getByDesignation() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getByDesignation());
                }
                if (value.getText() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getText());
                }
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<Remark>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notificationActions` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Remark value) {
                statement.bindLong(1, value.getRemarkId());
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<Remark>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `notificationActions` SET `id` = ?,`notificationId` = ?,`employeeId` = ?,`name` = ?,`designation` = ?,`contact` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Remark value) {
                statement.bindLong(1, value.getRemarkId());
                statement.bindLong(2, value.getRemarkNumber());
                statement.bindLong(3, value.getPriority());
                if (value.getByName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getByName());
                }
                if (value.getByDesignation() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getByDesignation());
                }
                if (value.getText() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getText());
                }
                statement.bindLong(7, value.getRemarkId());
            }
        };
        // The query has no placeholders, so nothing is bound between acquire() and
        // executeUpdateDelete().
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from notificationActions";
            }
        };
        new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from notificationActions where notificationId = ?";
            }
        };
    }

    /**
     * The statement is acquired before the transaction opens and released in finally after
     * endTransaction, so it is returned even if the delete throws. If setTransactionSuccessful is
     * not reached, endTransaction rolls the delete back.
     */
    @Override
    public void clearNotificationActions() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // On an empty table this simply affects zero rows and raises no error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }
}
