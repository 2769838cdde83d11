/*
 * Extends Lubricant with display and value fields so it can take data from several record types
 * and travel as a Parcelable. copyFromBase copies the lubricant id and name, and inherited setters
 * take Part, Asset and Category fields. copyFromValues maps an Issuer into estimate, rate and
 * unit. copyFromSlot maps two Chainage records into minutes/seconds and quantity/count, with their
 * names as primary and secondary text. updateTitles builds the title from the lubricant name and
 * optional code, and the subtitle from the description.
 */
package com.gardavik.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.workitem.Asset;
import com.gardavik.model.workitem.Category;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.Lubricant;
import com.gardavik.model.workitem.Part;
import com.gardavik.util.StringUtils;

public class LubricantItem extends Lubricant {
    private String code6;

    private String model;

    private int estimate;

    private int rate;

    private String unit;

    private int minutes;

    private int seconds;

    private String primaryText;

    private int quantity;

    private int count;

    private String secondaryText;

    public LubricantItem() {

    }

    /**
     * Reads in the order code6, model, estimate, rate, unit, minutes, seconds, primaryText,
     * quantity, count, secondaryText, matching writeToParcel. This order differs from the
     * equipment and HRA items, so the layouts cannot be copied between classes.
     */
    protected LubricantItem(Parcel in) {
        super(in);
        code6 = in.readString();
        model = in.readString();
        estimate = in.readInt();
        rate = in.readInt();
        unit = in.readString();
        minutes = in.readInt();
        seconds = in.readInt();
        primaryText = in.readString();
        quantity = in.readInt();
        count = in.readInt();
        secondaryText = in.readString();
    }

    public void copyFromBase(Lubricant lubricant) {
        setLubricantId(lubricant.getLubricantId());
        setLubricantName(lubricant.getLubricantName());
    }

    /**
     * Fills the inherited part fields from the given Part: its id, its name and the description,
     * which updateTitles later uses as the subtitle.
     */
    public void copyFromMechanicalBase(Part category) {
        setPartId(category.getPartId());
        setPartName(category.getPartName());
        setDescription(category.getDescription());
    }

    /**
     * Stores into code6, which updateTitles reads.
     */
    public void setCode(String code6) {
        this.code6 = code6;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The title is the lubricant name alone when getCode6() is empty, else "name(code)". For
     * example, "Grease" with code "G2" gives "Grease(G2)".
     */
    public void updateTitles() {
        setTitle(StringUtils.isEmpty(getCode6()) ? getLubricantName() : getLubricantName() + "("+ getCode6() +")");
        setSubTitle(getDescription());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisplayName() {
        // Two non-empty names give "primary - secondary", one gives that name alone, and none
        // gives "N/A".
        if (!StringUtils.isEmpty(primaryText) && !StringUtils.isEmpty(secondaryText))
            return primaryText + " - " + secondaryText;
        else if (!StringUtils.isEmpty(primaryText))
            return primaryText;
        else if (!StringUtils.isEmpty(secondaryText))
            return secondaryText;
        else
            return "N/A";
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getEstimate() {
        return estimate;
    }

    public String getUnit() {
        return unit;
    }

    public int getRate() {
        return rate;
    }

    public String getCode6() {
        return code6;
    }

    public String getModel() {
        return model;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getCount() {
        return count;
    }


    /**
     * True only for a non-empty unit, which copyFromValues sets from the issuer name.
     */
    public boolean hasUnit() {
        return !StringUtils.isEmpty(unit);
    }

    /**
     * Copies the asset name, id and description through the inherited setters.
     */
    public void copyFromMeasures(Asset measures) {
        setAssetName(measures.getAssetName());
        setAssetId(measures.getAssetId());
        setAssetDescription(measures.getAssetDescription());
    }

    public void copyFromEquipmentBase(Category category) {
        setCategoryId(category.getCategoryId());
        setCategoryName(category.getCategoryName());

    }

    // The first slot fills minutes/primary text/seconds, the second quantity/secondary text/count.
    public void copyFromSlot(boolean slot1, Chainage data) {
        // For example, slot 2 with chainage id 9, name "KM 6" and type 1 gives quantity 9,
        // secondaryText "KM 6" and count 1.
        if (slot1) {
            setMinutes(data.getChainageId());
            setPrimaryText(data.getChainageName());
            setSeconds(data.getChainageType());
        } else {
            setQuantity(data.getChainageId());
            setSecondaryText(data.getChainageName());
            setCount(data.getChainageType());
        }
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public String toString() {
        // Prints only the superclass text inside the prefix.
        return String.format("Lubricant Item: %s;", super.toString());
    }

    public void setEstimate(int estimate) {
        this.estimate = estimate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data must be written before these fields because the Parcel constructor calls
        // super(in) first.
        super.writeToParcel(dest, flags);
        dest.writeString(code6);
        dest.writeString(model);
        dest.writeInt(estimate);
        dest.writeInt(rate);
        dest.writeString(unit);
        dest.writeInt(minutes);
        dest.writeInt(seconds);
        dest.writeString(primaryText);
        dest.writeInt(quantity);
        dest.writeInt(count);
        dest.writeString(secondaryText);
    }

    /**
     * Android rebuilds LubricantItem objects through this public static CREATOR field.
     */
    public static final Parcelable.Creator<LubricantItem> CREATOR = new Parcelable.Creator<LubricantItem>() {
        @Override
        public LubricantItem createFromParcel(Parcel in) {
            return new LubricantItem(in);
        }

        @Override
        public LubricantItem[] newArray(int size) {
            return new LubricantItem[size];
        }
    };

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * The issuer id goes to estimate, the type to rate and the name to unit.
     */
    public void copyFromValues(Issuer issuer) {
        setEstimate(issuer.getIssuerId());
        setRate(issuer.getIssuerType());
        setUnit(issuer.getIssuerName());
    }
}
