package app.preload;

import app.component.AppComponents;

import org.json.JSONObject;

public class PreloadBase {

    /**
     * parseAdList calls this with the whole object whenever content is not a bare array.
     */
    public void handleControlConfig(String posId, JSONObject data) {
        AppComponents.getInstance().getMessenger();
        data.optJSONObject("ctrl_config");
        throw null;
    }
}
