/*
 * Groups the header of one po (its id and number, and the supplier and the department, each as an
 * id plus a name) with a list of SupplierItemModel entries, and carries it all between Android
 * components as a Parcelable. It is filled through setters. The item list is written and read as a
 * typed list using SupplierItemModel's CREATOR, so each item is parcelled through that class's own
 * methods.
 */
package com.gardavik.supplier;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.ViewHolderTypeAlt;

import java.util.ArrayList;

public class SupplierPoModel extends ViewHolderTypeAlt {
    private int poId;
    private String poNumber;
    private int supplierId;
    private String supplierName;
    private int departmentId;
    private String departmentName;
    /**
     * The list is stored by reference: setPoItemModels keeps the caller's list and getPoItemModels
     * hands back that same list, so changes made through either side are visible to the other.
     */
    private ArrayList<SupplierItemModel> poItemModels;

    public SupplierPoModel() {
    }

    // The base class state is neither read nor written here.
    protected SupplierPoModel(Parcel in) {
        poId = in.readInt();
        poNumber = in.readString();
        supplierId = in.readInt();
        supplierName = in.readString();
        departmentId = in.readInt();
        departmentName = in.readString();
        // The list must be read last because writeToParcel writes it last. A null list written by
        // writeTypedList comes back as null.
        poItemModels = in.createTypedArrayList(SupplierItemModel.CREATOR);
    }

    public static final Parcelable.Creator<SupplierPoModel> CREATOR = new Parcelable.Creator<SupplierPoModel>() {
        @Override
        public SupplierPoModel createFromParcel(Parcel in) {
            return new SupplierPoModel(in);
        }

        @Override
        public SupplierPoModel[] newArray(int size) {
            return new SupplierPoModel[size];
        }
    };

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setPoId(int poId) {
        this.poId = poId;
    }

    public void setPoItemModels(ArrayList<SupplierItemModel> poItemModels) {
        this.poItemModels = poItemModels;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // poItemModels is rendered through the list's own toString, which includes each item's
        // toString.
        return "SupplierPoModel{" +
                "poId=" + poId +
                ", poNumber='" + poNumber + '\'' +
                ", supplierId=" + supplierId +
                ", supplierName='" + supplierName + '\'' +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", poItemModels=" + poItemModels +
                '}';
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public int getPoId() {
        return poId;
    }

    public ArrayList<SupplierItemModel> getPoItemModels() {
        return poItemModels;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the same order the Parcel constructor reads them, with the item list
        // after the six scalar fields.
        dest.writeInt(poId);
        dest.writeString(poNumber);
        dest.writeInt(supplierId);
        dest.writeString(supplierName);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeTypedList(poItemModels);
    }

    public String getPoNumber() {
        return poNumber;
    }

    public int getSupplierId() {
        return supplierId;
    }
}
