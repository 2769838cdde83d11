/*
 * Parcelable record of one material transfer, built empty and filled through setters or rebuilt
 * from a parcel. writeToParcel first lets VersionedItem write its fields, then writes this class's
 * values in one fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two methods are a matched pair, so a field added, removed or moved on one
 * side only shifts every later read.
 */
package com.gardavik.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;

import java.util.List;

/**
 * Transfer line item: receipt, department, source and destination site/store/rack, material,
 * quantities, price and transport details, with the receipt's rows and transporters. All fields are mutable through setters and start at
 * Java defaults (0, false, null) until set.
 */
public class TransferItemModel2 extends VersionedItem {

    private int receiptId;
    private String receiptNo;
    private int departmentId;
    private String departmentName;
    private String fromSite;
    private int fromSiteId;
    private String toSite;
    private int toSiteId;
    private String fromStore;
    private String toStore;
    private String fromRack;
    private String toRack;
    private String date;
    private int stId;
    private int materialId;
    private String materialName;
    /**
     * No setter exists for this flag, so it holds false unless read back from a parcel.
     */
    private boolean boulder;
    private String particular;
    private String specifications;
    private String quantityDisplay;
    private double quantityUnit;
    private double quantityReceived;
    /**
     * Price, amount and both quantities are stored as set; nothing here derives amount from price
     * and quantity.
     */
    private double price;
    private double amount;
    private String remarks;
    private int status;
    private String transferBy;
    private String transporterName;
    private String vehicleNo;
    /**
     * The gate pass number and the gatePass flag are set separately; neither setter touches the
     * other.
     */
    private String gatePassNo;
    private boolean gatePass;
    private boolean received;
    /**
     * Rows of the receipt; a parcel rebuilds its elements with TransferItemModel.CREATOR.
     */
    private List<TransferItemModel> items;
    private List<TransferTransporterModel> transporters;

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

