package com.gardavik.model.site.dpr;

/**
 * One row of the DPR history list. Every value except id is kept as the text the server sent.
 * getDprDetails gives the id of the DPR the row stands for.
 */
public class DprHistoryItem {
    private int id;
    private String siteId;
    private String boqId;
    private String boqName;
    private String unit1;
    private String chainageId;
    private String chainageName;
    private String siteChainageBoqId;
    private String quantity;
    private String totalWorkDone;
    private String totalWorkApproved;
    private String approved;
    private String createdAt;
    private String updatedAt;
    private String dprFilingDate;
    private String description;
    private String status;
    private String userLoginId;

    public int getDprDetails() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getBoqId() {
        return boqId;
    }

    public void setBoqId(String boqId) {
        this.boqId = boqId;
    }

    public String getBoqName() {
        return boqName;
    }

    public void setBoqName(String boqName) {
        this.boqName = boqName;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public String getChainageId() {
        return chainageId;
    }

    public void setChainageId(String chainageId) {
        this.chainageId = chainageId;
    }

    public String getChainage() {
        return chainageName;
    }

    public void setChainageName(String chainageName) {
        this.chainageName = chainageName;
    }

    public void setSiteChainageBoqId(String siteChainageBoqId) {
        this.siteChainageBoqId = siteChainageBoqId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTotalWorkDone(String totalWorkDone) {
        this.totalWorkDone = totalWorkDone;
    }

    public void setTotalWorkApproved(String totalWorkApproved) {
        this.totalWorkApproved = totalWorkApproved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDateTime() {
        return dprFilingDate;
    }

    public void setDprFilingDate(String dprFilingDate) {
        this.dprFilingDate = dprFilingDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserLoginId(String userLoginId) {
        this.userLoginId = userLoginId;
    }
}
