package com.vivo.ad.model;

import org.json.JSONObject;

/** How a reward ad's end card works: whether a slide over it clicks the ad, its look and area. */
public class EndingCardConfig {
    private final boolean slideEnabled;
    private final AdStyle slideStyle;
    private final int slideArea;

    public EndingCardConfig(JSONObject json) {
        slideEnabled = json.optBoolean("slideEnabled");
        JSONObject style = json.optJSONObject("slideStyle");
        slideStyle = style == null ? null : new AdStyle(style);
        slideArea = json.optInt("slideArea");
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    public AdStyle getSlideStyle() {
        return slideStyle;
    }

    /** 0: the whole card; 1: its lower half. */
    public int getSlideArea() {
        return slideArea;
    }
}
