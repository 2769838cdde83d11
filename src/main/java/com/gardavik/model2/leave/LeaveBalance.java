package com.gardavik.model2.leave;

/**
 * A leave type (id, name, abbreviation, as the leave-type list gives it) with the employee's
 * balance of it: the days allowed (total) and the days applied for.
 */
public class LeaveBalance {

    private int leaveTypeId;
    private String leaveTypeName;
    private String leaveTypeCode;
    private double leaveCount;
    private double appliedLeaveCount;

    public int getId() {
        return leaveTypeId;
    }

    public void setId(int id) {
        this.leaveTypeId = id;
    }

    public int getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(int leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getName() {
        return leaveTypeName;
    }

    public String getLeaveType() {
        return leaveTypeName;
    }

    public void setName(String name) {
        this.leaveTypeName = name;
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public void setAbbreviation(String abbreviation) {
        this.leaveTypeCode = abbreviation;
    }

    public void setLeaveTypeCode(String leaveTypeCode) {
        this.leaveTypeCode = leaveTypeCode;
    }

    public double getTotal() {
        return leaveCount;
    }

    public void setLeaveCount(double leaveCount) {
        this.leaveCount = leaveCount;
    }

    public double getApplied() {
        return appliedLeaveCount;
    }

    public void setAppliedLeaveCount(double appliedLeaveCount) {
        this.appliedLeaveCount = appliedLeaveCount;
    }
}
