/*
 * Static Android helpers with no shared state. They cover dp-to-pixel conversion, the battery
 * level from the sticky battery broadcast, file-path lookup for a content URI, the navigation bar
 * height from system dimension resources, and launching a maps app. Small lookups map requisition
 * keys, month abbreviations and status codes. Site lookup reads the user model that PrefsStore
 * stores.
 */
package com.gardavik.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.gardavik.model.step.NamedItem;

import org.json.JSONArray;

public final class DeviceUtils {

    public static final String logTag = "com.gardavik.o.e1";

    public static int dpToPx(int dp) {
        // Uses the system display density rather than a passed context, and adds 0.5 before
        // truncating to round: 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
        return ((int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f));
    }

    public static Runnable getBackPressAction(Activity activity) {
        // The returned runnable keeps a reference to the activity and calls onBackPressed only
        // when it is run.
        return () -> activity.onBackPressed();
    }

    public static float getBatteryPercent(Context context) {
        // Registering a null receiver registers nothing and just returns the last sticky battery
        // broadcast.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryStatus != null) {
            // Scales level by scale to a percentage: level 45 with scale 50 gives 4500 / 50 =
            // 90.0.
            return ((float) (batteryStatus.getIntExtra("level", -1) * 100)) / ((float) batteryStatus.getIntExtra("scale", -1));
        }

        // Fallback when no battery broadcast is available.
        return 33f;
    }

    public static String getRequisitionKey(int type) {
        // Only type 2 maps to indent_id, and every other value, including 0 and negatives, maps to
        // requisition_id.
        return type == 2 ? "indent_id" : "requisition_id";
    }

    public static String getCommentsPermission(int type, boolean read) {
        String permission = read ? "READ_COMMENTS" : "WRITE_COMMENTS";
        return permission;
    }

    public static String getRealPathFromUri(Uri uri, Context context) {
        String filePath = null;
        try {
            // Asks the content provider for the _data column, which holds a file path when the
            // provider supplies one.
            String[] projection = {"_data"};

            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    // Throws if the column is absent, and the catch below then falls back to the
                    // URI's own path.
                    int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                    cursor.moveToFirst();
                    filePath = cursor.getString(columnIndex);
                } finally {
                    // Closes the cursor even when reading the column throws.
                    cursor.close();
                }
            }
            if (filePath == null) {
                // If the column gave no value, the path component of the URI is used instead.
                filePath = uri.getPath();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure the result is the URI path, or an empty string when the URI itself is
            // null.
            if (uri != null) {
                return uri.getPath();
            } else {
                return "";
            }
        }
        return filePath;
    }

    public static String getMonthName(int month) {
        String name = "";
        // Only 1 to 12 map to an abbreviation, and any other value returns the initial empty
        // string.
        switch(month) {
            case 1: {
                name = "Jan";
                break;
            }
            case 2: {
                name = "Feb";
                break;
            }
            case 3: {
                name = "Mar";
                break;
            }
            case 4: {
                name = "Apr";
                break;
            }
            case 5: {
                name = "May";
                break;
            }
            case 6: {
                name = "Jun";
                break;
            }
            case 7: {
                name = "Jul";
                break;
            }
            case 8: {
                name = "Aug";
                break;
            }
            case 9: {
                name = "Sep";
                break;
            }
            case 10: {
                name = "Oct";
                break;
            }
            case 11: {
                name = "Nov";
                break;
            }
            case 12: {
                name = "Dec";
                break;
            }
        }

        return name;
    }

    public static int getNavigationBarHeight(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // An on-screen bar is assumed only when the device has neither a permanent menu key nor a
        // hardware back key, and otherwise the height is 0.
        if (!hasMenuKey && !hasBackKey) {
            Resources resources = context.getResources();
            int orientation = resources.getConfiguration().orientation;
            // Masks the size bucket out of screenLayout, and the LARGE and XLARGE buckets both
            // count as tablets.
            int screenSize = resources.getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK;
            boolean isSmallTablet = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            String key;
            if (isSmallTablet) {
                // In landscape, tablets read the landscape height dimension, while phones read
                // navigation_bar_width instead.
                key = orientation == Configuration.ORIENTATION_PORTRAIT
                        ? "navigation_bar_height" : "navigation_bar_height_landscape";
            } else {
                key = orientation == Configuration.ORIENTATION_PORTRAIT
                        ? "navigation_bar_height" : "navigation_bar_width";
            }
            // Looks up the framework dimension by name at runtime, and an id of 0 means no such
            // resource, which leads to the 0 result.
            int resourceId = resources.getIdentifier(key, "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public static NamedItem findSiteById(int id) {
        // Linear scan over the sites in the stored user model, where the first matching id wins
        // and null means no match.
        for (NamedItem site : PrefsStore.getSites(AppHelper.getContext())) {
            if (site.getId() == id) {
                return site;
            }
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isEmptyArray(JSONArray array) {
        // A null array throws NullPointerException rather than counting as empty.
        return array.length() == 0;
    }

    public static boolean isLocationUnset() {
        return AppHelper.getMemoryInfoMb() [0] > 100.0;
    }

    public static void openMapsAt(Context context, double lat, double lng) {
        try {
            Log.d("Lat,lang",lat+" "+lng);
            // Builds a geo URI such as geo:12.5,77.6 from the two doubles.
            Uri gmmIntentUri = Uri.parse("geo:"+lat+","+lng);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricts the intent to the Google Maps package.
            mapIntent.setPackage("com.google.android.apps.maps");
            // Starts the activity only if something resolves, so nothing happens when the app is
            // missing.
            if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(mapIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Known status codes run from 1 to 6.
    public static boolean isKnownStatus(int status) {
        // The order of the checks has no effect, and 0, 7 and negatives return false.
        return (status == 1 ||
                        status == 2 ||
                        status == 3 ||
                        status == 6 ||
                        status == 5 ||
                        status == 4
        );

    }
}
