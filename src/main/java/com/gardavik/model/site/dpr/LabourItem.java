package com.gardavik.model.site.dpr;

/**
 * Labour master of a DPR resource, as read from "labourMaster". The JSON has no "unit" key for
 * labour, so getUnit returns the "unit_1" value.
 */
public class LabourItem {
    private int id;
    private int siteLabourId;
    private int siteLabourQuantity;
    private String name;
    private String shortCode;
    private String unit1;
    private String type;
    private long createdAt;
    private long updatedAt;
    private double rate;
    private String status;
    private double quantity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSiteLabourId(int siteLabourId) {
        this.siteLabourId = siteLabourId;
    }

    public void setSiteLabourQuantity(int siteLabourQuantity) {
        this.siteLabourQuantity = siteLabourQuantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getUnit() {
        return unit1;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }
}
