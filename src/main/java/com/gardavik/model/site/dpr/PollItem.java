package com.gardavik.model.site.dpr;

/**
 * POL (petrol, oil, lubricants) master of a DPR resource, as read from "polMaster". getUnit
 * returns the "unit" value; "unit_1" is kept separately.
 */
public class PollItem {
    private int id;
    private int sitePolId;
    private double quantity;
    private String group;
    private String departmentMaster;
    private String unit;
    private String name;
    private String shortCode;
    private String unit1;
    private String wastage;
    private String materialType;
    private String departmentName;
    private String groupName;
    private long createdAt;
    private double rate;
    private long updatedAt;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSitePolId(int sitePolId) {
        this.sitePolId = sitePolId;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setDepartmentMaster(String departmentMaster) {
        this.departmentMaster = departmentMaster;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public void setWastage(String wastage) {
        this.wastage = wastage;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
