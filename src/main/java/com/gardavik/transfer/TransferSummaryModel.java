/*
 * Holds a transfer summary row on a ViewHolderType base and carries it through a Parcel. The row
 * has a total, receipt number, date, department, source and destination site, store and rack, who
 * made the transfer, status code and name, two flags, stId and material names. Setters fill most
 * values and getters expose a subset; total has no setter here and only gets a value when read
 * from a Parcel. writeToParcel writes ViewHolderType's data and then the eighteen fields in
 * declaration order. The protected Parcel constructor, reached through CREATOR, reads them back
 * after super(in) in the same order.
 */
package com.gardavik.transfer;

import android.os.Parcel;

import com.gardavik.model2.ViewHolderType;

public class TransferSummaryModel extends ViewHolderType {

    private int total;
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
    private boolean bold;
    private boolean group;
    private int stId;
    private String materialNames;

    /**
     * Leaves ints at 0, booleans false and Strings null until the setters run.
     */
    public TransferSummaryModel() {
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTransferBy() {
        return transferBy;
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

    public void setTransferBy(String transferBy) {
        this.transferBy = transferBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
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
        // Same value as getDepartmentId, since both read departmentId.
        return departmentId;
    }

    public String getMaterialNames() {
        return materialNames;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    /**
     * Returns the raw status code; statusName is stored separately and is not looked up from it
     * here.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Expects the Parcel positioned at this object's start, as CREATOR.createFromParcel passes it.
     */
    protected TransferSummaryModel(Parcel in) {
        // Must come first because writeToParcel emitted ViewHolderType's data before this class's
        // fields; otherwise every read below would start at the wrong offset.
        super(in);
        total = in.readInt();
        receiptNo = in.readString();
        date = in.readString();
        departmentId = in.readInt();
        departmentName = in.readString();
        fromSite = in.readString();
        toSite = in.readString();
        fromStore = in.readString();
        toStore = in.readString();
        fromRack = in.readString();
        toRack = in.readString();
        transferBy = in.readString();
        // Each read must match the type of its write, one for one. Reading statusName before
        // status, for instance, would take an int slot as a String and misalign everything after
        // it.
        status = in.readInt();
        statusName = in.readString();
        // Any byte other than 0 reads as true; the writer only emits 1 or 0.
        bold = in.readByte() != 0;
        group = in.readByte() != 0;
        stId = in.readInt();
        materialNames = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors super(in) in the constructor, so the parent's data sits ahead of the eighteen
        // fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.total);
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
        dest.writeInt(this.status);
        dest.writeString(this.statusName);
        dest.writeByte((byte) (this.bold ? 1 : 0));
        dest.writeByte((byte) (this.group ? 1 : 0));
        dest.writeInt(this.stId);
        dest.writeString(this.materialNames);
    }

    /**
     * Android finds this public static field by name to rebuild TransferSummaryModel objects, and
     * arrays of them, from a Parcel.
     */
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
