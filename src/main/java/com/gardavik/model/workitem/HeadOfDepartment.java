/*
 * Holds a department head's id and name as a titled item that can be passed through Android
 * parcels. setHodName copies the name into the inherited title, setting hodId leaves the title
 * alone, and the subtitle is never set here. The parcel holds the superclass fields, then hodId
 * and hodName, which the protected constructor reads back in the same order.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

public class HeadOfDepartment extends TitledItem {
    public static final Parcelable.Creator<HeadOfDepartment> CREATOR = new Parcelable.Creator<HeadOfDepartment>() {
        @Override
        public HeadOfDepartment createFromParcel(Parcel in) {
            return new HeadOfDepartment(in);
        }

        @Override
        public HeadOfDepartment[] newArray(int size) {
            return new HeadOfDepartment[size];
        }
    };
    private int hodId;
    private String hodName;

    public HeadOfDepartment() {
        super();
    }

    protected HeadOfDepartment(Parcel in) {
        super(in);
        hodId = in.readInt();
        hodName = in.readString();
    }

    public int getHodId() {
        return hodId;
    }

    public String getHodName() {
        return hodName;
    }

    public void setHodId(int hodId) {
        this.hodId = hodId;
    }

    public void setHodName(String hodName) {
        this.hodName = hodName;
        setTitle(hodName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("HoD: %s;", hodName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.hodId);
        dest.writeString(hodName);
    }
}
