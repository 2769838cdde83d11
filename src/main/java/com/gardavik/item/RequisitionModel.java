/*
 * Carries one requisition summary as a list entry: a ViewHolderType whose no-argument constructor
 * tags it with type 114, filled field by field through setters and read back through a handful of
 * getters. Status-like values are kept as plain ints rather than booleans, and total is an int
 * here. The Parcel constructor and writeToParcel move all twenty fields after the superclass state
 * in one shared order. Any field change must therefore be made in both, and in toString to keep
 * that complete.
 */
package com.gardavik.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.ViewHolderType;

public class RequisitionModel extends ViewHolderType {
    private int total;
    private int requisitionNo;
    private int departmentId;
    private String departmentName;
    /**
     * Flags such as approve, isApproved, saveToDraft and isForceClose are ints and pass through
     * the parcel as four-byte values; no code here limits them to 0 or 1.
     */
    private int approve;
    private int preparedById;
    private int status;
    private int isApproved;
    private int saveToDraft;
    private int isForceClose;
    private String lastStatus;
    private String createdOn;
    private String employeeName;
    private int forTankerStock;
    private int isDailyRequisition;
    private int isRejectedByDriver;
    private int rejectByBackDate;
    /**
     * dep is stored apart from departmentName and departmentId; nothing here derives one from the
     * others.
     */
    private String dep;
    private int requisitionForId;
    private String materialNames;

    /**
     * Only this constructor sets the view type; the Parcel constructor calls no setType, so a
     * restored object keeps whatever type super(in) reads back.
     */
    public RequisitionModel() {
        setType(114);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; a mismatch in order or kind,
     * such as readInt against writeString, misaligns every field after it. String fields may come
     * back null, since writeString accepts null.
     */
    protected RequisitionModel(Parcel in) {
        super(in);
        total = in.readInt();
        requisitionNo = in.readInt();
        departmentId = in.readInt();
        departmentName = in.readString();
        approve = in.readInt();
        preparedById = in.readInt();
        status = in.readInt();
        isApproved = in.readInt();
        saveToDraft = in.readInt();
        isForceClose = in.readInt();
        lastStatus = in.readString();
        createdOn = in.readString();
        employeeName = in.readString();
        forTankerStock = in.readInt();
        isDailyRequisition = in.readInt();
        isRejectedByDriver = in.readInt();
        rejectByBackDate = in.readInt();
        dep = in.readString();
        requisitionForId = in.readInt();
        materialNames = in.readString();
    }

    /**
     * Lets Android rebuild RequisitionModel instances and arrays of them from a Parcel, as the
     * Parcelable contract requires.
     */
    public static final Parcelable.Creator<RequisitionModel> CREATOR = new Parcelable.Creator<RequisitionModel>() {
        @Override
        public RequisitionModel createFromParcel(Parcel in) {
            return new RequisitionModel(in);
        }

        @Override
        public RequisitionModel[] newArray(int size) {
            return new RequisitionModel[size];
        }
    };

    public int getRequisitionNo() {
        return requisitionNo;
    }

    public int getTotal() {
        return total;
    }

    /**
     * setApprove and setIsApproved write separate fields; neither touches the other.
     */
    public void setApprove(int approve) {
        this.approve = approve;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDep(String dep) {
        this.dep = dep;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setForTankerStock(int forTankerStock) {
        this.forTankerStock = forTankerStock;
    }

    public void setIsApproved(int isApproved) {
        this.isApproved = isApproved;
    }

    public void setIsDailyRequisition(int isDailyRequisition) {
        this.isDailyRequisition = isDailyRequisition;
    }

    public void setIsForceClose(int isForceClose) {
        this.isForceClose = isForceClose;
    }

    public void setIsRejectedByDriver(int isRejectedByDriver) {
        this.isRejectedByDriver = isRejectedByDriver;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setMaterialNames(String materialNames) {
        this.materialNames = materialNames;
    }

    public void setPreparedById(int preparedById) {
        this.preparedById = preparedById;
    }

    public void setRejectByBackDate(int rejectByBackDate) {
        this.rejectByBackDate = rejectByBackDate;
    }

    public void setRequisitionForId(int requisitionForId) {
        this.requisitionForId = requisitionForId;
    }

    public void setRequisitionNo(int requisitionNo) {
        this.requisitionNo = requisitionNo;
    }

    public void setSaveToDraft(int saveToDraft) {
        this.saveToDraft = saveToDraft;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Takes an int, so a fractional amount must be rounded or truncated by the caller before it
     * lands here.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, quoting the String ones, for logging and
        // debugging; null strings print as null inside the quotes.
        return "RequisitionModel{" +
                "total=" + total +
                ", requisitionNo=" + requisitionNo +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", approve=" + approve +
                ", preparedById=" + preparedById +
                ", status=" + status +
                ", isApproved=" + isApproved +
                ", saveToDraft=" + saveToDraft +
                ", isForceClose=" + isForceClose +
                ", lastStatus='" + lastStatus + '\'' +
                ", createdOn='" + createdOn + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", forTankerStock=" + forTankerStock +
                ", isDailyRequisition=" + isDailyRequisition +
                ", isRejectedByDriver=" + isRejectedByDriver +
                ", rejectByBackDate=" + rejectByBackDate +
                ", dep='" + dep + '\'' +
                ", requisitionForId=" + requisitionForId +
                ", materialNames='" + materialNames + '\'' +
                '}';
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getMaterialNames() {
        return materialNames;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass state first and then each field in declaration order, mirroring
        // the Parcel constructor step for step.
        super.writeToParcel(dest, flags);
        dest.writeInt(total);
        dest.writeInt(requisitionNo);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeInt(approve);
        dest.writeInt(preparedById);
        dest.writeInt(status);
        dest.writeInt(isApproved);
        dest.writeInt(saveToDraft);
        dest.writeInt(isForceClose);
        dest.writeString(lastStatus);
        dest.writeString(createdOn);
        dest.writeString(employeeName);
        dest.writeInt(forTankerStock);
        dest.writeInt(isDailyRequisition);
        dest.writeInt(isRejectedByDriver);
        dest.writeInt(rejectByBackDate);
        dest.writeString(dep);
        dest.writeInt(requisitionForId);
        dest.writeString(materialNames);
    }
}
