package com.gardavik.model2.task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable item of code, name, unit and quantity. The field order below is the wire order. The
 * code is also the item's id and the unit also its description, the names the task screens use.
 */
public class DescriptionModel implements Parcelable {


    public static final Parcelable.Creator<DescriptionModel> CREATOR = new Parcelable.Creator<DescriptionModel>()
    {
        @Override
        public DescriptionModel createFromParcel(Parcel in)
        {
            return new DescriptionModel(in);
        }

        @Override
        public DescriptionModel[] newArray(int size)
        {
            return new DescriptionModel[size];
        }
    };
    private String code;
    private String name;
    private String unit;
    private int quantity;

    public DescriptionModel() {
    }

    /**
     * Reads code, name, unit, quantity in the order writeToParcel writes them.
     */
    protected DescriptionModel(Parcel in)
    {
        code = in.readString();
        name = in.readString();
        unit = in.readString();
        quantity = in.readInt();
    }

    public int getQuantity() {
        return quantity;
    }

    public String getCode() {
        return code;
    }

    /**
     * The id a list gives the item (JsonMapper.parseBoqItems keeps it as the code).
     */
    public String getId() {
        return code;
    }

    /**
     * The "description" a list gives the item (JsonMapper.parseBoqItems keeps it as the unit).
     */
    public String getDescription() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDescription(String description) {
        this.unit = description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.code = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Shows only the name, so null when no name is set.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeInt(quantity);
    }
}
