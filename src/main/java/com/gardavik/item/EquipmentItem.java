/*
 * Extends Category with display and value fields and makes the result a Parcelable. copyFromBase
 * copies the category id and name, and copyFromValues maps an Issuer into quantity, count and
 * unit. copyFromSlot maps two Chainage records into estimate/rate and minutes/seconds, with their
 * names as primary and secondary text. updateTitle then uses the category name as the title, and
 * getDisplayName combines the two names. Parcel reading and writing share a fixed field order
 * after the superclass data.
 */
package com.gardavik.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.workitem.Category;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.util.StringUtils;

public class EquipmentItem extends Category {
    private String code4;

    private String model;

    private int quantity;

    private int count;

    private String unit;

    private int estimate;

    private int rate;
    private String primaryText;

    private int minutes;

    private int seconds;

    private String secondaryText;

    public EquipmentItem() {

    }


    /**
     * Reads in the same order writeToParcel writes: code4, model, quantity, count, unit, estimate,
     * rate, primaryText, minutes, seconds, secondaryText. Reordering one side alone shifts every
     * later value.
     */
    protected EquipmentItem(Parcel in) {
        super(in);
        code4 = in.readString();
        model = in.readString();
        quantity = in.readInt();
        count = in.readInt();
        unit = in.readString();
        estimate = in.readInt();
        rate = in.readInt();
        primaryText = in.readString();
        minutes = in.readInt();
        seconds = in.readInt();
        secondaryText = in.readString();
    }

    public String getDisplayName() {
        // Two non-empty names give "primary - secondary", one gives that name, and none gives
        // "N/A".
        if (!StringUtils.isEmpty(primaryText) && !StringUtils.isEmpty(secondaryText))
            return primaryText + " - " + secondaryText;
        else if (!StringUtils.isEmpty(primaryText))
            return primaryText;
        else if (!StringUtils.isEmpty(secondaryText))
            return secondaryText;
        else
            return "N/A";
    }

    public int getEstimate() {
        return estimate;
    }

    public int getRate() {
        return rate;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public int getCount() {
        return count;
    }

    public String getCode4() {
        return code4;
    }

    public String getModel() {
        return model;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * True once a non-empty unit is set, which copyFromValues does from the issuer name.
     */
    public boolean hasUnit() {
        return !StringUtils.isEmpty(unit);
    }

    public void copyFromBase(Category category) {
        setCategoryId(category.getCategoryId());
        setCategoryName(category.getCategoryName());

    }

    // The first slot fills estimate/primary text/rate, the second minutes/secondary text/seconds.
    public void copyFromSlot(boolean slot1, Chainage data) {
        // Unlike the civil and diesel items, slot 1 writes the chainage type into rate rather than
        // count. For example, id 3, name "KM 1" and type 4 give estimate 3, primaryText "KM 1" and
        // rate 4.
        if (slot1) {
            setEstimate(data.getChainageId());
            setPrimaryText(data.getChainageName());
            setRate(data.getChainageType());
        } else {
            setMinutes(data.getChainageId());
            setSecondaryText(data.getChainageName());
            setSeconds(data.getChainageType());
        }
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setEstimate(int estimate) {
        this.estimate = estimate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The issuer id goes to quantity, the type to count and the name to unit.
     */
    public void copyFromValues(Issuer issuer) {
        setQuantity(issuer.getIssuerId());
        setCount(issuer.getIssuerType());
        setUnit(issuer.getIssuerName());
    }

    public void setCode(String code4) {
        this.code4 = code4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public String toString() {
        // Only the superclass text is shown inside the prefix.
        return String.format("Equipment Item: %s;", super.toString());
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void updateTitle() {
        // Only the title is set here, from the category name; the subtitle is left unchanged.
        setTitle(getCategoryName());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(code4);
        dest.writeString(model);
        dest.writeInt(quantity);
        dest.writeInt(count);
        dest.writeString(unit);
        dest.writeInt(estimate);
        dest.writeInt(rate);
        dest.writeString(primaryText);
        dest.writeInt(minutes);
        dest.writeInt(seconds);
        dest.writeString(secondaryText);
    }

    /**
     * Android uses this public static CREATOR field to rebuild EquipmentItem objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<EquipmentItem> CREATOR = new Parcelable.Creator<EquipmentItem>() {
        @Override
        public EquipmentItem createFromParcel(Parcel in) {
            return new EquipmentItem(in);
        }

        @Override
        public EquipmentItem[] newArray(int size) {
            return new EquipmentItem[size];
        }
    };
}
