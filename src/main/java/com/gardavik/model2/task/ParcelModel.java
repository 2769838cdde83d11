package com.gardavik.model2.task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A state a task can move to: the id and name are also the status id and status name (the
 * button text) the task screens read, and the label is its colour code.
 */
public class ParcelModel implements Parcelable {

    private int id;
    private String name;
    private String label;

    public ParcelModel() {
    }

    /**
     * Reads id, name, label in exactly the order writeToParcel writes them; change both together.
     */
    protected ParcelModel(Parcel in)
    {
        id = in.readInt();
        name = in.readString();
        label = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatusId() {
        return id;
    }

    public String getStatusName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Same order as the Parcel constructor above; a mismatch would put a string where the int
        // is expected.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(label);
    }

    public static final Parcelable.Creator<ParcelModel> CREATOR = new Parcelable.Creator<ParcelModel>()
    {
        @Override
        public ParcelModel createFromParcel(Parcel in)
        {
            return new ParcelModel(in);
        }

        @Override
        public ParcelModel[] newArray(int size)
        {
            return new ParcelModel[size];
        }
    };
}
