package com.gardavik.service.task;

/**
 * One row of the scheduled service lists (DueTaskParseTask): the service with its flat
 * equipment fields. Type 112 marks the adapter's loading row.
 */
public class ServiceEquipment {

    private int type;
    private boolean selected;
    private int serviceId;
    private String serviceName;
    private String serviceType;
    private String serviceState;
    private String typeLabel;
    private String typeColor;
    private int equipmentId;
    private String assetCode;
    private String regNo;
    private String manufacturer;
    private String category;
    private String model;
    private int machineStateId;
    private String machineStateName;
    private String machineStateRgbCode;
    private long dueDate;
    private long rescheduledDate;
    private long recoveryDate;
    private long updateOn;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The service id, which the service_info path takes. */
    public String getId() {
        return String.valueOf(serviceId);
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /** The service state's code (RequestStatus). */
    public String getStatusCode() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public void setTypeColor(String typeColor) {
        this.typeColor = typeColor;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getName() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNumberAndBrand() {
        return String.format("%s (%s %s)", regNo, manufacturer, model);
    }

    public void setMachineStateId(int machineStateId) {
        this.machineStateId = machineStateId;
    }

    public String getPnmStatus() {
        return machineStateName;
    }

    public void setMachineStateName(String machineStateName) {
        this.machineStateName = machineStateName;
    }

    public String getPnmStatusColor() {
        return machineStateRgbCode;
    }

    public void setMachineStateRgbCode(String machineStateRgbCode) {
        this.machineStateRgbCode = machineStateRgbCode;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public void setRescheduledDate(long rescheduledDate) {
        this.rescheduledDate = rescheduledDate;
    }

    public long getRecoveryDate() {
        return recoveryDate;
    }

    public void setRecoveryDate(long recoveryDate) {
        this.recoveryDate = recoveryDate;
    }

    public long getLastUpdated() {
        return updateOn;
    }

    public void setUpdateOn(long updateOn) {
        this.updateOn = updateOn;
    }
}
