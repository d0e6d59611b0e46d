package com.vivo.unionsdk.cmd;

/** Command 10006 to the vivo service app. */
public class QueryVibrateEnableStatusCommand extends BaseCommand {
    public static final int ID = 10006;

    public QueryVibrateEnableStatusCommand() {
        super(ID);
    }
}
