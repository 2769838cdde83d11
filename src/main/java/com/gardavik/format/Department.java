/*
 * Maps numeric department ids to a display name, an icon and color resource, and a menu-visibility
 * flag. Lookups scan values() linearly by departmentId: toDepartmentItem copies the fields into a
 * DepartmentItem, while iconResFor and displayNameFor each return a single field with their own
 * fallback for unknown ids.
 */
package com.gardavik.format;

import com.gardavik.model.department.DepartmentItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;

public enum Department {

    ALL(0, "Any", R.drawable.ic_launcher_foreground, R.color.colorPrimary_alpha22, true),
    CIVIL(1, "Civil", R.drawable.new_icon_dept_civil, R.color.colorPrimary_alpha22, true),
    MECHANICAL(2, "Parts (Mech.)", R.drawable.new_icon_dept_mechanical, R.color.colorPrimary_alpha22, true),
    H_E_AND_A(3, "Hardware, Elec. & Admin", R.drawable.new_icon_dept_hrandadmin, R.color.colorPrimary_alpha22, true),
    DIESEL(4, "Diesel (Mech.)", R.drawable.new_icon_dept_diesel, R.color.colorPrimary_alpha22, true),
    EQUIPMENT(5, "Equipment (Mech.)", R.drawable.new_icon_dept_equipments, R.color.colorPrimary_alpha22, true),
    LUBRICANT(6, "Lubricant (Mech.)", R.drawable.new_icon_dept_lubricant, R.color.colorPrimary_alpha22, true),
    /**
     * These entries use the launcher icon from AppHelper, resolved once when the enum loads, and
     * are hidden from menus.
     */
    CRUSHER(7, "Crusher (Civil)", AppHelper.getLauncherIcon(), R.color.colorPrimary_alpha22, false),
    RMC(8, "RMC (Civil)", AppHelper.getLauncherIcon(), R.color.colorPrimary_alpha22, false),
    HMP(9, "HMP", AppHelper.getLauncherIcon(), R.color.colorPrimary_alpha22, false),
    WMM(10, "WMM", AppHelper.getLauncherIcon(), R.color.colorPrimary_alpha22, false),
    DPR(11, "Daily Progress", AppHelper.getLauncherIcon(), R.color.colorPrimary_alpha22, false);

    public int departmentId;
    private String displayName;
    private int iconRes;
    private int colorRes;
    private boolean showInMenu;

    Department(int departmentId, String displayName, int iconRes, int colorRes, boolean showInMenu) {
        this.departmentId = departmentId;
        this.displayName = displayName;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.showInMenu = showInMenu;
    }

    // Id stays -1 when no department matches
    public static DepartmentItem toDepartmentItem (int departmentId) {

        DepartmentItem item = new DepartmentItem();

        // The loop has no break, so with duplicate ids the last match would win; ids 0 to 11 are
        // distinct here, e.g. 4 yields id 4 named Diesel (Mech.) with the diesel icon.
        item.setId(-1);
        for (Department department : values()) {

            if (department.departmentId == departmentId) {

                item.setId(departmentId);
                item.setName(department.displayName);
                item.setIconRes(department.iconRes);
                item.setColorRes(department.colorRes);
                item.setShowInMenu(department.showInMenu);
            }
        }
        return item;
    }

    public static int iconResFor (int departmentId) {
        for (Department department : values()) {
            if (department.departmentId == departmentId)
                return department.iconRes;
        }
        // Unknown ids return -1, which is not a usable resource id, so callers must check before
        // loading it; e.g. 7 returns the launcher icon.
        return -1;
    }

    public static String displayNameFor (int departmentId) {
        for (Department department : values()) {
            if (department.departmentId == departmentId)
                return department.displayName;
        }
        // Unknown ids fall back to the ALL entry, so 99 gives Any rather than null or an empty
        // string.
        return Department.ALL.displayName;
    }
}
