package app.sdk;

/**
 * The switches that the settings screen turns on: debug output and the default features. Made by
 * its builder; getConfig hands them to the log manager and the SDK manager.
 */
public class FeatureFlags {

    /** The switches as the receivers read them. */
    public static class Config {
        public final boolean debugEnabled;
        public final boolean defaultsEnabled;

        Config(boolean debugEnabled, boolean defaultsEnabled) {
            this.debugEnabled = debugEnabled;
            this.defaultsEnabled = defaultsEnabled;
        }
    }

    private final Config config;

    private FeatureFlags(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public static class FeatureFlagsBuilder {
        private boolean debugEnabled;
        private boolean defaultsEnabled;

        public FeatureFlagsBuilder reset() {
            debugEnabled = false;
            defaultsEnabled = false;
            return this;
        }

        public FeatureFlagsBuilder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public FeatureFlagsBuilder enableDefaults() {
            defaultsEnabled = true;
            return this;
        }

        public FeatureFlags build() {
            return new FeatureFlags(new Config(debugEnabled, defaultsEnabled));
        }
    }
}
