/*
 * Holds a requisition's header values, its list of RequisitionItem lines and its list of Remark
 * entries, and moves the whole tree between Android components as a Parcelable. writeToParcel
 * writes the scalar fields and then the items and remarks as typed lists. The Parcel constructor
 * reads them in the same order and rebuilds each list through the item and remark CREATORs. That
 * order differs from the declaration order, since approvedBy comes before lineCount and
 * requesterName, so a new field must take the same position in both methods.
 */
package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Locale;

public class Requisition implements Parcelable {

    private int requisitionId;
    private int requisitionNumber;
    private String status;
    private int revision;
    private int categoryId;
    private int departmentId;
    private String departmentName;
    private int vendorId;
    private String vendorName;
    private String requesterName;
    /**
     * Stored apart from items, and no code here keeps it equal to items.size().
     */
    private int lineCount;
    private String approvedBy;
    private String requesterDesignation;
    private int updatedAt;
    private boolean draft;
    /**
     * The getters and setters hand out and take the list itself without copying it, so a change
     * made through either reference is seen through the other.
     */
    private List<RequisitionItem> items;
    private List<Remark> remarks;

    public Requisition() {
    }

    /**
     * A list written as null by writeTypedList comes back as null from createTypedArrayList, not
     * as an empty list.
     */
    protected Requisition(Parcel in) {
        requisitionId = in.readInt();
        requisitionNumber = in.readInt();
        status = in.readString();
        revision = in.readInt();
        categoryId = in.readInt();
        departmentId = in.readInt();
        departmentName = in.readString();
        vendorId = in.readInt();
        vendorName = in.readString();
        approvedBy = in.readString();
        lineCount = in.readInt();
        requesterName = in.readString();
        requesterDesignation = in.readString();
        updatedAt = in.readInt();
        draft = in.readByte() != 0;
        items = in.createTypedArrayList(RequisitionItem.CREATOR);
        remarks = in.createTypedArrayList(Remark.CREATOR);
    }

    public static final Creator<Requisition> CREATOR = new Creator<Requisition>() {
        @Override
        public Requisition createFromParcel(Parcel in) {
            return new Requisition(in);
        }

        @Override
        public Requisition[] newArray(int size) {
            return new Requisition[size];
        }
    };

    public void setRequisitionNumber(int requisitionNumber) {
        this.requisitionNumber = requisitionNumber;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public void setRequesterDesignation(String requesterDesignation) {
        this.requesterDesignation = requesterDesignation;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public List<Remark> getRemarks() {
        return remarks;
    }

    public int getRequisitionId() {
        return requisitionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<RequisitionItem> getItems() {
        return items;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getStatus() {
        return status;
    }

    public int getRevision() {
        return revision;
    }

    public int getRequisitionNumber() {
        return requisitionNumber;
    }

    public int getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public int getLineCount() {
        return lineCount;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public String getRequesterDesignation() {
        return requesterDesignation;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public void setRemarks(List<Remark> remarks) {
        this.remarks = remarks;
    }

    public void setRequisitionId(int requisitionId) {
        this.requisitionId = requisitionId;
    }

    public void setItems(List<RequisitionItem> items) {
        this.items = items;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    /**
     * Prints number and revision joined by a dash, then status, approver and updatedAt. For
     * example, requisition 12 at revision 2 starts "12-2; Status:", and the default locale decides
     * how the digits are rendered.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%d-%d; Status:%s, By:%s, At:%d",
                requisitionNumber, revision, status, approvedBy, updatedAt);
    }

    /**
     * The tray notification of a notification record takes this as its id, so the copy that
     * reaches the details screen through the Intent must give the same value.
     */
    @Override
    public int hashCode() {
        // Two instances with the same requisitionId hash alike whatever their other fields hold.
        return requisitionId;
    }

    /**
     * Each write here must line up with a read in the Parcel constructor. draft travels as one
     * byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requisitionId);
        dest.writeInt(requisitionNumber);
        dest.writeString(status);
        dest.writeInt(revision);
        dest.writeInt(categoryId);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeInt(vendorId);
        dest.writeString(vendorName);
        dest.writeString(approvedBy);
        dest.writeInt(lineCount);
        dest.writeString(requesterName);
        dest.writeString(requesterDesignation);
        dest.writeInt(updatedAt);
        dest.writeByte((byte) (draft ? 1 : 0));
        dest.writeTypedList(items);
        dest.writeTypedList(remarks);
    }

}
