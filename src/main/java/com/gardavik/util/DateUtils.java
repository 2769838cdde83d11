/*
 * Converts between epoch times (milliseconds or seconds), date strings and display text, building
 * a new SimpleDateFormat on every call rather than sharing one. Formatters come from three
 * builders: createFormat, which keeps the device zone unless asked for UTC; localFormat, which
 * sets the device zone and locale explicitly; and utcFormat, which uses UTC with an English
 * locale. Display output mostly goes through displayFormat, a 12-hour pattern in local time. Parse
 * helpers do not throw for bad input: they fall back to "NA", "-", "", 0 or the current time, and
 * the String-returning ones print the stack trace first.
 */
package com.gardavik.util;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class DateUtils {

    /**
     * Convert Unix Time to Date Time
     * In format <b>dd/MM/yyyy hh:mm:ss a</b>
     *
     * @param values Unix Time
     * @return Date Time
     */
    public static String formatUnixSeconds(long values) {
        // Multiplies seconds by 1000 before formatting, so 60 becomes 60000 ms, one minute past
        // the epoch, shown in local time.
        return formatDisplayDateTime(secondsToMillis(values));
    }

    /**
     * Convert Millis Time to Date
     * In format <b>dd/MM/yyyy</b>
     *
     * @param values Time in Millis
     * @return Date, or "NA" for 0
     */
    public static String formatDateOrNa(long values) {
        try {
            // Zero is the "no value" marker and prints as "NA", and so does any formatting
            // exception.
            return values == 0 ? "NA" : formatDateWithPattern(values, "dd/MM/yyyy");
        } catch (Exception e) {
            e.printStackTrace();
            return "NA";
        }
    }

    /**
     * Convert Millis Time to Date Time
     * In format <b>dd/MM/yyyy hh:mm:ss a</b>
     *
     * @param value Time in Millis
     * @return Date Time
     */
    public static String formatMillisDateTime(long value) {
        // Uses the local zone and device locale, so the same millis show different text on devices
        // set to different zones.
        return displayFormat().format(new Date(value));
    }

    /**
     * Formats the current instant in the device's default zone, so near midnight it can differ
     * from the UTC day.
     */
    public static String todayDate() {
        return simpleFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Reads the text as UTC with an English locale, so "2000-01-01 00:00:00"-shaped input yields
     * the UTC epoch millis. Only a ParseException is caught, and then the current time is returned
     * instead.
     */
    public static long parseUtcDateTime(String date) {
        try {
            SimpleDateFormat dateFormat = createFormat("yyyy-MM-dd HH:mm:ss", true, Locale.ENGLISH);
            Date parsedDate = dateFormat.parse(date);
            return parsedDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * The input is parsed as UTC in the caller's pattern and re-rendered in local time with the
     * 12-hour display pattern; a parse failure is thrown to the caller.
     */
    public static String convertDateToDisplay(String date, String format) throws ParseException {
        Date formattedDate = utcFormat(format).parse(date);
        return displayFormat().format(new Date(formattedDate.getTime()));
    }

    public static long millisToSeconds(long millis) {
        // Integer division truncates toward zero: 1999 gives 1 and -1500 gives -1.
        return millis / 1000;
    }

    public static long parseDateTimeToSeconds(String dateTime) throws ParseException {
        // Parses "yyyy-MM-dd HH:mm:ss" in the device zone, not UTC, then truncates to whole
        // seconds.
        return millisToSeconds(isoDateTimeFormat().parse(dateTime).getTime());
    }

    public static String formatNow(String pattern) {
        return formatNowZoned(pattern, false);
    }

    /**
     * A SimpleTimeZone with offset 0 has no daylight rules, so utc=true renders the plain UTC wall
     * clock.
     */
    public static String formatNowZoned(String pattern, boolean utc) {
        SimpleDateFormat dateFormat = simpleFormat(pattern);
        if (utc) dateFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
        return dateFormat.format(new Date());
    }

    public static String formatNowPattern(String pattern) {
        return formatNowPatternZoned(pattern, false);
    }

    public static String formatNowPatternZoned(String pattern, boolean utc) {
        SimpleDateFormat dateFormat = simpleFormat(pattern);
        if (utc) dateFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
        return dateFormat.format(new Date());
    }

    public static long currentTimeSeconds() {
        // Equivalent to the current epoch millis; Calendar's zone does not affect getTimeInMillis.
        Calendar calendar = Calendar.getInstance();
        return millisToSeconds(calendar.getTimeInMillis());
    }

    /**
     * The English locale keeps month and AM/PM names in English whatever the device locale.
     */
    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    public static String currentTimestampForFile() {
        // Removes slashes and colons and turns the space into an underscore, so a "dd/MM/yyyy
        // HH:mm:ss" stamp becomes the shape ddMMyyyy_HHmmss, usable in a file name.
        return formatNowPattern("dd/MM/yyyy HH:mm:ss")
                .replace("/", "")
                .replace(" ", "_")
                .replace(":", "");
    }

    /**
     * Parses "yyyy-MM-dd" in the device zone and returns "Today", "Yesterday" or a "dd-MM-yyyy"
     * date; any exception yields "".
     */
    public static String relativeDayLabel(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date parsedDate = format.parse(date);

            Calendar target = Calendar.getInstance();
            target.setTime(parsedDate);

            Calendar today = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            // Subtracting a day through Calendar rolls over month and year edges, so on the first
            // day of a year the last day of the previous year still matches "Yesterday".
            yesterday.add(Calendar.DATE, -1);

            // Year and day-of-year are both compared, so the same calendar day in another year
            // falls through to the full date.
            return target.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && target.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
                    ? "Today"
                    : target.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                    && target.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)
                    ? "Yesterday"
                    : new SimpleDateFormat("dd-MM-yyyy").format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatDateIso(Date date) {
        return simpleFormat("yyyy-MM-dd").format(date);
    }

    /**
     * dateOnly selects the ISO date pattern; otherwise the 12-hour "dd/MM/yyyy hh:mm a" pattern is
     * used, both in the device zone.
     */
    public static String formatTimeOrDate(boolean dateOnly, long selectedTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTime);
        return simpleFormat(dateOnly ? "yyyy-MM-dd" : "dd/MM/yyyy hh:mm a")
                .format(calendar.getTime());
    }

    public static String convertDateFormat(String date, String fromFormat, String toFormat) {
        // Null, empty or the literal text "null" (any case) map to "-", as does any parse or
        // pattern exception below.
        if (date == null || date.isEmpty() || date.equalsIgnoreCase("null")) return "-";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(fromFormat);
            Date parsedDate = inputFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat(toFormat);
            return outputFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    public static Long parseDateToMillis(String date, String pattern) {
        try {
            // Zero doubles as the empty result here, the same value formatDateOrNa prints as "NA".
            if (date == null || date.isEmpty() || date.equalsIgnoreCase("null")) return (long) 0;
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            Date parsedDate = dateFormat.parse(date);
            return parsedDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return (long) 0;
        }
    }

    /**
     * Both strings must parse with the same pattern. Hours are not capped at 24, so 90000000 ms
     * gives "25 Hrs 0 mins".
     */
    public static String durationBetween(String start, String end, String pattern) {
        if (start == null || start.isEmpty() || start.equalsIgnoreCase("null")
                || end == null || end.isEmpty() || end.equalsIgnoreCase("null")) return "-";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            Date startDate = dateFormat.parse(start);
            Date endDate = dateFormat.parse(end);
            long diff = endDate.getTime() - startDate.getTime();

            // Worked example: a diff of 5430000 ms gives 5430 s, then 90 min, then 1 hour with 30
            // min remaining, so the result is "1 Hrs 30 mins". A negative diff truncates toward
            // zero on each step, so -90 min gives "-1 Hrs -30 mins".
            long diffSeconds = diff / 1000;
            long diffMinutes = diffSeconds / 60;
            long diffHours = diffMinutes / 60;
            diffMinutes = diffMinutes % 60;

            return diffHours + " Hrs " + diffMinutes + " mins";
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    /**
     * The input is read as UTC. Android's DateFormat.format returns a CharSequence, which is cast
     * to String. Blank, "null" or unparseable input returns "-".
     */
    public static String formatUtcDate(String rawDate, String fromFormat, String toFormat) {
        try {
            if (rawDate != null
                    && !rawDate.isEmpty()
                    && !rawDate.equalsIgnoreCase("null")) {
                SimpleDateFormat inputFormat = new SimpleDateFormat(fromFormat);
                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return (String) DateFormat.format(toFormat, inputFormat.parse(rawDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-";
    }

    private static SimpleDateFormat isoDateTimeFormat() {
        return simpleFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static long currentTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * "hh" with the "a" marker is a 12-hour clock, so 13:05 renders as 01:05 with the PM marker.
     */
    private static SimpleDateFormat displayFormat() {
        return localFormat("dd/MM/yyyy hh:mm:ss a");
    }

    private static SimpleDateFormat localFormat(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat;
    }

    public static String currentTimeFormatted() {
        return formatDateWithOffset("hh:mm:ss a", false, 0);
    }

    public static String formatTodayPattern(String pattern, boolean utc) {
        return formatDateWithOffset(pattern, utc, 0);
    }

    /**
     * A dayOffset of -1 formats yesterday's date and time, and +1 tomorrow's. The offset is
     * applied in the device zone before any UTC formatting.
     */
    public static String formatDateWithOffset(String pattern, boolean utc, int dayOffset) {
        SimpleDateFormat dateFormat = simpleFormat(pattern);
        if (utc) dateFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return dateFormat.format(calendar.getTime());
    }

    private static SimpleDateFormat simpleFormat(String pattern) {
        return simpleFormatZoned(pattern, false);
    }

    private static SimpleDateFormat simpleFormatZoned(String pattern, boolean isUtc) {
        return createFormat(pattern, isUtc, Locale.getDefault());
    }

    /**
     * When isUtc is false the formatter keeps SimpleDateFormat's default zone, the device zone.
     */
    private static SimpleDateFormat createFormat(String pattern, boolean isUtc, Locale locale) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
        if (isUtc) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return dateFormat;
    }

    public static String formatMillisDisplay(long millis) {
        return displayFormat().format(new Date(millis));
    }

    public static long parseUtcMillis(String utcDate) {
        try {
            // Uses the same parsing and current-time fallback as parseUtcDateTime.
            SimpleDateFormat dateFormat = createFormat("yyyy-MM-dd HH:mm:ss", true, Locale.ENGLISH);
            return dateFormat.parse(utcDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    public static String currentUtcDateTime() {
        // Produces text in the form parseUtcMillis reads back, since both use the same pattern,
        // zone and locale.
        return createFormat("yyyy-MM-dd HH:mm:ss", true, Locale.ENGLISH).format(new Date());
    }

    public static String reformatDate(String date, String pattern) throws ParseException {
        // This matches convertDateToDisplay: UTC input in the given pattern, local 12-hour output,
        // and ParseException is passed on.
        return displayFormat().format(new Date(utcFormat(pattern).parse(date).getTime()));
    }

    public static long secondsToMillis(long seconds) {
        return convertToMillis(false, seconds);
    }

    // with includeOffset the value is taken as millis and shifted by 5h30m, otherwise seconds become millis
    public static long convertToMillis(boolean includeOffset, long value) {
        // For example, (false, 90) returns 90000, and (true, 1000) returns 19801000.
        return includeOffset ? value + 19800000L : value * 1000;
    }

    public static String formatDisplayDateTime(long millis) {
        return displayFormat().format(new Date(millis));
    }

    public static String formatDateWithPattern(long millis, String pattern) {
        // Uses the device zone and locale with the caller's pattern; formatDateOrNa calls this
        // with "dd/MM/yyyy".
        return localFormat(pattern).format(new Date(millis));
    }
}
