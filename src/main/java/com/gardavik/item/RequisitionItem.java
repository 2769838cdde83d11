/*
 * Holds one line of a requisition: a quantified item plus its requisition id, note, status, count,
 * total, unit price and tax. It crosses Android component boundaries as a Parcelable. The public
 * constructor takes only the item, and setters fill the rest. The Parcel constructor and
 * writeToParcel rebuild and flatten every field after the VersionedItem state, in one fixed order.
 */
package com.gardavik.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.QuantifiedItem;
import com.gardavik.model2.VersionedItem;

import java.util.Locale;

public class RequisitionItem<T> extends VersionedItem {
    private int requisitionId;
    private QuantifiedItem<T> item;
    private String note;

    private int status;
    private int count;
    private double total;
    private double unitPrice;
    private double tax;

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass state;
     * reordering or adding a field on one side only shifts every later value. The generic T is not
     * recorded, so the item comes back through QuantifiedItem's class loader.
     */
    protected RequisitionItem(Parcel in) {
        super(in);
        requisitionId = in.readInt();
        item = in.readParcelable(QuantifiedItem.class.getClassLoader());
        note = in.readString();
        status = in.readInt();
        count = in.readInt();
        total = in.readDouble();
        unitPrice = in.readDouble();
        tax = in.readDouble();
    }

    /**
     * Sets only item; the other fields keep their zero or null defaults until their setters run,
     * and the superclass no-argument constructor runs implicitly.
     */
    public RequisitionItem(QuantifiedItem<T> item) {
        this.item = item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getTotal() {
        return total;
    }

    public QuantifiedItem<T> getItem() {
        return item;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String toString() {
        // Requires item to be non-null; for example id 7 gives "Requisition Id: 7; " followed by
        // the item's own text, with the number formatted for the default locale.
        return String.format(Locale.getDefault(), "Requisition Id: %d; %s", requisitionId, item.toString());
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(requisitionId);
        dest.writeParcelable(item, flags);
        dest.writeString(note);
        dest.writeInt(status);
        dest.writeInt(count);
        dest.writeDouble(total);
        dest.writeDouble(unitPrice);
        dest.writeDouble(tax);
    }

    public static final Parcelable.Creator<RequisitionItem> CREATOR = new Parcelable.Creator<RequisitionItem>() {
        @Override
        public RequisitionItem createFromParcel(Parcel in) {
            return new RequisitionItem(in);
        }

        @Override
        public RequisitionItem[] newArray(int size) {
            return new RequisitionItem[size];
        }
    };

    public void setRequisitionId(int requisitionId) {
        this.requisitionId = requisitionId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
