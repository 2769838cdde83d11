/*
 * Holds the full detail view of one requisition: who raised it and for which department and site,
 * its current status and who last changed it, a set of boolean flags, its line items, its
 * attachments and a state object. Setters fill it. Display getters such as getStatusInfo,
 * getDepartmentName and getMaterialNames build text from several fields through
 * StringUtils.normalize or the item titles. As a VersionedItem it is Parcelable: it writes the
 * superclass state and then every field in one order that the Parcel constructor reads back, with
 * the nested lists and the state handled by their own CREATORs.
 */
package com.gardavik.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.workitem.TitledItem;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.VersionedItem;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends VersionedItem, whose Parcel constructor and writeToParcel run before this class's own
 * fields.
 */
public class RequisitionViewModel extends VersionedItem {
    private int requisitionNo;
    private int departmentId;
    private String departmentName;
    private String registeredOn;
    private int issueToDepId;
    private int issuesToId;
    private String issuesToName;
    private int preparedById;
    private String preparedByName;
    private int hodById;
    private String hodByName;
    private int siteId;
    private String siteName;
    private String nature;
    private String createdOn;
    private int status;
    private String statusName;
    private String statusUpdatedBy;
    private String statusUpdatedOnAt;
    private int requisitionForId;
    /**
     * The ten boolean flags from approved to materialApprovedByAdmin travel through the parcel as
     * one byte each.
     */
    private boolean approved;
    private boolean dailyRequisition;
    private boolean forceClosed;
    private boolean forTankerStock;
    private boolean forContractor;
    private boolean forEmployee;
    private boolean nonMechanical;
    private boolean hrMaterial;
    private boolean plantService;
    private boolean materialApprovedByAdmin;
    /**
     * Line items. getMaterialNames walks this list and setItemModels replaces it with a copy,
     * while getItemModels hands out this same list, so edits made through the getter change this
     * model.
     */
    private ArrayList<RequisitionItem> itemModels;
    /**
     * Attachments are stored and returned as the same list instance passed to setFileModels, not a
     * copy.
     */
    private ArrayList<Attachment> fileModels;
    private StateModel stateModel;

    /**
     * Leaves every field at its default of zero, false or null; the lists and the state stay null
     * until set.
     */
    public RequisitionViewModel() {
    }

