package com.gardavik.dao;

import com.gardavik.model.Remark;

/**
 * Of the statements built in the constructor, only deleteAllStatement is kept in a field and used.
 */
public final class NotificationActionDaoImpl implements NotificationActionDao {
    private final b.o.f_2 database;

    private final b.o.j deleteAllStatement;

    public NotificationActionDaoImpl(final b.o.f_2 database) {
        this.database = database;
        new b.o.c_2<Remark>(database) {
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `notificationActions`(`id`,`notificationId`,`employeeId`,`name`,`designation`,`contact`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void g(b.p.a.f_2 statement, Remark value) {
                statement.l0(1, value.getRemarkId());
                statement.l0(2, value.getRemarkNumber());
                statement.l0(3, value.getPriority());
                if (value.getByName() == null) {
                    statement.J(4);
                } else {
                    statement.x(4, value.getByName());
                }
                if (value.getByDesignation() == null) {
                    statement.J(5);
                } else {
                    statement.x(5, value.getByDesignation());
                }
                if (value.getText() == null) {
                    statement.J(6);
                } else {
                    statement.x(6, value.getText());
                }
            }
        };
        new b.o.b_2<Remark>(database) {
            @Override
            public String d() {
                return "DELETE FROM `notificationActions` WHERE `id` = ?";
            }

            @Override
            public void g(b.p.a.f_2 statement, Remark value) {
                statement.l0(1, value.getRemarkId());
            }
        };
        new b.o.b_2<Remark>(database) {
            @Override
            public String d() {
                return "UPDATE OR ABORT `notificationActions` SET `id` = ?,`notificationId` = ?,`employeeId` = ?,`name` = ?,`designation` = ?,`contact` = ? WHERE `id` = ?";
            }

            @Override
            public void g(b.p.a.f_2 statement, Remark value) {
                statement.l0(1, value.getRemarkId());
                statement.l0(2, value.getRemarkNumber());
                statement.l0(3, value.getPriority());
                if (value.getByName() == null) {
                    statement.J(4);
                } else {
                    statement.x(4, value.getByName());
                }
                if (value.getByDesignation() == null) {
                    statement.J(5);
                } else {
                    statement.x(5, value.getByDesignation());
                }
                if (value.getText() == null) {
                    statement.J(6);
                } else {
                    statement.x(6, value.getText());
                }
                statement.l0(7, value.getRemarkId());
            }
        };
        // There is no WHERE clause, so this removes every notificationActions row regardless of
        // notificationId.
        this.deleteAllStatement = new b.o.j(database) {
            @Override
            public String d() {
                return "delete from notificationActions";
            }
        };
        new b.o.j(database) {
            @Override
            public String d() {
                return "delete from notificationActions where notificationId = ?";
            }
        };
    }

    @Override
    public void clearNotificationActions() {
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
