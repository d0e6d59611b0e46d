package com.vivo.unionsdk.cmd;

/** Command 10002 to the vivo service app. */
public class ClientReconnectRemoteCommand extends BaseCommand {
    public static final int ID = 10002;

    public ClientReconnectRemoteCommand() {
        super(ID);
    }
}
