package com.gardavik.model.department;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A department as built by Department.toDepartmentItem. The department id is also the item type of
 * the store items it lists. Only departments shown in menus count as enabled.
 */
public class DepartmentItem implements Parcelable {

    public static final Parcelable.Creator<DepartmentItem> CREATOR = new Parcelable.Creator<DepartmentItem>() {
        @Override
        public DepartmentItem createFromParcel(Parcel source) {
            return new DepartmentItem(source);
        }

        @Override
        public DepartmentItem[] newArray(int size) {
            return new DepartmentItem[size];
        }
    };

    private int id;
    private String name;
    private int iconRes;
    private int colorRes;
    private boolean showInMenu;

    public DepartmentItem() {
    }

    protected DepartmentItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.iconRes = in.readInt();
        this.colorRes = in.readInt();
        this.showInMenu = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDepartmentId() {
        return id;
    }

    public int getItemType() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public void setShowInMenu(boolean showInMenu) {
        this.showInMenu = showInMenu;
    }

    public boolean isEnabled() {
        return showInMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.iconRes);
        dest.writeInt(this.colorRes);
        dest.writeByte((byte) (this.showInMenu ? 1 : 0));
    }
}
