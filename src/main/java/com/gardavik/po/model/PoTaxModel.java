/*
 * Holds one purchase-order tax line (id, operator text, name, amount and a new-entry flag) and
 * passes it between Android components as a Parcelable. The VersionedItem base section is written
 * and read before the tax fields. getCode and setCode override base-class methods and map onto
 * taxId. The three-argument constructor starts a line with taxId 0 and newEntry true. The
 * five-argument constructor and clone carry over an existing id and flag.
 */
package com.gardavik.po.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;

public class PoTaxModel extends VersionedItem {
    private int taxId;
    private String operator;
    private String taxName;
    private double taxAmount;
    private boolean newEntry;

    public PoTaxModel() {
    }

    public PoTaxModel(int taxId, String operator, String taxName, double taxAmount, boolean newEntry){
        this.taxId = taxId;
        this.operator = operator;
        this.taxName = taxName;
        this.taxAmount = taxAmount;
        this.newEntry = newEntry;
    }

    public PoTaxModel(String operator, String taxName, double taxAmount) {
        this.taxId = 0;
        this.operator = operator;
        this.taxName = taxName;
        this.taxAmount = taxAmount;
        newEntry = true;
    }

    /**
     * Reads in exactly the order writeToParcel writes: base section first, then taxId, operator,
     * taxName, taxAmount and newEntry. Any change on one side must be mirrored on the other, or
     * every later field reads a shifted value.
     */
    protected PoTaxModel(Parcel in) {
        super(in);
        taxId = in.readInt();
        operator = in.readString();
        taxName = in.readString();
        taxAmount = in.readDouble();
        // newEntry travels as a single byte, and any nonzero byte reads back as true, matching the
        // 1 or 0 written in writeToParcel.
        newEntry = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PoTaxModel> CREATOR = new Parcelable.Creator<PoTaxModel>() {
        @Override
        public PoTaxModel createFromParcel(Parcel in) {
            return new PoTaxModel(in);
        }

        @Override
        public PoTaxModel[] newArray(int size) {
            return new PoTaxModel[size];
        }
    };

    @Override
    public int getCode() {
        return taxId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void setCode(int code) {
        taxId=code;
    }

    /**
     * Builds a new object from the five field values instead of calling super.clone(), so no
     * CloneNotSupportedException can arise. The strings are shared, which cannot leak changes
     * because String is immutable.
     */
    @Override
    public PoTaxModel clone() {
        return new PoTaxModel(taxId, operator, taxName, taxAmount, newEntry);
    }

    public String getOperator() {
        return operator;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public String getTaxName() {
        return taxName;
    }

    @Override
    public String toString() {
        return "PoTaxModel{" +
                "id=" + taxId +
                ", operator=" + operator +
                ", taxName='" + taxName + '\'' +
                ", taxAmount=" + taxAmount +
                ", newEntry=" + newEntry +
                '}';
    }

    public boolean isNewEntry() {
        return newEntry;
    }

    public void setNewEntry(boolean newEntry) {
        this.newEntry = newEntry;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(taxId);
        dest.writeString(operator);
        dest.writeString(taxName);
        dest.writeDouble(taxAmount);
        dest.writeByte((byte) (newEntry ? 1 : 0));
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }
}
