/*
 * Declares three static native methods: two return a String, one returns a boolean;
 * EcMQTs.classes2Init0 runs on class initialization.
 */
package app.nativebridge2;

import android.content.Context;
import android.support.util.EcMQTs;

public class NativeFileHelper {

	static {
		EcMQTs.classes2Init0(587);
	}

	public static native String O0ooOO(String name);

	public static native String OOOOOOO(Context context, String name);

	public static native boolean O0O0Oo();
}
