/*
 * A session object extending AnalyticsBase, with public createdAt, expiresAt and sessionId fields;
 * the static O0ooOO returns an instance, and init is native.
 */
package app.nativebridge5;

import android.support.util.EcMQTs;

import nativebase.AnalyticsBase;

public class NativeSession extends AnalyticsBase {
    public long createdAt;
    public long expiresAt;
    public long sessionId;

    static {
        EcMQTs.classes2Init0(467);
    }

    public native void init();

    public native long O0O0Oo();

    public native int OOOOOOO();

    public static native NativeSession O0ooOO();
}
