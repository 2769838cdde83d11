/*
 * Parcelable line item of an indent that wraps a generic QuantifiedItem together with quantities,
 * codes, two flags and an ordering sequence. Callers build it from an item and fill the rest
 * through setters. writeToParcel and the Parcel constructor then move every field through the
 * parcel after the VersionedItem state.
 */
package com.gardavik.model.step.indent;

import android.os.Parcel;

import com.gardavik.model2.QuantifiedItem;
import com.gardavik.model2.VersionedItem;

import java.util.Locale;

public class IndentItemModel<T> extends VersionedItem {

    /**
     * Declared on the raw type, so the type argument T is not carried through the parcel and items
     * come back without a checked T.
     */
    public static final Creator<IndentItemModel> CREATOR = new Creator<IndentItemModel>() {
        @Override
        public IndentItemModel createFromParcel(Parcel in) {
            return new IndentItemModel(in);
        }

        @Override
        public IndentItemModel[] newArray(int size) {
            return new IndentItemModel[size];
        }
    };

    private double quantity,
            requestedQty,
            balance;

    private QuantifiedItem<T> item;

    private int sequence,
            indentId;

    private String itemCode,
            itemName;

    private long timestamp;

    private boolean selected,
            inStock;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value.
     */
    protected IndentItemModel(Parcel in) {
        super(in);
        indentId = in.readInt();
        // The nested item is written with writeParcelable, which records its class, so it is read
        // back with the QuantifiedItem class loader to resolve that class.
        item = in.readParcelable(QuantifiedItem.class.getClassLoader());
        quantity = in.readDouble();
        itemCode = in.readString();
        itemName = in.readString();
        timestamp = in.readLong();
        // Booleans travel as single bytes: writeToParcel stores 1 or 0, and here any non-zero byte
        // reads as true.
        selected = in.readByte() != 0;
        requestedQty = in.readDouble();
        inStock = in.readByte() != 0;
        balance = in.readDouble();
        sequence = in.readInt();
    }

    /**
     * Only the item is set here; quantities, balance, sequence and indentId start at 0, the
     * strings at null and both flags at false until the setters run.
     */
    public IndentItemModel(final QuantifiedItem<T> item) {
        this.item = item;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setItemCode(final String itemCode) {
        this.itemCode = itemCode;
    }

    public void setRequestedQty(double requestedQty) {
        this.requestedQty = requestedQty;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public QuantifiedItem<T> getItem() {
        return item;
    }

    public double getBalance() {
        return balance;
    }

    public boolean isInStock() {
        return inStock;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        // Formats with the device locale, so the id digits follow that locale; for id 7 the result
        // starts with "Indent Id: 7; " followed by the item's own text.
        return String.format(Locale.getDefault(), "Indent Id: %d; %s", indentId, item.toString());
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(indentId);
        dest.writeParcelable(item, flags);
        dest.writeDouble(quantity);
        dest.writeString(itemCode);
        dest.writeString(itemName);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeDouble(requestedQty);
        dest.writeByte((byte) (inStock ? 1 : 0));
        dest.writeDouble(balance);
        dest.writeInt(sequence);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndentId(int indentId) {
        this.indentId = indentId;
    }
}
