package com.gardavik.model2.employee;

/**
 * A role held by the employee. getName returns the role name ("Admin", "User", ...).
 */
public class RoleInfo {

    private String roleId;
    private String roleName;

    public RoleInfo() {
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
