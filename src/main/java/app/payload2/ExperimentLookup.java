/*
 * Reads one integer from a fetched experiment: fetchValue loads it, takes its params through
 * ConfigManager, and returns aet, or 0 when params or aet are missing. The other methods forward
 * to ExperimentRegistry.
 */
package app.payload2;

import adconfig.AdCallback;

import java.util.Map;

import app.listener.ExperimentListener;

import org.json.JSONObject;

public class ExperimentLookup extends ExperimentRegistry {
    public static Map<String, Integer> getValues() {
        return ExperimentRegistry.getValues();
    }

    public static int fetchValue(AdCallback adCallback, String str, ExperimentListener experimentListener) {
        JSONObject json = ConfigManager.getInstance().parseConfig(ExperimentFetcher.loadExperiment(adCallback, str, experimentListener));
        return json == null ? 0 : json.optInt("aet", 0);
    }

    public static String keyFor(String s) {
        return ExperimentRegistry.keyFor(s);
    }
}
