/*
 * Holds five role and server-area strings that are fixed at construction and read back unchanged
 * by the getters. There are no setters, so a changed role or area needs a new instance. No value
 * is checked, so nulls and empty strings pass through as given.
 */
package com.vivo.unionsdk.open;

/** The game role the player plays, reported to the service app. */
public class VivoRoleInfo {
    private final String roleId;
    /**
     * The level is kept as a string, not a number, so no range is applied.
     */
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaId;
    private final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }
}
