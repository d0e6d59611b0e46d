/*
 * Carries a jump type taken from VivoConstants.JumpType.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/** Command 10023 to the vivo service app. */
public class JumpIndirectCommand extends BaseCommand {
    public static final int ID = 10023;

    public JumpIndirectCommand() {
        super(ID);
    }

    public void setParams(VivoConstants.JumpType type) {
        // The enum constant's name is sent, so renaming a constant changes what the service
        // receives.
        addParam("jumpType", type.name());
    }
}
