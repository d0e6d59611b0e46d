package app.jni2;

import android.content.Context;
import android.support.util.EcMQTs;

public class MetricsBridge {
    static {
        // Runs once on class load, before either native method is usable.
        EcMQTs.classes2Init0(71);
    }

    public static native int O0O0Oo(Context context, float dp);

    public static native int O0ooOO(Context context, float px);

    /** dp to px as callers name it; the native O0O0Oo takes (context, dp). */
    public static int dpToPx(Context context, float dp) {
        return O0O0Oo(context, dp);
    }
}
