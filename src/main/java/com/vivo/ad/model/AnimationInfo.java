package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * An ad's animated background: whether it is on, the animation file's address and the colour behind it.
 */
public class AnimationInfo {
    private final boolean enabled;
    private final String path;
    private final String backgroundColor;

    public AnimationInfo(JSONObject json) {
        enabled = json.optBoolean("enabled");
        path = json.optString("path", "");
        backgroundColor = json.optString("backgroundColor", "");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPath() {
        return path;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
