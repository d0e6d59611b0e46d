package app.ui;

/**
 * Whether the settings screen has been unlocked in this process: set by its unlock dialog when the
 * right code is entered.
 */
public final class ActivityLauncher {
    public static boolean launched;

    private ActivityLauncher() {
    }
}
