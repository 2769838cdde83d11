package com.gardavik.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One outdoor-duty (OD) day of an employee, as the od-attendance list gives it, or a date header
 * row of the OD lists. The lists, their adapters and the detail screens read the same values under
 * the names they were written with: the status is also the request type, the attendance date also
 * the applied date and the group key of a header, the duration also the working hours, and the
 * check-in/out address, remarks and image path also their location, reason and image.
 */
public class ODRequest implements Parcelable {

    private String id;
    private String employeeName;
    private String employeeCode;
    private String employeeImage;
    private String designation;
    private String authorizeStatus;
    private String attendanceDate;
    private String checkInTime;
    private String checkOutTime;
    private String duration;
    private String approvedDuration;
    private double checkInLatitude;
    private double checkInLongitude;
    private String checkInAddress;
    private String checkInRemarks;
    private String checkInPath;
    private double checkOutLatitude;
    private double checkOutLongitude;
    private String checkOutAddress;
    private String checkOutRemarks;
    private String checkOutPath;
    private boolean header;

    public ODRequest() {
    }

    protected ODRequest(Parcel in) {
        id = in.readString();
        employeeName = in.readString();
        employeeCode = in.readString();
        employeeImage = in.readString();
        designation = in.readString();
        authorizeStatus = in.readString();
        attendanceDate = in.readString();
        checkInTime = in.readString();
        checkOutTime = in.readString();
        duration = in.readString();
        approvedDuration = in.readString();
        checkInLatitude = in.readDouble();
        checkInLongitude = in.readDouble();
        checkInAddress = in.readString();
        checkInRemarks = in.readString();
        checkInPath = in.readString();
        checkOutLatitude = in.readDouble();
        checkOutLongitude = in.readDouble();
        checkOutAddress = in.readString();
        checkOutRemarks = in.readString();
        checkOutPath = in.readString();
        header = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(employeeName);
        dest.writeString(employeeCode);
        dest.writeString(employeeImage);
        dest.writeString(designation);
        dest.writeString(authorizeStatus);
        dest.writeString(attendanceDate);
        dest.writeString(checkInTime);
        dest.writeString(checkOutTime);
        dest.writeString(duration);
        dest.writeString(approvedDuration);
        dest.writeDouble(checkInLatitude);
        dest.writeDouble(checkInLongitude);
        dest.writeString(checkInAddress);
        dest.writeString(checkInRemarks);
        dest.writeString(checkInPath);
        dest.writeDouble(checkOutLatitude);
        dest.writeDouble(checkOutLongitude);
        dest.writeString(checkOutAddress);
        dest.writeString(checkOutRemarks);
        dest.writeString(checkOutPath);
        dest.writeByte((byte) (header ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ODRequest> CREATOR = new Creator<ODRequest>() {
        @Override
        public ODRequest createFromParcel(Parcel in) {
            return new ODRequest(in);
        }

        @Override
        public ODRequest[] newArray(int size) {
            return new ODRequest[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setEmployeeImage(String employeeImage) {
        this.employeeImage = employeeImage;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getStatus() {
        return authorizeStatus;
    }

    public String getRequestType() {
        return authorizeStatus;
    }

    public void setAuthorizeStatus(String authorizeStatus) {
        this.authorizeStatus = authorizeStatus;
    }

    public String getDate() {
        return attendanceDate;
    }

    public String getAppliedDate() {
        return attendanceDate;
    }

    public String getGroupKey() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public void setGroupKey(String groupKey) {
        this.attendanceDate = groupKey;
    }

    public void setHeaderTitle(String headerTitle) {
        this.attendanceDate = headerTitle;
    }

    public String getCheckIn() {
        return checkInTime;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOut() {
        return checkOutTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getWorkingHours() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getApprovedHours() {
        return approvedDuration;
    }

    public void setApprovedDuration(String approvedDuration) {
        this.approvedDuration = approvedDuration;
    }

    public double getCheckInLatitude() {
        return checkInLatitude;
    }

    public void setCheckInLatitude(double checkInLatitude) {
        this.checkInLatitude = checkInLatitude;
    }

    public double getCheckInLongitude() {
        return checkInLongitude;
    }

    public void setCheckInLongitude(double checkInLongitude) {
        this.checkInLongitude = checkInLongitude;
    }

    public String getCheckInLocation() {
        return checkInAddress;
    }

    public void setCheckInAddress(String checkInAddress) {
        this.checkInAddress = checkInAddress;
    }

    public String getCheckInReason() {
        return checkInRemarks;
    }

    public void setCheckInRemarks(String checkInRemarks) {
        this.checkInRemarks = checkInRemarks;
    }

    public String getCheckInImage() {
        return checkInPath;
    }

    public void setCheckInPath(String checkInPath) {
        this.checkInPath = checkInPath;
    }

    public double getCheckOutLatitude() {
        return checkOutLatitude;
    }

    public void setCheckOutLatitude(double checkOutLatitude) {
        this.checkOutLatitude = checkOutLatitude;
    }

    public double getCheckOutLongitude() {
        return checkOutLongitude;
    }

    public void setCheckOutLongitude(double checkOutLongitude) {
        this.checkOutLongitude = checkOutLongitude;
    }

    public String getCheckOutLocation() {
        return checkOutAddress;
    }

    public void setCheckOutAddress(String checkOutAddress) {
        this.checkOutAddress = checkOutAddress;
    }

    public String getCheckOutReason() {
        return checkOutRemarks;
    }

    public void setCheckOutRemarks(String checkOutRemarks) {
        this.checkOutRemarks = checkOutRemarks;
    }

    public String getCheckOutImage() {
        return checkOutPath;
    }

    public void setCheckOutPath(String checkOutPath) {
        this.checkOutPath = checkOutPath;
    }

    public boolean isDateHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
