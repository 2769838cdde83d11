/*
 * Holds a status's id, state label, color string and sort order, exposed through getters only.
 * toString shows just state and color, as in "State: X; Color: Y".
 */
package com.gardavik.model;

import java.util.Locale;

public class StatusInfo {
    private int statusId;
    private String state;
    private String color;
    private int sortOrder;

    public int getStatusId() {
        return statusId;
    }

    public String getColor() {
        return color;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "State: %s; Color: %s", state, color);
    }
}
