/*
 * Lists unavailability reasons, each with an id, label and icon, and turns them into ReasonItem
 * rows.
 */
package com.gardavik.format;

import com.gardavik.model2.items.ReasonItem;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public enum UnavailableReason {

    DRIVER_UNAVAILABLE(3, "Driver Unavailable", R.drawable.new_driver),
    DIESEL_STOCK_EXHAUSTED(2, "Diesel Stock Exhausted", R.drawable.new_gas_station),
    EQUIPMENT_UNAVAILABLE(1, "Equipment Unavailable", R.drawable.new_oil_drum);

    private int reasonId;
    private String label;
    private int iconRes;

    UnavailableReason(int reasonId, String label, int iconRes) {

        this.reasonId = reasonId;
        this.label = label;
        this.iconRes = iconRes;
    }

    public static ArrayList<ReasonItem> toItemList() {

        ArrayList<ReasonItem> items = new ArrayList<>();
        // Items follow declaration order, so ids come out 3, 2, 1, and a new list is built on each
        // call.
        for (UnavailableReason e : values()) {

            ReasonItem item = new ReasonItem();
            item.setId(e.reasonId);
            item.setLabel(e.label);
            item.setIconRes(e.iconRes);
            // Every item starts unselected, so callers get a fresh selection state each time.
            item.setSelected(false);

            items.add(item);
        }
        return items;
    }
}
