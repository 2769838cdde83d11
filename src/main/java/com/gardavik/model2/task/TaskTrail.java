package com.gardavik.model2.task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of a record's trail: the state it moved to (name and colour), when, and the remarks.
 * Task management sets the same values under other names: the state's name as state name or
 * state, its colour as state rgb code, and the time as created-on or date-time.
 */
public class TaskTrail implements Parcelable {

    private String statusName;
    private String statusColor;
    private String actionDate;
    private String remarks;

    public TaskTrail() {
    }

    protected TaskTrail(Parcel in) {
        statusName = in.readString();
        statusColor = in.readString();
        actionDate = in.readString();
        remarks = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusName);
        dest.writeString(statusColor);
        dest.writeString(actionDate);
        dest.writeString(remarks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskTrail> CREATOR = new Creator<TaskTrail>() {
        @Override
        public TaskTrail createFromParcel(Parcel in) {
            return new TaskTrail(in);
        }

        @Override
        public TaskTrail[] newArray(int size) {
            return new TaskTrail[size];
        }
    };

    public String getStatus() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStateName(String stateName) {
        this.statusName = stateName;
    }

    public void setState(String state) {
        this.statusName = state;
    }

    public String getStatusColorCode() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setStateRgbCode(String stateRgbCode) {
        this.statusColor = stateRgbCode;
    }

    public String getDateTime() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public void setCreatedOn(String createdOn) {
        this.actionDate = createdOn;
    }

    public void setDateTime(String dateTime) {
        this.actionDate = dateTime;
    }

    public String getRemark() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
