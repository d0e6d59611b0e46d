/*
 * Carries the app id and a silent flag.
 */
package com.vivo.unionsdk.cmd;

/** Command 10014 to the vivo service app. */
public class ClientLoginCommand extends BaseCommand {
    public static final int ID = 10014;

    public ClientLoginCommand() {
        super(ID);
    }

    public void setCommandParams(String appId, boolean silent) {
        addParam("appId", appId);
        // The flag travels as the text "true" or "false".
        addParam("silent", String.valueOf(silent));
    }
}
