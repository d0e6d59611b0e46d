/*
 * Builds command 10016 from a screen position, a full-screen flag and a message; the numbers and
 * the flag go out as decimal and "true"/"false" strings.
 */
package com.vivo.unionsdk.cmd;

/** Command 10016 to the vivo service app. */
public class ShowAssitViewCommand extends BaseCommand {
    public static final int ID = 10016;

    public ShowAssitViewCommand() {
        super(ID);
    }

    public void setCommandParams(int positionX, int positionY, boolean fullScreen, String msg) {
        addParam("x", String.valueOf(positionX));
        addParam("y", String.valueOf(positionY));
        addParam("fullScreen", String.valueOf(fullScreen));
        addParam("msg", msg);
    }
}
