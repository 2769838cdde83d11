package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.NotificationDetailsActivity;
import com.gardavik.activities.NotificationsActivity;
import com.gardavik.model.Requisition;
import com.gardavik.remote.NotificationSyncTask;
import com.gardavik.room.Database;
import com.gardavik.room.DatabaseHolder;
import com.gardavik.services.AppMessagingService;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notifications: the list refreshed from the backend, a notification's details, the 15-day cut-off. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private NotificationsActivity openNotificationsLoggedIn() {
        LoginActivity login = startAtLogin();
        logIn(login, EMAIL, PASSWORD);
        nextScreen(login); // site selection; the login saved the user's site 11
        return open(NotificationsActivity.class, new Intent(app, NotificationsActivity.class));
    }

    /** A row of the list, once laid out. */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void refreshedNotificationShowsItsItemsAndCallsTheNextParty() {
        NotificationsActivity screen = openNotificationsLoggedIn();
        screen.onRefresh();
        RecyclerView rows = screen.findViewById(R.id.recycler_notifications);
        // site 11 has three; the one from 30 days ago is past the cut-off
        waitFor(() -> count(rows) == 2);
        row(rows, 0).performClick();

        NotificationDetailsActivity details = open(NotificationDetailsActivity.class, nextScreen(screen));
        assertEquals("12", ((TextView) details.findViewById(R.id.tv_requisition_no)).getText().toString());
        RecyclerView items = details.findViewById(R.id.rv_notifications_items);
        RecyclerView parties = details.findViewById(R.id.rv_notifications_actions);
        waitFor(() -> count(items) == 2 && count(parties) == 1);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        row(parties, 0).findViewById(R.id.iv_call).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:2025550101", call.getDataString());
    }

    @Test
    public void pushedNotificationIsFetchedAsReadAndLeavesTheTrayWhenOpened() {
        NotificationsActivity screen = openNotificationsLoggedIn();
        JsonObject pushed = backend.store().find("notifications", "notification_id", 1);
        AppMessagingService messaging = Robolectric.buildService(AppMessagingService.class).create().get();
        messaging.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("data", pushed.get("payload").toString()).build());
        NotificationManager tray = app.getSystemService(NotificationManager.class);
        RecyclerView rows = screen.findViewById(R.id.recycler_notifications);
        waitFor(() -> shadowOf(tray).size() == 1 && count(rows) == 1);
        row(rows, 0).performClick();

        NotificationDetailsActivity details = open(NotificationDetailsActivity.class, nextScreen(screen));
        RecyclerView items = details.findViewById(R.id.rv_notifications_items);
        // a push carries no items: they come with GET_NOTIFICATION_BY_ID, which marks it read
        waitFor(() -> count(items) == 2);
        assertTrue(pushed.get("is_read").getAsBoolean());
        assertEquals(0, shadowOf(tray).size());
    }

    private static JSONObject listEntry(int id, long ageDays) throws Exception {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.DAYS.toSeconds(ageDays);
        return new JSONObject().put("notification_id", id).put("payload",
                new JSONObject().put("push_type", 1).put("no", id).put("timestamp_millis", seconds).toString());
    }

    private static List<Integer> storedIds(Database db) {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = db.query("select notificationId from notifications order by notificationId", null)) {
            while (cursor.moveToNext()) ids.add(cursor.getInt(0));
        }
        return ids;
    }

    @Test
    public void notificationsOlderThanFifteenDaysAreSkippedAndPurged() throws Exception {
        Database db = DatabaseHolder.getInstance(app).getDatabase();
        Requisition aged = new Requisition();
        aged.setRequisitionId(90);
        aged.setRevision(90);
        aged.setUpdatedAt((int) (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.DAYS.toSeconds(16)));
        AppHelper.runInBackground(() -> db.notificationDao().update(aged)); // stored before it aged out
        waitFor(() -> storedIds(db).equals(Arrays.asList(90)));

        List<Integer> saved = new CopyOnWriteArrayList<>();
        new NotificationSyncTask(app, 2, new NotificationSyncTask.Listener() {
            @Override
            public void onComplete(boolean result, String message, List<Requisition> items) {
            }

            @Override
            public void onRecord(Requisition item) {
                saved.add(item.getRequisitionId());
            }

            @Override
            public void onCount(int count) {
            }
        }).execute(new JSONArray().put(listEntry(91, 14)).put(listEntry(92, 16)));
        waitFor(() -> storedIds(db).equals(Arrays.asList(91)));
        assertEquals(Arrays.asList(91), saved);
    }
}
