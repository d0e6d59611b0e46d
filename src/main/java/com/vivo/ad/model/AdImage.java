package com.vivo.ad.model;

import org.json.JSONObject;

public class AdImage {

    private final String url;
    private final int size;

    public AdImage(JSONObject json) {
        url = json.optString("url", "");
        size = json.optInt("size");
    }

    public String getUrl() {
        return url;
    }

    public int getSize() {
        return size;
    }
}
