/*
 * Has the same fields, parcel layout and behaviour as ViewHolderType, but is a separate class.
 * Under VersionedItem's class check the two are therefore never equal, even with the same code. It
 * adds an int type and a selected flag to the base fields.
 */
package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ViewHolderTypeAlt extends VersionedItem {

    public static final Parcelable.Creator<ViewHolderTypeAlt> CREATOR = new Parcelable.Creator<ViewHolderTypeAlt>() {
        @Override
        public ViewHolderTypeAlt createFromParcel(Parcel source) {
            return new ViewHolderTypeAlt(source);
        }

        @Override
        public ViewHolderTypeAlt[] newArray(int size) {
            return new ViewHolderTypeAlt[size];
        }
    };
    public int type;
    private boolean selected;

    public ViewHolderTypeAlt() {
    }

    protected ViewHolderTypeAlt(Parcel in) {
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
        // The text prefix is "ViewHolderType: " here as well, so toString output alone does not
        // show which class an object is.
        return "ViewHolderType: " + type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes base fields, then type, then selected, the order the Parcel constructor reads.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

}
