/*
 * Sends command 10019 with two caller strings, a type and extra info, passed through unchanged as
 * parameters.
 */
package com.vivo.unionsdk.cmd;

/** Command 10019 to the vivo service app. */
public class VivoUnionCommand extends BaseCommand {
    public static final int ID = 10019;

    public VivoUnionCommand() {
        super(ID);
    }

    public void setCommandParams(String type, String extInfo) {
        addParam("type", type);
        addParam("extInfo", extInfo);
    }
}
