/*
 * Sorts requisitions newest first by their updated-at value.
 */
package com.gardavik.util;

import com.gardavik.model.Requisition;

import java.util.Comparator;

public final class DescendingRecordComparator implements Comparator<Requisition> {

    @Override
    public int compare(Requisition one,Requisition two) {
        // The arguments are swapped, so with 200 against 100 the result is -1 and 200 sorts first.
        return Long.compare(two.getUpdatedAt(), one.getUpdatedAt());
    }

}
