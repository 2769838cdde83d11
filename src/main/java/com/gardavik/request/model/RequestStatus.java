/*
 * Maps request status codes to display labels. The constructor keeps only the label and code of
 * the four values passed in, and getLabelByCode scans the constants in declaration order for an
 * exact match.
 */
package com.gardavik.request.model;

import com.gardavik.util.StringUtils;

public enum RequestStatus {
    PENDING(1, "Pending", "Pending", "#154360"),
    IN_FOR_SERVICE(2, "In For Service", "InForService", "#154360"),
    RE_SCHEDULED(3, "Re-Scheduled", "Re_Scheduled", "#154360"),
    APPROVED(4, "Approved", "Approved", "#154360"),
    OUT_FOR_SERVICE(5, "Out For Service", "OutForService", "#154360"),
    INTERNAL_SERVICE(6, "Internal Service", "Internal_Service", "#154360"),
    EXTERNAL_SERVICE_REQUEST(7, "External Service Request", "External_Service_Request", "#154360"),
    EXTERNAL_ENGINEER_REQUEST(8, "External Engineer Request", "External_Engineer_Request", "#154360"),
    READY(9, "Ready", "Ready", "#0B5345"),
    /**
     * The code is spelled "Canceled", so a lookup with "Cancelled" takes the fallback path.
     */
    CANCELLED(10, "Cancelled", "Canceled", "#0B5345"),
    SERVICE_STARTED(11, "Service Started", "Service_Started", "#0B5345"),
    SERVICE_PAUSED(12, "Service Paused", "Service_Paused", "#0B5345"),
    SERVICE_APPROVED(13, "Service Approved", "Service_Approved", "#641E16");


    private String label;
    private String code;
    RequestStatus(int id, String content, String code, String color) {
        this.label = content;
        this.code = code;
    }

    /**
     * The match is case-sensitive and uses the constant's code as the receiver, so a null code
     * reaches the fallback without an exception.
     */
    public static String getLabelByCode(String code) {
        for (RequestStatus s : values()) {
            if (s.code.equals(code)) return s.label;
        }
        // Unknown codes fall back to a formatted form of the code itself
        return StringUtils.toLabel(StringUtils.format(2, code));
    }
}
