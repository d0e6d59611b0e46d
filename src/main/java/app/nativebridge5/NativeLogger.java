package app.nativebridge5;

import android.support.util.EcMQTs;

import java.util.List;

public final class NativeLogger {
    static {
        EcMQTs.classes2Init0(301);
    }

    public static native void oO0O0O(List<String> list);

    public static native void O0O0Oo(String str, String str2);

    /**
     * The (tag, message) log that the screens and bridges name. Written in Java, so that it works
     * without the protector's library (the natives beside it stay unbound without it).
     */
    public static void log(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static native void OOOOOOO(String str, String str2, Throwable th);

    public static native void O0o0oO0(String str, String str2);

    public static native void O0ooOO(String str, String str2);

    public static native void OOOOOo(String str, String str2);

    public static native void o0Oo0o0(String str, String str2);
}
