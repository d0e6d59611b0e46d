/*
 * Carries one caller-supplied channel string to the service app as the single "channelInfo"
 * parameter of command 10012.
 */
package com.vivo.unionsdk.cmd;

/** Command 10012 to the vivo service app. */
public class SendChannelInfoCommand extends BaseCommand {
    public static final int ID = 10012;

    public SendChannelInfoCommand() {
        super(ID);
    }

    public void setParams(String channelParams) {
        addParam("channelInfo", channelParams);
    }
}
