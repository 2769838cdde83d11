/*
 * Loads the signed-in user's action list from PrefsStore once per initialize call and indexes it
 * in two ways. A nested map from module to kind to department ids serves the has and check
 * methods, while the raw list is scanned by getIds and its variants. A derived list of distinct
 * modules drives the navigation and dashboard builders, which turn module ids into nav items
 * through MenuItem2 and drop ids it maps to null. Every static accessor goes through the single
 * instance, so initialize must run before any of them, and after clearInstance they throw a
 * NullPointerException.
 */
package com.gardavik.permission;

import android.content.Context;

import com.gardavik.format.Department;
import com.gardavik.format.MenuItem2;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.model2.items.DieselItem;
import com.gardavik.model2.employee.RoleInfo;
import com.gardavik.model.step.ActionKey;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionManager
{
    public static final String  TAG = "com.gardavik.i.p";
    /**
     * Replaced as a whole by initialize and set to null by clearInstance; every static accessor
     * dereferences it without a null check.
     */
    private static PermissionManager            instance;
    /**
     * Module id, then kind, then the department ids granted for that pair, appended in load order
     * with duplicates kept.
     */
    private        HashMap<Integer,
                         HashMap<Integer,
                                 ArrayList<Integer>>> permissionMap
                                                           = new HashMap<>();
    /**
     * Raw actions from the stored user model; may be null, in which case permissionCount is 0 and
     * no loop reads the list.
     */
    private                                    ArrayList<ActionKey> permissions;
    private                                    int                  permissionCount;
    /**
     * Distinct modules found by buildModuleList, in first-seen order; the navigation and dashboard
     * builders copy it rather than change it.
     */
    private                                    ArrayList<Integer>   modules;

    private PermissionManager (Context context)
    {
        permissions     = PrefsStore.getUserModel(context).getActions();
        // Guards against a user model with no actions, so the map and module list come out empty
        // instead of failing.
        permissionCount = (permissions == null) ? 0 : permissions.size();

        for (int i = 0; i < permissionCount; i++)
        {
            ActionKey actionKey = permissions.get(i);
            addPermission(actionKey.getModule(), actionKey.getDepartment(), actionKey.getKind());
        }

        // Built from permissions and permissionCount, not from the map, so it only needs those two
        // fields set first.
        modules = buildModuleList();
    }

    /**
     * Builds a fresh instance from the current stored user model; call it again after the user or
     * their actions change, since nothing else reloads them.
     */
    public static synchronized
    void initialize (Context context)
    {
        instance = null;
        instance = new PermissionManager(context);
    }

    /**
     * Reuses the existing inner map and list when present, so the put calls in the first branch
     * store the same objects back. Example: (4, 10, 1) then (4, 12, 1) leaves module 4 mapping
     * kind 1 to [10, 12].
     */
    private
    void addPermission (int moduleId, int departmentId, int kind)
    {
        if (permissionMap.containsKey(moduleId))
        {
            HashMap<Integer, ArrayList<Integer>> departments = permissionMap.get(moduleId);
            ArrayList<Integer>                   actions;

            if (departments.containsKey(kind))
            {
                actions = departments.get(kind);
            }
            else
            {
                actions = new ArrayList<Integer>();
            }

            actions.add(departmentId);
            departments.put(kind, actions);
            permissionMap.put(moduleId, departments);
        }
        else
        {
            ArrayList<Integer> actions = new ArrayList<Integer>();
            actions.add(departmentId);
            HashMap<Integer, ArrayList<Integer>> departments = new HashMap<>();
            departments.put(kind, actions);
            permissionMap.put(moduleId, departments);
        }
    }

    /**
     * Linear scan; each Integer is unboxed for the == test, so values are compared, not
     * references.
     */
    private
    boolean listContains (ArrayList<Integer> moduleList, int moduleId)
    {
        for (Integer id : moduleList)
        {
            if (moduleId == id)
            {
                return true;
            }
        }
        return false;
    }

    public static
    void clearInstance ()
    {
        instance = null;
    }

    /**
     * Department ids under module 2 for the given kind, each kept once, in load order.
     */
    public static
    ArrayList<Integer> getDepartmentIds (int kind)
    {
        return instance.getIds(2, kind);
    }

    public static synchronized
    PermissionManager getInstance ()
    {
        return instance;
    }

    /**
     * Collects the distinct modules of actions whose kind is 1, 17, 79, 7 or 38, and adds module 5
     * for a kind 107 action whatever its own module is; other kinds contribute nothing. Example:
     * actions (module 4, kind 1), (4, kind 17), (9, kind 2) and (6, kind 107) yield [4, 5].
     */
    private
    ArrayList<Integer> buildModuleList ()
    {
        ArrayList<Integer> moduleList = new ArrayList<>();
        int moduleId;
        int i = 0;

        while (i < permissionCount)
        {
            if (permissions.get(i).getKind() == 1)
            {
                if (listContains(moduleList, permissions.get(i).getModule()))
                {
                }
                else
                {
                    moduleId = permissions.get(i).getModule();
                    moduleList.add(moduleId);
                }
            }
            else if (permissions.get(i).getKind() == 17)
            {
                if (listContains(moduleList, permissions.get(i).getModule()))
                {

                }
                else
                {
                    moduleId = permissions.get(i).getModule();
                    moduleList.add(moduleId);
                }
            }
            else if (permissions.get(i).getKind() == 79)
            {
                if (listContains(moduleList, permissions.get(i).getModule()))
                {

                }
                else
                {
                    moduleId = permissions.get(i).getModule();
                    moduleList.add(moduleId);
                }
            }
            else if (permissions.get(i).getKind() == 7)
            {
                if (listContains(moduleList, permissions.get(i).getModule()))
                {

                }
                else
                {
                    moduleId = permissions.get(i).getModule();
                    moduleList.add(moduleId);
                }
            }
            else if (permissions.get(i).getKind() == 38)
            {
                if (listContains(moduleList, permissions.get(i).getModule()))
                {

                }
                else
                {
                    moduleId = permissions.get(i).getModule();
                    moduleList.add(moduleId);
                }
            }
            else if (permissions.get(i).getKind() == 107)
            {
                // kind 107 always grants module 5
                if (listContains(moduleList, 5))
                {

                }
                else
                {
                    moduleId = 5;
                    moduleList.add(moduleId);
                }
            }
            i++;
        }

        LogUtils.logInfoRaw(TAG, "getModulesWithListPermission: "+moduleList);
        return moduleList;
    }

    public static
    ArrayList<Integer> getSiteIds (int kind)
    {
        return instance.getIds(3, kind);
    }

    public static
    ArrayList<Integer> getGroupIds (int kind)
    {
        return instance.getIds(1, kind);
    }

    /**
     * Concatenates the ids for kinds 101, 102 and 103 under module 13. Each part is deduplicated
     * on its own but not against the others, so [4] and [4, 6] give [4, 4, 6].
     */
    public static
    ArrayList<Integer> getCombinedIds ()
    {
        ArrayList<Integer> salary         = instance.getIds(13, 101);
        ArrayList<Integer> attendance     = instance.getIds(13, 102);
        ArrayList<Integer> workingHours   = instance.getIds(13, 103);


        ArrayList<Integer> combinedIds = new ArrayList<>();
        combinedIds.addAll(salary);
        combinedIds.addAll(attendance);
        combinedIds.addAll(workingHours);
        return combinedIds;
    }

    /**
     * Passes kind as the value to find and id as the inner map key of hasPermission, so id picks
     * the entry and kind is searched in it; a kind of 0 accepts any non-empty entry.
     */
    public static
    boolean hasDepartmentAccess (int kind, int id)
    {
        return instance.hasPermission(2, kind, id);
    }

    /**
     * Same test as hasDepartmentAccess, but on denial it shows message in a sorry dialog before
     * returning false.
     */
    public static
    boolean checkDepartmentAccess (Context context, String message, int kind, int id)
    {
        if (instance.hasPermission(2, kind, id))  return true;

        DialogHelper.showSorryMessage(context, message);
        return false;
    }

    /**
     * Looks up the module, then actionKey as the inner key, then searches actionId in that list; a
     * missing module or key gives false. Example: a map {2: {7: [3, 5]}} gives true for (2, 5, 7),
     * true for (2, 0, 7) and false for (2, 5, 8).
     */
    private
    boolean hasPermission (int moduleId, int actionId, int actionKey)
    {
        // an actionId of 0 accepts any entry for the key
        boolean globalUserAccess = actionId == 0;

        if (permissionMap.containsKey(moduleId))
        {

            HashMap<Integer, ArrayList<Integer>> actions = permissionMap.get(moduleId);
            if (actions.containsKey(actionKey))
            {
                ArrayList<Integer> users = actions.get(actionKey);

                if (globalUserAccess)
                {
                    return users.size() != 0;
                }
                return users.contains(actionId);
            }
        }
        return false;
    }

    public static
    boolean hasSiteAccess (int kind, int id)
    {
        return instance.hasPermission(3, kind, id);
    }

    public static
    boolean checkSiteAccess (Context context, String message, int kind, int id)
    {
        if (instance.hasPermission(3, kind, id))  return true;

        DialogHelper.showSorryMessage(context, message);
        return false;
    }

    public static
    boolean hasRoleAccess (int kind, int id)
    {
        return instance.hasPermission(1, kind, id);
    }

    public static
    boolean checkRoleAccess (Context context, String message, int kind, int id)
    {
        if (instance.hasPermission(1, kind, id))  return true;

        DialogHelper.showSorryMessage(context, message);
        return false;
    }

    public static
    boolean hasReportAccess (int kind, int id)
    {
        return instance.hasPermission(13, kind, id);
    }

    /**
     * True only when the module list is exactly [9], with no other module.
     */
    public
    boolean isDashboardOnly ()
    {
        return modules.size() == 1 && modules.get(0) == 9;
    }

    public
    ArrayList<Integer> getIds (int moduleId, int actionKey)
    {

        return getIdsExcluding(moduleId, actionKey, new int[0]);
    }

    /**
     * Reads the raw action list rather than the map. It keeps each matching department id once, in
     * first-seen order, unless that id is in exclude. Example: module 2 kind 5 actions for
     * departments 3, 7 and 3, with exclude {7}, give [3].
     */
    public
    ArrayList<Integer> getIdsExcluding (int moduleId, int actionKey, int[] exclude)
    {
        ArrayList<Integer> Ids = new ArrayList<>();
        for (int j = 0; j < permissionCount; j++)
        {
            if (permissions.get(j).getModule() == moduleId && permissions.get(j).getKind() == actionKey)
            {
                int actionId = permissions.get(j).getDepartment();
                boolean contains = false;

                for (int ex : exclude)
                {
                    if (ex == actionId)
                    {
                        contains = true;
                        break;
                    }
                }

                if (contains == false && !Ids.contains(actionId))
                {
                    Ids.add(actionId);
                }
            }
        }

        System.out.println("Department Ids:-" +Ids);
        return Ids;
    }

    public
    ArrayList<DepartmentItem> getModules (int moduleId, int actionKey)
    {
        ArrayList<Integer> ids = getIds(moduleId, actionKey);
        return toModuleList(ids);
    }

    public
    ArrayList<DepartmentItem> getModulesExcluding (int moduleId, int action, int[] excludeList)
    {
        ArrayList<Integer> ids = getIdsExcluding(moduleId, action, excludeList);
        return toModuleList(ids);
    }

    /**
     * Keeps only items reported enabled. Any exception, including one from a null idList or from a
     * null item returned by Department, ends the loop, and the items gathered so far are returned.
     */
    public
    ArrayList<DepartmentItem> toModuleList (ArrayList<Integer> idList)
    {
        ArrayList<DepartmentItem> modules = new ArrayList<>();
        try
        {
            int idListSize = idList.size();

            for (int i = 0; i < idListSize; i++)
            {
                DepartmentItem item = Department.toDepartmentItem(idList.get(i));
                if (item.isEnabled())
                {
                    modules.add(item);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return modules;
    }

    /**
     * Starts from a fixed set of module ids and appends role-based ones. With isHr and roles, each
     * role named Admin adds 510 and each named User adds 511, ignoring case; an Admin role adds
     * 512 whatever isHr is; 515 always comes last. Example: isHr true with roles [admin] gives
     * 501, 505, 503, 504, 506, 513, 510, 512, 515, before null nav items are dropped.
     */
    public
    ArrayList<DieselItem> getHrDashboardModules (boolean isHr, ArrayList<RoleInfo> roles)
    {
        ArrayList<DieselItem> navItems = new ArrayList<>();
        ArrayList<Integer> moduleList = new ArrayList<>();
        moduleList.add(501);
        moduleList.add(505);
        moduleList.add(503);
        moduleList.add(504);
        moduleList.add(506);
        moduleList.add(513);

        if(roles != null && isHr)
        {
            for (int i = 0; i < roles.size(); i++) {
                if(roles.get(i).getName().equalsIgnoreCase("Admin")){
                    moduleList.add(510);
                }
                if(roles.get(i).getName().equalsIgnoreCase("User")){
                    moduleList.add(511);
                }
            }
        }


        if(roles != null)
        {
            for (int i = 0; i < roles.size(); i++) {
                if(roles.get(i).getName().equalsIgnoreCase("Admin")){
                    moduleList.add(512);
                }
            }
        }
        moduleList.add(515);

        for (Integer moduleId : moduleList) {
            DieselItem navItem = MenuItem2.toNavItem(moduleId);
            if (navItem != null) {
                navItems.add(navItem);
            }
        }
        LogUtils.logInfoRaw(TAG, "getHRModulesForDashboard: " + moduleList);
        return navItems;
    }

    public ArrayList<DieselItem> getNavigationModules(boolean isAdd) {
        ArrayList<DieselItem> navItems = new ArrayList<>();
        // Copies modules so that appending 500 leaves the shared field unchanged for later calls.
        ArrayList<Integer> moduleList = new ArrayList<>(modules);
        moduleList.add(500);

        for (Integer moduleId : moduleList) {
            DieselItem navItem = MenuItem2.toNavItem(moduleId);
            if (navItem != null) {
                navItems.add(navItem);
            }
        }

        LogUtils.logInfoRaw(TAG, "getModulesForNavigation: " + moduleList);
        return navItems;
    }

    public ArrayList<DieselItem> getPnmDashboardModules() {
        ArrayList<DieselItem> navItems = new ArrayList<>();

        ArrayList<Integer> moduleList = new ArrayList<>();

        for (Integer moduleId : moduleList) {
            DieselItem navItem = MenuItem2.toNavItem(moduleId);
            if (navItem != null) {
                navItems.add(navItem);
            }
        }

        LogUtils.logInfoRaw(TAG, "getPnmModulesForDashboard: " + moduleList);
        return navItems;
    }

    /**
     * Same copy-and-map as getNavigationModules, but it appends 497 only when isAdd is true and
     * never adds 500.
     */
    public ArrayList<DieselItem> getDashboardModules(boolean isAdd) {
        ArrayList<DieselItem> navItems = new ArrayList<>();
        ArrayList<Integer> moduleList = new ArrayList<>(modules);

        if (isAdd) {
            moduleList.add(497);
        }

        for (Integer moduleId : moduleList) {
            DieselItem navItem = MenuItem2.toNavItem(moduleId);
            if (navItem != null) {
                navItems.add(navItem);
            }
        }

        LogUtils.logInfoRaw(TAG, "getModulesForDashboard: " + moduleList);
        return navItems;
    }
}
