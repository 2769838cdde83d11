/*
 * Carries one bill's type, number, amount, description and attached photos, and moves it between
 * Android components as a Parcel. writeToParcel and the Parcel constructor must stay in step: six
 * values in the same order, with the amount boxed through writeValue so a null amount survives and
 * the photos list last. CREATOR is what the platform calls to rebuild an instance, and it
 * delegates to that constructor. equals and hashCode both cover all six fields, so any change made
 * through a setter feeds into the hash.
 */
package com.gardavik.model.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.Attachment;

import java.util.ArrayList;

public final class BillModel implements Parcelable {

    /**
     * Parcelable requires a public static field with this exact name, which the framework looks up
     * to unparcel BillModel values, so renaming or removing it breaks unparcelling.
     */
    public static final BillModelCreator CREATOR = new BillModelCreator(null);

    private String billTypeName;
    private String billTypeId;
    private String billNum;
    private Double billAmount;
    private String description;
    private ArrayList<Attachment> billPhotos;

    /**
     * Every field starts null, including billPhotos, so callers must check the photos for null
     * before iterating.
     */
    public BillModel() {
        this(null, null, null, null, null, null);
    }

    public BillModel(Parcel parcel) {
        // A null parcel is rejected with an exception before any field is read.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.billTypeName = parcel.readString();
        this.billTypeId = parcel.readString();
        this.billNum = parcel.readString();
        Object amount = parcel.readValue(Double.class.getClassLoader());
        // readValue returns whatever boxed type was written; the instanceof check turns a null
        // marker, or any non-Double value, into a null amount rather than a ClassCastException.
        this.billAmount = amount instanceof Double ? (Double) amount : null;
        this.description = parcel.readString();
        // The list is created here and then filled by readList, so after unparcelling billPhotos
        // is never null, even though the other constructors and setBillPhotos accept null.
        ArrayList<Attachment> photos = new ArrayList<>();
        parcel.readList(photos, Attachment.class.getClassLoader());
        this.billPhotos = photos;
    }

    public BillModel(String billTypeName, String billTypeId, String billNum,
                     Double billAmount, String description, ArrayList<Attachment> billPhotos) {
        this.billTypeName = billTypeName;
        this.billTypeId = billTypeId;
        this.billNum = billNum;
        this.billAmount = billAmount;
        this.description = description;
        this.billPhotos = billPhotos;
    }

    /**
     * Each set bit in mask swaps the matching argument for null: 1 the type name, 2 the type id, 4
     * the number, 8 the amount, 16 the description and 32 the photos. For example mask 40 (8 + 32)
     * keeps the three strings and the description but nulls the amount and the photos. The marker
     * argument is not read.
     */
    public BillModel(String billTypeName, String billTypeId, String billNum,
                     Double billAmount, String description, ArrayList billPhotos, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? (String) null : billTypeName,
                (mask & 2) != 0 ? (String) null : billTypeId,
                (mask & 4) != 0 ? (String) null : billNum,
                (mask & 8) != 0 ? (Double) null : billAmount,
                (mask & 16) != 0 ? (String) null : description,
                (mask & 32) != 0 ? (ArrayList) null : billPhotos);
    }

    public final Double getBillAmount() {
        return this.billAmount;
    }

    public final String getBillNum() {
        return this.billNum;
    }

    /**
     * Returns the stored list itself, so adding or removing photos through the result changes this
     * model and its hashCode.
     */
    public final ArrayList<Attachment> getBillPhotos() {
        return this.billPhotos;
    }

    public final String getBillTypeId() {
        return this.billTypeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getBillTypeName() {
        return this.billTypeName;
    }

    @Override
    public boolean equals(Object other) {
        // Fields are compared in declaration order with null-safe equality, so two nulls match and
        // a null never matches a value; for the amount this is Double.equals, under which NaN
        // equals NaN but 0.0 and -0.0 differ.
        if (this != other) {
            if (other instanceof BillModel) {
                BillModel billModel = (BillModel) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.billTypeName, billModel.billTypeName)) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.billTypeId, billModel.billTypeId)) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(this.billNum, billModel.billNum)) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(this.billAmount, billModel.billAmount)) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual(this.description, billModel.description)) {
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.billPhotos, billModel.billPhotos)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setBillAmount(Double billAmount) {
        this.billAmount = billAmount;
    }

    public final void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public final void setBillPhotos(ArrayList<Attachment> billPhotos) {
        this.billPhotos = billPhotos;
    }

    public final void setBillTypeId(String billTypeId) {
        this.billTypeId = billTypeId;
    }

    @Override
    public int hashCode() {
        // Folds the six fields in declaration order as result = (result + fieldHash) * 31, adding
        // the last one without a final multiply; a null field adds 0, so an all-null bill hashes
        // to 0.
        String text = this.billTypeName;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.billTypeId;
        int part = text != null ? text.hashCode() : 0;
        result = (result + part) * 31;
        text = this.billNum;
        part = text != null ? text.hashCode() : 0;
        result = (result + part) * 31;
        Double amount = this.billAmount;
        result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
        text = this.description;
        part = text != null ? text.hashCode() : 0;
        result = (result + part) * 31;
        ArrayList<Attachment> photos = this.billPhotos;
        return result + (photos != null ? photos.hashCode() : 0);
    }

    public final void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BillModel(billTypeName=" + this.billTypeName + ", billTypeId=" + this.billTypeId + ", billNum=" + this.billNum + ", billAmount=" + this.billAmount + ", description=" + this.description + ", billPhotos=" + this.billPhotos + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // This write order is the read order of the Parcel constructor; a new field has to be
        // added at the same position in both places.
        parcel.writeString(this.billTypeName);
        parcel.writeString(this.billTypeId);
        parcel.writeString(this.billNum);
        // writeValue records a type tag along with the number, which is what lets a null amount be
        // written and read back as null.
        parcel.writeValue(this.billAmount);
        parcel.writeString(this.description);
        // The list goes through Parcel's generic value writing, so each Attachment has to be a
        // type that Parcel.writeValue can write.
        parcel.writeList(this.billPhotos);
    }

    /**
     * Holds no state; the public constructor with the marker argument only exists so the CREATOR
     * field can be built with a null argument.
     */
    public static final class BillModelCreator implements Parcelable.Creator<BillModel> {
        private BillModelCreator() {
        }

        public BillModelCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public BillModel createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new BillModel(parcel);
        }

        @Override
        public BillModel[] newArray(int size) {
            // Only allocates the array; every slot stays null until the framework fills it.
            return new BillModel[size];
        }
    }
}
