/*
 * Holds a fuel source's id, stock, timestamp and identifiers on top of VersionedItem, and builds a
 * display label from them. One constructor marks the source as a petrol pump with no identifiers.
 * The other marks it as not a pump and takes an asset code and a registration number.
 * writeToParcel and the Parcel constructor carry only this class's six fields, in the same order.
 */
package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;
import com.gardavik.util.StringUtils;

public class Tanker extends VersionedItem {

    private int tankerId;
    private double stock;
    private long timestamp;
    private String assetCode;
    private String regNo;
    private boolean petrolPump;

    public Tanker() {
        super();
    }

    /**
     * Sets petrolPump to true and leaves assetCode and regNo null.
     */
    public Tanker(int tankerId, double stock, long timestamp) {
        super();
        this.tankerId = tankerId;
        this.stock = stock;
        this.timestamp = timestamp;
        this.petrolPump = true;
    }

    /**
     * Sets petrolPump to false, so getDisplayName falls back to regNo or assetCode.
     */
    public Tanker(int tankerId, double stock, long timestamp, String assetCode, String regNo) {
        super();
        this.tankerId = tankerId;
        this.stock = stock;
        this.timestamp = timestamp;
        this.petrolPump = false;
        this.assetCode = assetCode;
        this.regNo = regNo;
    }

    /**
     * Reads only the fields written by writeToParcel below, and neither method passes superclass
     * state through the Parcel.
     */
    protected Tanker(Parcel in) {
        tankerId = in.readInt();
        stock = in.readDouble();
        timestamp = in.readLong();
        petrolPump = in.readByte() != 0;
        assetCode = in.readString();
        regNo = in.readString();
    }

    public static final Parcelable.Creator<Tanker> CREATOR = new Parcelable.Creator<Tanker>() {
        @Override
        public Tanker createFromParcel(Parcel in) {
            return new Tanker(in);
        }

        @Override
        public Tanker[] newArray(int size) {
            return new Tanker[size];
        }
    };

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public void setTankerId(int tankerId) {
        this.tankerId = tankerId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAssetCode() {
        return assetCode;
    }

    /**
     * A pump always shows "Petrol Pump". Otherwise regNo is used unless StringUtils.isEmpty
     * rejects it, so an empty regNo with assetCode "T-7" gives "T-7".
     */
    public String getDisplayName() {
        return petrolPump ? "Petrol Pump" : (!StringUtils.isEmpty(regNo) ? regNo : assetCode);
    }

    public String getRegNo() {
        return regNo;
    }

    public double getStock() {
        return stock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTankerId() {
        return tankerId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isPetrolPump() {
        return petrolPump;
    }

    @Override
    public String toString() {
        return "Tanker{" +
                ", stock=" + stock +
                ", assetCode='" + assetCode + '\'' +
                ", regNo='" + regNo + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tankerId);
        dest.writeDouble(stock);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (petrolPump ? 1 : 0));
        dest.writeString(assetCode);
        dest.writeString(regNo);
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public void setPetrolPump(boolean petrolPump) {
        this.petrolPump = petrolPump;
    }
}
