package com.vivo.unionsdk.cmd;

/** Command 10003 to the vivo service app. */
public class ConfigurationChangedCommand extends BaseCommand {
    public static final int ID = 10003;

    public ConfigurationChangedCommand() {
        super(ID);
    }
}
