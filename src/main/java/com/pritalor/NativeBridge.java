/*
 * Exposes static native methods whose bodies are all in native code; class initialization first
 * calls EcMQTs.classes2Init0 with 293.
 */
package com.pritalor;

import android.content.Context;
import android.support.util.EcMQTs;

public class NativeBridge {
    static {
        EcMQTs.classes2Init0(293);
    }

    public static native Context getContext();

    public static native String getPid();

    public static native int Oo0O();

    public static native void init(String accountName);

    public static native String getData(String param);
}
