/*
 * Declares two static native String methods, taking a String array and a String; initialization
 * calls EcMQTs.classes2Init0.
 */
package app.nativebridge2;

import android.support.util.EcMQTs;

public class NativeStringCodec {

	static {
		EcMQTs.classes2Init0(174);
	}

	public static native String O0O0Oo(String[] parts);

	public static native String O0ooOO(String text);
}
