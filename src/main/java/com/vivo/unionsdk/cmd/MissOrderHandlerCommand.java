package com.vivo.unionsdk.cmd;

/** Command 10005 to the vivo service app. */
public class MissOrderHandlerCommand extends BaseCommand {
    public static final int ID = 10005;

    public MissOrderHandlerCommand() {
        super(ID);
    }
}
