/*
 * Declares two static native void methods, each taking a String message; initialization calls
 * EcMQTs.classes2Init0.
 */
package app.nativebridge2;

import android.support.util.EcMQTs;

public class NativeLogger {

	static {
		EcMQTs.classes2Init0(203);
	}

	public static native void O0O0Oo(String message);

	public static native void O0ooOO(String message);
}
