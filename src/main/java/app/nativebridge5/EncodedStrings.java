/*
 * Holds ten string constants that the class initializer fills once. Each constant comes from
 * calling the native O0ooOO with an empty byte array and an integer, then wrapping the returned
 * bytes in a String using the platform default charset. EcMQTs.classes2Init0 runs first in that
 * initializer.
 */
package app.nativebridge5;

import android.support.util.EcMQTs;

public class EncodedStrings {
    public static final String decodedConst0;
    public static final String decodedConst1;
    public static final String decodedConst2;
    public static final String decodedConst3;
    public static final String decodedConst4;
    public static final String decodedConst5;
    public static final String decodedConst6;
    public static final String decodedConst7;
    public static final String decodedConst8;
    public static final String decodedConst9;

    static {
        // This call must stay ahead of the assignments below, because every constant depends on
        // the native call.
        EcMQTs.classes2Init0(813);
        decodedConst0 = new String(O0ooOO(new byte[]{}, Integer.valueOf(0)));
        decodedConst1 = new String(O0ooOO(new byte[]{}, Integer.valueOf(38)));
        decodedConst2 = new String(O0ooOO(new byte[]{}, Integer.valueOf(159)));
        decodedConst3 = new String(O0ooOO(new byte[]{}, Integer.valueOf(132)));
        decodedConst4 = new String(O0ooOO(new byte[]{}, Integer.valueOf(112)));
        // Passes the same integer as decodedConst4, so whether the two constants match depends on
        // what the native side returns.
        decodedConst5 = new String(O0ooOO(new byte[]{}, Integer.valueOf(112)));
        decodedConst6 = new String(O0ooOO(new byte[]{}, Integer.valueOf(46)));
        decodedConst7 = new String(O0ooOO(new byte[]{}, Integer.valueOf(143)));
        decodedConst8 = new String(O0ooOO(new byte[]{}, Integer.valueOf(84)));
        decodedConst9 = new String(O0ooOO(new byte[]{}, Integer.valueOf(90)));
    }

    /**
     * Returns the bytes that the initializer turns into each constant. It is public and static, so
     * other code can call it as well.
     */
    public static native byte[] O0ooOO(byte[] bArr, Integer num);
}
