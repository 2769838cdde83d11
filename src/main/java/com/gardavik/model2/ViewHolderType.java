/*
 * A VersionedItem that adds an int type and a selected flag, both plain fields with getters and
 * setters; type is also public. It parcels the base fields, then type, then selected.
 */
package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ViewHolderType extends VersionedItem {

    public static final Parcelable.Creator<ViewHolderType> CREATOR = new Parcelable.Creator<ViewHolderType>() {
        @Override
        public ViewHolderType createFromParcel(Parcel source) {
            return new ViewHolderType(source);
        }

        @Override
        public ViewHolderType[] newArray(int size) {
            return new ViewHolderType[size];
        }
    };
    /**
     * Public as well as settable through setType, so it can change without going through the
     * setter.
     */
    public int type;
    /**
     * Equality comes from VersionedItem: same class and same code, whatever type and selected
     * hold.
     */
    private boolean selected;

    public ViewHolderType() {
    }

    protected ViewHolderType(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only type, for example "ViewHolderType: 2".
        return "ViewHolderType: " + type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

}
