/*
 * Holds one freight entry, made of an integer id, a freight type string and a knownFreight
 * integer, and moves it between Android components as a Parcelable. The inherited code accessors
 * are overridden to read and write the id field, so a value set through setCode is the same value
 * written to the parcel as id.
 */
package com.gardavik.po.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;

public class PoFreightModel extends VersionedItem {

    private int id;
    private String freightType;
    private int knownFreight;

    public PoFreightModel() {

    }

    @Override
    public int getCode() {
        return id;
    }

    @Override
    public void setCode(int code) {
        this.id = code;
    }

    /**
     * Reads the superclass part first, then id, freightType and knownFreight. This order must
     * match writeToParcel exactly, or each field is read from the wrong position.
     */
    protected PoFreightModel(Parcel in) {
        super(in);
        id = in.readInt();
        freightType = in.readString();
        knownFreight = in.readInt();
    }

    public static final Parcelable.Creator<PoFreightModel> CREATOR = new Parcelable.Creator<PoFreightModel>() {
        @Override
        public PoFreightModel createFromParcel(Parcel in) {
            return new PoFreightModel(in);
        }

        @Override
        public PoFreightModel[] newArray(int size) {
            return new PoFreightModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFreightType() {
        return freightType;
    }

    public int getKnownFreight() {
        return knownFreight;
    }

    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }

    public void setKnownFreight(int knownFreight) {
        this.knownFreight = knownFreight;
    }

    @Override
    public String toString() {
        return "PoFreightModel{" +
                "id=" + id +
                ", freightType='" + freightType + '\'' +
                ", knownFreight=" + knownFreight +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first so that the Parcel constructor's super(in) finds it at the
        // start.
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
        dest.writeString(freightType);
        dest.writeInt(knownFreight);
    }

}
