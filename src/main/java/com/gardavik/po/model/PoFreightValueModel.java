/*
 * Carries freight money figures (tcsAmount, freight, freightGst, gstCess and totalAmount as
 * doubles), plus unknownFreight and a freight type given both as text and as an id, and passes
 * them between Android components as a Parcelable. No value here is computed: every figure is
 * stored as set and returned by its getter. clone gives a second instance with the same field
 * values, so changing the copy's fields does not reach the original.
 */
package com.gardavik.po.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;

public class PoFreightValueModel extends VersionedItem {
    private double tcsAmount;
    private int unknownFreight;
    private String freightType;
    private int freightTypeId;
    /**
     * These four share one declaration line, but they are parcelled in the order freight,
     * freightGst, gstCess, totalAmount, which differs from the order declared here.
     */
    private double totalAmount, freight, freightGst, gstCess;

    /**
     * Fields are read after the superclass part, in the same order writeToParcel writes them:
     * tcsAmount, unknownFreight, freightType, freightTypeId, then the four remaining doubles.
     */
    protected PoFreightValueModel(Parcel in) {
        super(in);
        tcsAmount = in.readDouble();
        unknownFreight = in.readInt();
        freightType = in.readString();
        freightTypeId = in.readInt();
        freight = in.readDouble();
        freightGst = in.readDouble();
        gstCess = in.readDouble();
        totalAmount = in.readDouble();
    }

    public PoFreightValueModel() {

    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setFreightGst(double freightGst) {
        this.freightGst = freightGst;
    }

    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }

    public void setFreightTypeId(int freightTypeId) {
        this.freightTypeId = freightTypeId;
    }

    public void setGstCess(double gstCess) {
        this.gstCess = gstCess;
    }

    public void setUnknownFreight(int unknownFreight) {
        this.unknownFreight = unknownFreight;
    }

    public void setTcsAmount(double tcsAmount) {
        this.tcsAmount = tcsAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public static final Parcelable.Creator<PoFreightValueModel> CREATOR = new Parcelable.Creator<PoFreightValueModel>() {
        @Override
        public PoFreightValueModel createFromParcel(Parcel in) {
            return new PoFreightValueModel(in);
        }

        @Override
        public PoFreightValueModel[] newArray(int size) {
            return new PoFreightValueModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PoFreightValueModel clone() {
        PoFreightValueModel valueModel = new PoFreightValueModel();
        valueModel.setTcsAmount(tcsAmount);
        valueModel.setUnknownFreight(unknownFreight);
        valueModel.setFreightType(freightType);
        valueModel.setFreightTypeId(freightTypeId);
        valueModel.setFreight(freight);
        valueModel.setFreightGst(freightGst);
        valueModel.setGstCess(gstCess);
        valueModel.setTotalAmount(totalAmount);
        return valueModel;
    }


    public double getFreight() {
        return freight;
    }

    public double getFreightGst() {
        return freightGst;
    }

    public String getFreightType() {
        return freightType;
    }

    public int getFreightTypeId() {
        return freightTypeId;
    }

    public double getGstCess() {
        return gstCess;
    }

    public int getUnknownFreight() {
        return unknownFreight;
    }

    public double getTcsAmount() {
        return tcsAmount;
    }

    @Override
    public String toString() {
        return "PoFreightValueModel{" +
                "tcsAmount=" + tcsAmount +
                ", unknownFreight='" + unknownFreight + '\'' +
                ", freightType='" + freightType + '\'' +
                ", freightTypeId=" + freightTypeId +
                ", freight=" + freight +
                ", freightGst=" + freightGst +
                ", gstCess=" + gstCess +
                ", totalAmount=" + totalAmount +
                '}';
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass part first, then each field in the exact order the Parcel
        // constructor reads it. Inserting a field means adding it at the same position in both
        // methods.
        super.writeToParcel(dest, flags);
        dest.writeDouble(tcsAmount);
        dest.writeInt(unknownFreight);
        dest.writeString(freightType);
        dest.writeInt(freightTypeId);
        dest.writeDouble(freight);
        dest.writeDouble(freightGst);
        dest.writeDouble(gstCess);
        dest.writeDouble(totalAmount);

    }
}
