/*
 * Keeps listeners keyed by a non-empty string id in a single shared registry that is created
 * lazily through double-checked locking.
 */
package app.listener2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.util.Logger;

public class ListenerRegistry {

    /**
     * Declaring this volatile is what lets the double-checked locking in getInstance publish a
     * fully built registry to other threads.
     */
    public static volatile ListenerRegistry instance;
    public final Map<String, Listener> listeners = new HashMap<>();
    public final Map<String, WeakReference<Listener>> weakListeners = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Registering an id that is already present replaces the earlier listener; an empty id or a
     * null listener is only logged and ignored.
     */
    public void registerListener(String str, Listener listener) {
        if (TextUtils.isEmpty(str) || listener == null) {
            Logger.logMessage("registerListener id null or listener null");
            return;
        }
        listeners.put(str, listener);
    }

    public interface Listener {

    }
}
