/*
 * Declares three static native methods, two returning boolean and one a List of strings, after
 * EcMQTs.classes2Init0.
 */
package app.nativebridge2;

import android.support.util.EcMQTs;

import java.util.List;

public class NativeListChecks {

	static {
		EcMQTs.classes2Init0(943);
	}

	public static native boolean O0ooOO();

	public static native List<String> O0O0Oo();

	public static native boolean OOOOOOO();
}
