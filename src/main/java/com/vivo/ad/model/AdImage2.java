package com.vivo.ad.model;

import org.json.JSONObject;

/** An ad's video material: its image's address and after how many seconds of play its playing is reported (0 for never). */
public class AdImage2 {
    private final int wiseTrackTime;
    private final String url;

    public AdImage2(JSONObject json) {
        wiseTrackTime = json.optInt("wiseTrackTime");
        url = json.optString("url", "");
    }

    public int getWiseTrackTime() {
        return wiseTrackTime;
    }

    public String getUrl() {
        return url;
    }
}
