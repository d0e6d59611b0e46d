/*
 * Exposes one static native method that returns an int for a Context.
 */
package app.nativebridge5;

import android.content.Context;
import android.support.util.EcMQTs;

public class NativeInfo {
    static {
        EcMQTs.classes2Init0(619);
    }

    public static native int O0ooOO(Context context);
}
