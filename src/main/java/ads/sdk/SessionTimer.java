/*
 * Wraps a java.util.Timer whose scheduling is done natively. CheckTask is a TimerTask bound to one
 * SessionTimer, with run implemented natively.
 */
package ads.sdk;

import android.support.util.EcMQTs;

import java.util.Timer;
import java.util.TimerTask;

/** 定时器封装，逻辑由native层实现 */
public class SessionTimer {

    public static SessionTimer instance;

    public Timer timer;

    static {
        EcMQTs.classes2Init0(862);
    }

    public SessionTimer() {
        // Creating a java.util.Timer starts its background thread, so each new instance adds a
        // thread.
        if (timer == null) {
            timer = new Timer();
        }
    }

    public static native SessionTimer O0ooOO();

    public native void O0O0Oo();

    public native void OOOOOOO();

    /** 定时任务，run 由native层实现 */
    public static class CheckTask extends TimerTask {

        public final SessionTimer timer;

        static {
            EcMQTs.classes2Init0(112);
        }

        public CheckTask(SessionTimer timer) {
            this.timer = timer;
        }

        @Override
        public native void run();
    }
}
