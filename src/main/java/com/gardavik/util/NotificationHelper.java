package com.gardavik.util;

import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.gardavik.broadcasts.EventReceiver;
import com.gardavik.sitemanager.R;

public final class NotificationHelper {

    /**
     * Action of the in-app broadcast a notification receiver listens for, built like the
     * AppConstants.BroadcastActions names.
     */
    public static final String notificationReceivedAction = AppHelper.getAppCode() + "broadcasting_notification_received";

    private NotificationHelper() {
    }

    public static String getChannelId() {
        return "com.gardavik.sitemanager.notification_channel_id";
    }

    public static int getSmallIcon() {
        return R.mipmap.ic_launcher;
    }

    /**
     * An ongoing, silent-after-first notification on the given channel; the channel must already
     * exist on Android O and later.
     */
    public static Notification buildNotification(Context context, String channelId, String title, String text) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(getSmallIcon())
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /**
     * Registers a receiver for notificationReceivedAction that reports to the callback; the
     * caller unregisters it.
     */
    public static EventReceiver createNotificationReceiver(Context context, EventReceiver.Callback callback) {
        EventReceiver receiver = new EventReceiver(callback);
        IntentFilter filter = new IntentFilter(notificationReceivedAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(receiver, filter);
        return receiver;
    }
}
