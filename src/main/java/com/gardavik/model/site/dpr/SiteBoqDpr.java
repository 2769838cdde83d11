package com.gardavik.model.site.dpr;

import com.gardavik.model2.planning.dpr.DprResource;

import java.util.ArrayList;

/**
 * One DPR filed on a chainage BOQ ("siteBoqDprs"). quantity is the work done in this DPR, while
 * totalWorkDone and totalWorkApproved are the chainage totals. A filing date of 0 means none.
 */
public class SiteBoqDpr {
    private int id;
    private int siteId;
    private int boqId;
    private String unit1;
    private int chainageId;
    private String chainageName;
    private int siteChainageBoqId;
    private double quantity;
    private double totalWorkDone;
    private double totalWorkApproved;
    private boolean approved;
    private long dprFilingDate;
    private String description;
    private long createdAt;
    private long updatedAt;
    private int status;
    private ArrayList<DprResource> resources = new ArrayList<>();
    private int userLoginId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setBoqId(int boqId) {
        this.boqId = boqId;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public void setChainageId(int chainageId) {
        this.chainageId = chainageId;
    }

    public void setChainageName(String chainageName) {
        this.chainageName = chainageName;
    }

    public void setSiteChainageBoqId(int siteChainageBoqId) {
        this.siteChainageBoqId = siteChainageBoqId;
    }

    public double getWorkDone() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getTotalWorkDone() {
        return totalWorkDone;
    }

    public void setTotalWorkDone(double totalWorkDone) {
        this.totalWorkDone = totalWorkDone;
    }

    public double getTotalWorkApproved() {
        return totalWorkApproved;
    }

    public void setTotalWorkApproved(double totalWorkApproved) {
        this.totalWorkApproved = totalWorkApproved;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public long getFilingDate() {
        return dprFilingDate;
    }

    public void setDprFilingDate(long dprFilingDate) {
        this.dprFilingDate = dprFilingDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<DprResource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<DprResource> resources) {
        this.resources = resources;
    }

    public void setUserLoginId(int userLoginId) {
        this.userLoginId = userLoginId;
    }
}
