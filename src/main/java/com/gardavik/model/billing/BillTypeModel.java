/*
 * Holds a bill type's id, name and maximum amount and carries it across Android components as a
 * Parcel of two strings followed by the boxed maximum. The Parcel constructor reads in exactly the
 * order writeToParcel writes, and CREATOR is the framework's way into that constructor. equals and
 * hashCode both cover all three fields, so equal instances hash alike.
 */
package com.gardavik.model.billing;

import android.os.Parcel;
import android.os.Parcelable;

public final class BillTypeModel implements Parcelable {

    public static final BillTypeModelCreator CREATOR = new BillTypeModelCreator(null);

    private String id;
    private String name;
    private Double maxAmount;

    public BillTypeModel() {
        // Mask 7 sets bits 1, 2 and 4, so the mask constructor replaces all three arguments with
        // null and the new instance has no id, name or maximum.
        this(null, null, null, 7, null);
    }

    public BillTypeModel(Parcel parcel) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.id = parcel.readString();
        this.name = parcel.readString();
        Object amount = parcel.readValue(Double.class.getClassLoader());
        // A null maximum written with writeValue comes back as null here, so callers cannot assume
        // a limit is present.
        this.maxAmount = amount instanceof Double ? (Double) amount : null;
    }

    public BillTypeModel(String id, String name, Double maxAmount) {
        this.id = id;
        this.name = name;
        this.maxAmount = maxAmount;
    }

    public BillTypeModel(String id, String name, Double maxAmount, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 1 nulls the id, bit 2 the name and bit 4 the maximum; the marker argument is not
        // read.
        this((mask & 1) != 0 ? (String) null : id,
                (mask & 2) != 0 ? (String) null : name,
                (mask & 4) != 0 ? (Double) null : maxAmount);
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMaxAmount(Double amount) {
        this.maxAmount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BillTypeModel) {
                BillTypeModel billTypeModel = (BillTypeModel) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.id, billTypeModel.id) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, billTypeModel.name)) {
                    // Reached only when id and name already match, so the result rests on the
                    // maximums alone, compared with Double.equals.
                    return !kotlin.jvm.internal.Intrinsics.areEqual(this.maxAmount, billTypeModel.maxAmount) ? false : true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String idText = this.id;
        // Worked example: id "a" with the rest null gives 97 * 31 = 3007, then 3007 * 31 = 93217,
        // then + 0 for the maximum, so the hash is 93217.
        int result = (idText != null ? idText.hashCode() : 0) * 31;
        String nameText = this.name;
        result = (result + (nameText != null ? nameText.hashCode() : 0)) * 31;
        Double amount = this.maxAmount;
        return result + (amount != null ? amount.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BillTypeModel(id=" + this.id + ", name=" + this.name + ", maxAmount=" + this.maxAmount + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        // Written last with a type tag, so the reader's readValue call can tell a null maximum
        // from a number.
        parcel.writeValue(this.maxAmount);
    }

    public static final class BillTypeModelCreator implements Parcelable.Creator<BillTypeModel> {
        private BillTypeModelCreator() {
        }

        public BillTypeModelCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public BillTypeModel createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new BillTypeModel(parcel);
        }

        @Override
        public BillTypeModel[] newArray(int size) {
            return new BillTypeModel[size];
        }
    }
}
