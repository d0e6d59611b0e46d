package com.vivo.unionsdk.cmd;

/** Command 10008 to the vivo service app. */
public class RequestCommunityCommand extends BaseCommand {
    public static final int ID = 10008;

    public RequestCommunityCommand() {
        super(ID);
    }
}
