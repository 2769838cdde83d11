/*
 * Keeps one process-wide instance that fetches notifications from the backend, hands the JSON to
 * NotificationSyncTask for storage, and exposes stored rows through LiveData queries on AssetDao.
 * Fetching and reading are decoupled: the fetch methods only write through the sync task, while
 * the getters observe the DAO, so the UI updates when those writes are seen by the queries. The
 * sync type passed to saveNotifications is 2 for the full list and 3 for a single record. Type 1
 * also passes each record to AppMessagingService.showNotification.
 */
package com.gardavik.base;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.gardavik.dao.AssetDao;
import com.gardavik.model.Requisition;
import com.gardavik.model.summary.StatusRecord;
import com.gardavik.network.ApiClient;
import com.gardavik.remote.NotificationSyncTask;
import com.gardavik.room.DatabaseHolder;
import com.gardavik.services.AppMessagingService;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationRepository extends BaseViewModel {

    public final static String TAG = "com.gardavik.m.w";
    /**
     * volatile together with the double-checked lock in getInstance makes other threads see a
     * fully constructed instance.
     */
    private static volatile NotificationRepository instance;
    private static final Object lock = new Object();

    private AssetDao dao;

    /**
     * The context is not kept; the DAO comes from AppHelper's database.
     */
    private NotificationRepository(Context context) {
        resetLiveData();
        this.dao = AppHelper.getDatabase().getAssetDao();

    }

    public static NotificationRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls return the existing
                    // instance whatever context they pass.
                    instance = new NotificationRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void fetchNotifications() {
        try {
            JSONObject params = new JSONObject();
            params.put("REQUEST_TYPE_SENT", "GET_NOTIFICATION_LIST");
            params.put("user_id", AppHelper.getUserId());
            params.put("site_id", AppHelper.getSiteId());
            getApiClient().postServicesWithAppContext(params, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    // Errors are only logged; nothing is written, so observers keep the rows
                    // already stored.
                    LogUtils.logErrorRaw(TAG, error.toString());
                }

                @Override
                public void onResponse(JSONObject response) {
                    int status = response.optInt("status");
                    // Only a body "status" of 200 counts; optInt yields 0 when the key is missing,
                    // so such replies are dropped.
                    if (status == 200) {
                        DatabaseHolder.getInstance(AppHelper.getContext()).refreshAsync(() ->
                                saveNotifications(2, response.optJSONArray("data")));
                    }
                }
            }, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void fetchNotificationById(final int notificationId) {
        try {
            JSONObject params = new JSONObject();
            params.put("REQUEST_TYPE_SENT", "GET_NOTIFICATION_BY_ID");
            params.put("notification_id", notificationId);
            params.put("emp_id", AppHelper.getUserId());
            getApiClient().postServicesWithAppContext(params, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                }

                @Override
                public void onResponse(JSONObject response) {
                    int status = response.optInt("status");
                    if (status == 200) {
                        // The single "data" object is wrapped in a one-element array so
                        // saveNotifications receives the same shape as from the list fetch.
                        JSONArray data = new JSONArray();
                        data.put(response.optJSONObject("data"));
                        saveNotifications(3, data);
                    }
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LiveData<Requisition> getNotification(int notificationId) {
        return dao.observeById(notificationId);
    }

    public LiveData<List<Requisition>> getNotifications() {
        return dao.observeAll();
    }

    public LiveData<List<Requisition>> searchNotifications(String keyword) {
        return dao.observeByKey(keyword);
    }

    public LiveData<List<StatusRecord>> getNotificationGroups(int viewType) {
        return dao.observeSummaries(viewType);
    }

    // sync type 1 also shows each saved record as a notification
    public void saveNotifications(final int syncType, JSONArray jsonArray) {
        new NotificationSyncTask(AppHelper.getContext(), syncType, new NotificationSyncTask.Listener() {
            @Override
            public void onCount(int count) {

            }

            @Override
            public void onRecord(Requisition deviceNotification) {
                // Display needs both sync type 1 and a live messaging service instance; when the
                // instance is null, display is skipped without any message.
                if (syncType == 1 && AppMessagingService.getInstance() != null) {
                    AppMessagingService.getInstance().showNotification(deviceNotification);
                }
            }

            @Override
            public void onComplete(boolean success, String message, List<Requisition> recentNotifications) {
                // Only a failure is acted on, by logging its message.
                if (!success) {
                    LogUtils.logErrorRaw(TAG, message);
                }
            }
        }).execute(new JSONArray[]{jsonArray});
    }

}
