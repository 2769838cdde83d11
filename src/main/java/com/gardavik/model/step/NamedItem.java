/*
 * Carries a name with a sort key, group, rank, level and active flag on top of BaseNamed, and
 * moves it through an Android Parcel. Identity comes from the inherited id plus the name, so two
 * instances that differ only in ordering or rank settings are equal and hash alike. The Parcel
 * constructor and writeToParcel share one field order, ending with active stored as a single byte,
 * and must be edited together.
 */
package com.gardavik.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.base.BaseNamed;

import java.util.Objects;

@SuppressWarnings("unused")
public class NamedItem extends BaseNamed {

    public static final Parcelable.Creator<NamedItem> CREATOR = new Parcelable.Creator<NamedItem>() {
        @Override
        public NamedItem createFromParcel(Parcel source) {
            return new NamedItem(source);
        }

        @Override
        public NamedItem[] newArray(int size) {
            return new NamedItem[size];
        }
    };

    private String name;
    private int sortKey;
    private int group;
    private int rank, level;
    private boolean active;

    public NamedItem() {

    }

    protected NamedItem(Parcel in) {
        super(in);

        name = in.readString();
        sortKey = in.readInt();
        group = in.readInt();
        rank = in.readInt();
        level = in.readInt();
        // Any non-zero byte reads as true, while writeToParcel only ever writes 1 or 0.
        active = in.readByte() != 0;
    }

    public void setSortKey(int value) {
        this.sortKey = value;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact class comparison means a subclass instance is never equal to a NamedItem, even
        // with the same id and name.
        if (o == null || NamedItem.class != o.getClass()) {
            return false;
        }

        NamedItem namedItem = (NamedItem) o;

        // Equality depends only on the id and name; sortKey, group, rank, level and active are
        // ignored. A missing name is equal only to another missing name.
        return getId() == namedItem.getId() && Objects.equals(name, namedItem.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so equal items always produce equal
        // hashes. Objects.hash accepts a null name.
        return Objects.hash(getId(), name);
    }

    public int getGroup() {
        return group;
    }

    public int getLevel() {
        return level;
    }

    public int getRank() {
        return rank;
    }

    public int getSortKey() {
        return sortKey;
    }

    @Override
    public String toString() {
        // A null name prints as "Name: null".
        return String.format("Name: %s", this.name);
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeInt(this.sortKey);
        dest.writeInt(this.group);
        dest.writeInt(this.rank);
        dest.writeInt(this.level);
        dest.writeByte((byte) (this.active ? 1 : 0));
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
