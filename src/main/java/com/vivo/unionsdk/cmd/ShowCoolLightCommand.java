package com.vivo.unionsdk.cmd;

/** Command 10022 to the vivo service app. */
public class ShowCoolLightCommand extends BaseCommand {
    public static final int ID = 10022;

    public ShowCoolLightCommand() {
        super(ID);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
