package com.gardavik.model.site.dpr;

import java.util.ArrayList;

/**
 * A BOQ on one site chainage, with work totals and, when requested, the DPRs filed on it. The DPR
 * list starts empty.
 */
public class ChainageBoq {
    private int id;
    private int siteId;
    private int boqId;
    private String boqName;
    private int siteChainageId;
    private String chainageName;
    private double chainageLength;
    private double chainageLengthPercent;
    private long createdAt;
    private long updatedAt;
    private int status;
    private double totalWorkDone;
    private double totalWorkApproved;
    private boolean approved;
    private ArrayList<SiteBoqDpr> dprs = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getBoqId() {
        return boqId;
    }

    public void setBoqId(int boqId) {
        this.boqId = boqId;
    }

    public void setBoqName(String boqName) {
        this.boqName = boqName;
    }

    public void setSiteChainageId(int siteChainageId) {
        this.siteChainageId = siteChainageId;
    }

    public String getChainageName() {
        return chainageName;
    }

    public void setChainageName(String chainageName) {
        this.chainageName = chainageName;
    }

    public void setChainageLength(double chainageLength) {
        this.chainageLength = chainageLength;
    }

    public void setChainageLengthPercent(double chainageLengthPercent) {
        this.chainageLengthPercent = chainageLengthPercent;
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

    public void setTotalWorkDone(double totalWorkDone) {
        this.totalWorkDone = totalWorkDone;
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

    public ArrayList<SiteBoqDpr> getDprs() {
        return dprs;
    }

    public void setDprs(ArrayList<SiteBoqDpr> dprs) {
        this.dprs = dprs;
    }
}
