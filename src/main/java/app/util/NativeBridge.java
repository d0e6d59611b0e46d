/*
 * Exposes three lookups that each call gdtadv.getobjresult with the same second argument, a
 * distinct first argument and the caller's input. Each casts the untyped result to String or
 * byte[]. The static block runs once, when the class is first used, before any lookup.
 */
package app.util;

import app.component.AppComponents;
import app.crypto.XorDecoder;

import yaq.gdtadv;

/**
 * Native桥接 - Native方法调用封装
 */
public class NativeBridge {

    public static class NativeException extends Exception {
    }

    private static final int METHOD_LOAD = 1;

    static {
        AppComponents.getInstance().getMessenger();
        XorDecoder.decode(new byte[]{}, 233);
    }

    public static String fetchRemoteValue(String key) throws NativeException {
        // If the returned object is not a String, the cast throws ClassCastException rather than
        // NativeException.
        return (String) gdtadv.getobjresult(402, METHOD_LOAD, key);
    }

    public static String fetchRemoteName(String key) throws NativeException {
        return (String) gdtadv.getobjresult(398, METHOD_LOAD, key);
    }

    public static byte[] fetchRemoteBytes(byte[] data) throws NativeException {
        return (byte[]) gdtadv.getobjresult(407, METHOD_LOAD, new Object[]{data});
    }
}
