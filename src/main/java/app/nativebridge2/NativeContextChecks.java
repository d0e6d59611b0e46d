/*
 * Declares three static native methods, two taking a Context; EcMQTs.classes2Init0 runs when the
 * class initializes.
 */
package app.nativebridge2;

import android.content.Context;
import android.support.util.EcMQTs;

public class NativeContextChecks {

	static {
		EcMQTs.classes2Init0(243);
	}

	public static native boolean O0O0Oo(Context context);

	public static native String O0ooOO(String input);

	public static native boolean OOOOOOO(Context context);
}
