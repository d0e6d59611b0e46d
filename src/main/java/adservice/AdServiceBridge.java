/*
 * Implements DataStore with every interface method declared native, so each call goes straight
 * into the loaded native library. It keeps an AdSession in a public field, readable through the
 * static getSession helper. The nested Listener ties an SdkManager.InitListener callback to one
 * specific bridge instance.
 */
package adservice;

import app.callback.DataStore;
import app.events.ProgressListener;
import sdk.InitError;
import sdk.InitInfo;
import app.sdk.SdkManager;

import android.support.util.EcMQTs;

import com.razerdp.annotations.modules.ServiceImpl;

import org.json.JSONObject;

/**
 * Service implementation whose methods are implemented in native code.
 */
@ServiceImpl
public class AdServiceBridge implements DataStore {

    /**
     * No code in this class assigns it, so it stays null until a caller sets it.
     */
    public AdSession session;

    static {
        // native setup for this class
        EcMQTs.classes2Init0(56);
    }

    /**
     * Throws NullPointerException when bridge is null.
     */
    public static AdSession getSession(AdServiceBridge bridge) {
        return bridge.session;
    }

    @Override
    public native JSONObject O0O0Oo(String store, boolean hasError);

    @Override
    public native boolean O0o0oO0();

    @Override
    public native void O0ooOO(ProgressListener progressListener, int value, String key, String tag);

    @Override
    public native void OOO0OOO(int value, String key, String tag);

    @Override
    public native int OOOOOOO(String region, String orderedConfig);

    @Override
    public native void OOOOOo();

    @Override
    public native boolean o0O0OO(String key);

    @Override
    public native void o0Oo0o0(int levelStatus, String tag);

    @Override
    public native boolean oO0O0O(boolean confOk, String reason, String ext);

    public static class Listener implements SdkManager.InitListener {

        /**
         * Final, so the listener always reports to the bridge it was constructed with.
         */
        public final AdServiceBridge bridge;

        static {
            EcMQTs.classes2Init0(146);
        }

        public Listener(AdServiceBridge sdkServiceBridge) {
            this.bridge = sdkServiceBridge;
        }

        @Override
        public native void O0ooOO(InitError initError, InitInfo initInfo);
    }

}
