package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Not a VersionedItem. Equals is not overridden, so two items with the same code and label are
 * still distinct. The code is also read as the status and the status code of a response.
 */
public class CodeItem implements Parcelable {
    public static final Parcelable.Creator<CodeItem> CREATOR = new Parcelable.Creator<CodeItem>() {
        @Override
        public CodeItem createFromParcel(Parcel source) {
            return new CodeItem(source);
        }

        @Override
        public CodeItem[] newArray(int size) {
            return new CodeItem[size];
        }
    };
    private int code;
    private String label;

    public CodeItem() {
    }

    protected CodeItem(Parcel in) {
        this.code = in.readInt();
        this.label = in.readString();
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Delegates to Object, giving identity-based hashing consistent with the inherited equals.
        return super.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, code then label, must match the parcel constructor.
        dest.writeInt(this.code);
        dest.writeString(this.label);
    }
}
