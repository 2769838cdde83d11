/*
 * Maps transfer status ids to display labels and returns an empty string for an unknown id.
 */
package com.gardavik.format;

public enum TransferStatus {

    INITIATE_TRANSFER(1, "Initiate Transfer"),
    /**
     * Declared second but given id 7, so ordinal and values() order differ from statusId order;
     * compare statuses by statusId.
     */
    RECOMMENDED(7, "Recommended"),
    APPROVED(2, "Approved"),
    GATEPASS_GENERATED(3, "Gatepass Generated"),
    IN_TRANSIT(4, "In Transit"),
    RECEIVED(5, "Received"),
    REJECTED(6, "Rejected");

    private int statusId;
    private String label;

    TransferStatus(int statusId, String label) {
        this.statusId = statusId;
        this.label = label;
    }

    public static String labelFor(int id) {

        for(TransferStatus c : TransferStatus.values()){
            if(c.statusId == id)
                return c.label;
        }
        return "";
    }
}
