/*
 * Keeps per-session ad state in public fields (ready, visible, finished, show and dismiss tasks,
 * interval and retry counts) and routes its behaviour through native methods. The static helpers
 * are thin accessors that let outside code read or set these fields and call the native
 * operations. Each setter returns the value it stored, so callers can assign and test in one
 * expression. Nested Runnable classes each capture the session, sometimes with an int, and run
 * native code, while LifecycleObserver2, NestedListener and AdEventHandler forward lifecycle
 * changes, request results and ad events to native handlers for their session. The static fields
 * are shared by every session.
 */
package adservice;

import config.SdkConfig;
import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import app.net.HttpResult;
import app.net.RequestFactory;

import android.support.util.EcMQTs;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ads.core.AdConfig;
import com.ads.core.AdEventListener;
import com.ads.core.AdLaunchInfo;
import com.ads.core.OpenResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ad session state; most of its behaviour is implemented in native code.
 */
public class AdSession {
    static {
        // native setup for this class
        EcMQTs.classes2Init0(930);
    }

    public boolean ready = false;
    /**
     * Instance initializer, so the decoder call runs again for every new session.
     */
    public String decodedValue = StringDecryptor.decryptString(new byte[]{}, 40);

    public Runnable showTask = null;
    public Runnable dismissTask = null;
    /**
     * Starts at 0, while interval and maxRetries start at 1.
     */
    public int state = 0;
    public int interval = 1;
    public int maxRetries = 1;
    public boolean paused = false;
    public boolean finished = false;

    /**
     * Starts at -1 rather than 0.
     */
    public int errorCode = -1;
    public boolean visible = false;

    /**
     * Static, so it is computed once when the class loads and shared by every session, unlike
     * decodedValue.
     */
    public static String sharedDecodedValue = XorDecoder.decode(new byte[]{}, 171);
    public static boolean initialized = false;
    public List<String> pendingEvents = new ArrayList<>();
    /**
     * A single static slot shared by all sessions; it starts null.
     */
    public static SdkConfig callback = null;
    /**
     * Shared by every session; it starts empty.
     */
    public static HashMap<String, String> sessionParams = new HashMap<>();

    /**
     * Returns its argument, so setFinished(s, true) leaves s.finished true and yields true.
     */
    public static boolean setFinished(AdSession session, boolean value) {
        session.finished = value;
        return value;
    }

    public static int getInterval(AdSession session) {
        return session.interval;
    }

    public static int getMaxRetries(AdSession session) {
        return session.maxRetries;
    }

    public static boolean isFinished(AdSession session) {
        return session.finished;
    }

    public static Runnable getDismissTask(AdSession session) {
        return session.dismissTask;
    }

    public static boolean setReady(AdSession session, boolean value) {
        session.ready = value;
        return value;
    }

    /**
     * Delegates to native ooo0oO; like every static helper here, it throws NullPointerException on
     * a null session.
     */
    public static void invokeRelease(AdSession session) {
        session.ooo0oO();
    }

    public static Runnable getShowTask(AdSession session) {
        return session.showTask;
    }

    /**
     * Returns whatever native Oo0OOoo reports, without touching the ready field.
     */
    public static boolean checkReady(AdSession session) {
        return session.Oo0OOoo();
    }

    public static boolean setVisible(AdSession session, boolean value) {
        session.visible = value;
        return value;
    }

    public static String getDecodedValue(AdSession session) {
        return session.decodedValue;
    }

    /**
     * Passes ad unchanged to native O0OO0o and returns its result.
     */
    public static boolean handleEvent(AdSession session, AdConfig ad) {
        return session.O0OO0o(ad);
    }

    /**
     * Replaces any earlier dismiss task without running it, and returns the new one.
     */
    public static Runnable setDismissTask(AdSession session, Runnable runnable) {
        session.dismissTask = runnable;
        return runnable;
    }

    public static void invokeStop(AdSession session) {
        session.O0OO();
    }

