/*
 * Static native helpers that take a Context with one or many strings and return booleans. There is
 * also a no-argument boolean call and a void call that takes an Activity and varargs strings.
 */
package app.nativebridge5;

import android.app.Activity;
import android.content.Context;
import android.support.util.EcMQTs;

public class PermissionUtils {
    static {
        EcMQTs.classes2Init0(12);
    }

    public static native boolean O0O0Oo(Context context, String... strArr);

    public static native boolean O0ooOO(Context context, String str);

    public static native boolean OOOOOOO(Context context, String str);

    public static native boolean o0Oo0o0();

    public static native void oO0O0O(Activity activity, String... strArr);
}
