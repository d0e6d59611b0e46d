/*
 * Carries the channel info and the package version under the keys "channelInfo" and "pkgVersion".
 */
package com.vivo.unionsdk.cmd;

/** Command 10013 to the vivo service app. */
public class ClientLaunchCommand extends BaseCommand {
    public static final int ID = 10013;

    public ClientLaunchCommand() {
        super(ID);
    }

    /**
     * A second call overwrites both values.
     */
    public void setParams(String channelParams, String packageVersion) {
        addParam("channelInfo", channelParams);
        addParam("pkgVersion", packageVersion);
    }
}
