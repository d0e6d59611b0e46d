/*
 * Declares an event upload queue whose methods are implemented natively and mostly take JSONObject
 * events or strings. The Java side only allocates four string collections: a LinkedList queue plus
 * upload, cached-file and retry lists. Runner wraps a queue for execution on another thread, with
 * run implemented natively. The static block calls EcMQTs.classes2Init0 when the class is
 * initialized.
 */
package ads.sdk;

import android.support.util.EcMQTs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

/** 事件上报队列，方法由native层实现 */
public class EventQueue {

    public static EventQueue instance;

    public LinkedList<String> queue;
    public ArrayList<String> uploads;
    public ArrayList<String> cachedFiles;
    public ArrayList<String> retryQueue;

    static {
        EcMQTs.classes2Init0(847);
    }

    /**
     * Each list is allocated when its field is still null, so a new instance always has four
     * empty, non-null collections before any native method uses them.
     */
    public EventQueue() {
        if (queue == null) {
            queue = new LinkedList<String>();
        }
        if (uploads == null) {
            uploads = new ArrayList<String>();
        }
        if (cachedFiles == null) {
            cachedFiles = new ArrayList<String>();
        }
        if (retryQueue == null) {
            retryQueue = new ArrayList<String>();
        }
    }

    public static native EventQueue oO0O0O();

    public native void O0O0Oo(JSONObject event);

    public native int O0O0o0o0(String value);

    public final native void O0OO0o(String value);

    public native void O0o0oO0(String name, byte[] data);

    public native void O0ooOO(JSONObject event);

    public native void OOO0OOO();

    public native void OOO0o0OO();

    public final native void OOOOOO(JSONObject event);

    public native boolean OOOOOOO(String value);

    public final native boolean OOOOOo();

    public native void OOo0OOo(int code, String message, Map<String, Object> params);

    public native void Oo0OOoo(JSONObject event);

    public final native void OoOo0(JSONObject event);

    public native boolean OooOO(String value);

    public native boolean o0O0OO();

    public native void o0Oo0o0(JSONObject event);

    public final native void o0ooo0oo(JSONObject event);

    public native void ooO0oo0();

    public final native void oooO0(JSONObject event);

    /** 持有队列的任务，run 由native层实现 */
    public static class Runner implements Runnable {
        /**
         * Final, so a Runner stays tied to the queue it was created with.
         */
        public final EventQueue queue;

        static {
            EcMQTs.classes2Init0(163);
        }

        public Runner(EventQueue queue) {
            this.queue = queue;
        }

        @Override
        public native void run();
    }
}
