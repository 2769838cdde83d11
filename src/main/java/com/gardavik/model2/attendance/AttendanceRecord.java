package com.gardavik.model2.attendance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of the monthly attendance: the date (dd/MM/yyyy), the first punch in and last punch out
 * (UTC, yyyy-MM-dd'T'HH:mm:ss.SSSZ), the hours, and the day's status as a code (getStatus: 1
 * present, 2 leave, 3 holiday, 4 half day, 5 absent, 6 none, 7 outdoor duty, 8 leave without pay)
 * and as its text (getAbsentText, shown on days without punches).
 */
public class AttendanceRecord implements Parcelable {

    private String id;
    private String date;
    private String shift;
    private String inTime;
    private String outTime;
    private String workingHours;
    private String lateHours;
    private String status;
    private int statusId;

    public AttendanceRecord() {
    }

    protected AttendanceRecord(Parcel in) {
        id = in.readString();
        date = in.readString();
        shift = in.readString();
        inTime = in.readString();
        outTime = in.readString();
        workingHours = in.readString();
        lateHours = in.readString();
        status = in.readString();
        statusId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeString(shift);
        dest.writeString(inTime);
        dest.writeString(outTime);
        dest.writeString(workingHours);
        dest.writeString(lateHours);
        dest.writeString(status);
        dest.writeInt(statusId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttendanceRecord> CREATOR = new Creator<AttendanceRecord>() {
        @Override
        public AttendanceRecord createFromParcel(Parcel in) {
            return new AttendanceRecord(in);
        }

        @Override
        public AttendanceRecord[] newArray(int size) {
            return new AttendanceRecord[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getInTime() {
        return inTime;
    }

    public String getCheckIn() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getCheckOut() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

    public void setLateHours(String lateHours) {
        this.lateHours = lateHours;
    }

    public String getAbsentText() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatus() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
