package com.gardavik.model2.planning.dpr;

import com.gardavik.model.site.dpr.EquipmentItem;
import com.gardavik.model.site.dpr.LabourItem;
import com.gardavik.model.site.dpr.MaterialItem;
import com.gardavik.model.site.dpr.PollItem;
import com.gardavik.model.site.dpr.SubContractorItem;

/**
 * A resource of a site BOQ or of a filed DPR. Only the master that matches the resource's code is
 * set (0 labour, 1 material, 2 equipment, 3 sub contractor, 4 mixed design, 5 POL).
 * <p>
 * resourceId holds the "resourceId" value: for site BOQ resources that is the type code, for DPR
 * resources the id of the resource. resourceType holds the type code: the "resourceType" value of
 * DPR resources, the "resourceId" value of site BOQ resources. getType and getResourceRef return resourceId; getGridType and getResourceType
 * return resourceType. getPol and getPoll, getEmployee and getSubcontract, getTotalPlates and
 * getTransportation return the same masters under other names.
 * <p>
 * editable and editing are one flag: a row is editable while it is being edited.
 */
public class DprResource implements Cloneable {
    private int id;
    private double quantity;
    private String status;
    private int resourceId;
    private int resourceType;
    private int siteId;
    private int boqId;
    private String resources;
    private boolean approved;
    private long createdAt;
    private long updatedAt;
    private LabourItem labour;
    private MaterialItem material;
    private EquipmentItem equipment;
    private SubContractorItem subContractor;
    private MixedDesign mixedDesign;
    private PollItem polMaster;
    private boolean selected;
    private boolean locked;
    private boolean editable;
    private boolean modified;
    private boolean deleting;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * A quantity has been recorded when it is above 0; an absent value (NaN) counts as none.
     */
    public boolean hasRecordedQuantity() {
        return quantity > 0;
    }

    /**
     * The quantity of the resource's master, or 0 when no master is set.
     */
    public double getEstimatedQuantity() {
        if (labour != null)
            return labour.getQuantity();
        if (material != null)
            return material.getQuantity();
        if (equipment != null)
            return equipment.getQuantity();
        if (subContractor != null)
            return subContractor.getQuantity();
        if (mixedDesign != null)
            return mixedDesign.getQuantity();
        if (polMaster != null)
            return polMaster.getQuantity();
        return 0;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return resourceId;
    }

    public int getResourceRef() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getGridType() {
        return resourceType;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setBoqId(int boqId) {
        this.boqId = boqId;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public LabourItem getLabour() {
        return labour;
    }

    public void setLabour(LabourItem labour) {
        this.labour = labour;
    }

    public MaterialItem getMaterial() {
        return material;
    }

    public void setMaterial(MaterialItem material) {
        this.material = material;
    }

    public EquipmentItem getEquipment() {
        return equipment;
    }

    public void setEquipment(EquipmentItem equipment) {
        this.equipment = equipment;
    }

    public SubContractorItem getSubContractor() {
        return subContractor;
    }

    public SubContractorItem getSubcontract() {
        return subContractor;
    }

    public SubContractorItem getEmployee() {
        return subContractor;
    }

    public void setSubContractor(SubContractorItem subContractor) {
        this.subContractor = subContractor;
    }

    public MixedDesign getMixedDesign() {
        return mixedDesign;
    }

    /**
     * A mixed design with composite materials carries extra detail for the row.
     */
    public boolean hasExtraInfo() {
        return mixedDesign != null && !mixedDesign.getComposites().isEmpty();
    }

    public void setMixedDesign(MixedDesign mixedDesign) {
        this.mixedDesign = mixedDesign;
    }

    public PollItem getPol() {
        return polMaster;
    }

    public PollItem getPoll() {
        return polMaster;
    }

    public PollItem getTotalPlates() {
        return polMaster;
    }

    public PollItem getTransportation() {
        return polMaster;
    }

    public void setPolMaster(PollItem polMaster) {
        this.polMaster = polMaster;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditing() {
        return editable;
    }

    public void setEditing(boolean editing) {
        this.editable = editing;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    /**
     * A copy for one row of resources used: its quantity and flags are its own, its masters are
     * shared with the catalog entry.
     */
    public DprResource copy() {
        try {
            return (DprResource) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
