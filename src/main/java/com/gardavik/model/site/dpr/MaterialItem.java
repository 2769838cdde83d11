package com.gardavik.model.site.dpr;

/**
 * Material master of a DPR resource, as read from "materialMaster" (or from a mixed design
 * composite). getUnit returns the "unit" value; "unit_1" is kept separately.
 */
public class MaterialItem {
    private int id;
    private int siteMaterialId;
    private int siteMaterialQuantity;
    private String name;
    private String shortCode;
    private String unit1;
    private String unit;
    private String wastage;
    private String materialType;
    private String departmentName;
    private String department;
    private String group;
    private String groupName;
    private long createdAt;
    private long updatedAt;
    private double rate;
    private String status;
    private double quantity;
    private String materialDisplayUnit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSiteMaterialId(int siteMaterialId) {
        this.siteMaterialId = siteMaterialId;
    }

    public void setSiteMaterialQuantity(int siteMaterialQuantity) {
        this.siteMaterialQuantity = siteMaterialQuantity;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public void setMaterialDisplayUnit(String materialDisplayUnit) {
        this.materialDisplayUnit = materialDisplayUnit;
    }
}
