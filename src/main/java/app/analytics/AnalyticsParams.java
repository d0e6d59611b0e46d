package app.analytics;

import java.util.LinkedHashMap;

/**
 * The named values sent along with a reported event.
 */
public class AnalyticsParams {

    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public AnalyticsParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
