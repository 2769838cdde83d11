/*
 * Delivers a picked date as a Calendar, together with a tag string.
 */
package com.gardavik.callback;

import java.util.Calendar;

public interface DateListener {
    void onDatePicked(String tag, Calendar calendar);
}
