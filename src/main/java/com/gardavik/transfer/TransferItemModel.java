/*
 * Holds one transferred material line and carries it through an Android Parcel: its receipt,
 * department, source and destination site, store and rack, date, material, quantities, price,
 * amount, remarks, status and transport details. Callers fill it through the setters.
 * writeToParcel lets VersionedItem write its own data first, then appends this class's thirty
 * fields in declaration order. The protected Parcel constructor, reached through CREATOR, calls
 * super(in) and reads the same thirty values back in the same order. The two sequences form a
 * positional format with no field names, so any field that is added, removed or retyped must
 * change in both, at the same position.
 */
package com.gardavik.transfer;

import android.os.Parcel;

import com.gardavik.model2.VersionedItem;

public class TransferItemModel extends VersionedItem {

    private int receiptId;
    private String receiptNo;
    private int departmentId;
    private String departmentName;
    private String fromSite;
    private String toSite;
    private String fromStore;
    private String toStore;
    private String fromRack;
    private String toRack;
    private String date;
    private int materialId;
    private String materialName;
    private boolean boulder;
    private String particular;
    private String specifications;
    /**
     * quantityDisplay is free text kept beside the numeric quantityUnit and quantityReceived;
     * nothing in this class derives either one from the other.
     */
    private String quantityDisplay;
    private double quantityUnit;
    private double quantityReceived;
    private double price;
    /**
     * amount is stored exactly as set and nothing here computes it. Setting price 12.5 and
     * quantityReceived 4 leaves amount at whatever setAmount last gave, not 50.
     */
    private double amount;
    private String remarks;
    private int status;
    private int stId;
    private String transferBy;
    private String transporterName;
    private String vehicleNo;
    private String gatePassNo;
    private boolean gatePass;
    private boolean received;

    /**
     * Leaves every int at 0, every double at 0.0, every boolean false and every String null until
     * the setters run.
     */
    public TransferItemModel() {
    }

    public void setGatePassNo(String gatePassNo) {
        this.gatePassNo = gatePassNo;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantityDisplay(String quantityDisplay) {
        this.quantityDisplay = quantityDisplay;
    }

    public void setQuantityReceived(double quantityReceived) {
        this.quantityReceived = quantityReceived;
    }

    public void setQuantityUnit(double quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public void setReceiptId(int receiptId) {
        this.receiptId = receiptId;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setStId(int stId) {
        this.stId = stId;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public void setTransporterName(String transporterName) {
        this.transporterName = transporterName;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBoulder(boolean boulder) {
        this.boulder = boulder;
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

    public void setGatePass(boolean gatePass) {
        this.gatePass = gatePass;
    }

    /**
     * Reached through CREATOR.createFromParcel, or from a subclass constructor, with the Parcel
     * positioned at the start of this object's data.
     */
    protected TransferItemModel(Parcel in) {
        // Must run before any read here, because writeToParcel put VersionedItem's data ahead of
        // this class's fields. Skipping it would shift every later read.
        super(in);
        receiptId = in.readInt();
        receiptNo = in.readString();
        departmentId = in.readInt();
        departmentName = in.readString();
        fromSite = in.readString();
        toSite = in.readString();
        fromStore = in.readString();
        toStore = in.readString();
        fromRack = in.readString();
        toRack = in.readString();
        date = in.readString();
        materialId = in.readInt();
        materialName = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        boulder = in.readByte() != 0;
        particular = in.readString();
        specifications = in.readString();
        quantityDisplay = in.readString();
        // The four doubles travel as quantityUnit, quantityReceived, price, amount. They share a
        // type, so swapping two reads would not fail but would silently exchange their values.
        quantityUnit = in.readDouble();
        quantityReceived = in.readDouble();
        price = in.readDouble();
        amount = in.readDouble();
        remarks = in.readString();
        status = in.readInt();
        stId = in.readInt();
        transferBy = in.readString();
        transporterName = in.readString();
        vehicleNo = in.readString();
        gatePassNo = in.readString();
        gatePass = in.readByte() != 0;
        received = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field of this class as name=value, with String values in single quotes, so a
        // null String prints as 'null'. VersionedItem's state is not included.
        return "TransferItemModel{" +
                "receiptId=" + receiptId +
                ", receiptNo='" + receiptNo + '\'' +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", fromSite='" + fromSite + '\'' +
                ", toSite='" + toSite + '\'' +
                ", fromStore='" + fromStore + '\'' +
                ", toStore='" + toStore + '\'' +
                ", fromRack='" + fromRack + '\'' +
                ", toRack='" + toRack + '\'' +
                ", date='" + date + '\'' +
                ", materialId=" + materialId +
                ", materialName='" + materialName + '\'' +
                ", boulder=" + boulder +
                ", particular='" + particular + '\'' +
                ", specifications='" + specifications + '\'' +
                ", quantityDisplay='" + quantityDisplay + '\'' +
                ", quantityUnit=" + quantityUnit +
                ", quantityReceived=" + quantityReceived +
                ", price=" + price +
                ", amount=" + amount +
                ", remarks='" + remarks + '\'' +
                ", status=" + status +
                ", stId=" + stId +
                ", transferBy='" + transferBy + '\'' +
                ", transporterName='" + transporterName + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", gatePassNo='" + gatePassNo + '\'' +
                ", gatePass=" + gatePass +
                ", received=" + received +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first so the Parcel constructor can hand the same leading data to VersionedItem
        // through super(in).
        super.writeToParcel(dest, flags);
        dest.writeInt(this.receiptId);
        dest.writeString(this.receiptNo);
        dest.writeInt(this.departmentId);
        dest.writeString(this.departmentName);
        dest.writeString(this.fromSite);
        dest.writeString(this.toSite);
        dest.writeString(this.fromStore);
        dest.writeString(this.toStore);
        dest.writeString(this.fromRack);
        dest.writeString(this.toRack);
        dest.writeString(this.date);
        dest.writeInt(this.materialId);
        dest.writeString(this.materialName);
        // Each boolean is stored as one byte, 1 for true and 0 for false, matching readByte() != 0
        // on the read side.
        dest.writeByte((byte) (this.boulder ? 1 : 0));
        dest.writeString(this.particular);
        dest.writeString(this.specifications);
        dest.writeString(this.quantityDisplay);
        dest.writeDouble(this.quantityUnit);
        dest.writeDouble(this.quantityReceived);
        dest.writeDouble(this.price);
        dest.writeDouble(this.amount);
        dest.writeString(this.remarks);
        dest.writeInt(this.status);
        dest.writeInt(this.stId);
        dest.writeString(this.transferBy);
        dest.writeString(this.transporterName);
        dest.writeString(this.vehicleNo);
        dest.writeString(this.gatePassNo);
        dest.writeByte((byte) (this.gatePass ? 1 : 0));
        dest.writeByte((byte) (this.received ? 1 : 0));
    }

    /**
     * Android looks up this public static field by name when it unparcels a TransferItemModel, for
     * example from an Intent extra or saved state.
     */
    public static final Creator<TransferItemModel> CREATOR = new Creator<TransferItemModel>() {
        @Override
        public TransferItemModel createFromParcel(Parcel source) {
            return new TransferItemModel(source);
        }

        @Override
        public TransferItemModel[] newArray(int size) {
            // Returns an array of nulls that the Parcel then fills element by element.
            return new TransferItemModel[size];
        }
    };
}
