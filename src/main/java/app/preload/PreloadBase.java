package app.preload;

import app.component.AppComponents;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PreloadBase {

    /**
     * Control config of each position, from the last object-form list read for it.
     */
    public final Map<String, JSONObject> controlConfigs = new ConcurrentHashMap<>();

    /**
     * parseAdList calls this with the whole object whenever content is not a bare array.
     */
    public void handleControlConfig(String posId, JSONObject data) {
        AppComponents.getInstance().getMessenger();
        JSONObject config = data.optJSONObject("ctrl_config");
        if (config != null) {
            controlConfigs.put(posId, config);
        }
    }
}
