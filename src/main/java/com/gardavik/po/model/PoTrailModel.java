/*
 * Carries one trail entry's six strings across Android component boundaries as a Parcelable.
 * Values arrive through the no-argument constructor and the setters, and outside the parcel only
 * status can be read back.
 */
package com.gardavik.po.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry in a purchase order's action trail. Every field is a plain string and may be null.
 * There is no base class, so the parcel starts directly with createdOn.
 */
public class PoTrailModel implements Parcelable {
    private String createdOn;
    private String status;
    private String comment;
    private String reasonKey;
    private String employeeName;
    private String designation;

    public PoTrailModel() {
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them. readString returns null
     * for a null written by writeString, so null fields survive the round trip.
     */
    protected PoTrailModel(Parcel in) {
        createdOn = in.readString();
        status = in.readString();
        comment = in.readString();
        reasonKey = in.readString();
        employeeName = in.readString();
        designation = in.readString();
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

    /**
     * The only getter; PoViewModel.getFirstTrailStatus reads it from the first entry of its trail
     * list.
     */
    public String getStatus() {
        return status;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setReasonKey(String reasonKey) {
        this.reasonKey = reasonKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The field order here is the parcel format. Inserting or reordering a write without changing
     * the reading constructor makes every later field read the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createdOn);
        dest.writeString(status);
        dest.writeString(comment);
        dest.writeString(reasonKey);
        dest.writeString(employeeName);
        dest.writeString(designation);
    }
}
