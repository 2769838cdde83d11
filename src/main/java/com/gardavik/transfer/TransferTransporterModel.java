/*
 * Holds a transporter record on a VersionedItem base and carries it through a Parcel: name,
 * address, gstNo, panNo, phone, status, and the created and modified stamps as text. writeToParcel
 * writes VersionedItem's data and then these eight fields in declaration order. The Parcel
 * constructor, reached through CREATOR, reads them back after super(in) in that same order.
 */
package com.gardavik.transfer;

import android.os.Parcel;

import com.gardavik.model2.VersionedItem;

public class TransferTransporterModel extends VersionedItem {

    private String transporterName;
    private String address;
    private String gstNo;
    private String panNo;
    private String phoneNo;
    private int status;
    /**
     * Both stamps are plain Strings; no date parsing or formatting happens in this class.
     */
    private String createdOnAt;
    private String modifiedOnAt;

    public TransferTransporterModel() {
    }

    protected TransferTransporterModel(Parcel in) {
        // Reads VersionedItem's data first because writeToParcel wrote it first.
        super(in);
        transporterName = in.readString();
        address = in.readString();
        gstNo = in.readString();
        panNo = in.readString();
        phoneNo = in.readString();
        // status is the only int among these fields, so its read must stay between phoneNo and
        // createdOnAt, exactly where the write puts it.
        status = in.readInt();
        createdOnAt = in.readString();
        modifiedOnAt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedOnAt(String createdOnAt) {
        this.createdOnAt = createdOnAt;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public void setModifiedOnAt(String modifiedOnAt) {
        this.modifiedOnAt = modifiedOnAt;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransporterName(String transporterName) {
        this.transporterName = transporterName;
    }

    @Override
    public String toString() {
        // String fields are quoted and VersionedItem's state is not printed.
        return "TransferTransporterModel{" +
                "transporterName='" + transporterName + '\'' +
                ", address='" + address + '\'' +
                ", gstNo='" + gstNo + '\'' +
                ", panNo='" + panNo + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", status=" + status +
                ", createdOnAt='" + createdOnAt + '\'' +
                ", modifiedOnAt='" + modifiedOnAt + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.transporterName);
        dest.writeString(this.address);
        dest.writeString(this.gstNo);
        dest.writeString(this.panNo);
        dest.writeString(this.phoneNo);
        dest.writeInt(this.status);
        dest.writeString(this.createdOnAt);
        dest.writeString(this.modifiedOnAt);
    }

    /**
     * Android finds this public static field by name to rebuild instances, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<TransferTransporterModel> CREATOR = new Creator<TransferTransporterModel>() {
        @Override
        public TransferTransporterModel createFromParcel(Parcel source) {
            return new TransferTransporterModel(source);
        }

        @Override
        public TransferTransporterModel[] newArray(int size) {
            return new TransferTransporterModel[size];
        }
    };
}
