/*
 * Extends Civil with extra work-item values that are filled from other records and carried between
 * Android components as a Parcelable. Callers fill it in several steps: copyFrom sets the base
 * Civil fields, copyFromPart takes a Section, copyFromValues takes an Issuer and copyFromSlot
 * takes two Chainage records. updateTitles then sets the title and subtitle from the copied name
 * and detail. getDisplayName joins the two Chainage names for display. The Parcel constructor and
 * writeToParcel must keep the same field order after the superclass data, because a Parcel carries
 * no field names.
 */
package com.gardavik.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Civil;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.Section;
import com.gardavik.util.StringUtils;

public class CivilItem extends Civil {
    /**
     * Set by copyFromPart from the section id, while note holds the section name.
     */
    private int quantity;
    private String note;

    private String unit;

    /**
     * Set through setCode rather than a setter named after the field.
     */
    private String code2;

    private int duration;

    private int rate;

    private String description;

    private int estimate;

    private int count;

    private String primaryText;

    private int minutes;

    private int seconds;

    private String secondaryText;

    public CivilItem() {

    }

    /**
     * Reads the superclass fields first, then this class's fields in exactly the order
     * writeToParcel writes them. A change to one list must be made in the other, or every later
     * field is read from the wrong bytes.
     */
    protected CivilItem(Parcel in) {
        super(in);
        quantity = in.readInt();
        note = in.readString();
        unit = in.readString();
        code2 = in.readString();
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
        // Joins the two chainage names with " - " when both are non-empty, returns whichever one
        // is set otherwise, and returns "N/A" when neither is. For example, primary "KM 4" and
        // secondary "KM 9" give "KM 4 - KM 9", while only secondary "KM 9" gives "KM 9".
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

    public int getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getCode2() {
        return code2;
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

    /**
     * Copies only the id, name, number, detail and reference; the titles are not touched until
     * updateTitles runs.
     */
    public void copyFrom(Civil civil) {
        setCivilId(civil.getCivilId());
        setCivilName(civil.getCivilName());
        setCivilNumber(civil.getCivilNumber());
        setCivilDetail(civil.getCivilDetail());
        setCivilReference(civil.getCivilReference());

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The section id lands in quantity and the section name in note.
     */
    public void copyFromPart(Section section) {
        setQuantity(section.getSectionId());
        setNote(section.getSectionName());
    }

    // The first slot fills estimate/primary text/count, the second minutes/secondary text/seconds.
    public void copyFromSlot(boolean slot1, Chainage data) {
        // For example, a chainage with id 5, name "KM 12" and type 2 in slot 1 gives estimate 5,
        // primaryText "KM 12" and count 2. Minutes, secondaryText and seconds keep their earlier
        // values.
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
     * The issuer id goes to duration, its type to rate and its name to description, so
     * hasDescription turns true once the issuer name is non-empty.
     */
    public void copyFromValues(Issuer issuer) {
        setDuration(issuer.getIssuerId());
        setRate(issuer.getIssuerType());
        setDescription(issuer.getIssuerName());
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCode(String code2) {
        this.code2 = code2;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public String toString() {
        // Only the superclass string is included; none of the fields declared here appear in the
        // output.
        return String.format("Civil Item: %s;", super.toString());
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Reads the current civil name and detail, so it belongs after copyFrom; called earlier, it
     * sets titles from whatever values were there before.
     */
    public void updateTitles() {
        setTitle(getCivilName());
        setSubTitle(getCivilDetail());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(quantity);
        dest.writeString(note);
        dest.writeString(unit);
        dest.writeString(code2);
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
     * Android rebuilds instances through this public static field named CREATOR. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an empty typed array.
     */
    public static final Parcelable.Creator<CivilItem> CREATOR = new Parcelable.Creator<CivilItem>() {
        @Override
        public CivilItem createFromParcel(Parcel in) {
            return new CivilItem(in);
        }

        @Override
        public CivilItem[] newArray(int size) {
            return new CivilItem[size];
        }
    };
}
