/*
 * Holds a decoded string constant, and getTimeout always returns 15.
 */
package app.util;

import app.crypto.StringDecryptor;

public class Defaults {

    public static final String KEY = StringDecryptor.decryptString(new byte[]{}, 129);

    public static long getTimeout() {
        return 15L;
    }
}
