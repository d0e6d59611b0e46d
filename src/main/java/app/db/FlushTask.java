package app.db;

import android.support.util.EcMQTs;

/**
 * Holds only the manager; run works on whichever thread executes it.
 */
public class FlushTask implements Runnable {
    public final DatabaseManager manager;

    static {
        EcMQTs.classes2Init0(226);
    }

    public FlushTask(DatabaseManager manager) {
        this.manager = manager;
    }

    @Override
    public native void run();
}
