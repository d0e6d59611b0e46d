/*
 * Creates one Handler on the main looper on first use and runs tasks on the main thread, running
 * them at once when the caller is already there.
 */
package app.nativebridge5;

import android.os.Handler;
import android.os.Looper;

/** 主线程 Handler 与投递 */
public class MainThread {

    /**
     * Volatile so that the double-checked creation in getHandler hands other threads a fully built
     * Handler.
     */
    private static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainThread.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    /** 在主线程执行；已在主线程时直接运行 */
    public static void postToMain(Runnable runnable) {
        // Running inline here means a task from the main thread finishes before postToMain
        // returns, instead of waiting behind the current message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }
}
