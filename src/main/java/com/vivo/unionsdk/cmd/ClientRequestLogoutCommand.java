/*
 * Carries one numeric code for the logout request.
 */
package com.vivo.unionsdk.cmd;

/** Command 10015 to the vivo service app. */
public class ClientRequestLogoutCommand extends BaseCommand {
    public static final int ID = 10015;

    public ClientRequestLogoutCommand() {
        super(ID);
    }

    public void setCommandParams(int code) {
        // The int is sent as decimal text, for example 3 becomes "3".
        addParam("code", String.valueOf(code));
    }
}
