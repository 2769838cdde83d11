/*
 * Records a diesel entry with grade, brand, category, remark, quantity and note, and passes it
 * through Android parcels. The remark, brand and category setters each overwrite the title, so the
 * title shown is whichever ran last, and the grade becomes the subtitle. The has-methods let
 * callers tell a real value from an absent one. Parcel order is the superclass fields, then id,
 * grade, brand, category, remark, quantity as a double, and note.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.util.StringUtils;

public class Diesel extends TitledItem {
    public static final Parcelable.Creator<Diesel> CREATOR = new Parcelable.Creator<Diesel>() {
        @Override
        public Diesel createFromParcel(Parcel in) {
            return new Diesel(in);
        }

        @Override
        public Diesel[] newArray(int size) {
            return new Diesel[size];
        }
    };
    private int dieselId;
    private String dieselGrade;
    private String dieselBrand;
    private String dieselCategory;
    private String dieselRemark;
    /**
     * Stored as a primitive, so it defaults to 0.0 and is never null. The getter and setter box
     * and unbox it.
     */
    private double dieselQuantity;
    private String dieselNote;

    public Diesel() {
        super();
    }

    protected Diesel(Parcel in) {
        super(in);
        dieselId = in.readInt();
        dieselGrade = in.readString();
        dieselBrand = in.readString();
        dieselCategory = in.readString();
        dieselRemark = in.readString();
        dieselQuantity = in.readDouble();
        dieselNote = in.readString();
    }

    public Double getDieselQuantity() {
        return dieselQuantity;
    }

    public String getDieselBrand() {
        return dieselBrand;
    }

    public String getDieselCategory() {
        return dieselCategory;
    }

    // "-" stands for a missing value
    public boolean hasDieselGrade() {
        // Returns false for a value that StringUtils.isEmpty accepts or for exactly "-". For
        // example, "-" gives false and "B7" gives true. The three methods below apply the same
        // test to remark, brand and category.
        return !StringUtils.isEmpty(dieselGrade) && !dieselGrade.equals("-");
    }

    public boolean hasDieselRemark() {
        return !StringUtils.isEmpty(dieselRemark) && !dieselRemark.equals("-");
    }

    public boolean hasDieselBrand() {
        return !StringUtils.isEmpty(dieselBrand) && !dieselBrand.equals("-");
    }

    public boolean hasDieselCategory() {
        return !StringUtils.isEmpty(dieselCategory) && !dieselCategory.equals("-");
    }

    public void setDieselGrade(String dieselGrade) {
        this.dieselGrade = dieselGrade;
        setSubTitle(dieselGrade);
    }

    public void setDieselId(int dieselId) {
        this.dieselId = dieselId;
    }

    public void setDieselRemark(String dieselRemark) {
        this.dieselRemark = dieselRemark;
        setTitle(dieselRemark);
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the primitive field.
     */
    public void setDieselQuantity(Double dieselQuantity) {
        this.dieselQuantity = dieselQuantity;
    }

    public void setDieselBrand(String dieselBrand) {
        this.dieselBrand = dieselBrand;
        setTitle(dieselBrand);
    }

    /**
     * Calling setDieselBrand and then this method leaves the category, not the brand, as the
     * title.
     */
    public void setDieselCategory(String dieselCategory) {
        this.dieselCategory = dieselCategory;
        setTitle(dieselCategory);
    }

    public void setDieselNote(String dieselNote) {
        this.dieselNote = dieselNote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("Diesel: %s;", dieselBrand);
    }

    public String getDieselGrade() {
        return dieselGrade;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.dieselId);
        dest.writeString(dieselGrade);
        dest.writeString(dieselBrand);
        dest.writeString(dieselCategory);
        dest.writeString(dieselRemark);
        dest.writeDouble(dieselQuantity);
        dest.writeString(dieselNote);
    }

    public int getDieselId() {
        return dieselId;
    }

    public String getDieselRemark() {
        return dieselRemark;
    }
}
