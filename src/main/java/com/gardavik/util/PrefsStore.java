/*
 * Reads and writes typed values in one private SharedPreferences file, using keys prefixed with
 * this class's canonical name. The user Detail model is stored there as Gson JSON under
 * userModelKey. Site and action saves each load that model, change one part and serialize it back,
 * so the other fields survive. Writes use apply(), which updates the in-memory values at once, so
 * a later read sees them before the disk write ends. The last location is kept as two strings and
 * parsed back into doubles.
 */
package com.gardavik.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.gardavik.model.Tanker;
import com.gardavik.model.step.ActionKey;
import com.gardavik.model.step.NamedItem;
import com.gardavik.model2.Detail;

import java.util.ArrayList;

/**
 * PrefsStore provides get/setting app shared prefs.
 */
public final class PrefsStore {

    /**
     * The prefix yields keys such as com.gardavik.util.PrefsStore.is_fresh_login.
     */
    public static final String isFreshLoginKey = PrefsStore.class.getCanonicalName() + ".is_fresh_login";
    public static final String fleetUsernameKey = PrefsStore.class.getCanonicalName() + ".fleetUsername";
    public static final String fleetPasswordKey = PrefsStore.class.getCanonicalName() + ".fleetPassword";
    public static final String loginStatusKey = PrefsStore.class.getCanonicalName() + ".loginStatus";


    public static final String userNameKey = PrefsStore.class.getCanonicalName() + ".userName";

    public static final String userModelKey = PrefsStore.class.getCanonicalName() + ".userModel";
    public static final String passwordKey = PrefsStore.class.getCanonicalName() + ".password";
    public static final String userIdKey = PrefsStore.class.getCanonicalName() + ".userId";
    public static final String deviceTokenKey = PrefsStore.class.getCanonicalName() + ".deviceToken";
    public static final String lastLatitudeKey = PrefsStore.class.getCanonicalName() + ".lastLatitude";
    public static final String lastLongitudeKey = PrefsStore.class.getCanonicalName() + ".lastLongitude";
    public static final String dieselServerTankerKey = PrefsStore.class.getCanonicalName() + ".dieselServerTanker";

    /**
     * Not instantiable, since every member is static.
     */
    private PrefsStore() {
    }

    public static void clearPreferences(Context context) {
        // Removes every key in the file, including the stored user model.
        getPrefs(context).edit().clear().apply();
    }

    public static boolean getBooleanPref(Context context, String key) {
        // A missing key reads as false, while the int and string getters below default to 0 and
        // null.
        return PrefsStore.getPrefs(context).getBoolean(key, false);
    }

    private static SharedPreferences getPrefs(Context context) {
        // Every accessor goes through this single file, opened in private mode.
        return context.getSharedPreferences("com.gardavik.app.android", Context.MODE_PRIVATE);
    }

    public static int getIntPref(Context context, String key) {
        return PrefsStore.getPrefs(context).getInt(key, 0);
    }

    public static String getStringPref(Context context, String key) {
        return PrefsStore.getPrefs(context).getString(key, null);
    }

    public static Detail getUserModel(Context context) {
        try {
            // Gson returns null for a null string and throws on malformed JSON, and both cases end
            // in a new empty Detail, so callers never get null.
            Detail model = new Gson().fromJson(PrefsStore.getStringPref(context, PrefsStore.userModelKey), Detail.class);
            if (model != null) {
                return model;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new Detail();
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        PrefsStore.getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setStringPref(Context context, String key, String value) {
        PrefsStore.getPrefs(context).edit().putString(key, value).apply();
    }


    public static void setIntPref(Context context, String key, int value) {
        PrefsStore.getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void saveDieselTanker(Tanker tanker) {
        // Uses the application context from AppHelper instead of taking one from the caller.
        setStringPref(AppHelper.getContext(),dieselServerTankerKey,new Gson().toJson(tanker,Tanker.class));
    }

    public static ArrayList<NamedItem> getSites(Context context) {
        // When nothing is stored, this list comes from a freshly built Detail.
        return getUserModel(context).getDetails();
    }

    public static void saveSite(Context context,NamedItem site,ArrayList<ActionKey> items) {
        // These are two separate load-and-save cycles, and the second one sees the site change
        // because apply() has already updated the in-memory values.
        saveUserSite(context,site);
        saveUserItems(context,items);
    }

    private static void saveUserSite(Context context,NamedItem site) {
        // Loads the current model first so that fields other than the site are kept.
        Detail model =getUserModel(context);
        model.setSiteId(site.getId());
        model.setSiteName(site.getName());
        saveUserModel(context,model);
    }

    public static void saveUserItems(Context context,ArrayList<ActionKey> items) {
        Detail model =getUserModel(context);
        model.setActions(items);
        saveUserModel(context,model);
    }

    public static void saveUserModel(Context context, Detail model) {
        setStringPref(context,PrefsStore.userModelKey,new Gson().toJson(model,Detail.class));
    }

    public static double[] getLastLocation(Context context) {
        // Index 0 holds the latitude and index 1 the longitude, each parsed from its stored
        // string.
        return new double[]{CommonUtils.parseDoubleSafe(PrefsStore.getStringPref(context,PrefsStore.lastLatitudeKey)),CommonUtils.parseDoubleSafe(PrefsStore.getStringPref(context,PrefsStore.lastLongitudeKey))};
    }

    public static void saveLastLocation(Context context, String lat, String lng) {
        try {
            setStringPref(context,lastLatitudeKey,lat);
            setStringPref(context,lastLongitudeKey,lng);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
