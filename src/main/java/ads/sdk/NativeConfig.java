/*
 * Bridges to native code for a singleton accessor and a method returning a JSONObject
 * configuration.
 */
package ads.sdk;

import android.support.util.EcMQTs;

import org.json.JSONObject;

/** Native配置桥接 */
public class NativeConfig {

    public static NativeConfig instance;

    static {
        EcMQTs.classes2Init0(827);
    }

    public static native NativeConfig O0ooOO();

    public native JSONObject O0O0Oo();
}
