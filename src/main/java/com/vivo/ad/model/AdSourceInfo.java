package com.vivo.ad.model;

import org.json.JSONObject;

/** Who an ad that installs no app is from: the name its views show. */
public class AdSourceInfo {
    private final String name;

    public AdSourceInfo(JSONObject json) {
        name = json.optString("name", "");
    }

    public String getName() {
        return name;
    }
}
