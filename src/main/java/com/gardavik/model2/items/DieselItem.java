package com.gardavik.model2.items;

/**
 * A navigation or dashboard menu entry, built by MenuItem2.toNavItem. The code is the menu id as
 * text, which the adapters parse back to the menu action.
 */
public class DieselItem {

    private String id;
    private String title;
    private String permissionGroup;
    private int iconRes;

    public DieselItem() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPermissionGroup(String permissionGroup) {
        this.permissionGroup = permissionGroup;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getIcon() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
