/*
 * Extends Part with display and value fields, takes data from Part, Asset, Category, Issuer and
 * Chainage records, and travels as a Parcelable. copyFromMechanicalBase fills the part id, name
 * and description, and updateTitles then builds the title from the part name and getCode() and the
 * subtitle from the description. copyFromValues maps an Issuer into estimate, rate and unit.
 * copyFromSlot maps two Chainage records into minutes/seconds and quantity/count, with names as
 * primary and secondary text, which getDisplayName joins. The Parcel constructor and writeToParcel
 * keep the same order after the superclass data.
 */
package com.gardavik.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.workitem.Asset;
import com.gardavik.model.workitem.Category;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.Part;
import com.gardavik.util.StringUtils;

public class MechanicalItem extends Part {

    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean enabled2;

    private String code7;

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


    public MechanicalItem() {


    }

    /**
     * Reads the superclass first, then enabled2 as a byte where only 1 means true, then the
     * remaining fields in writeToParcel's order.
     */
    protected MechanicalItem(Parcel in) {
        super(in);
        enabled2 = in.readByte() == 1;
        code7 = in.readString();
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

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void updateTitles() {
        // Unlike LubricantItem, the parentheses are added whatever getCode() holds. For example,
        // "Pump" with code "P1" gives "Pump(P1)", and an empty code gives "Pump()".
        setTitle(getPartName()+ "("+ getCode()+")");
        setSubTitle(getDescription());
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

    public String getCode7() {
        return code7;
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
        // For example, slot 1 with chainage id 4, name "KM 2" and type 5 gives minutes 4,
        // primaryText "KM 2" and seconds 5.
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

    public void setEstimate(int estimate) {
        this.estimate = estimate;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * The issuer id becomes estimate, the type becomes rate and the name becomes unit.
     */
    public void copyFromValues(Issuer issuer) {
        setEstimate(issuer.getIssuerId());
        setRate(issuer.getIssuerType());
        setUnit(issuer.getIssuerName());
    }

    /**
     * Call this before updateTitles, which reads the part name and description copied here.
     */
    public void copyFromMechanicalBase(Part category) {
        setPartId(category.getPartId());
        setPartName(category.getPartName());
        setDescription(category.getDescription());
    }

    public void setCode(String code7) {
        this.code7 = code7;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    @Override
    public String toString() {
        return String.format("Mechanical Item: %s;", super.toString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes 1 or 0; the Parcel constructor tells them apart only by comparing with 1.
        dest.writeByte((byte) (enabled2 ? 1 : 0));
        dest.writeString(code7);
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

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android uses this public static CREATOR field to rebuild MechanicalItem objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<MechanicalItem> CREATOR = new Parcelable.Creator<MechanicalItem>() {
        @Override
        public MechanicalItem createFromParcel(Parcel in) {
            return new MechanicalItem(in);
        }

        @Override
        public MechanicalItem[] newArray(int size) {
            return new MechanicalItem[size];
        }
    };


}
