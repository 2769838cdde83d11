/*
 * A parcelable status code with an optional text label, built on VersionedItem, so it also carries
 * the base code, version and two flags. The label comes from a plain string, from a Volley error
 * through StringUtils.getMessage, or stays null.
 */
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
    /**
     * flags gets a value only when the object is read back from a parcel; every constructor leaves
     * it at 0.
     */
    private int flags, statusCode;
    private String label;

    public CodedLabel(int statusCode) {
        this.statusCode = statusCode;
    }

    public CodedLabel(int statusCode, VolleyError error) {
        this.statusCode = statusCode;
        label = StringUtils.getMessage(error);
    }

    public CodedLabel(int statusCode, String label) {
        this.statusCode = statusCode;
        this.label = label;
    }

    /**
     * Reads the base fields, then flags, statusCode and label, matching writeToParcel.
     */
    protected CodedLabel(Parcel in) {
        super(in);
        this.flags = in.readInt();
        this.statusCode = in.readInt();
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getLabel() {
        return label;
    }

    @NonNull
    @Override
    public String toString() {
        // Joins code and label with " : ", so new CodedLabel(500, "Server") prints "500 : Server",
        // and the code-only constructor prints "500 : null".
        return statusCode +
                " : " +
                label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The parameter named flags shadows the field, so this.flags is needed to write the field
        // rather than the parcel flags.
        dest.writeInt(this.flags);
        dest.writeInt(this.statusCode);
        dest.writeString(this.label);
    }
}
