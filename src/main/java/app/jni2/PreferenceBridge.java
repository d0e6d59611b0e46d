/*
 * Declares one static native method taking a Context and a key, with a static-initializer setup
 * call.
 */
package app.jni2;

import android.content.Context;
import android.support.util.EcMQTs;

public class PreferenceBridge {
    public static native void O0ooOO(Context context, String key);

    static {
        EcMQTs.classes2Init0(754);
    }
}
