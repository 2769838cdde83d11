package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;

import com.gardavik.util.StringUtils;

public class CodedLabel extends VersionedItem {

    public static final Parcelable.Creator<CodedLabel> CREATOR = new Parcelable.Creator<CodedLabel>() {
        @Override
        public CodedLabel createFromParcel(Parcel source) {
            return new CodedLabel(source);
        }

        @Override
        public CodedLabel[] newArray(int size) {
            return new CodedLabel[size];
        }
    };
    private int flags, code8;
    private String label;

    public CodedLabel(int code8) {
        this.code8 = code8;
    }

    /**
     * The label text is taken from StringUtils.getMessage(error) once, at construction.
     */
    public CodedLabel(int code8, VolleyError error) {
        this.code8 = code8;
        label = StringUtils.getMessage(error);
    }

    public CodedLabel(int code8, String label) {
        this.code8 = code8;
        this.label = label;
    }

    /**
     * Reads the base fields, then flags, code8 and label, matching writeToParcel.
     */
    protected CodedLabel(Parcel in) {
        super(in);
        this.flags = in.readInt();
        this.code8 = in.readInt();
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode8() {
        return code8;
    }

    public String getLabel() {
        return label;
    }

    @NonNull
    @Override
    public String toString() {
        // A null label prints as "null".
        return code8 +
                " : " +
                label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The parameter named flags shadows the field, so this.flags is needed to write the field.
        dest.writeInt(this.flags);
        dest.writeInt(this.code8);
        dest.writeString(this.label);
    }
}
