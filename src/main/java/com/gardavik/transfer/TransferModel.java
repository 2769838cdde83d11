/*
 * Describes one transfer as a list row on a ViewHolderType base. It holds transfer and receipt
 * numbers, date, department, source and destination site, store and rack, who made the transfer,
 * status code and name, remarks, material names and two flags. Setters fill the values and a
 * handful of getters read them back; getPermissionScope and getDepartmentId both return the same
 * field. writeToParcel puts ViewHolderType's data first, then all twenty fields of this class in
 * declaration order.
 */
package com.gardavik.transfer;

import android.os.Parcel;

import com.gardavik.model2.ViewHolderType;

public class TransferModel extends ViewHolderType {

    /**
     * total has a setter and is parcelled, but no code here derives it from the other fields.
     */
    private int total;
    private String transferNo;
    private String receiptNo;
    private String date;
    private int departmentId;
    private String departmentName;
    private String fromSite;
    private String toSite;
    private String fromStore;
    private String toStore;
    private String fromRack;
    private String toRack;
    private String transferBy;
    private int status;
    private String statusName;
    /**
     * bold and group are each parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean bold;
    private boolean group;
    private int stId;
    private String remarks;
    /**
     * materialNames is a single String, not a list; no code here joins or splits names.
     */
    private String materialNames;

    public String getMaterialNames() {
        return materialNames;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setFromRack(String fromRack) {
        this.fromRack = fromRack;
    }

    public void setFromSite(String fromSite) {
        this.fromSite = fromSite;
    }

    public void setFromStore(String fromStore) {
        this.fromStore = fromStore;
    }

    public void setTransferNo(String transferNo) {
        this.transferNo = transferNo;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setMaterialNames(String materialNames) {
        this.materialNames = materialNames;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setStId(int stId) {
        this.stId = stId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setToRack(String toRack) {
        this.toRack = toRack;
    }

    public void setToSite(String toSite) {
        this.toSite = toSite;
    }

    public void setToStore(String toStore) {
        this.toStore = toStore;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTransferBy(String transferBy) {
        this.transferBy = transferBy;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Builds a debug string of name=value pairs. String values appear in single quotes, except
        // materialNames, which is printed bare. ViewHolderType's state is not included.
        return "TransferModel{" +
                "total=" + total +
                ", receiptNo='" + receiptNo + '\'' +
                ", date='" + date + '\'' +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", fromSite='" + fromSite + '\'' +
                ", toSite='" + toSite + '\'' +
                ", fromStore='" + fromStore + '\'' +
                ", toStore='" + toStore + '\'' +
                ", fromRack='" + fromRack + '\'' +
                ", toRack='" + toRack + '\'' +
                ", transferBy='" + transferBy + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", bold=" + bold +
                ", group=" + group +
                ", stId=" + stId +
                ", materialNames=" + materialNames +
                '}';
    }

    public String getDate() {
        return date;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    // Report permissions are held per department.
    public int getPermissionScope() {
        // Returns exactly the value getDepartmentId returns, so a call to setDepartmentId changes
        // both at once.
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lets ViewHolderType write its data ahead of this class's fields, so any reader of this
        // parcel must consume the parent's data first.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.total);
        dest.writeString(this.transferNo);
        dest.writeString(this.receiptNo);
        dest.writeString(this.date);
        dest.writeInt(this.departmentId);
        dest.writeString(this.departmentName);
        dest.writeString(this.fromSite);
        dest.writeString(this.toSite);
        dest.writeString(this.fromStore);
        dest.writeString(this.toStore);
        dest.writeString(this.fromRack);
        dest.writeString(this.toRack);
        dest.writeString(this.transferBy);
        // status goes out as an int and statusName as a separate String; this class does not
        // derive one from the other.
        dest.writeInt(this.status);
        dest.writeString(this.statusName);
        dest.writeByte((byte) (this.bold ? 1 : 0));
        dest.writeByte((byte) (this.group ? 1 : 0));
        dest.writeInt(this.stId);
        dest.writeString(this.remarks);
        dest.writeString(this.materialNames);
    }

    public String getSummary() {
        return "";
    }

    public String getTransferNo() {
        return transferNo;
    }

    public static final Creator<TransferSummaryModel> CREATOR = new Creator<TransferSummaryModel>() {
        @Override
        public TransferSummaryModel createFromParcel(Parcel source) {
            return new TransferSummaryModel(source);
        }

        @Override
        public TransferSummaryModel[] newArray(int size) {
            return new TransferSummaryModel[size];
        }
    };
}
