package com.vivo.unionsdk.cmd;

/** Command 10004 to the vivo service app. */
public class GetRealNameInfoCommand extends BaseCommand {
    public static final int ID = 10004;

    public GetRealNameInfoCommand() {
        super(ID);
    }
}
