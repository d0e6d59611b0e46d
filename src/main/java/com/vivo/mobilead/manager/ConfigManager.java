package com.vivo.mobilead.manager;

/**
 * The SDK's run state: whether the app is in the foreground, and the install setting.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile boolean foreground;
    private volatile int resumeCount;
    private volatile boolean autoInstall = true;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        resumeCount++;
    }

    public void onPause() {
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /** Whether a finished download opens the installer by itself. */
    public boolean isAutoInstall() {
        return autoInstall;
    }
}
