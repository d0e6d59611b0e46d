package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The H5 page of an interactive ad: its address and the data the page asks for.
 */
public class WebInfo {
    private final String url;
    private final String data;

    public WebInfo(JSONObject json) {
        url = json.optString("url", "");
        data = json.optString("data", "");
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
