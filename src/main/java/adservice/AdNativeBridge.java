/*
 * Exposes a set of static native methods together with shared static state: a map of
 * ProgressListener objects keyed by integer, a single listener slot and an active flag, all
 * public. The static block comes first in the class text, so it runs before the field initializers
 * below it and before any native method on the class can be called. Two nested classes carry data
 * into native code: ActivityTask holds an id, a weak activity reference and a string for its
 * native run, and Callback2 receives SDK init results in its native O0ooOO.
 */
package adservice;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import app.events.ProgressListener;
import sdk.InitError;
import sdk.InitInfo;
import app.sdk.SdkManager;

import android.app.Activity;
import android.support.util.EcMQTs;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Static bridge to methods implemented in native code.
 */
public class AdNativeBridge {

    static {
        // native setup for this class
        EcMQTs.classes2Init0(517);
    }

    /**
     * Starts empty; any class can add or remove listeners because the map is public and static.
     */
    public static HashMap<Integer, ProgressListener> pendingRequests = new HashMap<>();
    public static ProgressListener listener = null;
    /**
     * Starts true.
     */
    public static boolean active = true;
    /**
     * Each constant is computed once during class initialization by passing a byte array and an
     * integer to a decoder; an exception thrown there surfaces as an ExceptionInInitializerError.
     */
    public static final String DECODED_250 = StringDecryptor.decryptString(new byte[]{}, 250);
    public static final String DECODED_241 = XorDecoder.decode(new byte[]{}, 241);
    public static final String DECODED_168 = XorDecoder.decode(new byte[]{}, 168);
    public static final String DECODED_6 = XorDecoder.decode(new byte[]{}, 6);
    public static final String DECODED_95 = StringDecryptor.decryptString(new byte[]{}, 95);

    public static native void O0O0Oo();

    public static native int O0O0o0o0(String first, String second);

    public static native void O0OO0o(ProgressListener progressListener, int progress);

    public static native JSONObject O0o0oO0(String key, boolean flag);

    public static native void O0ooOO();

    public static native boolean OOO0OOO();

    /**
     * Takes the activity through a WeakReference, so this call does not by itself keep the
     * activity reachable.
     */
    public static native void OOO0o0OO(WeakReference<Activity> activityRef, int code, String first, String second);

    public static native int OOOOOO(String key);

    public static native int OOOOOOO(String first, String second);

    public static native boolean OOOOOo();

    public static native boolean OOo0OOo(String key);

    public static native boolean OoOo0(boolean condition, String first, String second);

    public static native int OooOO(String first, String second);

    public static native int o0O0OO(String key);

    public static native int o0Oo0o0(String first, String second, String third);

    public static native void o0ooo0oo(ProgressListener progressListener);

    public static native int oO0O0O(String first, String second, String third);

    public static native void ooO0oo0(int id, String name);

    public static native boolean oooO0();


    public static class ActivityTask implements Runnable {
        public final int id;
        /**
         * Raw WeakReference, so get() can return null once the activity has been collected.
         */
        public final WeakReference activity;
        public final String value;

        static {
            // Runs once when ActivityTask itself is first initialized, separately from the outer
            // class's static block.
            EcMQTs.classes2Init0(168);
        }

        public ActivityTask(int id, WeakReference activity, String value) {
            this.id = id;
            this.activity = activity;
            this.value = value;
        }
        @Override
        public native void run();
    }


    /**
     * Implements SdkManager.InitListener, but its only callback has a native body.
     */
    public static class Callback2 implements SdkManager.InitListener {

        static {
            EcMQTs.classes2Init0(208);
        }

        @Override
        public native void O0ooOO(InitError initError, InitInfo initInfo);
    }
}
