package com.gardavik.model2.tracking;

/**
 * A device position with its fuel level. The fuel level is the quantity the GPS unit reports.
 */
public class FuelReading {

    private long readingId;
    private double latitude;
    private double longitude;
    private long deviceId;
    private int id;
    private int groupId;
    private String status;
    private double fuel;
    private long timestamp;

    public FuelReading() {
    }

    public void setReadingId(long readingId) {
        this.readingId = readingId;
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

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getGpsQuantity() {
        return fuel;
    }

    public void setFuel(double fuel) {
        this.fuel = fuel;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
