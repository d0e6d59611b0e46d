package app.logging2;

import app.sdk.FeatureFlags;

/**
 * Holds the switches that decide how much the app logs; the settings screen hands them in.
 */
public class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private FeatureFlags.Config handler;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void setHandler(FeatureFlags.Config handler) {
        this.handler = handler;
    }
}
