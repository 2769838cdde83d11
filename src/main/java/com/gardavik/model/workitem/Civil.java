/*
 * Describes a civil work entry with an id, name, number, reference, flag and detail text, and
 * passes it through Android parcels. setCivilName feeds the title and setCivilDetail feeds the
 * subtitle. Parcel layout is the superclass fields, then id, name, number, reference, the flag as
 * one byte, and detail.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

public class Civil extends TitledItem {
    public static final Parcelable.Creator<Civil> CREATOR = new Parcelable.Creator<Civil>() {
        @Override
        public Civil createFromParcel(Parcel in) {
            return new Civil(in);
        }

        @Override
        public Civil[] newArray(int size) {
            return new Civil[size];
        }
    };
    private int civilId;
    private String civilName;
    private String civilNumber;
    private String civilReference;
    private boolean civilFlag;
    private String civilDetail;

    public Civil() {
        super();
    }

    protected Civil(Parcel in) {
        super(in);
        civilId = in.readInt();
        civilName = in.readString();
        civilNumber = in.readString();
        civilReference = in.readString();
        // The boolean travels as a byte. writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        civilFlag = in.readByte() != 0;
        civilDetail = in.readString();
    }

    /**
     * Sets the name without calling setCivilName, so the title stays null until a setter runs. The
     * flag assignment only repeats the default false.
     */
    public Civil(String civilName) {
        this.civilName = civilName;
        this.civilFlag = false;
    }

    public String getCivilDetail() {
        return civilDetail;
    }

    public String getCivilReference() {
        return civilReference;
    }

    public boolean isCivilFlag() {
        return civilFlag;
    }

    public void setCivilFlag(boolean civilFlag) {
        this.civilFlag = civilFlag;
    }

    public void setCivilId(int civilId) {
        this.civilId = civilId;
    }

    public void setCivilName(String civilName) {
        this.civilName = civilName;
        setTitle(civilName);
    }

    public void setCivilNumber(String civilNumber) {
        this.civilNumber = civilNumber;
    }

    /**
     * A null detail is passed through, so it clears any subtitle set before.
     */
    public void setCivilDetail(String civilDetail) {
        this.civilDetail = civilDetail;
        setSubTitle(civilDetail);
    }

    public void setCivilReference(String civilReference) {
        this.civilReference = civilReference;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("Civil: %s;", civilName);
    }

    public int getCivilId() {
        return civilId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.civilId);
        dest.writeString(civilName);
        dest.writeString(civilNumber);
        dest.writeString(civilReference);
        dest.writeByte((byte) (civilFlag ? 1 : 0));
        dest.writeString(civilDetail);
    }

    public String getCivilName() {
        return civilName;
    }

    public String getCivilNumber() {
        return civilNumber;
    }
}
