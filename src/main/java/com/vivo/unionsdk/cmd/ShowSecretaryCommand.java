package com.vivo.unionsdk.cmd;

/** Command 10009 to the vivo service app. */
public class ShowSecretaryCommand extends BaseCommand {
    public static final int ID = 10009;

    public ShowSecretaryCommand() {
        super(ID);
    }
}
