/*
 * Adds a category id and name to a titled item and carries them through Android parcels.
 * setCategoryName also sets the title, so in subclasses such as Asset the title is whichever name
 * setter ran last. The parcel holds the superclass fields, then categoryId, then categoryName, and
 * the Parcel constructor reads them back in that order.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

public class Category extends TitledItem {
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    private int categoryId;
    private String categoryName;

    public Category() {
        super();
    }

    protected Category(Parcel in) {
        super(in);
        categoryId = in.readInt();
        categoryName = in.readString();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        setTitle(categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("Category: %s;", categoryName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.categoryId);
        dest.writeString(categoryName);
    }
}
