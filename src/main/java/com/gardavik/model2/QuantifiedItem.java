/*
 * Wraps a value of any type with a level, weight, quantity and checked, locked and enabled flags,
 * and sends the whole wrapper through an Android Parcel. The item is written with
 * Parcel.writeValue and read back by readValue using this class's class loader. It must therefore
 * be a type Parcel can write, such as a Parcelable, a String or a boxed number. toString names the
 * item only when it belongs to one of six known item classes.
 */
package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.item.CivilItem;
import com.gardavik.item.DieselItem;
import com.gardavik.item.EquipmentItem;
import com.gardavik.item.HraItem;
import com.gardavik.item.LubricantItem;
import com.gardavik.item.MechanicalItem;

import java.util.Locale;

/**
 * @param <T> type item
 */
@SuppressWarnings("unused")
public class QuantifiedItem<T> extends VersionedItem {

    /**
     * factory to create
     */
    public static final Parcelable.Creator<QuantifiedItem> CREATOR = new Parcelable.Creator<QuantifiedItem>() {
        @Override
        public QuantifiedItem createFromParcel(Parcel source) {
            return new QuantifiedItem(source);
        }

        @Override
        public QuantifiedItem[] newArray(int size) {
            return new QuantifiedItem[size];
        }
    };

    /**
     * flag status
     */
    private boolean checked;

    /**
     * Stays null when the level constructor is used, until setItem is called.
     */
    private T item;

    private int level;
    private boolean locked;
    private boolean enabled;

    private double weight;

    private double quantity;


    /**
     * create object
     */
    public QuantifiedItem(int level) {
        this.level = level;
    }


    /**
     * to create from the container
     */
    protected QuantifiedItem(Parcel in) {
        // The superclass reads its fields first. The rest must come in exactly the order
        // writeToParcel writes them: level, enabled, weight, quantity, checked, locked, item.
        super(in);

        level = in.readInt();
        enabled = in.readByte() != 0;
        weight = in.readDouble();
        quantity = in.readDouble();
        checked = in.readByte() != 0;
        locked = in.readByte() != 0;
        //noinspection unchecked
        item = (T) in.readValue(QuantifiedItem.class.getClassLoader());
    }

    /**
     * create with an item
     *
     * @param item object
     */
    public QuantifiedItem(T item) {
        // Level, weight and quantity stay at zero, and all three flags stay false.
        this.item = item;
    }

    public void setChecked(boolean value) {
        this.checked = value;
    }

    public void setItem(T value) {
        this.item = value;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * element value
     *
     * @return data
     */
    public T getItem() {
        return item;
    }

    public int getLevel() {
        return level;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        // Each matching branch yields item.toString(), while any other type or a null item gives
        // "Null Item Model". Quantity prints with three decimals in the default locale, so 2.5
        // shows as 2.500, or as 2,500 where a comma is the decimal mark.
        return String.format(Locale.getDefault(), "%s - Item; Quantity: %.3f",
                item instanceof CivilItem
                        ? item.toString()
                        : item instanceof MechanicalItem
                        ? item.toString()
                        : item instanceof DieselItem
                        ? item.toString()
                        : item instanceof HraItem
                        ? item.toString()
                        : item instanceof EquipmentItem
                        ? item.toString()
                        : item instanceof LubricantItem
                        ? item.toString() : "Null Item Model",
                quantity
        );
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(this.level);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeDouble(this.weight);
        dest.writeDouble(this.quantity);
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeByte((byte) (this.locked ? 1 : 0));
        // writeValue tags the value with its type, which readValue uses to rebuild it. A type that
        // Parcel cannot write fails with a RuntimeException at write time.
        dest.writeValue(this.item);
    }

    public void setLocked(boolean value) {
        this.locked = value;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
