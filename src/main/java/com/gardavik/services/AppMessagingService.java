/*
 * Handles Firebase Cloud Messaging pushes and token refreshes for the app. Each message carries a
 * JSON string under the "data" key, and its push_type picks the route: type 6 refetches roles when
 * the site matches the current one, type 7 resyncs all issue slips, and any other type is saved to
 * the notification repository. A new token is passed to the registrar only when the stored login
 * status is 2. showNotification posts a tappable notification for a requisition that opens
 * HomeActivity with the requisition's ids as extras, and other code can reach it through the
 * static instance that onCreate assigns.
 */
package com.gardavik.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gardavik.activities.HomeActivity;
import com.gardavik.base.AppRepository;
import com.gardavik.base.DeviceTokenRegistrar;
import com.gardavik.base.NotificationRepository;
import com.gardavik.requisition.IssueSlipSync;
import com.gardavik.model.Requisition;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.NotificationHelper;
import com.gardavik.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppMessagingService extends FirebaseMessagingService {
  private static final String TAG = AppMessagingService.class.getCanonicalName();
  /**
   * Assigned in onCreate and never cleared here, so getInstance returns null until the system has
   * created this service.
   */
  private static AppMessagingService instance;

  public static AppMessagingService getInstance() {
    return instance;
  }

  private void refreshPermissions() {
    IssueSlipSync.getInstance().syncAllIssueSlips();
  }

  private void sendTokenToServer(String token) {
    int loginStatus = PrefsStore.getIntPref(this, PrefsStore.loginStatusKey);
    // With any other login status the token is neither stored nor sent, and nothing here retries
    // it later.
    if (loginStatus == 2) {
      DeviceTokenRegistrar.storeAndSendToken(this, token, null);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    try {
      LogUtils.logErrorRaw(TAG, "onMessageReceived.getData: " + remoteMessage.getData());
      // A missing "data" key or invalid JSON throws here, and the catch below drops the whole
      // message after printing the trace.
      JSONObject data = new JSONObject(remoteMessage.getData().get("data"));
      LogUtils.logInfo(TAG, "onMessageReceived: " + data.toString());
      // optInt returns 0 when push_type is absent or not numeric, so such messages fall through to
      // forwardToSync.
      if (data.optInt("push_type") == 6) {
        // Permission changed
        updateUserRoles(data.optInt("site_id"));
      } else if (data.optInt("push_type") == 7) {
        refreshPermissions();
      } else {
        forwardToSync(data);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    Log.e(TAG, "onNewToken");
    sendTokenToServer(token);
  }

  public void showNotification(Requisition objReq) {
    try {
      Intent resultIntent = new Intent(this, HomeActivity.class);
      // Requisition numbers 1, 2 and 3 map to 2465, 2466 and 2467, and every other number maps to
      // 2464; for example, number 5 gives 2464.
      resultIntent.putExtra(HomeActivity.EXTRA_CALLED_FROM,
          objReq.getRequisitionNumber() == 1 ? 2465 :
              objReq.getRequisitionNumber() == 2 ? 2466
                  : objReq.getRequisitionNumber() == 3 ? 2467 :
                  2464);
      resultIntent.putExtra(HomeActivity.EXTRA_INT_1, objReq.getCategoryId());
      resultIntent.putExtra(HomeActivity.EXTRA_INT_2, objReq.getVendorId());
      resultIntent.putExtra(HomeActivity.EXTRA_INT_3, objReq.getDepartmentId());

      // The same hashCode later serves as the notification id, so requisitions with equal hashes
      // replace each other's intent and notification. FLAG_ONE_SHOT lets the intent fire only
      // once.
      PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
          objReq.hashCode(), resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

      String channelId = NotificationHelper.getChannelId();
      Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      // Since android Oreo notification channel is needed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The channel id is a fixed string, and the helper's channelId is used only as the visible
        // channel name. Creating a channel that already exists updates its name and description
        // instead of adding a second channel.
        NotificationChannel channel = new NotificationChannel("com.gardavik.sitemanager.notification_channel_id", channelId, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(objReq.getVendorName());
        notificationManager.createNotificationChannel(channel);
      }

      NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "com.gardavik.sitemanager.notification_channel_id");

      Bitmap icon = BitmapFactory.decodeResource(getResources(), NotificationHelper.getSmallIcon());
      mBuilder.setLargeIcon(icon);
      mBuilder.setSmallIcon(NotificationHelper.getSmallIcon());
      mBuilder.setContentTitle(objReq.getStatus());
      // Produces text such as "By A (B, C) on D", built from the approver, requester, department
      // and vendor in that order.
      mBuilder.setContentText(String.format("By %s (%s, %s) on %s", objReq.getApprovedBy(),
          objReq.getRequesterName(), objReq.getDepartmentName(), objReq.getVendorName()));
      mBuilder.setAutoCancel(true);
      mBuilder.setSound(defaultSoundUri);
      mBuilder.setContentIntent(resultPendingIntent);

      notificationManager.notify(objReq.hashCode(), mBuilder.build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void forwardToSync(JSONObject data) {
    NotificationRepository repository = NotificationRepository.getInstance(this);
    // Wraps the single payload in a one-element array so it goes through the same bulk save call.
    repository.saveNotifications(1, new JSONArray().put(data));
  }

  public void updateUserRoles(int siteId) {
    // Role changes are fetched only for the site that is currently selected; changes for other
    // sites are only logged.
    boolean isSameSite = AppHelper.getSiteId() == siteId;
    if (isSameSite) {
      try {
        // Any exception thrown here, not only a missing instance, leads to the second
        // fetchRolesForSite call in the catch block.
        AppRepository.requireInstance().fetchRolesForSite(siteId, true);
      } catch (Exception e) {
        e.printStackTrace();
        // Fall back to obtaining the instance with this context
        AppRepository.getInstance(this).fetchRolesForSite(siteId, true);
      }
    } else {
      LogUtils.logInfo(TAG, "updateUserRoles: Permissions changed for a different site. " +
              "Current-" + AppHelper.getSiteId() + "; Changed-" + siteId);
    }
  }
}
