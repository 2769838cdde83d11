/*
 * Sorts status records newest first by their time value.
 */
package com.gardavik.util;

import com.gardavik.model.summary.StatusRecord;

import java.util.Comparator;

public final class DescendingTimeComparator implements Comparator<StatusRecord> {
    @Override
    public int compare(StatusRecord a, StatusRecord b) {
        // The arguments are swapped, so with 200 against 100 the result is -1 and 200 sorts first.
        return Long.compare(b.getTime(), a.getTime());
    }
}
