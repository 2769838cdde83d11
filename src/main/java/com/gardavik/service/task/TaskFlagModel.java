package com.gardavik.service.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.TextItem;

public class TaskFlagModel extends TextItem {

    private int sortOrder;
    private boolean active;

    public TaskFlagModel() {
    }

    /**
     * The id and name go to the TextItem constructor.
     */
    public TaskFlagModel(int id, String name, int sortOrder, boolean active) {
        super(id, name);
        this.sortOrder = sortOrder;
        this.active = active;
    }

    /**
     * Superclass state comes first, then sortOrder, then the active byte, which matches
     * writeToParcel.
     */
    protected TaskFlagModel(Parcel in) {
        super(in);
        sortOrder = in.readInt();
        active = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TaskFlagModel> CREATOR = new Parcelable.Creator<TaskFlagModel>() {
        @Override
        public TaskFlagModel createFromParcel(Parcel in) {
            return new TaskFlagModel(in);
        }

        @Override
        public TaskFlagModel[] newArray(int size) {
            return new TaskFlagModel[size];
        }
    };

    /**
     * The id is the code kept by VersionedItem and the name is the TextItem text.
     */
    public int getId() {
        return getCode();
    }

    public String getName() {
        return getText();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(sortOrder);
        dest.writeByte((byte) (active ? 1 : 0));
    }
}
