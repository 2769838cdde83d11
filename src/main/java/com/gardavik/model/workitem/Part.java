/*
 * Extends Asset with a part id, name, description, note and active flag, and parcels them after
 * all the category and asset fields. The category and asset setters also write the title, so
 * calling setCategoryName, then setAssetName, then setPartName leaves the part name as the title.
 * A non-null description becomes the subtitle and replaces one set by setAssetDescription.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

public class Part extends Asset {

    public static final Parcelable.Creator<Part> CREATOR = new Parcelable.Creator<Part>() {
        @Override
        public Part createFromParcel(Parcel in) {
            return new Part(in);
        }

        @Override
        public Part[] newArray(int size) {
            return new Part[size];
        }
    };
    private int partId;
    private String partName;
    private String description;
    private String note;
    private boolean active;

    public Part() {
        super();
    }

    protected Part(Parcel in) {
        super(in);
        partId = in.readInt();
        partName = in.readString();
        description = in.readString();
        note = in.readString();
        // active is stored as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        active = in.readByte() != 0;
    }

    public String getDescription() {
        return description;
    }

    public int getPartId() {
        return partId;
    }

    public String getPartName() {
        return partName;
    }

    public String getNote() {
        return note;
    }

    public boolean isActive() {
        return active;
    }

    public void setDescription(String description) {
        this.description = description;
        // A null description keeps the subtitle set before, which may be the asset description.
        if (description != null) {
            setSubTitle(description);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public void setPartName(String partName) {
        this.partName = partName;
        setTitle(partName);
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists the category, asset and part names. Any name that was never set prints as null.
        return String.format("Category: %s; Asset: %s; Part: %s", getCategoryName(), getAssetName(), partName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(partId);
        dest.writeString(partName);
        dest.writeString(description);
        dest.writeString(note);
        dest.writeByte((byte) (active ? 1 : 0));
    }
}
