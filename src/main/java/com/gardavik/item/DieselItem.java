/*
 * Extends Diesel with extra values copied from other records and passes them between Android
 * components as a Parcelable. copyFromBase takes the base Diesel fields, copyFromValues takes an
 * Issuer and copyFromSlot takes two Chainage records. updateTitles then derives the title from the
 * first present of brand, category or remark, and the subtitle from the grade. getDisplayName
 * combines the two chainage names. The nullable price is written with a presence byte, and the
 * Parcel constructor must read every field in the exact order writeToParcel writes it.
 */
package com.gardavik.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Diesel;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.util.StringUtils;

public class DieselItem extends Diesel {
    /**
     * Boxed so it can be null; the parcel form records that with a marker byte before the value.
     */
    private Double price;

    private String unit;

    private String code3;

    private int duration;

    private int rate;

    private String description;

    private int estimate;

    private int count;

    private String primaryText;

    private int minutes;

    private int seconds;

    private String secondaryText;

    public DieselItem() {

    }

    /**
     * Superclass data is read first, matching the super.writeToParcel call that starts
     * writeToParcel.
     */
    protected DieselItem(Parcel in) {
        super(in);
        // A 0 marker means no price was written, so nothing more is read for this field; any other
        // byte is followed by the double.
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readDouble();
        }
        unit = in.readString();
        code3 = in.readString();
        duration = in.readInt();
        rate = in.readInt();
        description = in.readString();
        estimate = in.readInt();
        count = in.readInt();
        primaryText = in.readString();
        minutes = in.readInt();
        seconds = in.readInt();
        secondaryText = in.readString();
    }

    public String getDisplayName() {
        // Returns "A - B" when both chainage names are non-empty, the one that is set when only
        // one is, and "N/A" when neither is.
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

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public int getRate() {
        return rate;
    }

    public String getUnit() {
        return unit;
    }

    public String getCode3() {
        return code3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public boolean hasDescription() {
        return !StringUtils.isEmpty(description);
    }

    // Only the first present of brand, category and remark is copied.
    public void copyFromBase(Diesel diesel) {
        // The id, grade and quantity are copied unconditionally; the three optional fields follow
        // the precedence in the comment above.
        setDieselId(diesel.getDieselId());
        setDieselGrade(diesel.getDieselGrade());
        setDieselQuantity(diesel.getDieselQuantity());
        if (diesel.hasDieselBrand()) {
            setDieselBrand(diesel.getDieselBrand());
        } else if (diesel.hasDieselCategory()) {
            setDieselCategory(diesel.getDieselCategory());
        } else if (diesel.hasDieselRemark()) {
            setDieselRemark(diesel.getDieselRemark());
        }
    }

    // The first slot fills estimate/primary text/count, the second minutes/secondary text/seconds.
    public void copyFromSlot(boolean slot1, Chainage data) {
        // For example, slot 2 with chainage id 7, name "KM 3" and type 1 sets minutes 7,
        // secondaryText "KM 3" and seconds 1.
        if (slot1) {
            setEstimate(data.getChainageId());
            setPrimaryText(data.getChainageName());
            setCount(data.getChainageType());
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * The issuer id becomes duration, the issuer type becomes rate and the issuer name becomes
     * description.
     */
    public void copyFromValues(Issuer issuer) {
        setDuration(issuer.getIssuerId());
        setRate(issuer.getIssuerType());
        setDescription(issuer.getIssuerName());
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCode(String code3) {
        this.code3 = code3;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public String toString() {
        return String.format("Diesel Item: %s;", super.toString());
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void updateTitles() {
        // Uses the same precedence as copyFromBase: brand wins over category, and category over
        // remark. When none is present the existing title is kept, while the subtitle is always
        // replaced by the grade.
        if (hasDieselBrand()) {
            setTitle(getDieselBrand());
        } else if (hasDieselCategory()) {
            setTitle(getDieselCategory());
        } else if (hasDieselRemark()) {
            setTitle(getDieselRemark());
        }
        setSubTitle(getDieselGrade());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes 0 alone for a null price, or 1 followed by the value, which the Parcel
        // constructor reads back in the same order.
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price);
        }
        dest.writeString(unit);
        dest.writeString(code3);
        dest.writeInt(duration);
        dest.writeInt(rate);
        dest.writeString(description);
        dest.writeInt(estimate);
        dest.writeInt(count);
        dest.writeString(primaryText);
        dest.writeInt(minutes);
        dest.writeInt(seconds);
        dest.writeString(secondaryText);
    }

    /**
     * Android finds this public static CREATOR field to rebuild DieselItem objects from a Parcel.
     */
    public static final Parcelable.Creator<DieselItem> CREATOR = new Parcelable.Creator<DieselItem>() {
        @Override
        public DieselItem createFromParcel(Parcel in) {
            return new DieselItem(in);
        }

        @Override
        public DieselItem[] newArray(int size) {
            return new DieselItem[size];
        }
    };
}
