/*
 * Carries five settings, namely retry count, channel, enabled flag, token and region, copied once
 * from a SettingsBuilder in the constructor. The builder's public fields use the same defaults as
 * the outer class: -1 retries and disabled. Its native setters return a SettingsBuilder, and its
 * native OOOOOOO returns a Settings2. Each of the two classes calls EcMQTs.classes2Init0 with its
 * own number when first initialized.
 */
package app.data2;

import android.support.util.EcMQTs;

public class Settings2 {

    static {
        EcMQTs.classes2Init0(498);
    }

    /**
     * The builder must not be null, and any field it left unset carries over as a null string, -1
     * or false.
     */
    public Settings2(SettingsBuilder builder) {
        this.retryCount = builder.retryCount;
        this.channel = builder.channel;
        this.enabled = builder.enabled;
        this.token = builder.token;
        this.region = builder.region;
    }

    // implemented natively
    public native String O0O0Oo();

    public native void O0o0oO0(String value);

    public native String O0ooOO();

    public native String OOOOOOO();

    public native void OOOOOo(String value);

    public native int o0Oo0o0();

    public native boolean oO0O0O();

    @Override
    public native String toString();

    /**
     * Instance initializers run before the constructor body, so these defaults are always
     * overwritten by the builder's values.
     */
    public int retryCount = -1;
    public String channel;
    public boolean enabled = false;
    public String token;
    public String region;

    /**
     * Its native methods are declared to return either the builder itself or a finished Settings2,
     * so calls can be chained.
     */
    public static class SettingsBuilder {
        public String channel;
        public String token;
        public String region;
        public int retryCount = -1;
        public boolean enabled = false;

        static {
            EcMQTs.classes2Init0(780);
        }

        // implemented natively
        public native SettingsBuilder O0O0o0o0(int value);

        public native SettingsBuilder O0o0oO0(boolean value);

        public native SettingsBuilder OOO0OOO(String value);

        public native Settings2 OOOOOOO();

        public native SettingsBuilder o0O0OO(String value);
    }
}
