/*
 * Declares seven static native boolean methods, three of which take a Context; the static
 * initializer calls EcMQTs.classes2Init0 once, before any of them can run.
 */
package app.nativebridge2;

import android.content.Context;
import android.support.util.EcMQTs;

public class NativeDeviceChecks {

    static {
        EcMQTs.classes2Init0(331);
    }


    public static native boolean O0O0Oo(Context context);


    public static native boolean O0o0oO0();


    public static native boolean O0ooOO(Context context);


    public static native boolean OOOOOOO();


    public static native boolean OOOOOo();

    public static native boolean o0Oo0o0(Context context);


    public static native boolean oO0O0O();
}
