/*
 * Declares one static native boolean method without arguments, after EcMQTs.classes2Init0 runs.
 */
package app.nativebridge2;

import android.support.util.EcMQTs;

public class NativeProbe {

	static {
		EcMQTs.classes2Init0(197);
	}

	public static native boolean O0ooOO();
}
