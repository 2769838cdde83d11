/*
 * Deletes every row of the notificationItems table, the one operation this class exposes. It does
 * so by running a shared delete statement inside a database transaction. The statement is compiled
 * against the database passed to the constructor and reused across calls, so each call acquires
 * it, executes it and hands it back.
 */
package com.gardavik.dao;

import com.gardavik.model.RequisitionItem;

public final class NotificationItemDaoImpl implements NotificationItemDao {
    /**
     * Database that the delete statement is compiled against and whose transaction wraps it.
     */
    private final androidx.room.RoomDatabase database;

    /**
     * Reusable statement behind clearNotificationItems. Each acquire() must be paired with a
     * release() so the compiled statement can be handed out again.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    public NotificationItemDaoImpl(final androidx.room.RoomDatabase database) {
        this.database = database;
        new androidx.room.EntityInsertionAdapter<RequisitionItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notificationItems`(`id`,`notificationId`,`itemId`,`requisitionId`,`materialId`,`indentId`,`isHrMaterial`,`materialName`,`assetCode`,`category`,`quantity`,`issuedQuantity`,`unit`,`purpose`,`remarks`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, RequisitionItem value) {
                statement.bindLong(1, value.getItemId());
                statement.bindLong(2, value.getItemNumber());
                statement.bindLong(3, value.getCategoryId());
                statement.bindLong(4, value.getSortOrder());
                statement.bindLong(5, value.getWarehouseId());
                statement.bindLong(6, value.getRequestedQty());
                statement.bindLong(7, value.getApprovedQty());
                if (value.getName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getName());
                }
                if (value.getUnit() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getUnit());
                }
                if (value.getBrand() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getBrand());
                }
                if (value.getQuantity() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, value.getQuantity());
                }
                if (value.getUnitPrice() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, value.getUnitPrice());
                }
                if (value.getRemarks() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getRemarks());
                }
                if (value.getHsnCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getHsnCode());
                }
                if (value.getNotes() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getNotes());
                }
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<RequisitionItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notificationItems` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, RequisitionItem value) {
                statement.bindLong(1, value.getItemId());
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<RequisitionItem>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `notificationItems` SET `id` = ?,`notificationId` = ?,`itemId` = ?,`requisitionId` = ?,`materialId` = ?,`indentId` = ?,`isHrMaterial` = ?,`materialName` = ?,`assetCode` = ?,`category` = ?,`quantity` = ?,`issuedQuantity` = ?,`unit` = ?,`purpose` = ?,`remarks` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, RequisitionItem value) {
                statement.bindLong(1, value.getItemId());
                statement.bindLong(2, value.getItemNumber());
                statement.bindLong(3, value.getCategoryId());
                statement.bindLong(4, value.getSortOrder());
                statement.bindLong(5, value.getWarehouseId());
                statement.bindLong(6, value.getRequestedQty());
                statement.bindLong(7, value.getApprovedQty());
                if (value.getName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getName());
                }
                if (value.getUnit() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getUnit());
                }
                if (value.getBrand() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getBrand());
                }
                if (value.getQuantity() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, value.getQuantity());
                }
                if (value.getUnitPrice() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, value.getUnitPrice());
                }
                if (value.getRemarks() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getRemarks());
                }
                if (value.getHsnCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getHsnCode());
                }
                if (value.getNotes() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getNotes());
                }
                statement.bindLong(16, value.getItemId());
            }
        };
        // The query has no placeholders, so nothing is bound between acquire() and
        // executeUpdateDelete().
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from notificationItems";
            }
        };
        new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from notificationItems where notificationId = ?";
            }
        };
    }

    /**
     * The statement is acquired before the transaction opens and released in finally after
     * endTransaction, so it is returned even if the delete throws. If setTransactionSuccessful is
     * not reached, endTransaction rolls the delete back and the table keeps its rows.
     */
    @Override
    public void clearNotificationItems() {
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
