/*
 * Maps notification type ids 1 to 6 to display labels; labelFor scans values() and returns the
 * first match.
 */
package com.gardavik.format;

public enum NotificationType {

    REQUISITION(1, "Requisition"),
    INDENT(2, "Indent"),
    PO(3, "Purchase Order"),
    MRN(4, "MRN"),
    DIESEL(5, "Issue Slip"),
    PERMISSIONS_CHANGED(6, "Permission Changed");

    private int typeId;
    private String label;

    NotificationType(int typeId, String label){
        this.typeId = typeId;
        this.label = label;
    }

    public static String labelFor(int typeId) {

        for (NotificationType e : values()) {
            if (e.typeId == typeId)
                return e.label;
        }
        // Unknown ids give an empty string, not null.
        return "";
    }

}