    public void setQuantityUnit(double quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public void setQuantityReceived(double quantityReceived) {
        this.quantityReceived = quantityReceived;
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

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here and
     * in the next parcel written.
     */
    public void setItems(List<TransferItemModel> items) {
        this.items = items;
    }

    public void setTransporters(List<TransferTransporterModel> transporters) {
        this.transporters = transporters;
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

    public void setToSiteId(int toSiteId) {
        this.toSiteId = toSiteId;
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


    public void setQuantityDisplay(String quantityDisplay) {
        this.quantityDisplay = quantityDisplay;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * 0 declares that the parcelled contents carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public void setFromSiteId(int fromSiteId) {
        this.fromSiteId = fromSiteId;
    }

    public void setFromStore(String fromStore) {
        this.fromStore = fromStore;
    }

    @Override
    public String toString() {
        // Lists the scalar fields for logging; the items and transporters lists are left out.
        return "TransferItemModel{" +
                "receiptId=" + receiptId +
                ", receiptNo='" + receiptNo + '\'' +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", fromSite='" + fromSite + '\'' +
                ", fromSiteId='" + fromSiteId + '\'' +
                ", toSite='" + toSite + '\'' +
                ", toSiteId='" + toSiteId + '\'' +
                ", fromStore='" + fromStore + '\'' +
                ", toStore='" + toStore + '\'' +
                ", fromRack='" + fromRack + '\'' +
                ", toRack='" + toRack + '\'' +
                ", date='" + date + '\'' +
                ", stId='" + stId + '\'' +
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
                ", transferBy='" + transferBy + '\'' +
                ", transporterName='" + transporterName + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", gatePassNo='" + gatePassNo + '\'' +
                ", gatePass=" + gatePass +
                ", received=" + received +
                ", received=" + received +
                ", received=" + received +
                '}';
    }

    public void setGatePass(boolean gatePass) {
        this.gatePass = gatePass;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, matching super(in) at the start of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(receiptId);
        dest.writeString(receiptNo);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeString(fromSite);
        // Wire order differs from declaration order here: fromSite "A", toSite "B", fromStore "S1"
        // and fromSiteId 7 go out as string A, string B, string S1, int 7, and the constructor
        // reads them in that sequence.
        dest.writeString(toSite);
        dest.writeString(fromStore);
        dest.writeInt(fromSiteId);
        dest.writeString(toStore);
        dest.writeInt(toSiteId);
        dest.writeString(fromRack);
        dest.writeString(toRack);
        dest.writeString(date);
        dest.writeInt(stId);
        dest.writeInt(materialId);
        dest.writeString(materialName);
        // Booleans travel as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (boulder ? 1 : 0));
        dest.writeString(particular);
        dest.writeString(specifications);
        dest.writeString(quantityDisplay);
        // The four doubles keep their order: quantityUnit, quantityReceived, price, amount;
        // swapping two would not fail but would exchange their values on read.
        dest.writeDouble(quantityUnit);
        dest.writeDouble(quantityReceived);
        dest.writeDouble(price);
        dest.writeDouble(amount);
        dest.writeString(remarks);
        // status is a plain int; its codes are not interpreted anywhere here.
        dest.writeInt(status);
        dest.writeString(transferBy);
        dest.writeString(transporterName);
        dest.writeString(vehicleNo);
        dest.writeString(gatePassNo);
        dest.writeByte((byte) (gatePass ? 1 : 0));
        dest.writeByte((byte) (received ? 1 : 0));
        // writeTypedList writes a null list as a -1 length marker, which createTypedArrayList
        // reads back as null, so an unset list comes back as null rather than empty.
        dest.writeTypedList(items);
        dest.writeTypedList(transporters);
    }

    public TransferItemModel2() {
    }

    /**
     * Reads the base fields, then each field in the order writeToParcel writes it.
     */
    protected TransferItemModel2(Parcel in) {
        // Must consume exactly what VersionedItem.writeToParcel wrote, or every read below starts
        // at the wrong position.
        super(in);
        receiptId = in.readInt();
        receiptNo = in.readString();
        departmentId = in.readInt();
        departmentName = in.readString();
        fromSite = in.readString();
        toSite = in.readString();
        fromStore = in.readString();
        // Read here, after fromStore, because writeToParcel writes it there.
        fromSiteId = in.readInt();
        toStore = in.readString();
        // Likewise toSiteId follows toStore on both sides.
        toSiteId = in.readInt();
        fromRack = in.readString();
        toRack = in.readString();
        date = in.readString();
        stId = in.readInt();
        materialId = in.readInt();
        materialName = in.readString();
        // Any nonzero byte reads as true.
        boulder = in.readByte() != 0;
        particular = in.readString();
        specifications = in.readString();
        quantityDisplay = in.readString();
        quantityUnit = in.readDouble();
        quantityReceived = in.readDouble();
        price = in.readDouble();
        amount = in.readDouble();
        remarks = in.readString();
        status = in.readInt();
        transferBy = in.readString();
        transporterName = in.readString();
        vehicleNo = in.readString();
        gatePassNo = in.readString();
        gatePass = in.readByte() != 0;
        received = in.readByte() != 0;
        // Each list is read with the creator of its element type, in the same order the lists were
        // written.
        items = in.createTypedArrayList(TransferItemModel.CREATOR);
        transporters = in.createTypedArrayList(TransferTransporterModel.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling; newArray backs
     * typed array reads.
     */
    public static final Parcelable.Creator<TransferItemModel2> CREATOR = new Parcelable.Creator<TransferItemModel2>()
    {
        @Override
        public TransferItemModel2 createFromParcel(Parcel in)
        {
            // Delegates to the protected Parcel constructor, which subclasses can also call to
            // read the shared prefix.
            return new TransferItemModel2(in);
        }

        @Override
        public TransferItemModel2[] newArray(int size)
        {
            return new TransferItemModel2[size];
        }
    };


}
