package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.hr.attendance.AttendanceActivity;
import com.gardavik.activities.BrochuresActivity;
import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.MaintenanceActivity;
import com.gardavik.activities.MediaImageActivity;
import com.gardavik.activities.MediaVideoActivity;
import com.gardavik.activities.MediaWebViewActivity;
import com.gardavik.activities.NotificationsActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.store.mrn.SuppliersActivity;
import com.gardavik.format.AppConstants;
import com.gardavik.format.FolderType;
import com.gardavik.requisition.RequisitionRepository;
import com.gardavik.services.AppMessagingService;
import com.gardavik.services.LocationUpdateService;
import com.gardavik.sitemanager.R;
import com.gardavik.tracking.DeviceTracker;
import com.gardavik.util.AppHelper;
import com.gardavik.util.FileUtils;
import com.gardavik.util.PrefsStore;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * Background work: location tracking, the tracking server's lookups, push messages and the screens' receivers; the
 * part brochures (search, download, open), the media viewers and the maintenance notice.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The stand-in's request log: one line per request, Services/V1 ones with their REQUEST_TYPE_SENT. */
    private final ByteArrayOutputStream requests = new ByteArrayOutputStream();

    /** The device: location granted, GPS on, the battery at 45 %. */
    @Before
    public void device() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        backend.setLog(new PrintStream(requests, true));
        RequisitionRepository.clearInstances();
    }

    private boolean requested(String requestType) {
        return requests.toString().contains(" " + requestType + " ->");
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    // ---- location tracking ----

    private static LocationUpdateService startTracking(Context home) {
        return Robolectric.buildService(LocationUpdateService.class, new Intent(home, LocationUpdateService.class))
                .create().startCommand(0, 1).get();
    }

    /** What fused location hands the app: a result with one fix, to the service's own callback. */
    private static void deliver(LocationUpdateService service, double latitude, double longitude) throws Exception {
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(8f);
        Field callback = LocationUpdateService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(service)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) return sent.get(i);
        }
        return null;
    }

    private JsonObject phone() {
        return backend.store().find("tracker_devices", "id", 1);
    }

    @Test
    public void trackingSavesBroadcastsAndPostsEachFixUntilLogout() throws Exception {
        Context home = homeWithToken(EMAIL, PASSWORD);
        LocationUpdateService service = startTracking(home);
        NotificationManager tray = app.getSystemService(NotificationManager.class);
        assertEquals(12345678, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Sharing location", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        deliver(service, 18.5204, 73.8567);

        double[] saved = PrefsStore.getLastLocation(home);
        assertEquals(18.5204, saved[0], 1e-9);
        assertEquals(73.8567, saved[1], 1e-9);
        Intent changed = lastBroadcast(AppConstants.BroadcastActions.locationChangedAction);
        assertEquals(18.5204, changed.getDoubleExtra("LATITUDE", 0), 1e-9);
        assertEquals(73.8567, changed.getDoubleExtra("LONGITUDE", 0), 1e-9);
        assertTrue(shadowOf(shadowOf(tray).getNotification(12345678)).getContentText().toString().startsWith("Last updated: "));

        // The tracking server keeps the fix as the phone's (AndDev_101) last position.
        JsonObject device = phone();
        waitFor(() -> device.get("positionId").getAsInt() > 1);
        JsonObject position = backend.store().find("tracker_positions", "id", device.get("positionId").getAsInt());
        assertEquals(18.5204, position.get("latitude").getAsDouble(), 1e-9);
        assertEquals(73.8567, position.get("longitude").getAsDouble(), 1e-9);
        assertEquals("45.0", position.getAsJsonObject("attributes").get("batteryLevel").getAsString());

        AppHelper.logout(false);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(tray).getNotification(12345678));
    }

    @Test
    public void aFixBeforeSharingIsOnIsKeptOnThePhoneOnly() throws Exception {
        Context home = homeWithToken(EMAIL, PASSWORD);
        LocationUpdateService service = startTracking(home);
        // No connectivity broadcast has reached the service yet: sharing is off.
        deliver(service, 18.53, 73.85);
        assertEquals(18.53, PrefsStore.getLastLocation(home)[0], 1e-9);
        assertEquals(18.53, lastBroadcast(AppConstants.BroadcastActions.locationChangedAction).getDoubleExtra("LATITUDE", 0), 1e-9);
        settle();
        assertEquals(1, backend.store().table("tracker_positions").size());
        assertEquals(0, phone().get("positionId").getAsInt());
    }

    // ---- device positions ----

    @Test
    public void theLookupsNeedTheSavedFleetCredentials() {
        homeWithToken(MEERA, MEERA_PASSWORD);
        String[] refusal = new String[1];
        DeviceTracker.getInstance().fetchDevice(104, 860001, (ok, message, devices) -> refusal[0] = ok ? "ok" : message);
        waitFor(() -> refusal[0] != null);
        assertEquals("Unauthorized", refusal[0]);
    }

    // ---- push messages ----

    private static RemoteMessage push(String data) {
        return new RemoteMessage.Builder("app").addData("data", data).build();
    }

    private boolean tokenSent(String token) {
        for (JsonObject t : backend.store().table("device_tokens")) {
            if (token.equals(t.get("device_token").getAsString()) && t.get("user_id").getAsInt() == 101) return true;
        }
        return false;
    }

    @Test
    public void aNewTokenIsSentOnceASiteIsChosen() {
        LoginActivity login = startAtLogin();
        logIn(login, EMAIL, PASSWORD);
        SitesActivity sites = open(SitesActivity.class, nextScreen(login));
        AppMessagingService messaging = Robolectric.buildService(AppMessagingService.class).create().get();
        messaging.onNewToken("fcm-before-site");
        settle();
        assertFalse(tokenSent("fcm-before-site"));

        layOut(sites.findViewById(R.id.recycler_select_site));
        ((RecyclerView) sites.findViewById(R.id.recycler_select_site)).findViewHolderForAdapterPosition(0).itemView.performClick();
        sites.findViewById(R.id.btn_submit).performClick();
        home(nextScreen(sites));
        messaging.onNewToken("fcm-after-site");
        waitFor(() -> tokenSent("fcm-after-site"));
    }

    @Test
    public void anyOtherPushIsSavedAndShownAndItsTapOpensHome() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        NotificationsActivity screen = open(NotificationsActivity.class, new Intent(home, NotificationsActivity.class));
        AppMessagingService messaging = Robolectric.buildService(AppMessagingService.class).create().get();
        long now = System.currentTimeMillis() / 1000;
        messaging.onMessageReceived(push("{\"notification_id\": 950, \"push_type\": 1, \"last_status\": \"Approved\","
                + " \"no\": 77, \"id\": 5, \"department_id\": 1, \"site_id\": 11, \"site_name\": \"Northgate\","
                + " \"status_updated_by_name\": \"Ravi Sharma\", \"status_updated_by_designation\": \"HOD\", \"timestamp_millis\": " + now + "}"));
        NotificationManager tray = app.getSystemService(NotificationManager.class);
        RecyclerView rows = screen.findViewById(R.id.recycler_notifications);
        waitFor(() -> shadowOf(tray).size() == 1 && rows.getAdapter().getItemCount() == 1);

        Notification shown = shadowOf(tray).getAllNotifications().get(0);
        assertTrue(shadowOf(shown).getContentTitle().toString().endsWith(" Approved"));
        assertTrue(shadowOf(shown).getContentText().toString().startsWith("By Ravi Sharma (HOD, "));
        assertTrue(shadowOf(shown).getContentText().toString().endsWith(") on Northgate"));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(2465, tap.getIntExtra(HomeActivity.EXTRA_CALLED_FROM, 0));
        assertEquals(5, tap.getIntExtra(HomeActivity.EXTRA_INT_1, 0));
        assertEquals(11, tap.getIntExtra(HomeActivity.EXTRA_INT_2, 0));
    }

    @Test
    public void pushType6RefetchesTheRolesOfTheSiteInUseAnd7SyncsTheDieselSlips() {
        homeWithToken(EMAIL, PASSWORD);
        AppMessagingService messaging = Robolectric.buildService(AppMessagingService.class).create().get();
        NotificationManager tray = app.getSystemService(NotificationManager.class);
        requests.reset();

        messaging.onMessageReceived(push("{\"push_type\": 6, \"site_id\": 12}"));
        settle();
        assertFalse(requested("GET_ROLES"));

        // The site's roles changed on the server: the silent refresh keeps the new ones, which Home then shows.
        backend.store().table("roles").add(JsonParser.parseString(
                "{\"emp_id\": 101, \"site_id\": 11, \"action_id\": 1, \"department_id\": 1, \"controller_id\": 14}").getAsJsonObject());
        messaging.onMessageReceived(push("{\"push_type\": 6, \"site_id\": 11}"));
        waitFor(() -> requested("GET_ROLES"));
        assertFalse(requested("DAILY_ISSUE_SLIP"));
        waitFor(() -> PrefsStore.getUserModel(app).getActions().stream().anyMatch(role -> role.getModule() == 14));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        rowWith(home.findViewById(R.id.recycler_store_modules), R.id.tv_title, "PnM - States");

        messaging.onMessageReceived(push("{\"push_type\": 7}"));
        waitFor(() -> requested("DAILY_ISSUE_SLIP"));
        settle();
        assertEquals(0, shadowOf(tray).size());
    }

    // ---- receivers ----

    @Test
    public void aScreenShowsThePermissionChangeNotice() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        NotificationsActivity screen = open(NotificationsActivity.class, new Intent(home, NotificationsActivity.class));
        app.sendBroadcast(new Intent(AppConstants.BroadcastActions.permissionChangedAction));
        assertEquals(screen.getString(R.string.alert_erp_permission_change), dialogMessage());
    }

    /** The device's geocoder: any point is at the address the test names last. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static String line;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, line);
            return Collections.singletonList(address);
        }
    }

    private static void geocodesTo(String line) {
        DeviceGeocoder.line = line;
    }

    /**
     * Location changed: only AttendanceActivity overrides onLocation; it geocodes the fix. GPS switched off: onLocationStateChanged
     * is empty on the screens, nothing shows. Connectivity: the screens keep the flag (DieselTest shows its effect);
     * the service shares fixes only while online.
     */
    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void theScreensFollowFixesButNotGpsProviderChanges() throws Exception {
        Context home = homeWithToken(EMAIL, PASSWORD);
        AttendanceActivity screen = open(AttendanceActivity.class, new Intent(home, AttendanceActivity.class));
        LocationManager gps = app.getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        settle();
        assertNull(ShadowDialog.getLatestDialog());

        LocationUpdateService service = startTracking(home);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        geocodesTo("FC Road, Shivajinagar, Pune");
        deliver(service, 18.5204, 73.8567);
        settle();
        assertEquals("FC Road, Shivajinagar, Pune", text(screen, R.id.tv_address));
        waitFor(() -> phone().get("positionId").getAsInt() > 1);
        int posted = phone().get("positionId").getAsInt();

        // Offline: the next fix is shown and kept on the phone, not posted.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        geocodesTo("Baner Road, Pune");
        deliver(service, 18.559, 73.786);
        settle();
        assertEquals("Baner Road, Pune", text(screen, R.id.tv_address));
        assertEquals(18.559, PrefsStore.getLastLocation(home)[0], 1e-9);
        assertEquals(posted, phone().get("positionId").getAsInt());
    }

    // ---- T2 ----

    // ---- brochures, media viewers, maintenance notice ----

    /** The message of the app's alert shown last. */
    private static String alertMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    /** The brochure screen on site 11 (nothing in the build starts it yet) with search typed in. */
    private static BrochuresActivity brochures(String search) {
        homeWithToken(EMAIL, PASSWORD);
        BrochuresActivity screen = open(BrochuresActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrochuresActivity.class));
        ((EditText) screen.findViewById(R.id.et_asset_brochure_search)).setText(search);
        return screen;
    }

    private static void tapBrochure(RecyclerView list, String name) {
        rowWith(list, R.id.tv_asset_brochure_file_name, name).findViewById(R.id.iv_asset_brochure_view).performClick();
    }

    @Test
    public void brochureIsSearchedDownloadedAndOpened() throws IOException {
        BrochuresActivity screen = brochures("ex200");
        RecyclerView list = loaded(screen, R.id.recycler_asset_brochure, 2);
        tapBrochure(list, "EX200_Hydraulic_Pump.pdf");
        assertEquals("File downloaded.\nOpening the file now.", alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = nextScreen(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File pdf = new File(FileUtils.getDirectory(FolderType.BROCHURES), "EX200_Hydraulic_Pump.pdf");
        assertEquals(Uri.fromFile(pdf), view.getData());
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));
    }

    @Test
    public void mediaViewersShowAnImageAndADocument() throws IOException {
        homeWithToken(EMAIL, PASSWORD);
        File photo = new File(app.getCacheDir(), "site_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaImageActivity image = open(MediaImageActivity.class, FileUtils.getFileIntent(app, "View", FileUtils.getMimeType(photo.getName()), photo.getPath()));
        assertEquals("site_photo.jpg", text(image, R.id.tv_toolbar_title));
        Bitmap shown = ((BitmapDrawable) ((ImageView) image.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth());

        String url = "http://store.example/files/parts_pdf/1701003_vr110_drum.pdf";
        MediaWebViewActivity document = open(MediaWebViewActivity.class, FileUtils.getFileIntent(app, "View", FileUtils.getMimeType(url), url));
        assertEquals("1701003_vr110_drum.pdf", text(document, R.id.tv_toolbar_title));
        assertEquals(url, shadowOf((WebView) document.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }

    @Test
    public void videoViewerPlaysThePath() {
        File video = new File(app.getCacheDir(), "pour.mp4");
        MediaVideoActivity player = open(MediaVideoActivity.class, new Intent(app, MediaVideoActivity.class).putExtra("extra_video_path", video.getPath()));
        assertEquals(video.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.vv_chat_video)).getVideoPath());
    }

    @Test
    public void maintenanceInAppDetailsOpensTheNotice() {
        backend.store().table("app_details").get(0).addProperty("is_maintenance", 1);
        open(SuppliersActivity.class, SuppliersActivity.getStartIntent(homeWithToken(EMAIL, PASSWORD)));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(MaintenanceActivity.class.getName()));
        MaintenanceActivity notice = open(MaintenanceActivity.class, next[0]);
        assertEquals("Maintenance", text(notice, R.id.tv_toolbar_title));
    }

    @Test
    public void brochureMissingOnTheServerShowsTheFailureAndStaysUndownloaded() {
        BrochuresActivity screen = brochures("jaw");
        RecyclerView list = loaded(screen, R.id.recycler_asset_brochure, 1);
        tapBrochure(list, "Crusher_Jaw_Plate.pdf");
        assertEquals("Not Found", alertMessage());
        assertFalse(new File(FileUtils.getDirectory(FolderType.BROCHURES), "Crusher_Jaw_Plate.pdf").exists());
    }
}