    /**
     * Replaces any earlier show task without running it, and returns the new one.
     */
    public static Runnable setShowTask(AdSession session, Runnable runnable) {
        session.showTask = runnable;
        return runnable;
    }

    public static boolean isVisible(AdSession session) {
        return session.visible;
    }

    /**
     * The final native methods below cannot be overridden by subclasses; the non-final ones can.
     */
    public final native void O0OO();

    public final native boolean O0OO0o(AdConfig ad);

    public native void OOo0oo();

    public final native boolean Oo0OOoo();

    public native void o0O0ooo0(int value);

    public native void o0o0OOO();

    public native void o0ooo0oo();

    public final native void oOO0OO();

    public final native void oOOooO(String value);

    public final native void ooO0oo0();

    public final native void ooo0oO();

    /**
     * Observer of lifecycle events for a session.
     */
    public static class LifecycleObserver2 implements LifecycleEventObserver {
        /**
         * Strong reference, so the session stays reachable for as long as this observer is
         * reachable.
         */
        public final AdSession session;

        static {
            EcMQTs.classes2Init0(27);
        }

        public LifecycleObserver2(AdSession session) {
            this.session = session;
        }

        @Override
        public native void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
    }

    /**
     * Callback receiving a request result.
     */
    public static class NestedListener implements RequestFactory.ResultCallback {
        public final AdSession session;

        static {
            EcMQTs.classes2Init0(980);
        }

        public NestedListener(AdSession session) {

            this.session = session;
        }
        @Override
        public native void O0ooOO(HttpResult result);

        /**
         * Holds the listener rather than the session, so the session is reached through
         * listener.session.
         */
        public static class NestedRunnable implements Runnable {
            public final NestedListener listener;

            static {
                EcMQTs.classes2Init0(162);
            }

            public NestedRunnable(NestedListener listener) {

                this.listener = listener;
            }
            @Override
            public native void run();
        }
    }

    public static class DelayedTask implements Runnable {
        public final AdSession session;
        /**
         * Fixed at construction, so every run of this task sees the same value.
         */
        public final int delay;

        static {
            EcMQTs.classes2Init0(669);
        }

        public DelayedTask(AdSession session, int delay ) {
            this.session = session;
            this.delay = delay;
        }

        @Override
        public native void run();
    }

    public static class ShowRunnable implements Runnable {
        public final AdSession session;

        static {
            EcMQTs.classes2Init0(939);
        }

        public ShowRunnable(AdSession session) {
            this.session = session;
        }

        @Override
        public native void run();
    }

    public static class SessionRunnable implements Runnable {
        public final AdSession session;

        static {
            EcMQTs.classes2Init0(878);
        }

        public SessionRunnable(AdSession session) {
            this.session = session;
        }

        @Override
        public native void run();
    }

    public static class IndexedRunnable implements Runnable {
        public final AdSession session;
        /**
         * Fixed at construction, like DelayedTask's delay.
         */
        public final int index;

        static {
            EcMQTs.classes2Init0(623);
        }

        public IndexedRunnable(AdSession session, int index) {
            this.session = session;
            this.index = index;
        }
        @Override
        public native void run();
    }

    public static class CloseRunnable implements Runnable {
        public final AdSession session;

        static {
            EcMQTs.classes2Init0(833);
        }

        public CloseRunnable(AdSession session) {
            this.session = session;
        }
        @Override
        public native void run();
    }

    /**
     * Binds AdEventListener callbacks to one session; all four callbacks are native.
     */
    public static class AdEventHandler implements AdEventListener {
        public final AdSession session;

        static {
            EcMQTs.classes2Init0(1);
        }

        public AdEventHandler(AdSession session) {
            this.session = session;
        }

        @Override
        public native void onClicked(AdConfig context);

        @Override
        public native void onNativeLoaded(AdConfig context);

        @Override
        public native void onOpenResult(AdConfig config, OpenResult result, AdLaunchInfo ua);

        @Override
        public native void onStatusChanged(AdConfig config, int status);
    }

}
