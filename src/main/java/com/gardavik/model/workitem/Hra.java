/*
 * Holds an Hra entry with an id, name, amount, type, code and remark as a titled item that travels
 * through Android parcels. The name feeds the title and the remark feeds the subtitle. The amount
 * is kept as text, so no numeric parsing or checking happens here. Parcel order is the superclass
 * fields, then id, name, amount, type, code and remark.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

public class Hra extends TitledItem {
    public static final Parcelable.Creator<Hra> CREATOR = new Parcelable.Creator<Hra>() {
        @Override
        public Hra createFromParcel(Parcel in) {
            return new Hra(in);
        }

        @Override
        public Hra[] newArray(int size) {
            return new Hra[size];
        }
    };
    private int hraId;
    private String hraName;
    private String hraAmount;
    private String hraType;
    private String hraCode;
    private String hraRemark;

    public Hra() {
        super();
    }

    /**
     * Reads the six fields in the order writeToParcel writes them, after TitledItem has read its
     * own.
     */
    protected Hra(Parcel in) {
        super(in);
        hraId = in.readInt();
        hraName = in.readString();
        hraAmount = in.readString();
        hraType = in.readString();
        hraCode = in.readString();
        hraRemark = in.readString();
    }

    /**
     * Sets the name directly instead of through setHraName, so the title stays null until a setter
     * is called.
     */
    public Hra(String hraName) {
        this.hraName = hraName;
    }

    public String getHraAmount() {
        return hraAmount;
    }

    public String getHraRemark() {
        return hraRemark;
    }

    public String getHraType() {
        return hraType;
    }

    public void setHraCode(String hraCode) {
        this.hraCode = hraCode;
    }

    public void setHraId(int hraId) {
        this.hraId = hraId;
    }

    public void setHraName(String hraName) {
        this.hraName = hraName;
        setTitle(hraName);
    }

    public void setHraAmount(String hraAmount) {
        this.hraAmount = hraAmount;
    }

    /**
     * A null remark is passed through and clears the subtitle.
     */
    public void setHraRemark(String hraRemark) {
        this.hraRemark = hraRemark;
        setSubTitle(hraRemark);
    }

    public void setHraType(String hraType) {
        this.hraType = hraType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("HRA: %s;", hraName);
    }

    public String getHraCode() {
        return hraCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.hraId);
        dest.writeString(hraName);
        dest.writeString(hraAmount);
        dest.writeString(hraType);
        dest.writeString(hraCode);
        dest.writeString(hraRemark);
    }

    public int getHraId() {
        return hraId;
    }

    public String getHraName() {
        return hraName;
    }
}
