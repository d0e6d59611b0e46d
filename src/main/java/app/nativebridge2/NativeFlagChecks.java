/*
 * Declares seven static native methods taking no arguments, six returning boolean and one a List
 * of strings; class initialization first calls EcMQTs.classes2Init0.
 */
package app.nativebridge2;

import android.support.util.EcMQTs;

import java.util.List;

public class NativeFlagChecks {

	static {
		EcMQTs.classes2Init0(32);
	}

	public static native boolean O0O0Oo();

	public static native boolean O0o0oO0();

	public static native boolean O0ooOO();

	public static native boolean OOOOOOO();

	public static native List<String> OOOOOo();

	public static native boolean o0Oo0o0();

	public static native boolean oO0O0O();
}
