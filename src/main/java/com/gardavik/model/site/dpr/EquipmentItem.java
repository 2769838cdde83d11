package com.gardavik.model.site.dpr;

/**
 * Equipment master of a DPR resource, as read from "equipmentsMaster". Not the requisition
 * item.EquipmentItem. getUnit returns the "unit" value; "unit_1" is kept separately.
 */
public class EquipmentItem {
    private int id;
    private int siteEquipmentId;
    private int siteEquipmentQuantity;
    private String unit;
    private String name;
    private String shortCode;
    private double capacity;
    private String unit1;
    private String fuelConsumptionPerHr;
    private double rentalCharge;
    private double operatorWages;
    private int modeOfDeployment;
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

    public void setSiteEquipmentId(int siteEquipmentId) {
        this.siteEquipmentId = siteEquipmentId;
    }

    public void setSiteEquipmentQuantity(int siteEquipmentQuantity) {
        this.siteEquipmentQuantity = siteEquipmentQuantity;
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

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public void setFuelConsumptionPerHr(String fuelConsumptionPerHr) {
        this.fuelConsumptionPerHr = fuelConsumptionPerHr;
    }

    public void setRentalCharge(double rentalCharge) {
        this.rentalCharge = rentalCharge;
    }

    public void setOperatorWages(double operatorWages) {
        this.operatorWages = operatorWages;
    }

    public void setModeOfDeployment(int modeOfDeployment) {
        this.modeOfDeployment = modeOfDeployment;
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
