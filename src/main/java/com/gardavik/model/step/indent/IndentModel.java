/*
 * Parcelable summary row of an indent for a list, marked with view type 114 when it is built
 * empty. Setters fill its fields, a few getters read them back, and the status goes out as display
 * text. writeToParcel and the Parcel constructor copy it across components. Yes/no properties such
 * as approval, local purchase and the closing states are held as plain int values, not booleans,
 * and are written and read as ints.
 */
package com.gardavik.model.step.indent;

import android.os.Parcel;

import com.gardavik.model2.ViewHolderType;
import com.gardavik.util.StringUtils;

public class IndentModel extends ViewHolderType {

    public static final Creator<IndentModel> CREATOR = new Creator<IndentModel>() {
        @Override
        public IndentModel createFromParcel(Parcel in) {
            return new IndentModel(in);
        }

        @Override
        public IndentModel[] newArray(int size) {
            return new IndentModel[size];
        }
    };

    /**
     * These ints are stored and parcelled unchanged; nothing in this class maps them to true or
     * false, so a caller that sets 2 gets 2 back in the parcel and in toString.
     */
    private int total,
            indentId,
            indentNo,
            requisitionId,
            requisitionNo,
            departmentId,
            indentStatus,
            isApprove,
            approved,
            isLocalPurchase,
            isFullForceClose,
            isOneItemClose,
            fullyApproved,
            requestedById,
            isClosed,
            saveToDraft;

    private String departmentName,
            siteName,
            updatedOn,
            lastUpdatedBy,
            lastStatus,
            materialNames;

    /**
     * The no-argument constructor sets the view holder type to 114 through the inherited setter;
     * the Parcel constructor does not call setType and relies on super(in) for any inherited
     * state.
     */
    public IndentModel() {
        setType(114);
    }

    protected IndentModel(Parcel in) {
        // Superclass state comes first, matching super.writeToParcel at the top of writeToParcel.
        // The reads below follow the write order, not the declaration order: departmentName and
        // siteName sit between departmentId and indentStatus, and lastStatus sits between
        // indentStatus and isApprove.
        super(in);
        total = in.readInt();
        indentId = in.readInt();
        indentNo = in.readInt();
        requisitionId = in.readInt();
        requisitionNo = in.readInt();
        departmentId = in.readInt();
        departmentName = in.readString();
        siteName = in.readString();
        indentStatus = in.readInt();
        lastStatus = in.readString();
        isApprove = in.readInt();
        approved = in.readInt();
        isLocalPurchase = in.readInt();
        isFullForceClose = in.readInt();
        isOneItemClose = in.readInt();
        fullyApproved = in.readInt();
        requestedById = in.readInt();
        isClosed = in.readInt();
        updatedOn = in.readString();
        lastUpdatedBy = in.readString();
        // saveToDraft and materialNames come last on both sides, so a new field added at the end
        // here must also be added at the end of writeToParcel.
        saveToDraft = in.readInt();
        materialNames = in.readString();
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public String getMaterialNames() {
        return materialNames;
    }

    public int getRequisitionNo() {
        return requisitionNo;
    }

    public int getTotal() {
        return total;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setFullyApproved(int fullyApproved) {
        this.fullyApproved = fullyApproved;
    }

    public void setIndentId(int indentId) {
        this.indentId = indentId;
    }

    public void setIndentNo(int indentNo) {
        this.indentNo = indentNo;
    }

    public void setIndentStatus(int indentStatus) {
        this.indentStatus = indentStatus;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    /**
     * These four setters drop the is prefix from their names but store into the is-prefixed int
     * fields, keeping the int value as given.
     */
    public void setClosed(int isClosed) {
        this.isClosed = isClosed;
    }

    public void setFullForceClose(int isFullForceClose) {
        this.isFullForceClose = isFullForceClose;
    }

    public void setLocalPurchase(int isLocalPurchase) {
        this.isLocalPurchase = isLocalPurchase;
    }

    public void setOneItemClose(int isOneItemClose) {
        this.isOneItemClose = isOneItemClose;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public void setMaterialNames(String materialNames) {
        this.materialNames = materialNames;
    }

    public void setRequestedById(int requestedById) {
        this.requestedById = requestedById;
    }

    public void setRequisitionId(int requisitionId) {
        this.requisitionId = requisitionId;
    }

    public void setRequisitionNo(int requisitionNo) {
        this.requisitionNo = requisitionNo;
    }

    public void setSaveToDraft(int saveToDraft) {
        this.saveToDraft = saveToDraft;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints the raw lastStatus, not the display text from getLastStatus, and every other
        // field as stored, with strings in single quotes and a null string shown as null.
        return "IndentModel{" +
                "total=" + total +
                ", indentId=" + indentId +
                ", indentNo=" + indentNo +
                ", requisitionId=" + requisitionId +
                ", requisitionNo=" + requisitionNo +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", siteName='" + siteName + '\'' +
                ", indentStatus=" + indentStatus +
                ", lastStatus='" + lastStatus + '\'' +
                ", isApprove=" + isApprove +
                ", approved=" + approved +
                ", isLocalPurchase=" + isLocalPurchase +
                ", isFullForceClose=" + isFullForceClose +
                ", isOneItemClose=" + isOneItemClose +
                ", fullyApproved=" + fullyApproved +
                ", requestedById=" + requestedById +
                ", isClosed=" + isClosed +
                ", updatedOn='" + updatedOn + '\'' +
                ", lastUpdatedBy='" + lastUpdatedBy + '\'' +
                ", saveToDraft=" + saveToDraft +
                ", materialNames='" + materialNames + '\'' +
                '}';
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getIndentId() {
        return indentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract for the Parcel constructor. If two ints are swapped on
        // one side, nothing fails, but their values arrive swapped on the reading side.
        super.writeToParcel(dest, flags);
        dest.writeInt(total);
        dest.writeInt(indentId);
        dest.writeInt(indentNo);
        dest.writeInt(requisitionId);
        dest.writeInt(requisitionNo);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeString(siteName);
        dest.writeInt(indentStatus);
        dest.writeString(lastStatus);
        dest.writeInt(isApprove);
        dest.writeInt(approved);
        dest.writeInt(isLocalPurchase);
        dest.writeInt(isFullForceClose);
        dest.writeInt(isOneItemClose);
        dest.writeInt(fullyApproved);
        dest.writeInt(requestedById);
        dest.writeInt(isClosed);
        dest.writeString(updatedOn);
        dest.writeString(lastUpdatedBy);
        dest.writeInt(saveToDraft);
        dest.writeString(materialNames);
    }

    public int getIndentNo() {
        return indentNo;
    }

    public String getLastStatus() {
        // Unlike the other getters, this one passes the stored status through
        // StringUtils.toDisplayText, so callers get display text instead of the raw value.
        return StringUtils.toDisplayText(lastStatus);
    }
}
