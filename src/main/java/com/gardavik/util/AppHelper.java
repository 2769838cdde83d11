/*
 * Static helpers that the app's screens share for session handling, permissions, navigation and
 * device details, with every call that lacks a context resolving one through
 * MyApplication.getAppContext(). The API client and database are created on first use and cached
 * in static fields, and clearSession() drops the database and user fields so the next access
 * reloads them. Permission checks map an integer code to a group of permissions, and that same
 * code travels on as the Android request code. Session state is driven by a login-status
 * preference: logout() resets it to 0 and routeToNextScreen() reads it to pick the next activity,
 * while onUserBlocked() chains logout() with restartApp() so the relaunch lands on the login path.
 */
package com.gardavik.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;

import com.gardavik.MyApplication;
import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.SplashActivity;
import com.gardavik.callback.StringsListener;
import com.gardavik.model2.Detail;
import com.gardavik.model2.SearchFilter;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.PermissionManager;
import com.gardavik.requisition.RequisitionRepository;
import com.gardavik.room.Database;
import com.gardavik.room.DatabaseHolder;
import com.gardavik.services.LocationUpdateService;
import com.gardavik.session.NetworkCheckTask;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AppHelper {
    /**
     * Order matters here: index 0 (fine location) is the single permission that
     * checkOrRequestPermission checks for any unmapped code, and the whole array is what
     * checkAllPermissions requests under code 8.
     */
    public static final String[] ALL_PERMISSIONS = new String[]{

            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_NETWORK_STATE
    };
    /**
     * Single-group arrays handed to requestPermissions for codes 9, 10, 11, 13, 14 and 15
     * respectively; location asks for both fine and coarse in one request.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};
    private static final String[] STORAGE_READ_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] STORAGE_WRITE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CALL_PERMISSION = {Manifest.permission.CALL_PHONE};
    private static final String[] NETWORK_STATE_PERMISSION = {Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * Lazily filled by getApiClient(); clearSession() leaves it in place.
     */
    private static ApiClient apiClient;
    /**
     * Overwritten by every getUserModel() call and reset to null by clearSession().
     */
    private static Detail userPrefs;
    /**
     * Lazily filled by getDatabase(); clearSession() nulls it so the next access asks
     * DatabaseHolder again.
     */
    private static Database database;

    /**
     * Like the other user getters, this reloads the model from preferences through getUserModel()
     * on every call rather than reading the cached field.
     */
    public static int getCompanyId() {
        return getUserModel().getCompanyId();
    }

    public static int getDepartmentId() {
        return getUserModel().getDepartmentId();
    }

    /**
     * Joins brand, model and build id with colons, for example "BrandX:ModelY:ABC.123".
     */
    public static String getDeviceInfo() {
        return Build.BRAND + ":" + Build.MODEL + ":" + AppHelper.getBuildId();
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static int getUserId() {
        return getUserModel().getUserId();
    }

    public static String getUserName() {
        return getUserModel().getUserName();
    }

    public static int getPlatformId() {
        return 1;
    }

    /**
     * Returns {available, total}; the long division truncates before the value widens to double,
     * so 1,572,864 bytes (1.5 MB) comes back as 1.0.
     */
    public static double[] getMemoryInfoMb() {
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // whole megabytes: available and total memory
        long mb = 1024 * 1024L;
        return new double[]{memoryInfo.availMem / mb, memoryInfo.totalMem / mb};
    }

    public static int getSiteId() {
        return getUserModel().getSiteId();
    }

    /**
     * The message is shown before logout(true) wipes preferences and sets status 0, so the splash
     * screen started by restartApp() routes to login.
     */
    public static void onUserBlocked() {
        ViewUtils.showMessage(getContext(), "Sorry! You have been blocked by admin.");
        logout(true);
        restartApp();
    }

    /**
     * Reads the saved user name and password from PrefsStore, so credentials must already be
     * stored before this is called; the password is encrypted through StringUtils before sending.
     */
    public static void login(final LoginCallback callback) {
        String url = "https://services.company.example:81/authenticate";

        JSONObject jsonObject = new JSONObject();
        // A failure while filling the JSON is only printed, and the request still goes out with
        // whichever fields were set.
        try {
            jsonObject.put("username", PrefsStore.getStringPref(getContext(), PrefsStore.userNameKey));
            jsonObject.put("password", StringUtils.encrypt(PrefsStore.getStringPref(getContext(), PrefsStore.passwordKey)));
            jsonObject.put("isHrm", true);
            jsonObject.put("companyToken", "COMPANY_TOKEN_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postJsonPlain(getContext(), url, jsonObject, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                if (callback != null) callback.onFailure(error.toString());
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", "Authentication response received");
                List<Detail> list = new ArrayList<>();
                // The presence of a "token" key alone decides success; otherwise optString yields
                // an empty string when the server sends no "message".
                if (response.has("token")) {
                    String token = response.optString("token");
                    // The token is stored before the callback runs, so code in onSuccess can
                    // already make authenticated calls.
                    StringUtils.setAuthToken(token);
                    if (callback != null) callback.onSuccess(token);
                } else {
                    if (callback != null) callback.onFailure(response.optString("message"));
                }
            }
        }, false);
    }

    /**
     * Reuses the first client for the life of the process, including across clearSession() and
     * logout().
     */
    public static ApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = ApiClient.getInstance(getContext());
        }
        return apiClient;
    }

    /**
     * Call after logout so that user, database and requisition state are rebuilt for the next
     * session.
     */
    public static void clearSession() {
        userPrefs = null;
        database = null;
        RequisitionRepository.clearInstances();
    }

    // schedules the splash screen shortly ahead, then kills the process
    public static void restartApp() {
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same id, so repeated
        // calls schedule only one relaunch; FLAG_IMMUTABLE is required on newer Android versions.
        Intent mStartActivity = new Intent(getContext(), SplashActivity.class);
        int mPendingIntentId = 0x1234;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        // The alarm fires at now + 2000 ms while the exit below runs at 1000 ms, so the process is
        // already gone when the splash activity launches; RTC does not wake a sleeping device.
        mgr.set(AlarmManager.RTC,
                System.currentTimeMillis() + 1000 + 1000, mPendingIntent);

        ThreadManager.runDelayed(() -> System.exit(0), 1000L);
    }

    public static void runInBackground(final Runnable r) {
        ThreadManager.getInstance().runInBackground(r);
    }

    /**
     * The dialog cannot be dismissed and has only "Allow", which just hands the permissions to the
     * listener; the listener is responsible for requesting them.
     */
    public static void showPermissionRationale(Context context, String[] permissions, StringsListener listener) {
        if (context != null)
            try {
                com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context);
                builder.setTitle("Alas! Permission required.");
                builder.setMessage("This permission is required by the application for better performance.");
                builder.setCancelable(false);
                builder.setPositiveButton("Allow", (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) listener.onPermissionsAllowed(permissions);
                });

                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private static void showCallPermissionRationale(final Context context) {
        showPermissionDialog(context, "Call Permission Needed", "App uses calling feature to call to " +
                "concerned persons/authorities.", CALL_PERMISSION, 14);
    }

    private static void showCameraPermissionRationale(final Context context) {
        showPermissionDialog(context, "Camera Permission Needed", "App uses camera feature capture " +
                "document images.", CAMERA_PERMISSION, 10);
    }

    private static void showGalleryPermissionRationale(Context context) {
        showPermissionDialog(context, "Gallery Permission Needed", "App uses gallery to choose files " +
                "from.", STORAGE_READ_PERMISSION, 11);
    }

    private static void showLocationPermissionRationale(final Context context) {
        showPermissionDialog(context, "Location Permission Needed", "App accesses location to " +
                "help navigate to vehicles on site.", LOCATION_PERMISSIONS, 9);
    }

    public static String getAppCode() {
        return "NKCSM";
    }

    private static void showNetworkPermissionRationale(final Context context) {
        showPermissionDialog(context, "Network State Read Permission Needed", "App accesses " +
                "network state to sync pending slips to server.", NETWORK_STATE_PERMISSION, 15);
    }

    public static String getAppVersion() {
        return "2.8";
    }

    /**
     * The button casts context to Activity, so callers must pass an Activity; permissionCode
     * matches the code in checkOrRequestPermission, so onRequestPermissionsResult sees the same
     * value either way.
     */
    private static void showPermissionDialog(final Context context, String title, String message, final String[] permissions, final int permissionCode) {
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(context).setTitle(title).setMessage(message)
                .setPositiveButton("Ok, Allow", (dialog, which) -> ActivityCompat.requestPermissions((Activity) context, permissions, permissionCode)).create().show();
    }

    /**
     * Only checks CALL_PHONE and shows a toast when it is missing; it never requests it, so
     * callers wanting a prompt use checkAndRequestPermission(activity, 14) first. The number is
     * appended to "tel:" unchanged.
     */
    public static void callPhone(Activity context, String phone_number) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone_number));
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Please grant calling permission to the application.", Toast.LENGTH_SHORT).show();
                return;
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showStoragePermissionRationale(final Context context) {
        showPermissionDialog(context, "Storage Permission Needed", "App uses storage to download files.", STORAGE_WRITE_PERMISSION, 13);
    }

    /**
     * Returns true only when already granted; a false result means a dialog may have been shown
     * and the answer will arrive later through the activity's permission callback.
     */
    public static boolean checkAndRequestPermission(Activity context, int permissionsCode) {
        return checkOrRequestPermission(context, permissionsCode, true);
    }

    /**
     * Reads the model from preferences on every call and stores it in userPrefs as a side effect.
     */
    public static Detail getUserModel() {
        return userPrefs = PrefsStore.getUserModel(getContext());
    }

    /**
     * Pure check: passes false so no dialog or request is triggered, and a plain Context is
     * enough.
     */
    public static boolean checkPermission(Context context, int permissionsCode) {
        return checkOrRequestPermission(context, permissionsCode, false);
    }

    // permissionsCode doubles as the request code passed to requestPermissions
    private static boolean checkOrRequestPermission(Context context, int permissionsCode, boolean showRequestDialog) {
        // Defaults used for any code without a branch below, such as 8 or 12: all permissions
        // requested, only fine location checked, and a rationale that does nothing.
        String[] permissions = ALL_PERMISSIONS, permission = {ALL_PERMISSIONS[0]};
        Runnable showRationale = () -> {
        };
        // Traced for code 14 with CALL_PHONE denied once before: the rationale flag is true,
        // showCallPermissionRationale runs, and its button requests CALL_PHONE with code 14.
        if (permissionsCode == 9) {
            permissions = LOCATION_PERMISSIONS;
            showRationale = () -> showLocationPermissionRationale(context);
            // Only coarse location decides the result for code 9, although both location
            // permissions are requested.
            permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        } else if (permissionsCode == 10) {
            permissions = CAMERA_PERMISSION;
            showRationale = () -> showCameraPermissionRationale(context);
            permission = new String[]{Manifest.permission.CAMERA};
        } else if (permissionsCode == 11) {
            permissions = STORAGE_READ_PERMISSION;
            showRationale = () -> showGalleryPermissionRationale(context);
            permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else if (permissionsCode == 13) {
            permissions = STORAGE_WRITE_PERMISSION;
            showRationale = () -> showStoragePermissionRationale(context);
            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (permissionsCode == 14) {
            permissions = CALL_PERMISSION;
            showRationale = () -> showCallPermissionRationale(context);
            permission = new String[]{Manifest.permission.CALL_PHONE};
        } else if (permissionsCode == 15) {
            permissions = NETWORK_STATE_PERMISSION;
            showRationale = () -> showNetworkPermissionRationale(context);
            permission = new String[]{Manifest.permission.ACCESS_NETWORK_STATE};
        }
        boolean permissionGranted = isPermissionGranted(context, permission[0]);
        if (!permissionGranted) {
            if (showRequestDialog) {
                try {
                    // When no rationale is due, which covers a first request, the system prompt is
                    // requested directly with the group and code chosen above; both paths cast
                    // context to Activity.
                    if (shouldShowPermissionRationale(((Activity) context), permission[0])) {
                        showRationale.run();
                    } else ActivityCompat.requestPermissions(((Activity) context), permissions, permissionsCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returns false whether or not a dialog was shown.
            return false;
        } else return true;
    }

    public static boolean checkAllPermissions(final Activity context, boolean requestIfRequired) {
        // Location counts as granted if either fine or coarse is held; each of the other five must
        // be granted individually.
        boolean locationPermission = isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // Despite its name, this flag holds the camera permission check.
        boolean storage = isPermissionGranted(context, Manifest.permission.CAMERA);
        boolean read_storage = isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean write_storage = isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean call = isPermissionGranted(context, Manifest.permission.CALL_PHONE);
        boolean network = isPermissionGranted(context, Manifest.permission.ACCESS_NETWORK_STATE);
        if (!(locationPermission && storage && read_storage && write_storage && call && network)) {
            if (requestIfRequired) {
                try {
                    new com.google.android.material.dialog.MaterialAlertDialogBuilder(context).setTitle("Usage Needed").setMessage("App uses these permissions to provide better experience.")
                            .setPositiveButton("Ok, Show Permissions", (dialog, which) -> ActivityCompat.requestPermissions(context, ALL_PERMISSIONS, 8)).create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * deleteTable selects initAsync() over clearAsync() on the database holder; both run
     * asynchronously, so they may finish after this method returns.
     */
    public static void logout(boolean deleteTable) {
        LocationUpdateService.stopService();
        PermissionManager.clearInstance();
        if (deleteTable)
            DatabaseHolder.getInstance(getContext()).initAsync();
        else DatabaseHolder.getInstance(getContext()).clearAsync();

        // Status is written after the clear so it is explicitly 0, which routeToNextScreen treats
        // as logged out.
        PrefsStore.clearPreferences(getContext());
        PrefsStore.setIntPref(getContext(), PrefsStore.loginStatusKey, 0);
    }

    public static Context getContext() {
        return MyApplication.getAppContext();
    }

    public static Database getDatabase() {
        if (database == null) {
            database = DatabaseHolder.getInstance(getContext()).getDatabase();
        }
        return database;
    }

    // login status: 0 = logged out, 1 = logged in, 2 = site selected
    public static void routeToNextScreen(Activity context) {
        int status = PrefsStore.getIntPref(context, PrefsStore.loginStatusKey);
        if (status == 0) {
            // The 3000 ms delay on the main thread keeps the calling screen visible before login
            // opens; the activity is finished inside the runnable.
            Runnable r = () -> {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                context.finish();
            };
            ThreadManager.getInstance().runOnMainThreadDelayed(r, 3000L);
        } else {
            Intent intent = null;
            if (status == 1) {
                intent = new Intent(context, SitesActivity.class);
                intent.putExtra(SitesActivity.EXTRA_FROM_LOGIN, true);
            } else if (status == 2) {
                // Clears the fresh-login flag before opening the home screen.
                PrefsStore.setBooleanPref(context, PrefsStore.isFreshLoginKey, false);
                intent = new Intent(context, HomeActivity.class);
            }
            if (intent != null) {
                context.startActivity(intent);
                context.finish();
            }
        }
    }

    private static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses the application context's Resources.getColor without a theme.
     */
    public static int getColor(int id) {
        return AppHelper.getContext().getResources().getColor(id);
    }

    public static int getPrimaryDarkColor() {
        return AppHelper.getColor(R.color.colorPrimaryDark);
    }

    public static int getLauncherIcon() {
        return R.mipmap.ic_launcher;
    }

    // picks the default "show as" option for the project/module, -1 when there is none
    public static void openFilterScreen(Activity activity, int projectId, int moduleId, int permissionId, SearchFilter filterModel, int requestCode) {
        int[] showAsOptions = new int[1];
        // Traced: project 2 with module 15 gives {2832}, project 2 with module 7 gives {-1}, and
        // project 3 gives {-1}; the array always has exactly one element.
        if (projectId == 1)
            showAsOptions[0] = 2816;
        else if (projectId == 2) {
            if (moduleId == 14)
                showAsOptions[0] = 2848;
            else if (moduleId == 15)
                showAsOptions[0] = 2832;
            else showAsOptions[0] = -1;
        } else showAsOptions[0] = -1;
        startFilterActivity(activity, projectId, moduleId, permissionId, showAsOptions, filterModel, requestCode);
    }

    /**
     * The filter screen's result comes back to activity's onActivityResult under requestCode; any
     * exception while building or starting the intent is printed and swallowed, so no result
     * arrives.
     */
    public static void startFilterActivity(Activity activity, int projectId, int moduleId, int permissionMenuId, int[] showAsOptions, SearchFilter SearchFilter, int requestCode) {
        try {
            Intent intent = new Intent(activity, FilterActivity.class);
            intent.putExtra(FilterActivity.EXTRA_PROJECT, projectId);
            intent.putExtra(FilterActivity.EXTRA_MODULE_ID, moduleId);
            intent.putExtra(FilterActivity.EXTRA_PERMISSION_ID, permissionMenuId);
            intent.putExtra(FilterActivity.EXTRA_SHOW_AS_OPTION_INT_ARR, showAsOptions);
            intent.putExtra(FilterActivity.EXTRA_FILTER_MODEL, SearchFilter);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get() blocks the calling thread until NetworkCheckTask finishes, and any exception,
     * including interruption, yields false.
     */
    public static boolean isInternetAvailable(Context context) {
        boolean isConnectedOverLan = false;
        try {
            isConnectedOverLan = new NetworkCheckTask().execute(context).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnectedOverLan;
    }

    private static boolean shouldShowPermissionRationale(Activity activity, String permission){
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Called from the network response or error callback of login(); either method may be skipped
     * when the caller passes null.
     */
    public interface LoginCallback {
        void onSuccess(String token);

        void onFailure(String message);
    }
}
