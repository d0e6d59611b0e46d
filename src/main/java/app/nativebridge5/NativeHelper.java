/*
 * Extends AnalyticsBase and offers two static native calls that take a String and a Context, one
 * returning a boolean and one a String.
 */
package app.nativebridge5;

import android.content.Context;
import android.support.util.EcMQTs;

import nativebase.AnalyticsBase;

public class NativeHelper extends AnalyticsBase {
    static {
        EcMQTs.classes2Init0(425);
    }

    public static native boolean O0O0Oo(String str, Context context);

    public static native String O0ooOO(String str, Context context);
}
