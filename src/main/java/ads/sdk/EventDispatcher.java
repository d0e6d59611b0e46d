/*
 * Pairs an Android Handler with native scheduling methods. Task objects carry a dispatcher and an
 * event name, and their run is implemented natively. The static dispatchEvent forwards a name to
 * the native OOO0OOO.
 */
package ads.sdk;

import android.os.Handler;
import android.support.util.EcMQTs;

/** 事件调度器，调度逻辑由native层实现 */
public class EventDispatcher {

    public static EventDispatcher instance;

    public Handler handler;
    /**
     * Both arrays are zero-length and final, so they can never hold entries.
     */
    public final long[] intervals = new long[0];
    public final String[] names = new String[0];
    public long lastTime = 0L;
    public boolean running;
    public long createdAt;
    public long elapsed;

    static {
        EcMQTs.classes2Init0(207);
    }

    public EventDispatcher() {
        // The no-argument Handler binds to the constructing thread's Looper, so construction
        // throws on a thread without one.
        handler = new Handler();
        running = true;
    }

    public static Handler getHandler(EventDispatcher dispatcher) {
        return dispatcher.handler;
    }

    public static void dispatchEvent(EventDispatcher dispatcher, String name) {
        // A null dispatcher throws NullPointerException here.
        dispatcher.OOO0OOO(name);
    }

    public static native EventDispatcher o0Oo0o0();

    public native void O0o0oO0();

    public final native void OOO0OOO(String name);

    public final native long OOOOOOO();

    public native void OOOOOo();

    public final native void o0O0OO();

    public native void oO0O0O();

    /** 携带事件名的任务，run 由native层实现 */
    public static class Task implements Runnable {

        public final EventDispatcher dispatcher;
        public final String name;

        static {
            EcMQTs.classes2Init0(964);
        }

        public Task(EventDispatcher dispatcher, String name) {
            this.dispatcher = dispatcher;
            this.name = name;
        }

        @Override
        public native void run();
    }
}
