/*
 * Models a lubricant as a Part, so it carries category, asset and part data plus its own id and
 * name, all passed through Android parcels. setLubricantName overwrites the title like the name
 * setters in the superclasses, so the last one called wins. Its parcel data follows every field of
 * Part and its superclasses, then lubricantId and lubricantName.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

public class Lubricant extends Part {
    public static final Parcelable.Creator<Lubricant> CREATOR = new Parcelable.Creator<Lubricant>() {
        @Override
        public Lubricant createFromParcel(Parcel in) {
            return new Lubricant(in);
        }

        @Override
        public Lubricant[] newArray(int size) {
            return new Lubricant[size];
        }
    };
    private int lubricantId;
    private String lubricantName;

    public Lubricant() {
        super();
    }

    protected Lubricant(Parcel in) {
        super(in);
        lubricantId = in.readInt();
        lubricantName = in.readString();
    }

    /**
     * Does not go through setLubricantName, so the title stays null here.
     */
    public Lubricant(String lubricantName) {
        this.lubricantName = lubricantName;
    }

    public int getLubricantId() {
        return lubricantId;
    }

    public String getLubricantName() {
        return lubricantName;
    }

    public void setLubricantId(int lubricantId) {
        this.lubricantId = lubricantId;
    }

    public void setLubricantName(String lubricantName) {
        this.lubricantName = lubricantName;
        setTitle(lubricantName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("Lubricant: %s;", lubricantName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(lubricantId);
        dest.writeString(lubricantName);
    }
}
