package app.analytics;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The named values sent along with a reported event.
 */
public class AnalyticsParams {

    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public AnalyticsParams() {
    }

    /** The values of a JSON object, each as text. */
    public AnalyticsParams(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, json.optString(key));
        }
    }

    public AnalyticsParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
