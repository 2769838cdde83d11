/*
 * Describes one item that can be supplied: indent and item ids, item name, unit name, two boolean
 * flags, a from and a to chainage (each with id, type and name) and a requisition id. It passes
 * between Android components as a Parcelable. Instances come only from the 13-argument constructor
 * or from a Parcel. There is no no-argument constructor and there are no setters, so the values do
 * not change once built. getRouteLabel joins the two chainage names into one string.
 */
package com.gardavik.supplier;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.ViewHolderTypeAlt;

public class SupplierItemModel extends ViewHolderTypeAlt {
    private int indentId, itemId;
    private String itemName;
    private boolean hrMaterial;
    private String unitName;
    private boolean verifyGovId;
    /**
     * Each end is kept as three separate fields, and the id, type and name are not cross-checked.
     */
    private int fromChainageId;
    private String fromChainageType;
    private String fromChainageName;
    private int toChainageId;
    private String toChainageType;
    private String toChainageName;
    private int requisitionId;

    /**
     * Arguments run in the same order as the parcel layout, so this list, the Parcel constructor
     * and writeToParcel can be checked side by side.
     */
    public SupplierItemModel(int indentId, int itemId, String itemName, boolean hrMaterial, String unitName, boolean verifyGovId, int fromChainageId, String fromChainageType, String fromChainageName, int toChainageId, String toChainageType, String toChainageName, int requisitionId) {
        this.indentId = indentId;
        this.itemId = itemId;
        this.itemName = itemName;
        this.hrMaterial = hrMaterial;
        this.unitName = unitName;
        this.verifyGovId = verifyGovId;
        this.fromChainageId = fromChainageId;
        this.fromChainageType = fromChainageType;
        this.fromChainageName = fromChainageName;
        this.toChainageId = toChainageId;
        this.toChainageType = toChainageType;
        this.toChainageName = toChainageName;
        this.requisitionId = requisitionId;
    }

    /**
     * Reads the superclass part first, then the 13 fields. The two booleans come back from bytes,
     * where any non-zero byte means true.
     */
    protected SupplierItemModel(Parcel in) {
        super(in);
        indentId = in.readInt();
        itemId = in.readInt();
        itemName = in.readString();
        hrMaterial = in.readByte() != 0;
        unitName = in.readString();
        verifyGovId = in.readByte() != 0;
        fromChainageId = in.readInt();
        fromChainageType = in.readString();
        fromChainageName = in.readString();
        toChainageId = in.readInt();
        toChainageType = in.readString();
        toChainageName = in.readString();
        requisitionId = in.readInt();
    }

    public static final Parcelable.Creator<SupplierItemModel> CREATOR = new Parcelable.Creator<SupplierItemModel>() {
        @Override
        public SupplierItemModel createFromParcel(Parcel in) {
            return new SupplierItemModel(in);
        }

        @Override
        public SupplierItemModel[] newArray(int size) {
            return new SupplierItemModel[size];
        }
    };

    public boolean isHrMaterial() {
        return hrMaterial;
    }

    public boolean isVerifyGovId() {
        return verifyGovId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SupplierItemModel{" +
                "indentId=" + indentId +
                ", itemId=" + itemId +
                ", itemName='" + itemName + '\'' +
                ", hrMaterial=" + hrMaterial +
                ", unitName='" + unitName + '\'' +
                ", verifyGovId=" + verifyGovId +
                ", fromChainageId='" + fromChainageId + '\'' +
                ", fromChainageType='" + fromChainageType + '\'' +
                ", fromChainageName='" + fromChainageName + '\'' +
                ", toChainageId='" + toChainageId + '\'' +
                ", toChainageType='" + toChainageType + '\'' +
                ", toChainageName='" + toChainageName + '\'' +
                ", requisitionId='" + requisitionId + '\'' +
                '}';
    }

    /**
     * Joins the two chainage names with a spaced dash. For example, a from name of KM 10 and a to
     * name of KM 12 gives KM 10 - KM 12. A null name appears as the text null.
     */
    public String getRouteLabel() {
        return fromChainageName + " - " + toChainageName;
    }

    public int getIndentId() {
        return indentId;
    }

    public int getItemId() {
        return itemId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, then the fields in the constructor's order, with the
        // booleans written as a byte of 1 or 0.
        super.writeToParcel(dest, flags);
        dest.writeInt(indentId);
        dest.writeInt(itemId);
        dest.writeString(itemName);
        dest.writeByte((byte) (hrMaterial ? 1 : 0));
        dest.writeString(unitName);
        dest.writeByte((byte) (verifyGovId ? 1 : 0));
        dest.writeInt(fromChainageId);
        dest.writeString(fromChainageType);
        dest.writeString(fromChainageName);
        dest.writeInt(toChainageId);
        dest.writeString(toChainageType);
        dest.writeString(toChainageName);
        dest.writeInt(requisitionId);
    }


    /**
     * Returns itemName, the value passed to the constructor or read from the parcel.
     */
    public String getMaterialName() {
        return itemName;
    }

    public int getRequisitionId() {
        return requisitionId;
    }
}
