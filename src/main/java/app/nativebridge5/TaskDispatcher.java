/*
 * Hands a Runnable to a single static native method once EcMQTs.classes2Init0 has run at class
 * load.
 */
package app.nativebridge5;

import android.support.util.EcMQTs;

public class TaskDispatcher {
    static {
        EcMQTs.classes2Init0(589);
    }

    public static native void O0ooOO(Runnable runnable);
}
