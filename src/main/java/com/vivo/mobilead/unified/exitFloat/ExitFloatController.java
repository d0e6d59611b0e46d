package com.vivo.mobilead.unified.exitFloat;

/**
 * Holds whether the exit float ad may show; the ad list parser turns it off when the server says so.
 */
public class ExitFloatController {
    private static final ExitFloatController INSTANCE = new ExitFloatController();

    private volatile boolean enabled = true;

    public static ExitFloatController getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
