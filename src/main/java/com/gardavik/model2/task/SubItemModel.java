package com.gardavik.model2.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.task.BaseTaskModel;

import java.util.ArrayList;

/**
 * Item with attachments and a selection flag. The flag has no accessor here but is still
 * parcelled. The task screens use it as a task's document: the id is also its file id, the name
 * also its file name, the code also its url (a local path until the file is uploaded) and the
 * attachments also its users, the employees the document is visible to.
 */
public class SubItemModel implements Parcelable {

    private int id;
    private String name;
    private String code;
    private ArrayList<BaseTaskModel> attachments;
    private boolean selected;

    public SubItemModel() {
    }

    protected SubItemModel(Parcel in)
    {
        id = in.readInt();
        name = in.readString();
        code = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        attachments = in.createTypedArrayList(BaseTaskModel.CREATOR);
        // Must stay the last read, matching the last write in writeToParcel.
        selected = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<BaseTaskModel> getAttachments() {
        return attachments;
    }

    public int getFileId() {
        return id;
    }

    public String getFileName() {
        return name;
    }

    public String getUrl() {
        return code;
    }

    public ArrayList<BaseTaskModel> getUsers() {
        return attachments;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFileId(int fileId) {
        this.id = fileId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAttachments(ArrayList<BaseTaskModel> attachments) {
        this.attachments = attachments;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(code);
        // Each attachment is flattened through its own writeToParcel; the Parcel constructor
        // rebuilds them with BaseTaskModel.CREATOR.
        dest.writeTypedList(attachments);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<SubItemModel> CREATOR = new Creator<SubItemModel>()
    {
        @Override
        public SubItemModel createFromParcel(Parcel in)
        {
            return new SubItemModel(in);
        }

        @Override
        public SubItemModel[] newArray(int size)
        {
            return new SubItemModel[size];
        }
    };
}
