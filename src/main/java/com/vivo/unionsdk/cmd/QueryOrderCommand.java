package com.vivo.unionsdk.cmd;

/** Command 10010 to the vivo service app. */
public class QueryOrderCommand extends BaseCommand {
    public static final int ID = 10010;

    public QueryOrderCommand() {
        super(ID);
    }
}
