package com.gardavik.model.site.dpr;

/**
 * Sub-contractor master of a DPR resource, as read from "subContractors". getUnit returns the
 * "unit" value; "unit_1" is kept separately.
 */
public class SubContractorItem {
    private int id;
    private int siteSubcontractorId;
    private double quantity;
    private String unit;
    private String unit1;
    private String name;
    private double subcontractRate;
    private long createdAt;
    private long updatedAt;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSiteSubcontractorId(int siteSubcontractorId) {
        this.siteSubcontractorId = siteSubcontractorId;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubcontractRate(double subcontractRate) {
        this.subcontractRate = subcontractRate;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
