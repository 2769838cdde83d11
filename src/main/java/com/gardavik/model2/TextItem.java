/*
 * A VersionedItem with one text string. Its code goes into the base code field, and toString shows
 * only the text.
 */
package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TextItem extends VersionedItem {

    public static final Parcelable.Creator<TextItem> CREATOR = new Parcelable.Creator<TextItem>() {
        @Override
        public TextItem createFromParcel(Parcel source) {
            return new TextItem(source);
        }

        @Override
        public TextItem[] newArray(int size) {
            return new TextItem[size];
        }
    };
    private String text;

    public TextItem() {
    }

    /**
     * setCode writes the base class's code, so the equality and hashing inherited from
     * VersionedItem use this value.
     */
    public TextItem(int code, String text) {
        setCode(code);
        this.text = text;
    }

    /**
     * Base fields come first, then text, matching writeToParcel.
     */
    protected TextItem(Parcel in) {
        super(in);
        this.text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getText() {
        return text;
    }

    @NonNull
    @Override
    public String toString() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
    }
}
