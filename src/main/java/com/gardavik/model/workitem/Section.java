/*
 * Holds a section id and name as a titled item for display and parceling. There are no setters, so
 * a default-constructed Section keeps id 0 and a null name unless it is filled from a parcel.
 * Parcel layout is the superclass fields, then sectionId and sectionName.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

public class Section extends TitledItem {
    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel in) {
            return new Section(in);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
    private int sectionId;
    private String sectionName;

    public Section() {
        super();
    }

    /**
     * The only place in this class that sets the title.
     */
    public Section(int sectionId, String sectionName) {
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        setTitle(sectionName);
    }

    protected Section(Parcel in) {
        super(in);
        sectionId = in.readInt();
        sectionName = in.readString();
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns the bare name, which is null for a default-constructed instance.
        return sectionName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sectionId);
        dest.writeString(sectionName);
    }
}
