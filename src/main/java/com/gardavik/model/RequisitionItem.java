/*
 * Holds one requisition line: ids, ordering, warehouse, requested and approved counts, descriptive
 * strings, and two nullable decimals, quantity and unitPrice. It travels as a Parcelable inside
 * Requisition, whose Parcel code builds lists of it through CREATOR. writeToParcel and the Parcel
 * constructor share one field order. Both boxed Doubles go through a presence byte so that null
 * survives the round trip.
 */
package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class RequisitionItem implements Parcelable {

    private int itemId;
    private int itemNumber;
    private int categoryId;
    private int sortOrder;
    private int warehouseId;
    /**
     * requestedQty and approvedQty are whole numbers, kept apart from the fractional quantity
     * field below.
     */
    private int requestedQty;
    private int approvedQty;
    private String name;
    private String unit;
    private String brand;
    /**
     * Boxed so that null can stand for no value, which means callers must check for null before
     * unboxing.
     */
    private Double quantity;
    private Double unitPrice;
    private String remarks;

    private String hsnCode;
    private String notes;

    public RequisitionItem() {
    }

    /**
     * Each Double follows a flag byte: 0 means null and no double follows, while any other value
     * means a double follows. The flag must be read before deciding whether to read the double, or
     * every later read would pick up the wrong data.
     */
    protected RequisitionItem(Parcel in) {
        itemId = in.readInt();
        itemNumber = in.readInt();
        categoryId = in.readInt();
        sortOrder = in.readInt();
        warehouseId = in.readInt();
        requestedQty = in.readInt();
        approvedQty = in.readInt();
        name = in.readString();
        unit = in.readString();
        brand = in.readString();
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readDouble();
        }
        if (in.readByte() == 0) {
            unitPrice = null;
        } else {
            unitPrice = in.readDouble();
        }
        remarks = in.readString();
        hsnCode = in.readString();
        notes = in.readString();
    }

    public static final Creator<RequisitionItem> CREATOR = new Creator<RequisitionItem>() {
        @Override
        public RequisitionItem createFromParcel(Parcel in) {
            return new RequisitionItem(in);
        }

        @Override
        public RequisitionItem[] newArray(int size) {
            return new RequisitionItem[size];
        }
    };

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUnit() {
        return unit;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Index 1 selects quantity, and every other index, including 0 and negatives, selects
     * unitPrice. So getValueAt(1) with quantity 4.0 returns 4.0, while getValueAt(2) returns
     * unitPrice, and either result may be null.
     */
    public Double getValueAt(int position) {
        if (position == 1) return quantity;
        return unitPrice;
    }

    public int getItemId() {
        return itemId;
    }

    public int getRequestedQty() {
        return requestedQty;
    }

    public int getApprovedQty() {
        return approvedQty;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public String getName() {
        return name;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getNotes() {
        return notes;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setRequestedQty(int requestedQty) {
        this.requestedQty = requestedQty;
    }

    public void setApprovedQty(int approvedQty) {
        this.approvedQty = approvedQty;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * %f prints six decimals, so quantity 2.5 shows as 2.500000, and a null quantity prints as
     * null rather than throwing.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%d, Name: %s, Quantity: %f", itemNumber, name, quantity);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeInt(itemNumber);
        dest.writeInt(categoryId);
        dest.writeInt(sortOrder);
        dest.writeInt(warehouseId);
        dest.writeInt(requestedQty);
        dest.writeInt(approvedQty);
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeString(brand);
        // Writes 0 for null, or 1 followed by the value, which is the layout the Parcel
        // constructor expects.
        if (quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(quantity);
        }
        if (unitPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(unitPrice);
        }
        dest.writeString(remarks);
        dest.writeString(hsnCode);
        dest.writeString(notes);
    }
}
