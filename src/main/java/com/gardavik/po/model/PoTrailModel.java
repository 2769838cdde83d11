package com.gardavik.po.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry in a purchase order's action trail. Every field is a plain string and may be null.
 * There is no base class, so the parcel starts directly with actorName.
 */
public class PoTrailModel implements Parcelable {
    private String actorName;
    private String actorRole;
    private String actionDate;
    private String remarks;
    private String status;
    private String approverName;

    public PoTrailModel() {
    }

    /**
     * The six strings are read back in exactly the order writeToParcel writes them. Adding,
     * removing or reordering a field needs the same change in both places, or every later field
     * gets the wrong value.
     */
    protected PoTrailModel(Parcel in) {
        actorName = in.readString();
        actorRole = in.readString();
        actionDate = in.readString();
        remarks = in.readString();
        status = in.readString();
        approverName = in.readString();
    }

    public static final Creator<PoTrailModel> CREATOR = new Creator<PoTrailModel>() {
        @Override
        public PoTrailModel createFromParcel(Parcel in) {
            return new PoTrailModel(in);
        }

        @Override
        public PoTrailModel[] newArray(int size) {
            return new PoTrailModel[size];
        }
    };

    public String getActorRole() {
        return actorRole;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setActorRole(String actorRole) {
        this.actorRole = actorRole;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actorName);
        dest.writeString(actorRole);
        dest.writeString(actionDate);
        dest.writeString(remarks);
        dest.writeString(status);
        dest.writeString(approverName);
    }
}
