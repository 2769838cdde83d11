/*
 * Holds app-wide constants: broadcast action strings built by prefixing the app code from
 * AppHelper, a user role enum, and a request status enum that maps status codes to display labels
 * and sort numbers. The action strings are computed when BroadcastActions is first loaded, so
 * AppHelper.getAppCode() must already return its final value by then.
 */
package com.gardavik.format;

import com.gardavik.util.AppHelper;

public final class AppConstants {

    /**
     * Mutable process-wide flag that starts false until assigned.
     */
    public static boolean enabled;

    // BROADCAST ACTIONS
    public final static class BroadcastActions {

        //1. PENDING DIESEL SLIPS (computed but never used)
        static {
            String pendingDieselSlipsAction = AppHelper.getAppCode() + "broadcasting_pending_diesel_slips";
        }

        //2. PERMISSION CHANGED
        public static final String permissionChangedAction = AppHelper.getAppCode() + "broadcasting_permission_changed";

        //3. LOCATION CHANGED
        public static final String locationChangedAction = AppHelper.getAppCode() + "broadcasting_location_changed";

    }

    public enum UserRole {
        USER,
        ADMIN,
        APPROVER
    }

    public enum RequestStatus{

        /**
         * Each status carries a code string, a display label and a sort number; labels are not
         * unique (CONFIRMED and COMPLETED both show Completed, and two statuses show In Progress),
         * so a label cannot be mapped back to one code.
         */
        DRAFT("DRAFT", "Draft", 1),
        WFA("WFA", "WFA", 2),
        APPROVED("APPROVED", "Approved", 3),
        ACTIVE("ACTIVE", "Active", 4),
        CONFIRMED("CONFIRMED", "Completed", 5),
        RECOMMENDED("RECOMMENDED", "Recommended", 6),
        DISBURSED("DISBURSED", "Disbursed", 7),
        PENDING("PENDING", "Pending", 8),
        REJECTED("REJECTED", "Rejected", 9),

        CREATED("CREATED", "Created", 10),
        Partially_approved("Partially_approved", "Partially Approved", 11),

        Interview_Inprocess("Interview_Inprocess", "In Progress", 12),
        Selected("Selected", "Selected", 13),
        Offer_Letter_Sent("Offer_Letter_Sent", "Offer Letter Sent", 15),
        Offer_Accepted("Offer_Accepted", "Offer Accepted", 16),
        Offer_Rejected("Offer_Rejected", "Offer Rejected", 17),
        On_Hold("On_Hold", "On Hold", 18),
        CLOSED("CLOSED", "Closed", 19),
        Position_On_Hold("Position_On_Hold", "Position On Hold", 20),
        Scheduled("Scheduled", "Scheduled", 21),

        Updated("Updated", "Updated", 22),

        ISSUED("ISSUED", "Issued", 23),

        CANCELLED("CANCELLED", "Cancelled", 25),

        ASSIGNED("ASSIGNED", "Assigned", 26),
        IN_PROCESS("IN_PROCESS", "In Progress", 27),
        COMPLETED("COMPLETED", "Completed", 28),
        DELAYED("DELAYED", "Delayed", 29),

        PAID_IN_SALARY("PAID_IN_SALARY", "Paid in salary", 30),
        DISBURSE_IN_CASH("DISBURSE_IN_CASH", "Disburse in cash", 31),
        DISBURSE_IN_SALARY("DISBURSE_IN_SALARY", "Disburse in salary", 32),
        PAID_IN_CASH("PAID_IN_CASH", "Paid in cash", 33),

        PAUSE("PAUSE", "Pause", 34),
        OVERDUE("OVERDUE", "Overdue", 35),
        RESUME("RESUME", "Resume", 37);

        String label = "";
        String code = "";

        int sortOrder;

        RequestStatus(String code, String label, int sortOrder) {

            this.label = label;
            this.code = code;
            this.sortOrder = sortOrder;
        }

        // Returns the label for a status code, or the code itself if unknown
        public static String labelForCode(String code) {

            // The match ignores case and the first constant in declaration order wins, e.g.
            // approved gives Approved; code must be non-null because it is the receiver of
            // equalsIgnoreCase.
            for (RequestStatus c : values()) {
                if (code.equalsIgnoreCase(c.code))
                    return c.label;
            }
            return code;
        }

        public int getSortOrder() {
            return sortOrder;
        }


    }

}
