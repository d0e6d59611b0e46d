/*
 * A static-only facade over an MMKV key-value store, and every method on it is native. Typed get
 * calls take a key and a default, put calls take a key and a value, and there are also contains,
 * remove and clear. getMMKV hands out the underlying MMKV object. The class initializer runs
 * EcMQTs.classes2Init0 and then derives the private mmapID from decrypt.
 */
package app.nativebridge5;

import android.content.Context;
import android.support.util.EcMQTs;

import com.tencent.mmkv.MMKV;

public final class MMKVStore {
    /**
     * Starts false, and no Java code here changes it, so any update to it happens on the native
     * side.
     */
    private static boolean inited = false;
    private static final String mmapID;

    static {
        // native initialization has to run before decrypt is called
        EcMQTs.classes2Init0(30);
        // Built once at class load from the bytes that decrypt returns, using the default charset.
        mmapID = new String(decrypt(new byte[]{}, Integer.valueOf(29)));
    }

    /**
     * The private constructor keeps the class static-only, so no instance is ever created.
     */
    private MMKVStore() {
    }

    private static native byte[] decrypt(byte[] bArr, Integer num);

    private static native void checkLsn(Context context);

    public static native void clear();

    public static native boolean contains(String str);

    public static native boolean getBoolean(String str, boolean z);

    public static native float getFloat(String str, float f);

    public static native int getInt(String str, int i);

    public static native long getLong(String str, long j);

    public static native String getString(String str, String str2);

    public static native MMKV getMMKV();

    public static native void remove(String str);

    public static native void putBoolean(String str, boolean z);

    public static native void putFloat(String str, float f);

    public static native void putInt(String str, int i);

    public static native void putLong(String str, long j);

    public static native void putString(String str, String str2);

    public static native void init(Context context);
}
