/*
 * Declares analytics entry points whose bodies are implemented in native code. Static fields hold
 * identity strings, an init flag, a singleton slot and pending events as a JSONArray. The static
 * block runs EcMQTs.classes2Init0 when the class is initialized, so it always runs before any
 * native method here can be reached.
 */
package ads.sdk;

import android.support.util.EcMQTs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/** 统计管理，方法由native层实现 */
public class AnalyticsManager {

    public static String appId = "";
    public static boolean initialized;
    public static AnalyticsManager instance;
    public static String channelId = "";
    public static JSONArray pendingEvents;
    public static String userId = "";
    public static String deviceId = "";

    static {
        // Class initialization runs before the first static call or instance creation, so this
        // setup precedes every native method.
        EcMQTs.classes2Init0(733);
    }

    public static native void O0o0oO0(String key, String value);

    public static native void O0ooOO();

    public static native void OOOOOo(Map<String, Object> params);

    public static native AnalyticsManager oO0O0O();

    public native void O0O0Oo(String key, Map<String, Object> params);

    public native void OOO0OOO(int level);

    public native void OOOOOOO();

    public native HashMap<String, Object> o0Oo0o0(int code, String type, String level);
}
