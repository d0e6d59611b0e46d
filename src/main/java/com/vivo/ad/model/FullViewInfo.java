package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The full page shown after a reward video: the template's address and its layout (2 leaves room
 * for a bottom bar).
 */
public class FullViewInfo {
    private final String url;
    private final int layoutType;

    public FullViewInfo(JSONObject json) {
        url = json.optString("url", "");
        layoutType = json.optInt("layoutType");
    }

    public String getUrl() {
        return url;
    }

    public int getLayoutType() {
        return layoutType;
    }
}
