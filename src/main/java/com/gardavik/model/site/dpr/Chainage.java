package com.gardavik.model.site.dpr;

/**
 * A chainage of a planning site ("data.siteChainages"). Not the requisition
 * model.workitem.Chainage. getName returns the chainage name.
 */
public class Chainage {
    private int id;
    private String chainageName;
    private String chainageLength;
    private long createdAt;
    private long updatedAt;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return chainageName;
    }

    public void setChainageName(String chainageName) {
        this.chainageName = chainageName;
    }

    public void setChainageLength(String chainageLength) {
        this.chainageLength = chainageLength;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
