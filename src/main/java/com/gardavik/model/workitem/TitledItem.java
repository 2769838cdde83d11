/*
 * Base class that gives each work item a title, a subtitle and a selection flag on top of
 * VersionedItem, and sets the parcel layout that the classes here extend. Each subclass
 * constructor here calls super(in) before reading its own fields, and each writeToParcel calls
 * super first. The data therefore starts with the VersionedItem fields, then title, subtitle and
 * selected. Subclasses feed their names into title and subTitle through the public setters.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;

public class TitledItem extends VersionedItem {
    public static final Parcelable.Creator<TitledItem> CREATOR = new Parcelable.Creator<TitledItem>() {
        @Override
        public TitledItem createFromParcel(Parcel in) {
            return new TitledItem(in);
        }

        @Override
        public TitledItem[] newArray(int size) {
            return new TitledItem[size];
        }
    };

    private String title;
    private String subTitle;
    private boolean selected;

    public TitledItem() {
        super();
    }

    protected TitledItem(Parcel in) {
        super(in);
        title = in.readString();
        subTitle = in.readString();
        // selected is read as one byte, with non-zero meaning true, to match the 1 or 0 that
        // writeToParcel writes.
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return String.format("%s; Title: %s; SubTitle: %s", super.toString(), title, subTitle);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
