/*
 * Extends Hra with display and value fields and makes it a Parcelable. copyFromBase copies the six
 * base HRA fields, and copyFromValues maps an Issuer into quantity, count and unit. copyFromSlot
 * maps two Chainage records into estimate/rate and minutes/seconds, with their names as primary
 * and secondary text. updateTitles sets the title from the HRA name and the subtitle from the
 * remark, and getDisplayName combines the two chainage names. The Parcel constructor and
 * writeToParcel rely on a shared field order after the superclass data.
 */
package com.gardavik.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Hra;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.util.StringUtils;

public class HraItem extends Hra {

    private String code5;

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

    public HraItem() {

    }

    /**
     * Reads the superclass fields first, then this class's fields in the exact order writeToParcel
     * writes them; a mismatch silently assigns every later value to the wrong field.
     */
    protected HraItem(Parcel in) {
        super(in);
        code5 = in.readString();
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
        // For example, primary "KM 2" and secondary "KM 8" give "KM 2 - KM 8"; if both are empty
        // the result is "N/A".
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

    public String getCode5() {
        return code5;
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
     * Depends on unit, which copyFromValues fills from the issuer name.
     */
    public boolean hasUnit() {
        return !StringUtils.isEmpty(unit);
    }

    /**
     * Copies the id, name, amount, remark, code and type. It does not refresh the titles, so
     * updateTitles must follow if they should reflect these values.
     */
    public void copyFromBase(Hra hra) {
        setHraId(hra.getHraId());
        setHraName(hra.getHraName());
        setHraAmount(hra.getHraAmount());
        setHraRemark(hra.getHraRemark());
        setHraCode(hra.getHraCode());
        setHraType(hra.getHraType());

    }

    // The first slot fills estimate/primary text/rate, the second minutes/secondary text/seconds.
    public void copyFromSlot(boolean slot1, Chainage data) {
        // For example, slot 1 with chainage id 6, name "KM 5" and type 3 gives estimate 6,
        // primaryText "KM 5" and rate 3.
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

    @Override
    public int describeContents() {
        return 0;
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
     * The issuer id becomes quantity, the type becomes count and the name becomes unit.
     */
    public void copyFromValues(Issuer issuer) {
        setQuantity(issuer.getIssuerId());
        setCount(issuer.getIssuerType());
        setUnit(issuer.getIssuerName());
    }

    public void setCode(String code5) {
        this.code5 = code5;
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
        return String.format("HRA Item: %s;", super.toString());
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Reads the current HRA name and remark, so call it after copyFromBase.
     */
    public void updateTitles() {
        setTitle(getHraName());
        setSubTitle(getHraRemark());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(code5);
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
     * Android locates this public static CREATOR field to recreate HraItem objects.
     */
    public static final Parcelable.Creator<HraItem> CREATOR = new Parcelable.Creator<HraItem>() {
        @Override
        public HraItem createFromParcel(Parcel in) {
            return new HraItem(in);
        }

        @Override
        public HraItem[] newArray(int size) {
            return new HraItem[size];
        }
    };
}
