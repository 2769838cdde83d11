/*
 * Stateless static helpers for angle conversion, lenient text-to-number parsing, flag conversion
 * and numeric comparison. Most text-based helpers route through parseDoubleSafe or parseIntSafe,
 * so null, empty or malformed input becomes 0 rather than an exception. EditText number fields are
 * read the same way, and color strings fall back to the app's primary dark color.
 */
package com.gardavik.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.EditText;

import com.gardavik.model2.QuantifiedItem;

public final class CommonUtils {
    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    /**
     * Returns "0" when the package lookup fails with NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        String versionName = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            LogUtils.logInfoRaw(DeviceUtils.logTag, "getVersionCode.versionFromDevice: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The server's 0/1 flags: any non-zero value is true.
     */
    public static boolean toBoolean(int flag) {
        return flag != 0;
    }

    public static boolean isGreaterThan(double value1, double value2) {
        return value1 > value2;
    }

    public static boolean isGreaterThanText(String value1, String value2) {
        // Both sides parse leniently, so comparing "abc" with "-1" becomes 0 > -1 and returns
        // true.
        return isGreaterThan(parseDoubleSafe(value1), parseDoubleSafe(value2));
    }

    public static boolean isGreaterOrEqual(double value1, double value2) {
        return value1 >= value2;
    }

    public static boolean isInvalidNumber(Double value) {
        return value == null || value.isNaN() || value.isInfinite();
    }

    /**
     * Levels 32, 35 and 36 are excluded regardless of state; levels 33 and 34 are excluded only
     * when the item is checked.
     */
    public static boolean isExcludedType(QuantifiedItem item) {
        return item.getLevel() == 32 ||
                item.getLevel() == 35 ||
                (item.getLevel() == 33 && item.isChecked()) ||
                item.getLevel() == 36 ||
                (item.getLevel() == 34 && item.isChecked());
    }

    /**
     * Empty or unparsable text also counts as zero here, because parseDoubleSafe maps it to 0.
     */
    public static boolean isZeroInput(EditText editText) {
        return parseDoubleSafe(editText.getText().toString()) == 0d;
    }

    public static double nanToZero(double value) {
        return Double.valueOf(value).isNaN() ? 0.0d : value;
    }

    public static int parseColorOrDefault(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            return AppHelper.getPrimaryDarkColor();
        }
    }

    public static double getTrimmedValue(EditText editText) {
        return parseDoubleSafe(editText.getText().toString().trim());
    }

    public static double parseDoubleSafe(String value) {
        try {
            // Null and empty strings return 0 without attempting a parse; any parse failure is
            // caught and also yields 0.
            if (null != value && !value.isEmpty()) {
                return Double.parseDouble(value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0d;
    }

    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getIntAt(String[] values, int index) {
        // An index at or past the end of the array is parsed as "0", so it yields 0 instead of
        // throwing.
        return parseIntSafe(index >= values.length ? "0" : values[index]);
    }

    public static double toDegrees(double radians) {
        return 180.0 * radians / Math.PI;
    }

    public static double roundToTwoDecimals(double value) {
        // Scales by 100, rounds to the nearest whole number and scales back, e.g. 3.14159 becomes
        // 314.159, then 314, then 3.14.
        return Math.round(100 * value) / 100.0d;
    }

    public static boolean isValueOne(int value) {
        return value == 1;
    }

    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }
}
