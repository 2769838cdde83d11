package com.gardavik.model2.leave;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A leave application, or one entry of an application's trail. The screens read the same values
 * under the names they were written with: the applied dates are also its from/to dates, the
 * status is the leave status, the reason is the applicant's reason or the trail entry's
 * remarks, the number of days is noOfLeave; a trail entry's approved dates are its start and end,
 * its creation time its date, its level name its level and the one who updated it its name.
 */
public class LeaveRecord implements Parcelable {

    private int id;
    private int noOfLeave;
    private String empCode;
    private String empName;
    private String empImageUrl;
    private String designation;
    private String leaveType;
    private String leaveTypeName;
    private String leaveTypeCode;
    private String createdOn;
    private String leaveStatus;
    private String reason;
    private String appliedFromDate;
    private String appliedToDate;
    private String approvedFromDate;
    private String approvedToDate;
    private String updatedBy;
    private String levelName;
    private String levelCode;

    public LeaveRecord() {
    }

    protected LeaveRecord(Parcel in) {
        id = in.readInt();
        noOfLeave = in.readInt();
        empCode = in.readString();
        empName = in.readString();
        empImageUrl = in.readString();
        designation = in.readString();
        leaveType = in.readString();
        leaveTypeName = in.readString();
        leaveTypeCode = in.readString();
        createdOn = in.readString();
        leaveStatus = in.readString();
        reason = in.readString();
        appliedFromDate = in.readString();
        appliedToDate = in.readString();
        approvedFromDate = in.readString();
        approvedToDate = in.readString();
        updatedBy = in.readString();
        levelName = in.readString();
        levelCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(noOfLeave);
        dest.writeString(empCode);
        dest.writeString(empName);
        dest.writeString(empImageUrl);
        dest.writeString(designation);
        dest.writeString(leaveType);
        dest.writeString(leaveTypeName);
        dest.writeString(leaveTypeCode);
        dest.writeString(createdOn);
        dest.writeString(leaveStatus);
        dest.writeString(reason);
        dest.writeString(appliedFromDate);
        dest.writeString(appliedToDate);
        dest.writeString(approvedFromDate);
        dest.writeString(approvedToDate);
        dest.writeString(updatedBy);
        dest.writeString(levelName);
        dest.writeString(levelCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LeaveRecord> CREATOR = new Creator<LeaveRecord>() {
        @Override
        public LeaveRecord createFromParcel(Parcel in) {
            return new LeaveRecord(in);
        }

        @Override
        public LeaveRecord[] newArray(int size) {
            return new LeaveRecord[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getLeaveId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumberOfDays() {
        return noOfLeave;
    }

    public void setNoOfLeave(int noOfLeave) {
        this.noOfLeave = noOfLeave;
    }

    public String getEmployeeCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmployeeName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpImageUrl(String empImageUrl) {
        this.empImageUrl = empImageUrl;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public void setLeaveTypeCode(String leaveTypeCode) {
        this.leaveTypeCode = leaveTypeCode;
    }

    public String getDate() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setLeaveReason(String leaveReason) {
        this.reason = leaveReason;
    }

    public void setRemarks(String remarks) {
        this.reason = remarks;
    }

    public String getFromDate() {
        return appliedFromDate;
    }

    public void setAppliedFromDate(String appliedFromDate) {
        this.appliedFromDate = appliedFromDate;
    }

    public String getToDate() {
        return appliedToDate;
    }

    public void setAppliedToDate(String appliedToDate) {
        this.appliedToDate = appliedToDate;
    }

    public String getApprovedFromDate() {
        return approvedFromDate;
    }

    public String getStartDate() {
        return approvedFromDate;
    }

    public void setApprovedFromDate(String approvedFromDate) {
        this.approvedFromDate = approvedFromDate;
    }

    public String getApprovedToDate() {
        return approvedToDate;
    }

    public String getEndDate() {
        return approvedToDate;
    }

    public void setApprovedToDate(String approvedToDate) {
        this.approvedToDate = approvedToDate;
    }

    public String getName() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getLevel() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }
}
