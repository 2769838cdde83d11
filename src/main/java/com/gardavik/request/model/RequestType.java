/*
 * Lists the three request kinds, each with an id, label, code and hex color. Their codes match the
 * RequestStatus codes for internal service, external service request and external engineer
 * request.
 */
package com.gardavik.request.model;

import android.graphics.Color;

import com.gardavik.service.task.ActiveType;

import java.util.ArrayList;
import java.util.List;

public enum RequestType {
    REQUEST_INTERNAL_SERVICE(1, "Internal Service", "Internal_Service", "#154360"),
    REQUEST_EXTERNAL_SERVICE(2, "External Service", "External_Service_Request", "#0B5345"),
    REQUEST_EXTERNAL_ENGINEER(3, "External Engineer", "External_Engineer_Request", "#641E16");

    private int id;
    private String label;
    private String code;
    private String color;
    RequestType(int id, String label, String code, String content) {
        this.id = id;
        this.label = label;
        this.code = code;
        this.color = content;
    }

    /**
     * Returns null for an unmatched or null code, so callers must check the result before use.
     */
    public static RequestType fromCode(String code) {
        for (RequestType t : values()) {
            if (t.code.equals(code)) return t;
        }
        return null;
    }

    /**
     * Builds one ActiveType per constant in declaration order. Color.parseColor turns each
     * "#RRGGBB" string into an int and throws IllegalArgumentException on a malformed string.
     */
    public static List<ActiveType> toSelectionItems() {
        List<ActiveType> types = new ArrayList<>();
        for (RequestType t : values()) {
            ActiveType item = new ActiveType(
                    t.id, t.label, t.code, Color.parseColor(t.color));
            types.add(item);
        }
        return types;
    }

    public String getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
