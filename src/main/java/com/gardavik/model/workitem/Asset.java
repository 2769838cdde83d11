/*
 * Holds an asset record that sits under a category and adds an id, name and description, all
 * carried through Android parcels. setAssetName copies the name into the inherited title, and
 * setAssetDescription copies a non-null description into the subtitle. The parcel holds the
 * Category and TitledItem fields first, then the asset fields, so the Parcel constructor and
 * writeToParcel must change together.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

public class Asset extends Category {
    public static final Parcelable.Creator<Asset> CREATOR = new Parcelable.Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };
    private int assetId;
    private String assetName;
    private String assetDescription;

    public Asset() {
        super();
    }

    protected Asset(Parcel in) {
        super(in);
        assetId = in.readInt();
        assetName = in.readString();
        assetDescription = in.readString();
    }

    /**
     * Case-sensitive substring match on the asset name only. A null assetName or a null constraint
     * makes String.contains throw NullPointerException.
     */
    public boolean containsText(String constraint) {
        return assetName.contains(constraint);
    }

    public String getAssetName() {
        return assetName;
    }

    public int getAssetId() {
        return assetId;
    }

    public String getAssetDescription() {
        return assetDescription;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
        setTitle(assetName);
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public void setAssetDescription(String assetDescription) {
        this.assetDescription = assetDescription;
        // A null description keeps the earlier subtitle instead of clearing it.
        if (assetDescription != null) {
            setSubTitle(assetDescription);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("Category: %s; Asset: %s;", getCategoryName(), assetName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(assetId);
        dest.writeString(assetName);
        dest.writeString(assetDescription);
    }
}
