/*
 * Declares lifecycle hooks whose bodies are implemented in native code. They take an Application,
 * Activities, a Context, an EventListener, names and parameter maps. Instance fields hold start
 * and last-active times, a context and a foreground flag, and static fields hold an init flag and
 * a singleton slot. As in the other native-backed classes, a static block calls
 * EcMQTs.classes2Init0 when the class is initialized, before any native method can run.
 */
package ads.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.EcMQTs;

import java.util.HashMap;
import java.util.Map;

import app.events.EventListener;

/** 应用生命周期管理，方法由native层实现 */
public class AppLifecycle {

    public static boolean initialized;
    public static AppLifecycle instance;
    public long startTime;
    public long lastActiveTime;
    public Context context;
    public boolean inForeground;

    static {
        EcMQTs.classes2Init0(678);
    }

    /**
     * Each new instance starts with both timestamps at zero and marked as not in the foreground.
     */
    public AppLifecycle() {
        startTime = 0L;
        lastActiveTime = 0L;
        inForeground = false;
    }

    public static native AppLifecycle oO0O0O();

    public native void O0O0Oo(Application application);

    public native void O0O0o0o0(Activity activity);

    public native void O0OO(Map<String, Object> params);

    public native void O0OO0o(EventListener listener);

    public native void O0o0oO0(Context context);

    public native void O0ooOO(String name, Map<String, Object> params);

    public native boolean OOO0OOO(String name, Map<String, Object> params);

    public native void OOO0o0OO(Activity activity);

    public native void OOOOOO(String key, String value);

    public native void OOOOOOO(String name, HashMap<String, Object> params);

    public native String OOOOOo();

    public native void OOo0OOo();

    public native void OOo0oo(int code, String message, String type);

    public native void Oo0OOoo(String name, HashMap<String, String> params);

    public native void OoOo0(Activity activity);

    public native void OooOO();

    public final native boolean o0O0OO(String name, Map<String, Object> params);

    public final native String o0Oo0o0(String key);

    public native void o0o0OOO(String name, Map<String, Object> params);

    public native void o0ooo0oo(String value);

    public native void oOO0OO(String value);

    public native void ooO0oo0();

    public native void oooO0(String name, HashMap<String, Object> params);
}
