package com.vivo.unionsdk.cmd;

/** Command 10007 to the vivo service app. */
public class RegisterSecretaryCommand extends BaseCommand {
    public static final int ID = 10007;

    public RegisterSecretaryCommand() {
        super(ID);
    }
}
