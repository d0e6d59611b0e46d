package com.vivo.mobilead.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the listeners of the ads on show by key, so that an ad's page can reach its listener; a
 * closed ad's listener is removed.
 */
public class ListenerManager {
    private static final ListenerManager instance = new ListenerManager();

    private final Map<String, Object> listeners = new ConcurrentHashMap<>();

    public static ListenerManager getInstance() {
        return instance;
    }

    public void remove(String key) {
        if (key != null) {
            listeners.remove(key);
        }
    }
}
