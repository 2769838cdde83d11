/*
 * Pairs a supplier id with a supplier name and carries the pair between Android components as a
 * Parcelable. Both values are set only by the constructor or read back from a Parcel.
 */
package com.gardavik.supplier;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.ViewHolderTypeAlt;

public class SupplierModel extends ViewHolderTypeAlt {
    private int supplierId;
    private String supplierName;

    public SupplierModel(int supplierId, String supplierName) {
        this.supplierId = supplierId;
        this.supplierName = supplierName;
    }


    /**
     * Reads the superclass part, then supplierId and supplierName, matching writeToParcel's order.
     */
    protected SupplierModel(Parcel in) {
        super(in);
        supplierId = in.readInt();
        supplierName = in.readString();
    }

    public static final Parcelable.Creator<SupplierModel> CREATOR = new Parcelable.Creator<SupplierModel>() {
        @Override
        public SupplierModel createFromParcel(Parcel in) {
            return new SupplierModel(in);
        }

        @Override
        public SupplierModel[] newArray(int size) {
            return new SupplierModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // A null name shows as the text null through string concatenation.
        return "SupplierModel{" +
                ", supplierId=" + supplierId +
                ", supplierName='" + supplierName + '\'' +
                '}';
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first so that super(in) in the Parcel constructor reads it back
        // before the two fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(supplierId);
        dest.writeString(supplierName);
    }

}
