/*
 * Packs a VivoRoleInfo into command 10020: its five role and server-area getters become string
 * parameters, each under its own key, in the command's parameter set.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/** Command 10020 to the vivo service app. */
public class RoleInfoReportCommand extends BaseCommand {
    public static final int ID = 10020;

    public RoleInfoReportCommand() {
        super(ID);
    }

    public void setCommandParams(VivoRoleInfo info) {
        addParam("roleId", info.getRoleId());
        addParam("roleLevel", info.getRoleLevel());
        addParam("roleName", info.getRoleName());
        addParam("serviceAreaId", info.getServiceAreaId());
        addParam("serviceAreaName", info.getServiceAreaName());
    }
}
