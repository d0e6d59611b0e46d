package app.db;

import android.support.util.EcMQTs;

import java.util.Map;

/**
 * The fields are final, so the references are fixed at construction, though the map's contents may
 * still change.
 */
public class PutTask implements Runnable {
    public final Map map;
    public final DatabaseManager manager;
    public final String key;

    static {
        EcMQTs.classes2Init0(158);
    }

    public PutTask(DatabaseManager manager, Map map, String key) {
        this.manager = manager;
        this.map = map;
        this.key = key;
    }

    @Override
    public native void run();
}
