package com.gardavik.model2.planning.dpr;

import com.gardavik.model.site.dpr.ChainageBoq;

import java.util.ArrayList;

/**
 * A site BOQ with its work totals, its resources grouped by kind, and its chainage BOQs.
 * Resource type codes: 0 labour, 1 material, 2 equipment, 3 sub contractor, 4 mixed design,
 * 5 POL. getTotal, getDone and getApproved return totalQuantity, totalWorkDone and
 * totalWorkApproved; getBoqName and getSiteName return the BOQ name; getUnit returns "unit_1".
 */
public class BoqResourceSummary {
    private int id;
    private String name;
    private String shortCode;
    private String unit1;
    private double quantity;
    private double salePrice;
    private double totalQuantity;
    private double totalWorkDone;
    private double totalWorkApproved;
    private ArrayList<ChainageBoq> chainageBoqs = new ArrayList<>();
    private final ArrayList<DprResource> labours = new ArrayList<>();
    private final ArrayList<DprResource> materials = new ArrayList<>();
    private final ArrayList<DprResource> equipments = new ArrayList<>();
    private final ArrayList<DprResource> subContractors = new ArrayList<>();
    private final ArrayList<DprResource> mixedDesigns = new ArrayList<>();
    private final ArrayList<DprResource> pols = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getBoqName() {
        return name;
    }

    public String getSiteName() {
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

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getTotal() {
        return totalQuantity;
    }

    public double getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(double totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public double getDone() {
        return totalWorkDone;
    }

    public void setTotalWorkDone(double totalWorkDone) {
        this.totalWorkDone = totalWorkDone;
    }

    public double getApproved() {
        return totalWorkApproved;
    }

    public void setTotalWorkApproved(double totalWorkApproved) {
        this.totalWorkApproved = totalWorkApproved;
    }

    public ArrayList<ChainageBoq> getChainageBoqs() {
        return chainageBoqs;
    }

    public void setChainageBoqs(ArrayList<ChainageBoq> chainageBoqs) {
        this.chainageBoqs = chainageBoqs;
    }

    public ArrayList<DprResource> getLabours() {
        return labours;
    }

    public void addLabour(DprResource resource) {
        labours.add(resource);
    }

    public ArrayList<DprResource> getMaterials() {
        return materials;
    }

    public void addMaterial(DprResource resource) {
        materials.add(resource);
    }

    public ArrayList<DprResource> getEquipments() {
        return equipments;
    }

    public void addEquipment(DprResource resource) {
        equipments.add(resource);
    }

    public ArrayList<DprResource> getSubContractors() {
        return subContractors;
    }

    public void addSubContractor(DprResource resource) {
        subContractors.add(resource);
    }

    public ArrayList<DprResource> getMixedDesigns() {
        return mixedDesigns;
    }

    public void addMixedDesign(DprResource resource) {
        mixedDesigns.add(resource);
    }

    public ArrayList<DprResource> getPols() {
        return pols;
    }

    public void addPolMaster(DprResource resource) {
        pols.add(resource);
    }

    /**
     * True when at least one resource of the given type code is present.
     */
    public boolean hasResourceType(int type) {
        switch (type) {
            case 0:
                return !labours.isEmpty();
            case 1:
                return !materials.isEmpty();
            case 2:
                return !equipments.isEmpty();
            case 3:
                return !subContractors.isEmpty();
            case 4:
                return !mixedDesigns.isEmpty();
            case 5:
                return !pols.isEmpty();
            default:
                return false;
        }
    }
}
