package com.gardavik.service.task;

import com.gardavik.model2.pnm.Equipment;

import java.util.ArrayList;

/**
 * A service with its plant or machine (service_info, ServiceParseTask): the equipment record
 * itself, the list row it was opened from, the state change, due tasks, engineers and files.
 */
public class ServiceItem extends Equipment {

    private ServiceEquipment equipment;
    private int serviceId;
    private boolean externalEngineerRequest;
    private boolean hasSubJobcard;
    private String comment;
    private long modifiedDate;
    private String changedByName;
    private String description;
    private ArrayList<ServiceTaskModel> parts = new ArrayList<>();
    private ArrayList<ServiceEngineer> internalEngineers = new ArrayList<>();
    private ArrayList<ServiceEngineer> externalEngineers = new ArrayList<>();
    private ArrayList<ServiceFile> files = new ArrayList<>();

    public ServiceItem(ServiceEquipment equipment) {
        this.equipment = equipment;
    }

    public ServiceEquipment getEquipment() {
        return equipment;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isExternalEngineerRequest() {
        return externalEngineerRequest;
    }

    public void setExternalEngineerRequest(boolean externalEngineerRequest) {
        this.externalEngineerRequest = externalEngineerRequest;
    }

    public void setHasSubJobcard(boolean hasSubJobcard) {
        this.hasSubJobcard = hasSubJobcard;
    }

    public String getLastRemark() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getStateChangedBy() {
        return changedByName;
    }

    public void setChangedByName(String changedByName) {
        this.changedByName = changedByName;
    }

    public String getStateChangeRemark() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The job card of the service's due tasks; null while it has none. */
    public String getJobCardNo() {
        return parts.isEmpty() ? null : String.valueOf(parts.get(0).getTaskLevel());
    }

    public void setParts(ArrayList<ServiceTaskModel> parts) {
        this.parts = parts;
    }

    public void setInternalEngineers(ArrayList<ServiceEngineer> internalEngineers) {
        this.internalEngineers = internalEngineers;
    }

    public void setExternalEngineers(ArrayList<ServiceEngineer> externalEngineers) {
        this.externalEngineers = externalEngineers;
    }

    public void setFiles(ArrayList<ServiceFile> files) {
        this.files = files;
    }

    /** The list tabs split by plant (closed fragment) and machine (open fragment). */
    public boolean isClosed() {
        return isPlant();
    }
}