    /**
     * Reads in the exact order of writeToParcel; each boolean is one byte, and any nonzero value
     * means true. The two lists are rebuilt element by element through RequisitionItem.CREATOR and
     * Attachment.CREATOR, and a list written as null comes back null.
     */
    protected RequisitionViewModel(Parcel in) {
        super(in);
        requisitionNo = in.readInt();
        departmentId = in.readInt();
        departmentName = in.readString();
        registeredOn = in.readString();
        issueToDepId = in.readInt();
        issuesToId = in.readInt();
        issuesToName = in.readString();
        preparedById = in.readInt();
        preparedByName = in.readString();
        hodById = in.readInt();
        hodByName = in.readString();
        siteId = in.readInt();
        siteName = in.readString();
        nature = in.readString();
        createdOn = in.readString();
        status = in.readInt();
        statusName = in.readString();
        statusUpdatedBy = in.readString();
        statusUpdatedOnAt = in.readString();
        requisitionForId = in.readInt();
        approved = in.readByte() != 0;
        dailyRequisition = in.readByte() != 0;
        forceClosed = in.readByte() != 0;
        forTankerStock = in.readByte() != 0;
        forContractor = in.readByte() != 0;
        forEmployee = in.readByte() != 0;
        nonMechanical = in.readByte() != 0;
        hrMaterial = in.readByte() != 0;
        plantService = in.readByte() != 0;
        materialApprovedByAdmin = in.readByte() != 0;
        itemModels = in.createTypedArrayList(RequisitionItem.CREATOR);
        fileModels = in.createTypedArrayList(Attachment.CREATOR);
        // readParcelable takes the concrete class name from the parcel and loads it with
        // StateModel's class loader, so a null state written by writeParcelable comes back null.
        stateModel = in.readParcelable(StateModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(requisitionNo);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeString(registeredOn);
        dest.writeInt(issueToDepId);
        dest.writeInt(issuesToId);
        dest.writeString(issuesToName);
        dest.writeInt(preparedById);
        dest.writeString(preparedByName);
        dest.writeInt(hodById);
        dest.writeString(hodByName);
        dest.writeInt(siteId);
        dest.writeString(siteName);
        dest.writeString(nature);
        dest.writeString(createdOn);
        dest.writeInt(status);
        dest.writeString(statusName);
        dest.writeString(statusUpdatedBy);
        dest.writeString(statusUpdatedOnAt);
        dest.writeInt(requisitionForId);
        // For example approved true writes byte 1 and false writes 0, which the reader turns back
        // into a boolean with != 0.
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeByte((byte) (dailyRequisition ? 1 : 0));
        dest.writeByte((byte) (forceClosed ? 1 : 0));
        dest.writeByte((byte) (forTankerStock ? 1 : 0));
        dest.writeByte((byte) (forContractor ? 1 : 0));
        dest.writeByte((byte) (forEmployee ? 1 : 0));
        dest.writeByte((byte) (nonMechanical ? 1 : 0));
        dest.writeByte((byte) (hrMaterial ? 1 : 0));
        dest.writeByte((byte) (plantService ? 1 : 0));
        dest.writeByte((byte) (materialApprovedByAdmin ? 1 : 0));
        dest.writeTypedList(itemModels);
        dest.writeTypedList(fileModels);
        dest.writeParcelable(stateModel, flags);
    }

    public static final Parcelable.Creator<RequisitionViewModel> CREATOR = new Parcelable.Creator<RequisitionViewModel>() {
        @Override
        public RequisitionViewModel createFromParcel(Parcel in) {
            return new RequisitionViewModel(in);
        }

        @Override
        public RequisitionViewModel[] newArray(int size) {
            return new RequisitionViewModel[size];
        }
    };

    public String getSiteName() {
        return siteName;
    }

    public StateModel getStateModel() {
        return stateModel;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusInfo() {
        // Joins the normalized status name and updater with " by "; with statusName "Closed" and
        // statusUpdatedBy "Admin", and if normalize leaves those unchanged, the result is "Closed
        // by Admin".
        return StringUtils.normalize(statusName) + " by " + StringUtils.normalize(statusUpdatedBy);
    }

    public boolean isMaterialApprovedByAdmin() {
        return materialApprovedByAdmin;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDailyRequisition(boolean dailyRequisition) {
        this.dailyRequisition = dailyRequisition;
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

    public void setForContractor(boolean forContractor) {
        this.forContractor = forContractor;
    }

    public void setForEmployee(boolean forEmployee) {
        this.forEmployee = forEmployee;
    }

    public void setForTankerStock(boolean forTankerStock) {
        this.forTankerStock = forTankerStock;
    }

    public void setForceClosed(boolean forceClosed) {
        this.forceClosed = forceClosed;
    }

    public void setHodById(int hodById) {
        this.hodById = hodById;
    }

    public void setHodByName(String hodByName) {
        this.hodByName = hodByName;
    }

    public void setHrMaterial(boolean hrMaterial) {
        this.hrMaterial = hrMaterial;
    }

    public void setIssueToDepId(int issueToDepId) {
        this.issueToDepId = issueToDepId;
    }

    public void setIssuesToId(int issuesToId) {
        this.issuesToId = issuesToId;
    }

    public void setIssuesToName(String issuesToName) {
        this.issuesToName = issuesToName;
    }

    public void setItemModels(List<RequisitionItem> itemModels) {
        // Copies the given list into a new ArrayList, so later changes to the caller's list do not
        // reach this model; a null argument throws NullPointerException from the ArrayList
        // constructor.
        this.itemModels = new ArrayList<>(itemModels);
    }

    public void setMaterialApprovedByAdmin(boolean materialApprovedByAdmin) {
        this.materialApprovedByAdmin = materialApprovedByAdmin;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setNonMechanical(boolean nonMechanical) {
        this.nonMechanical = nonMechanical;
    }

    public void setPlantService(boolean plantService) {
        this.plantService = plantService;
    }

    public void setPreparedById(int preparedById) {
        this.preparedById = preparedById;
    }

    public void setPreparedByName(String preparedByName) {
        this.preparedByName = preparedByName;
    }

    public void setRegisteredOn(String registeredOn) {
        this.registeredOn = registeredOn;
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

    public void setStateModel(StateModel stateModel) {
        this.stateModel = stateModel;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setStatusUpdatedBy(String statusUpdatedBy) {
        this.statusUpdatedBy = statusUpdatedBy;
    }

    public String getDepartmentName() {
        // Returns a display label, not the raw field: the normalized department name and site name
        // joined with " - ", for example "Stores - North Yard" when normalize leaves both
        // unchanged.
        return StringUtils.normalize(departmentName) + " - " + StringUtils.normalize(siteName);
    }

    public void setStatusUpdatedOnAt(String statusUpdatedOnAt) {
        this.statusUpdatedOnAt = statusUpdatedOnAt;
    }

    public ArrayList<Attachment> getFileModels() {
        return fileModels;
    }

    public String getHodByName() {
        // Returns the normalized value rather than the stored hodByName.
        return StringUtils.normalize(hodByName);
    }

    public ArrayList<RequisitionItem> getItemModels() {
        return itemModels;
    }

    public String getEmployeeName() {
        // Built from preparedByName; the model has no separate employee name field.
        return StringUtils.normalize(preparedByName);
    }

    public int getRequisitionForId() {
        return requisitionForId;
    }

    public int getRequisitionNo() {
        return requisitionNo;
    }

    /**
     * Collects one title per line item, in list order, and joins them with ", ". Titles "Cement"
     * and "Sand" give "Cement, Sand", and an empty list gives an empty string. itemModels must be
     * non-null, and each item's inner value must be a TitledItem, or the cast throws
     * ClassCastException.
     */
    public String getMaterialNames() {
        List<String> names = new ArrayList<>();
        for (RequisitionItem item : itemModels) names.add(((TitledItem) item.getItem().getItem()).getTitle());
        return android.text.TextUtils.join(", ", names);
    }

    @Override
    public String toString() {
        // Prints every field, with the lists and the state object rendered through their own
        // toString, so a long item list makes a long string.
        return "RequisitionViewModel{" +
                "requisitionNo=" + requisitionNo +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", registeredOn='" + registeredOn + '\'' +
                ", issueToDepId=" + issueToDepId +
                ", issuesToId=" + issuesToId +
                ", issuesToName='" + issuesToName + '\'' +
                ", preparedById=" + preparedById +
                ", preparedByName='" + preparedByName + '\'' +
                ", hodById=" + hodById +
                ", hodByName='" + hodByName + '\'' +
                ", siteId=" + siteId +
                ", siteName='" + siteName + '\'' +
                ", nature='" + nature + '\'' +
                ", createdOn='" + createdOn + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", statusUpdatedBy='" + statusUpdatedBy + '\'' +
                ", statusUpdatedOnAt='" + statusUpdatedOnAt + '\'' +
                ", requisitionForId=" + requisitionForId +
                ", approved=" + approved +
                ", dailyRequisition=" + dailyRequisition +
                ", forceClosed=" + forceClosed +
                ", forTankerStock=" + forTankerStock +
                ", forContractor=" + forContractor +
                ", forEmployee=" + forEmployee +
                ", nonMechanical=" + nonMechanical +
                ", hrMaterial=" + hrMaterial +
                ", plantService=" + plantService +
                ", materialApprovedByAdmin=" + materialApprovedByAdmin +
                ", itemModels=" + itemModels +
                ", fileModels=" + fileModels +
                ", stateModel=" + stateModel +
                '}';
    }
}
