package app.db;

import android.support.util.EcMQTs;

/**
 * Holds only the manager; run works on whichever thread executes it.
 */
public class ResetTask implements Runnable {
    public final DatabaseManager manager;

    static {
        EcMQTs.classes2Init0(152);
    }

    public ResetTask(DatabaseManager manager) {
        this.manager = manager;
    }

    @Override
    public native void run();
}
