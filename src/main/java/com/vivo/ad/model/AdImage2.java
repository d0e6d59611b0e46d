package com.vivo.ad.model;

import org.json.JSONObject;

/** An ad's video material: after how many seconds of play its playing is reported (0 for never). */
public class AdImage2 {
    private final int wiseTrackTime;

    public AdImage2(JSONObject json) {
        wiseTrackTime = json.optInt("wiseTrackTime");
    }

    public int getWiseTrackTime() {
        return wiseTrackTime;
    }
}
