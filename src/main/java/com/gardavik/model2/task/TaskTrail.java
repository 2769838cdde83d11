package com.gardavik.model2.task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of a record's trail: the state it moved to (name and colour), when, and the remarks.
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

    public String getStatusColorCode() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getDateTime() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public String getRemark() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
