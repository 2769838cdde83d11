/*
 * Defines navigation menu entries, each with a numeric menu id, title, permission group and icon
 * resource. toNavItem looks an entry up by menu id and copies it into a DieselItem, and FolderType
 * reads getMenuId and getTitle of STORE_REQUISITION and STORE_DIESEL during its own
 * initialization.
 */
package com.gardavik.format;

import com.gardavik.model2.items.DieselItem;
import com.gardavik.sitemanager.R;

public enum MenuItem2 {

    /**
     * Menu ids are not in declaration order and are looked up by value, never by ordinal, so they
     * must stay unique; every entry here uses permission group 1.
     */
    ERP_SITES(497,"Sites","1", R.drawable.new_nav_site_change_icon),
    ERP_EMPLOYEE(6,"Employee","1", R.drawable.baseline_chevron_right_black_36),
    ERP_OTHER_PERMISSIONS(8,"Other Permission","1", R.drawable.baseline_chevron_right_black_36),


    STORE_REQUISITION(1,"Requisition","1", R.drawable.new_nav_requisition_icon),
    STORE_INDENT(2,"Indent","1", R.drawable.new_nav_indent_icon),
    /**
     * Shares the requisition icon; its id and title also flow into the constructor of
     * FolderType.DIESEL.
     */
    STORE_DIESEL(9,"Diesel","1", R.drawable.new_nav_requisition_icon),
    STORE_PO(3,"Purchase Order","1", R.drawable.new_nav_p_o_icon),
    STORE_MRN(4,"Mrn","1", R.drawable.new_nav_mrn_slip_icon),
    STORE_TRIP(5,"Trip","1", R.drawable.new_nav_trip_icon),
    STORE_MATERIAL(7,"Material","1", R.drawable.baseline_chevron_right_black_36),

    STORE_TRANSFERS(13,"Stocks","1", R.drawable.new_nav_stocks_icon),


    PNM_STATES(14,"PnM - States","1", R.drawable.new_nav_plant_machinery_icon),
    PNM_SERVICES(15,"PnM - Services","1", R.drawable.new_nav_plant_machinery_icon),

    PLANNING(495,"Planning","1",R.drawable.baseline_chevron_right_black_36),
    HR_NOTIFICATION(502, "Notification", "1",R.drawable.notification),
    HR_REQUEST(503, "Request", "1",R.drawable.request),
    HR_LEAVE_STATUS(504, "Status", "1",R.drawable.status),
    HR_ATTENDANCE(505, "View Attendance", "1",R.drawable.attendance),
    HR_SALARY_SLIP(506, "Pay slip", "1",R.drawable.salary_slip),
    HR_HOLIDAY(507, "Holiday", "1",R.drawable.holiday),

    FLEET(496,"Fleet","1",R.drawable.new_nav_fleet_icon),

    MESS_ADMIN(510,"Scan Meal","1",R.drawable.scan_meal),

    MESS_USER(511,"Mark Meal","1",R.drawable.mark_meal),

    RECRUITMENT_HR(512,"Recruitment","1",R.drawable.recruitment),

    TASK_MANAGEMENT_ADMIN(513, "Task Management", "1",R.drawable.task_mgmt),
    REIMBURSEMENT(515, "Reimbursement", "1",R.drawable.reimbursement),


    ATTENDANCE(501,"Mark Attendance","1",R.drawable.mark_attendance),

    ADDRESS_BOOK(498,"Address Book","1",R.drawable.new_nav_address_book_icon),
    CHANGE_PASSWORD(499,"Change Password","1",R.drawable.new_nav_change_password_icon),

    LOGOUT(500,"Logout","1",R.drawable.nav_logout);


    /**
     * The constructor overwrites these defaults for every constant.
     */
    private int menuId = 0;
    private String title = "";
    private String permissionGroup = "";
    private int iconRes = 0;


    MenuItem2(int menuId, String title, String permissionGroup, int iconRes) {
        this.menuId = menuId;
        this.title = title;
        this.permissionGroup = permissionGroup;
        this.iconRes = iconRes;
    }

    // Returns null when no menu entry has the given id
    public static DieselItem toNavItem(int menuId) {

        // Each match replaces the item, so a duplicate id would let the later entry win; e.g. 9
        // yields id "9" converted to a string, title Diesel, group 1 and the requisition icon.
        DieselItem item = null;
        for(MenuItem2 e : MenuItem2.values()) {

            if (e.menuId == menuId) {

                item = new DieselItem();
                item.setId(String.valueOf(menuId));
                item.setTitle(e.title);
                item.setPermissionGroup(e.permissionGroup);
                item.setIconRes(e.iconRes);
            }
        }
        return item;
    }

    /**
     * Read during FolderType's initialization, which forces MenuItem2 to load first.
     */
    public int getMenuId() {
        return menuId;
    }

    public String getTitle() {
        return title;
    }
}
