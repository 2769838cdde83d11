/*
 * Parcelable detail view of one indent. It holds header data (numbers, department, site and the
 * people involved), the status, four boolean switches, three lists for line items, attachments and
 * local-purchase flag steps, and one next-state flag step. Setters fill it and getters feed the
 * screen; two getters combine fields into display strings. writeToParcel and the Parcel
 * constructor carry it between components, and each nested item and flag is parcelled through its
 * own CREATOR.
 */
package com.gardavik.model.step.indent;

import android.os.Parcel;

import com.gardavik.model2.Attachment;
import com.gardavik.model2.VersionedItem;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class IndentViewModel extends VersionedItem {

    public static final Creator<IndentViewModel> CREATOR = new Creator<IndentViewModel>() {
        @Override
        public IndentViewModel createFromParcel(Parcel in) {
            return new IndentViewModel(in);
        }

        @Override
        public IndentViewModel[] newArray(int size) {
            return new IndentViewModel[size];
        }
    };

    private int indentNo,
            requisitionId,
            requisitionNo,
            siteId,
            departmentId,
            status,
            requestedById,
            verifiedById,
            approvedById;
    private String departmentName,
            siteName,
            registeredOn,
            createdOn,
            statusName,
            statusUpdatedBy,
            statusUpdatedOnAt,
            requestedByName,
            verifiedByName,
            approvedByName;
    private boolean approved,
            localPurchase,
            isPlantService,
            canSendToLp;
    /**
     * The setters store these lists as given, except itemModels, which setItemModels copies. The
     * getters return the stored list itself, so editing a returned list changes this model.
     */
    private ArrayList<IndentItemModel> itemModels;
    private ArrayList<Attachment> fileModels;
    private ArrayList<IndentFlagModel> lpStateModels;
    private IndentFlagModel nextStateModel;

    public IndentViewModel() {
    }

    protected IndentViewModel(Parcel in) {
        // Superclass state comes first, then the fields in the same sequence writeToParcel uses;
        // siteId sits between departmentName and siteName here, not in declaration order.
        super(in);
        indentNo = in.readInt();
        requisitionId = in.readInt();
        requisitionNo = in.readInt();
        departmentId = in.readInt();
        departmentName = in.readString();
        siteId = in.readInt();
        siteName = in.readString();
        registeredOn = in.readString();
        createdOn = in.readString();
        status = in.readInt();
        statusName = in.readString();
        statusUpdatedBy = in.readString();
        statusUpdatedOnAt = in.readString();
        requestedById = in.readInt();
        requestedByName = in.readString();
        verifiedById = in.readInt();
        verifiedByName = in.readString();
        approvedById = in.readInt();
        approvedByName = in.readString();
        // The four booleans are read as bytes where any non-zero value means true, matching the 1
        // or 0 that writeToParcel stores.
        approved = in.readByte() != 0;
        localPurchase = in.readByte() != 0;
        isPlantService = in.readByte() != 0;
        canSendToLp = in.readByte() != 0;
        // createTypedArrayList returns null when writeTypedList was given a null list, so an unset
        // list comes back from the round trip as null rather than as an empty list.
        itemModels = in.createTypedArrayList(IndentItemModel.CREATOR);
        fileModels=in.createTypedArrayList(Attachment.CREATOR);
        // nextStateModel is written with writeParcelable, which records its class name, so it
        // needs a class loader here. The lists rely on a fixed CREATOR and come back as plain
        // IndentItemModel, Attachment and IndentFlagModel objects.
        nextStateModel = in.readParcelable(IndentFlagModel.class.getClassLoader());
        lpStateModels = in.createTypedArrayList(IndentFlagModel.CREATOR);
    }

    public String getRequestedByName() {
        return requestedByName;
    }

    public int getRequisitionId() {
        return requisitionId;
    }

    public int getRequisitionNo() {
        return requisitionNo;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusSummary() {
        // Joins the two display texts with " by "; if toDisplayText leaves "Approved" and "Admin"
        // unchanged, the result is "Approved by Admin".
        return StringUtils.toDisplayText(statusName) + " by " + StringUtils.toDisplayText(statusUpdatedBy);
    }

    public String getVerifiedByName() {
        return verifiedByName;
    }

    public boolean isCanSendToLp() {
        return canSendToLp;
    }

    public boolean isLocalPurchase() {
        return localPurchase;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setApprovedById(int approvedById) {
        this.approvedById = approvedById;
    }

    public void setApprovedByName(String approvedByName) {
        this.approvedByName = approvedByName;
    }

    public void setCanSendToLp(boolean canSendToLp) {
        this.canSendToLp = canSendToLp;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setFileModels(ArrayList<Attachment> fileModels) {
        this.fileModels = fileModels;
    }

    public void setIndentNo(int indentNo) {
        this.indentNo = indentNo;
    }

    public void setItemModels(final List<IndentItemModel> itemModels) {
        // Copies the given list, so later changes to the caller's list do not reach this model; a
        // null argument makes the ArrayList constructor throw NullPointerException.
        this.itemModels = new ArrayList<>(itemModels);
    }

    public void setLocalPurchase(boolean localPurchase) {
        this.localPurchase = localPurchase;
    }

    public void setLpStateModels(ArrayList<IndentFlagModel> lpStateModels) {
        this.lpStateModels = lpStateModels;
    }

    public void setNextStateModel(IndentFlagModel nextStateModel) {
        this.nextStateModel = nextStateModel;
    }

    public void setPlantService(boolean plantService) {
        isPlantService = plantService;
    }

    public void setRegisteredOn(String registeredOn) {
        this.registeredOn = registeredOn;
    }

    public void setRequestedById(int requestedById) {
        this.requestedById = requestedById;
    }

    public void setRequestedByName(String requestedByName) {
        this.requestedByName = requestedByName;
    }

    public void setRequisitionId(int requisitionId) {
        this.requisitionId = requisitionId;
    }

    public void setRequisitionNo(int requisitionNo) {
        this.requisitionNo = requisitionNo;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStatusUpdatedBy(String statusUpdatedBy) {
        this.statusUpdatedBy = statusUpdatedBy;
    }

    public void setStatusUpdatedOnAt(String statusUpdatedOnAt) {
        this.statusUpdatedOnAt = statusUpdatedOnAt;
    }

    public String getApprovedByName() {
        return approvedByName;
    }

    public void setVerifiedById(int verifiedById) {
        this.verifiedById = verifiedById;
    }

    public void setVerifiedByName(String verifiedByName) {
        this.verifiedByName = verifiedByName;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        // Combines department and site with a dash, so "Stores" and "North" give "Stores - North";
        // Java string concatenation prints a null part as "null".
        return departmentName+" - "+siteName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The lists print through each element's own toString, so item models appear as "Indent
        // Id: ..." entries and an indent with many items gives a long string.
        return "IndentViewModel{" +
                "indentNo=" + indentNo +
                ", requisitionId=" + requisitionId +
                ", requisitionNo=" + requisitionNo +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", siteId=" + siteId +
                ", siteName='" + siteName + '\'' +
                ", registeredOn='" + registeredOn + '\'' +
                ", createdOn='" + createdOn + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", statusUpdatedBy='" + statusUpdatedBy + '\'' +
                ", statusUpdatedOnAt='" + statusUpdatedOnAt + '\'' +
                ", requestedById=" + requestedById +
                ", requestedByName='" + requestedByName + '\'' +
                ", verifiedById=" + verifiedById +
                ", verifiedByName='" + verifiedByName + '\'' +
                ", approvedById=" + approvedById +
                ", approvedByName='" + approvedByName + '\'' +
                ", approved=" + approved +
                ", localPurchase=" + localPurchase +
                ", plantService=" + isPlantService +
                ", canSendToLp=" + canSendToLp +
                ", itemModels=" + itemModels +
                ", fileModels=" + fileModels +
                ", nextStateModel=" + nextStateModel +
                ", lpStateModels=" + lpStateModels +
                '}';
    }

    public ArrayList<Attachment> getFileModels() {
        return fileModels;
    }

    public int getIndentNo() {
        return indentNo;
    }

    public ArrayList<IndentItemModel> getItemModels() {
        return itemModels;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field for field. The lists go out through
        // writeTypedList, which calls each element's writeToParcel and writes no class names, so
        // the CREATOR the constructor uses must be able to read every element.
        super.writeToParcel(dest, flags);
        dest.writeInt(indentNo);
        dest.writeInt(requisitionId);
        dest.writeInt(requisitionNo);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeInt(siteId);
        dest.writeString(siteName);
        dest.writeString(registeredOn);
        dest.writeString(createdOn);
        dest.writeInt(status);
        dest.writeString(statusName);
        dest.writeString(statusUpdatedBy);
        dest.writeString(statusUpdatedOnAt);
        dest.writeInt(requestedById);
        dest.writeString(requestedByName);
        dest.writeInt(verifiedById);
        dest.writeString(verifiedByName);
        dest.writeInt(approvedById);
        dest.writeString(approvedByName);
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeByte((byte) (localPurchase ? 1 : 0));
        dest.writeByte((byte) (isPlantService ? 1 : 0));
        dest.writeByte((byte) (canSendToLp ? 1 : 0));
        dest.writeTypedList(itemModels);
        dest.writeTypedList(fileModels);
        // nextStateModel sits between fileModels and lpStateModels on both sides; moving it on one
        // side only would make the reader take list data for the parcelable.
        dest.writeParcelable(nextStateModel, flags);
        dest.writeTypedList(lpStateModels);
    }

    public ArrayList<IndentFlagModel> getLpStateModels() {
        return lpStateModels;
    }

    public IndentFlagModel getNextStateModel() {
        return nextStateModel;
    }
}
