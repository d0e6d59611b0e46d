/*
 * Carries a delay in milliseconds and a message.
 */
package com.vivo.unionsdk.cmd;

/** Command 10017 to the vivo service app. */
public class HideAssitViewCommand extends BaseCommand {
    public static final int ID = 10017;

    public HideAssitViewCommand() {
        super(ID);
    }

    public void setCommandParams(long delayMillis, String msg) {
        // The delay is sent as decimal text, for example 1500 becomes "1500".
        addParam("delay", String.valueOf(delayMillis));
        addParam("msg", msg);
    }
}
