package com.gardavik.model2.site;

/**
 * A site address with its coordinates. distance is the check-in radius in metres around them.
 */
public class OfficeLocation {

    private String siteId;
    private String storeName;
    private String address;
    private double latitude;
    private double longitude;
    private int distance;

    public OfficeLocation() {
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRadius() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
