package com.gardavik.model2.planning.dpr;

/**
 * A planning project (site) from the site list. getProjectName and getProjectCode return the
 * "name" and "code" values. All values except id are kept as text.
 */
public class DprItem {
    private int id;
    private String name;
    private String code;
    private String orgName;
    private String bidNo;
    private String startChainage;
    private String endChainage;
    private String contractNo;
    private String bidDate;
    private String createdAt;
    private String updatedAt;
    private String projectLength;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setBidNo(String bidNo) {
        this.bidNo = bidNo;
    }

    public void setStartChainage(String startChainage) {
        this.startChainage = startChainage;
    }

    public void setEndChainage(String endChainage) {
        this.endChainage = endChainage;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getBidDate() {
        return bidDate;
    }

    public void setBidDate(String bidDate) {
        this.bidDate = bidDate;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setProjectLength(String projectLength) {
        this.projectLength = projectLength;
    }
}
