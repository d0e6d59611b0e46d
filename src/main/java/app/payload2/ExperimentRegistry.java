/*
 * Holds process-wide static state in concurrent collections: a queue of pending JSON events and
 * three string-to-integer maps. getValues returns the live map itself, and keyFor appends _eaexp,
 * so keyFor("a") is "a_eaexp".
 */
package app.payload2;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class ExperimentRegistry {
    public static final Queue<JSONObject> pendingEvents = new ConcurrentLinkedQueue<>();
    public static final Map<String, Integer> limits = new ConcurrentHashMap<>();
    public static final Map<String, Integer> counters = new ConcurrentHashMap<>();
    public static final Map<String, Integer> values = new ConcurrentHashMap<>();

    public static Map<String, Integer> getValues() {
        return values;
    }

    public static String keyFor(String s) {
        return s + "_eaexp";
    }
}
