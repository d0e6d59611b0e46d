/*
 * Declares two static native methods: one acts on a View, and one returns a boolean from a
 * Context.
 */
package app.jni2;

import android.content.Context;
import android.support.util.EcMQTs;
import android.view.View;

public class ViewBridge {
    static {
        EcMQTs.classes2Init0(577);
    }

    public static native void O0O0Oo(View view);

    public static native boolean O0ooOO(Context context);
}
