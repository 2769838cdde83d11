/*
 * Declares the Room database for the app: abstract accessors return the DAOs, and the concrete
 * methods below only re-expose those same accessors under other names, so a caller using either
 * name goes through the one accessor.
 */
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

public abstract class Database extends RoomDatabase {

    public abstract DieselIssueDao dieselDao();

    public abstract StatusDao dieselSyncFileDao();

    public abstract SyncItemDao dieselTankerDao();

    public abstract NotificationActionDao notificationActionDao();

    public abstract NotificationItemDao notificationItemDao();

    public abstract AssetDao notificationDao();

    public abstract Refreshable stateDao();

    /**
     * getRequestDao and requisitionDao both call dieselDao, so the two names can never return
     * different DAO types.
     */
    public DieselIssueDao getRequestDao() {
        return dieselDao();
    }

    public DieselIssueDao requisitionDao() {
        return dieselDao();
    }

    /**
     * Both issue-slip names go through dieselSyncFileDao.
     */
    public StatusDao getIssueSlipDao() {
        return dieselSyncFileDao();
    }

    public StatusDao issueSlipFileDao() {
        return dieselSyncFileDao();
    }

    public SyncItemDao getTankerDao() {
        return dieselTankerDao();
    }

    public AssetDao getAssetDao() {
        return notificationDao();
    }
}
