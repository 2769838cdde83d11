package com.gardavik.model.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the named list items. It holds only the numeric id, which for sites is the site id, and
 * parcels it before the subclass fields.
 */
public abstract class BaseNamed implements Parcelable {

    private int id;

    public BaseNamed() {
    }

    /**
     * Reads the id first, matching writeToParcel.
     */
    protected BaseNamed(Parcel in) {
        this.id = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setSiteId(int siteId) {
        this.id = siteId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
    }
}
