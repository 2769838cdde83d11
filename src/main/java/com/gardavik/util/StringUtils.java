package com.gardavik.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Locale;

public final class StringUtils {

    /**
     * The Bearer token returned by POST /authenticate. Callers read it under all of these names;
     * setAuthToken stores it in every one of them, so each name gives the same value.
     */
    public static String authToken, token, accessToken, appToken, userToken, defaultToken, requestTag,
            AUTH_TOKEN, authHeader, TOKEN, bearerToken, sessionToken, REQUEST_KEY, cachedValue, currentUser, EMPTY;

    /**
     * Id of the diesel tanker whose stock was last shown.
     */
    public static int tankerId;

    /**
     * Equipment whose diesel requisitions are left out of the list; 0 leaves none out.
     */
    public static int EXCLUDED_EQUIPMENT_ID;

    private StringUtils() {
    }

    public static void setAuthToken(String value) {
        authToken = token = accessToken = appToken = userToken = defaultToken = requestTag = AUTH_TOKEN =
                authHeader = TOKEN = bearerToken = sessionToken = REQUEST_KEY = cachedValue = currentUser = EMPTY = value;
    }

    // ---- checks

    /**
     * Null, blank text and the literal text "null" (what optString gives for a JSON null) are
     * all empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null");
    }

    public static boolean isEmpty(EditText editText) {
        return isEmpty(editText.getText().toString());
    }

    public static boolean isBlank(String value) {
        return isEmpty(value);
    }

    public static boolean isBlankText(String value) {
        return isEmpty(value);
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    public static boolean isBlankInput(EditText editText) {
        return isEmpty(editText);
    }

    public static boolean isFieldEmpty(EditText editText) {
        return isEmpty(editText);
    }

    /**
     * An empty field gets the message as its error and takes the focus.
     */
    public static boolean isBlankField(EditText editText, String message) {
        if (isEmpty(editText)) {
            editText.setError(message);
            editText.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * True when newVersion is higher than the installed version name, comparing the dotted parts
     * as numbers, e.g. "2.10" is higher than "2.9". An empty newVersion is never an update.
     */
    public static boolean isUpdateAvailable(Context context, String newVersion) {
        if (isEmpty(newVersion)) return false;
        String[] current = CommonUtils.getVersionName(context).split("\\.");
        String[] latest = newVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(current.length, latest.length); i++) {
            int cur = CommonUtils.getIntAt(current, i);
            int lat = CommonUtils.getIntAt(latest, i);
            if (lat != cur) return lat > cur;
        }
        return false;
    }

    // ---- encoding

    /**
     * Base64 of the UTF-8 bytes with Base64.DEFAULT, so the result ends in a line break; callers
     * trim it.
     */
    public static String encodeBase64(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * The password is sent to /authenticate Base64-encoded (UTF-8, no line breaks).
     */
    public static String encrypt(String password) {
        return Base64.encodeToString((password == null ? "" : password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encodePassword(String password) {
        return encrypt(password);
    }

    // ---- plain values

    public static String orEmpty(String value) {
        return isEmpty(value) ? "" : value;
    }

    public static String nullToEmpty(String value) {
        return orEmpty(value);
    }

    public static String valueOrEmpty(String value) {
        return orEmpty(value);
    }

    public static String nullSafe(String value) {
        return orEmpty(value);
    }

    public static String safeText(String value) {
        return orEmpty(value);
    }

    public static String normalize(String value) {
        return orEmpty(value).trim();
    }

    public static String toDisplayText(String value) {
        return normalize(value);
    }

    public static String toDisplayName(String value) {
        return normalize(value);
    }

    public static String formatText(String value) {
        return normalize(value);
    }

    public static String formatName(String value) {
        return normalize(value);
    }

    public static String formatReason(String value) {
        return normalize(value);
    }

    public static String formatDisplayText(String value) {
        return normalize(value);
    }

    public static String formatDisplayName(String value) {
        return normalize(value);
    }

    public static String cleanText(String value) {
        return normalize(value);
    }

    public static String displayText(String value) {
        return valueOrDash(value);
    }

    public static String valueOrDash(String value) {
        return isEmpty(value) ? "-" : value;
    }

    public static String orNotAvailable(String value) {
        return isEmpty(value) ? "N/A" : value;
    }

    public static String orDefault(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value;
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return orDefault(value, defaultValue);
    }

    /**
     * Appends one space after a non-empty part, so parts can be chained: "A", "" and "C" give
     * "A C ".
     */
    public static String withSeparator(String value) {
        return isEmpty(value) ? "" : value.trim() + " ";
    }

    public static String prefixIfPresent(String prefix, String value) {
        return isEmpty(value) ? "" : prefix + value;
    }

    public static String concatIfPresent(String value, String suffix) {
        return isEmpty(value) ? "" : value + (suffix == null ? "" : suffix);
    }

    public static String capitalize(String value) {
        if (isEmpty(value)) return "";
        return value.substring(0, 1).toUpperCase(Locale.getDefault()) + value.substring(1);
    }

    /**
     * mode 0 upper case, 1 lower case, 2 title case with underscores turned into spaces
     * ("IN_PROCESS" gives "In Process"); any other mode leaves the value as it is.
     */
    public static String format(int mode, String value) {
        if (isEmpty(value)) return "";
        switch (mode) {
            case 0:
                return value.toUpperCase(Locale.getDefault());
            case 1:
                return value.toLowerCase(Locale.getDefault());
            case 2:
                StringBuilder builder = new StringBuilder();
                for (String word : value.replace('_', ' ').trim().split("\\s+")) {
                    if (builder.length() > 0) builder.append(' ');
                    builder.append(capitalize(word.toLowerCase(Locale.getDefault())));
                }
                return builder.toString();
            default:
                return value;
        }
    }

    public static String formatValue(int mode, String value) {
        return format(mode, value);
    }

    public static String formatLabel(int mode, String value) {
        return format(mode, value);
    }

    public static String formatKey(String key) {
        return format(2, key);
    }

    public static String toLabel(String value) {
        return orEmpty(value).replace('_', ' ').trim();
    }

    public static String formatValue(String value) {
        return orEmpty(value).trim();
    }

    public static String formatValue(double value) {
        return formatDecimal(value);
    }

    /**
     * Leading letters of an asset code, e.g. "EXC-012" gives "EXC"; empty when it starts with
     * anything else.
     */
    public static String extractCategory(String assetCode) {
        if (isEmpty(assetCode)) return "";
        int end = 0;
        while (end < assetCode.length() && Character.isLetter(assetCode.charAt(end))) end++;
        return assetCode.substring(0, end);
    }

    /**
     * Title and materials (or department) as "Requisition - Cement"; the title alone when the
     * second part is empty.
     */
    public static String formatTitle(String title, String detail) {
        return isEmpty(detail) ? title : title + " - " + detail;
    }

    public static String buildTitle(String title, String detail) {
        return formatTitle(title, detail);
    }

    /**
     * "Category - Cement" for a label, separator and value; empty when there is no value, so the
     * line can be hidden.
     */
    public static String formatLabelValue(String label, String separator, String value) {
        return isEmpty(value) ? "" : label + " " + separator + " " + value;
    }

    public static String combineText(Double value, String text) {
        String number = value == null || value.isNaN() ? "" : formatDecimal(value);
        if (isEmpty(text)) return number;
        return number.isEmpty() ? text : number + " - " + text;
    }

    /**
     * Loading message for a search: the default text when the query is empty.
     */
    public static String buildSearchMessage(String query, String defaultMessage) {
        return isEmpty(query) ? defaultMessage : "Searching for \"" + query.trim() + "\"...";
    }

    public static String formatSearch(String query, String defaultMessage) {
        return buildSearchMessage(query, defaultMessage);
    }

    public static String formatSearchMessage(String query, String defaultMessage) {
        return buildSearchMessage(query, defaultMessage);
    }

    public static String toSearchMessage(String query, String defaultMessage) {
        return buildSearchMessage(query, defaultMessage);
    }

    /**
     * Text for a comment's send status: pending (1313, 1329) and failed (1315, 1331); a sent
     * comment gives an empty text.
     */
    public static String statusText(int status) {
        switch (status) {
            case 1313:
            case 1329:
                return "Sending...";
            case 1315:
            case 1331:
                return "Failed to send";
            default:
                return "";
        }
    }

    public static String formatStatus(String status) {
        return normalize(status);
    }

    // ---- numbers and dates

    public static String toText(int value) {
        return String.valueOf(value);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String asString(int value) {
        return String.valueOf(value);
    }

    public static String getValueString(int value) {
        return String.valueOf(value);
    }

    public static String formatNumber(int value) {
        return String.valueOf(value);
    }

    public static String formatNumber(double value) {
        return formatDecimal(value);
    }

    public static String formatCount(Integer count) {
        return String.valueOf(count);
    }

    public static String formatSlipNo(int slipNo) {
        return "#" + slipNo;
    }

    /**
     * At most two decimals and no trailing zeros: 12.0 gives "12", 12.345 gives "12.35".
     */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    public static String formatAmount(double amount) {
        return String.format(Locale.getDefault(), "%.2f", amount);
    }

    public static String formatMillis(long millis) {
        return DateUtils.formatMillisDisplay(millis);
    }

    public static String formatDate(long millis) {
        return DateUtils.formatDateWithPattern(millis, "dd/MM/yyyy");
    }

    public static int parseInt(String value) {
        return CommonUtils.parseIntSafe(value == null ? null : value.trim());
    }

    public static int toInt(String value) {
        return parseInt(value);
    }

    // ---- errors

    public static String getErrorMessage(Throwable error) {
        if (error instanceof VolleyError) return ErrorMessages.getMessage((VolleyError) error);
        return error == null || error.getMessage() == null ? "Something went wrong!" : error.getMessage();
    }

    public static String errorMessage(Exception error) {
        return getErrorMessage(error);
    }

    public static String describeError(VolleyError error) {
        return getErrorMessage(error);
    }

    public static String errorText(VolleyError error) {
        return getErrorMessage(error);
    }

    public static String getErrorDetail(VolleyError error) {
        return getErrorMessage(error);
    }

    public static String getMessage(VolleyError error) {
        return getErrorMessage(error);
    }

    // ---- views

    public static void setText(TextView textView, String text) {
        if (textView != null) textView.setText(text);
    }

    public static void setTextSafe(TextView textView, String text) {
        setText(textView, orEmpty(text));
    }

    public static void setTextOrDefault(TextView textView, String text, String defaultText) {
        setText(textView, isEmpty(text) ? defaultText : text);
    }

    public static void setTextWithDefault(TextView textView, String text, String defaultText) {
        setTextOrDefault(textView, text, defaultText);
    }

    public static void setValueOrDefault(TextView textView, String text, String defaultText) {
        setTextOrDefault(textView, text, defaultText);
    }

    /**
     * A date of 0 shows the default text, any other is shown as dd/MM/yyyy.
     */
    public static void setDateOrDefault(TextView textView, long millis, String defaultText) {
        setText(textView, millis == 0 ? defaultText : formatDate(millis));
    }

    /**
     * An empty text hides the view (GONE), any other shows it.
     */
    public static void setTextOrGone(TextView textView, String text) {
        textView.setVisibility(isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    /**
     * A count of 0 or less hides the view but keeps its space (INVISIBLE).
     */
    public static void setTextOrHide(TextView textView, int count) {
        textView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        textView.setText(String.valueOf(count));
    }

    /**
     * An empty label hides the button.
     */
    public static void setButtonText(MaterialButton button, String text) {
        button.setVisibility(isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
    }

    public static void setAmount(TextView textView, double amount) {
        setText(textView, formatAmount(amount));
    }

    public static void setAmountText(TextView textView, double quantity) {
        setQuantityText(textView, quantity, "Ltrs");
    }

    public static void setQuantityText(TextView textView, double quantity, String unit) {
        setText(textView, formatDecimal(quantity) + " " + unit);
    }

    public static void setTextColor(TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * hexColor such as "#FF0000"; one that cannot be parsed gives the primary dark colour.
     */
    public static void applyColor(TextView textView, String hexColor) {
        textView.setTextColor(CommonUtils.parseColorOrDefault(hexColor));
    }

    public static void applyStatusColor(TextView textView, String hexColor) {
        applyColor(textView, hexColor);
    }

    /**
     * Tab title with the loaded and total counts, e.g. "Open (10/25)".
     */
    public static void setTabLabel(TabLayout tabLayout, int index, String title, int count, int total) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null)
            tab.setText(String.format(Locale.getDefault(), "%s (%d/%d)", title, count, total));
    }

    public static void updateTab(TabLayout tabLayout, int index, String title, int count, int total) {
        setTabLabel(tabLayout, index, title, count, total);
    }

    /**
     * Makes every occurrence of query in value bold and accent-coloured, ignoring case.
     */
    public static CharSequence highlightMatches(Activity activity, String query, String value) {
        SpannableString spannable = new SpannableString(orEmpty(value));
        if (isEmpty(query) || isEmpty(value)) return spannable;
        String lowerValue = value.toLowerCase(Locale.getDefault());
        String lowerQuery = query.trim().toLowerCase(Locale.getDefault());
        int color = activity.getResources().getColor(com.gardavik.sitemanager.R.color.colorAccent);
        int start = lowerValue.indexOf(lowerQuery);
        while (start >= 0 && !lowerQuery.isEmpty()) {
            int end = start + lowerQuery.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerValue.indexOf(lowerQuery, end);
        }
        return spannable;
    }
}
