package app.db;

import android.content.Context;
import android.support.util.EcMQTs;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one helper for each of the event, user and cache databases; version starts at 0 until
 * changed.
 */
public class DatabaseManager {
    public static DatabaseManager instance;
    public EventDatabase eventDatabase;
    public UserDatabase userDatabase;
    public CacheDatabase cacheDatabase;
    public int version = 0;

    static {
        // Must complete before any of the native methods below can be called, which class
        // initialisation guarantees.
        EcMQTs.classes2Init0(493);
    }

    public static native DatabaseManager ooO0oo0();

    public native JSONObject O0O0o0o0(JSONObject jsonObject, String value);

    public native void O0OO(JSONObject jsonObject);

    public native boolean O0OO0o();

    public native void OOO0o0OO(String key);

    public native void OOOO0oo(String tableName, String value);

    public native void OOOOOO();

    public native int OOo0OOo();

    public native void OOo0oo();

    public final native boolean Oo0OOoo(JSONObject jsonObject, String value);

    public final native void OoOo0(String value);

    public final native void OooOO(JSONArray jsonArray);

    public native JSONObject o0O0OO(JSONObject jsonObject, String value);

    public native void o0O0ooo0(String oldKey, String newKey);

    public final native void o0o0OOO(JSONArray jsonArray);

    public native void o0o0OOo0(JSONArray jsonArray);

    public native void o0ooo0oo(Context context);

    public native void oOO0OO();

    public native void oOOooO(String tableName, Map<String, Object> map);

    public native void ooo0oO(String tableName, String value);

    public final native void oooO0(String value);
}
