/*
 * Carries one vibration effect id.
 */
package com.vivo.unionsdk.cmd;

/** Command 10021 to the vivo service app. */
public class GameVibrateCommand extends BaseCommand {
    public static final int ID = 10021;

    public GameVibrateCommand() {
        super(ID);
    }

    public void setEffectID(int effectId) {
        // The effect id is sent as decimal text under "effectId".
        addParam("effectId", String.valueOf(effectId));
    }
}
