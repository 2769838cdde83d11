package com.gardavik.dao;

import com.gardavik.model.RequisitionItem;

/**
 * Of the statements built in the constructor, only deleteAllStatement is kept in a field and used.
 */
public final class NotificationItemDaoImpl implements NotificationItemDao {
    private final b.o.f_2 database;

    private final b.o.j deleteAllStatement;

    public NotificationItemDaoImpl(final b.o.f_2 database) {
        this.database = database;
        new b.o.c_2<RequisitionItem>(database) {
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `notificationItems`(`id`,`notificationId`,`itemId`,`requisitionId`,`materialId`,`indentId`,`isHrMaterial`,`materialName`,`assetCode`,`category`,`quantity`,`issuedQuantity`,`unit`,`purpose`,`remarks`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(b.p.a.f_2 statement, RequisitionItem value) {
                statement.l0(1, value.getItemId());
                statement.l0(2, value.getItemNumber());
                statement.l0(3, value.getCategoryId());
                statement.l0(4, value.getSortOrder());
                statement.l0(5, value.getWarehouseId());
                statement.l0(6, value.getRequestedQty());
                statement.l0(7, value.getApprovedQty());
                if (value.getName() == null) {
                    statement.J(8);
                } else {
                    statement.x(8, value.getName());
                }
                if (value.getUnit() == null) {
                    statement.J(9);
                } else {
                    statement.x(9, value.getUnit());
                }
                if (value.getBrand() == null) {
                    statement.J(10);
                } else {
                    statement.x(10, value.getBrand());
                }
                if (value.getQuantity() == null) {
                    statement.J(11);
                } else {
                    statement.L(11, value.getQuantity());
                }
                if (value.getUnitPrice() == null) {
                    statement.J(12);
                } else {
                    statement.L(12, value.getUnitPrice());
                }
                if (value.getRemarks() == null) {
                    statement.J(13);
                } else {
                    statement.x(13, value.getRemarks());
                }
                if (value.getHsnCode() == null) {
                    statement.J(14);
                } else {
                    statement.x(14, value.getHsnCode());
                }
                if (value.getNotes() == null) {
                    statement.J(15);
                } else {
                    statement.x(15, value.getNotes());
                }
            }
        };
        new b.o.b_2<RequisitionItem>(database) {
            @Override
            public String d() {
                return "DELETE FROM `notificationItems` WHERE `id` = ?";
            }

            @Override
            public void g(b.p.a.f_2 statement, RequisitionItem value) {
                statement.l0(1, value.getItemId());
            }
        };
        new b.o.b_2<RequisitionItem>(database) {
            @Override
            public String d() {
                return "UPDATE OR ABORT `notificationItems` SET `id` = ?,`notificationId` = ?,`itemId` = ?,`requisitionId` = ?,`materialId` = ?,`indentId` = ?,`isHrMaterial` = ?,`materialName` = ?,`assetCode` = ?,`category` = ?,`quantity` = ?,`issuedQuantity` = ?,`unit` = ?,`purpose` = ?,`remarks` = ? WHERE `id` = ?";
            }

            @Override
            public void g(b.p.a.f_2 statement, RequisitionItem value) {
                statement.l0(1, value.getItemId());
                statement.l0(2, value.getItemNumber());
                statement.l0(3, value.getCategoryId());
                statement.l0(4, value.getSortOrder());
                statement.l0(5, value.getWarehouseId());
                statement.l0(6, value.getRequestedQty());
                statement.l0(7, value.getApprovedQty());
                if (value.getName() == null) {
                    statement.J(8);
                } else {
                    statement.x(8, value.getName());
                }
                if (value.getUnit() == null) {
                    statement.J(9);
                } else {
                    statement.x(9, value.getUnit());
                }
                if (value.getBrand() == null) {
                    statement.J(10);
                } else {
                    statement.x(10, value.getBrand());
                }
                if (value.getQuantity() == null) {
                    statement.J(11);
                } else {
                    statement.L(11, value.getQuantity());
                }
                if (value.getUnitPrice() == null) {
                    statement.J(12);
                } else {
                    statement.L(12, value.getUnitPrice());
                }
                if (value.getRemarks() == null) {
                    statement.J(13);
                } else {
                    statement.x(13, value.getRemarks());
                }
                if (value.getHsnCode() == null) {
                    statement.J(14);
                } else {
                    statement.x(14, value.getHsnCode());
                }
                if (value.getNotes() == null) {
                    statement.J(15);
                } else {
                    statement.x(15, value.getNotes());
                }
                statement.l0(16, value.getItemId());
            }
        };
        // There is no WHERE clause, so this removes every notificationItems row regardless of
        // notificationId.
        this.deleteAllStatement = new b.o.j(database) {
            @Override
            public String d() {
                return "delete from notificationItems";
            }
        };
        new b.o.j(database) {
            @Override
            public String d() {
                return "delete from notificationItems where notificationId = ?";
            }
        };
    }

    @Override
    public void clearNotificationItems() {
        final b.p.a.f_2 _stmt = deleteAllStatement.a();
        database.b();
        try {
            _stmt.D();
            database.s();
        } finally {
            database.g();
            deleteAllStatement.f(_stmt);
        }
    }
}
