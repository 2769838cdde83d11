/*
 * Carries a requisition record through an Android Parcel on a VersionedItem base. The record has
 * its number, department, the people and site involved, status details, ten boolean flags, a list
 * of RequisitionItem lines, a list of Attachment files and a nested TransferStateModel.
 * writeToParcel writes VersionedItem's data, then the scalar fields in declaration order, then the
 * two typed lists, and finally the nested state. The Parcel constructor reads that same sequence
 * back after super(in). The lists come back through their element types' CREATORs, while the
 * nested state is read with readParcelable, which uses the class name that writeParcelable stored.
 */
package com.gardavik.transfer;

import android.os.Parcel;

import com.gardavik.model2.Attachment;
import com.gardavik.model2.VersionedItem;
import com.gardavik.item.RequisitionItem;

import java.util.ArrayList;

public class TransferViewModel extends VersionedItem {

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
     * Sent with writeTypedList, which writes a count and each element's own data without class
     * names, so the reader has to name RequisitionItem.CREATOR. A null list travels as a count of
     * -1 and comes back as null.
     */
    private ArrayList<RequisitionItem> itemModels;
    private ArrayList<Attachment> fileModels;
    private TransferStateModel stateModel;

    /**
     * Leaves both lists and stateModel null and every scalar at its default.
     */
    public TransferViewModel() {
    }

    protected TransferViewModel(Parcel in) {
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
        // The lists are read as itemModels and then fileModels, the same order as the two
        // writeTypedList calls; either may be null if null was written.
        itemModels = in.createTypedArrayList(RequisitionItem.CREATOR);
        fileModels = in.createTypedArrayList(Attachment.CREATOR);
        // readParcelable returns null when a null stateModel was written. Otherwise it loads the
        // stored class name with the given loader and calls that class's CREATOR.
        stateModel = in.readParcelable(TransferStateModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The two lists and stateModel are appended through their own toString and print as null
        // when absent.
        return "TransferViewModel{" +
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.requisitionNo);
        dest.writeInt(this.departmentId);
        dest.writeString(this.departmentName);
        dest.writeString(this.registeredOn);
        dest.writeInt(this.issueToDepId);
        dest.writeInt(this.issuesToId);
        dest.writeString(this.issuesToName);
        dest.writeInt(this.preparedById);
        dest.writeString(this.preparedByName);
        dest.writeInt(this.hodById);
        dest.writeString(this.hodByName);
        dest.writeInt(this.siteId);
        dest.writeString(this.siteName);
        dest.writeString(this.nature);
        dest.writeString(this.createdOn);
        dest.writeInt(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.statusUpdatedBy);
        dest.writeString(this.statusUpdatedOnAt);
        dest.writeInt(this.requisitionForId);
        // Ten flags follow, one byte each in declaration order. The constructor's ten readByte
        // calls must keep the same order, or flags would swap without any error.
        dest.writeByte((byte) (this.approved ? 1 : 0));
        dest.writeByte((byte) (this.dailyRequisition ? 1 : 0));
        dest.writeByte((byte) (this.forceClosed ? 1 : 0));
        dest.writeByte((byte) (this.forTankerStock ? 1 : 0));
        dest.writeByte((byte) (this.forContractor ? 1 : 0));
        dest.writeByte((byte) (this.forEmployee ? 1 : 0));
        dest.writeByte((byte) (this.nonMechanical ? 1 : 0));
        dest.writeByte((byte) (this.hrMaterial ? 1 : 0));
        dest.writeByte((byte) (this.plantService ? 1 : 0));
        dest.writeByte((byte) (this.materialApprovedByAdmin ? 1 : 0));
        dest.writeTypedList(this.itemModels);
        dest.writeTypedList(this.fileModels);
        // Written last and with its class name, so the reader can pick the matching CREATOR; flags
        // are passed on to the nested writeToParcel.
        dest.writeParcelable(this.stateModel, flags);
    }

    /**
     * Android looks up this public static field by name to rebuild TransferViewModel instances,
     * and arrays of them, from a Parcel.
     */
    public static final Creator<TransferViewModel> CREATOR = new Creator<TransferViewModel>() {
        @Override
        public TransferViewModel createFromParcel(Parcel source) {
            return new TransferViewModel(source);
        }

        @Override
        public TransferViewModel[] newArray(int size) {
            return new TransferViewModel[size];
        }
    };
}
