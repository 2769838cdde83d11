package com.gardavik.room;

import androidx.room.RoomDatabase;

import com.gardavik.dao.AssetDao;
import com.gardavik.dao.DieselIssueDao;
import com.gardavik.dao.NotificationActionDao;
import com.gardavik.dao.NotificationItemDao;
import com.gardavik.dao.Refreshable;
import com.gardavik.dao.RequestDao;
import com.gardavik.dao.StatusDao;
import com.gardavik.dao.SyncItemDao;

/**
 * Accessor names do not match the DAO types they return; for example, dieselDao returns RequestDao
 * and expenseDao returns NotificationActionDao. Go by the return type.
 */
public abstract class Database extends RoomDatabase {

    public abstract DieselIssueDao dieselDao();

    public abstract StatusDao fileDao();

    public abstract SyncItemDao tankerDao();

    public abstract NotificationActionDao expenseDao();

    public abstract NotificationItemDao tripDao();

    public abstract AssetDao settingsDao();

    public abstract Refreshable vehicleDao();

    public DieselIssueDao getRequestDao() {
        return dieselDao();
    }

    public DieselIssueDao requisitionDao() {
        return dieselDao();
    }

    public StatusDao getIssueSlipDao() {
        return fileDao();
    }

    public StatusDao issueSlipFileDao() {
        return fileDao();
    }

    public SyncItemDao getTankerDao() {
        return tankerDao();
    }

    public AssetDao getAssetDao() {
        return settingsDao();
    }
}
