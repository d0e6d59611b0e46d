/*
 * A Runnable that keeps the TimeUtils passed to its constructor in a final field, so the native
 * run method always has the same instance.
 */
package app.nativebridge5;

import android.support.util.EcMQTs;

public class TimeSyncTask implements Runnable {
    public final TimeUtils timeUtils;

    static {
        EcMQTs.classes2Init0(557);
    }

    public TimeSyncTask(TimeUtils timeUtils2) {
        this.timeUtils = timeUtils2;
    }

    @Override
    public native void run();
}
