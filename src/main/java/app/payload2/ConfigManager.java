/*
 * Gives one shared instance per process, holding two atomic flags, and maps an Experiment to its
 * parameter JSON. Callers reach it only through getInstance.
 */
package app.payload2;

import app.config.ConfigState;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ConfigManager {

    public volatile AtomicBoolean loading = null;
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public static volatile ConfigManager instance;


    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create only
     * one instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /** The experiment's parameters ("p"), or null when it has none. */
    public JSONObject parseConfig(Experiment e) {
        return e == null ? null : Experiment.getParams(e);
    }

    public void applyState(ConfigState state, boolean enabled) {

    }
}
