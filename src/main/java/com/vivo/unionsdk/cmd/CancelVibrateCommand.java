package com.vivo.unionsdk.cmd;

/** Command 10001 to the vivo service app. */
public class CancelVibrateCommand extends BaseCommand {
    public static final int ID = 10001;

    public CancelVibrateCommand() {
        super(ID);
    }
}
