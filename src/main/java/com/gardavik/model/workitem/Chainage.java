/*
 * Holds a chainage id, name and type for display as a titled item and for passing in a parcel.
 * There are no setters, so the fields change only through the three-argument constructor or parcel
 * reading, and only that constructor sets the title. Parcel order is the superclass fields, then
 * chainageId, chainageName and chainageType.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

public class Chainage extends TitledItem {
    public static final Parcelable.Creator<Chainage> CREATOR = new Parcelable.Creator<Chainage>() {
        @Override
        public Chainage createFromParcel(Parcel in) {
            return new Chainage(in);
        }

        @Override
        public Chainage[] newArray(int size) {
            return new Chainage[size];
        }
    };
    private int chainageId;
    private String chainageName;
    private int chainageType;

    public Chainage() {
        super();
    }

    /**
     * The no-argument TitledItem constructor runs first, so the subtitle stays null and only the
     * title is filled.
     */
    public Chainage(int chainageId, String chainageName, int chainageType) {
        this.chainageId = chainageId;
        this.chainageName = chainageName;
        this.chainageType = chainageType;
        setTitle(chainageName);
    }

    /**
     * Reads the fields in the order writeToParcel writes them. A mismatch would shift every later
     * value.
     */
    protected Chainage(Parcel in) {
        super(in);
        chainageId = in.readInt();
        chainageName = in.readString();
        chainageType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ChainageSearchModel{" +
                "chainageId=" + chainageId +
                ", chainageName='" + chainageName + '\'' +
                ", chainageType=" + chainageType +
                '}';
    }

    public int getChainageId() {
        return chainageId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.chainageId);
        dest.writeString(chainageName);
        dest.writeInt(chainageType);
    }

    public String getChainageName() {
        return chainageName;
    }

    public int getChainageType() {
        return chainageType;
    }
}
