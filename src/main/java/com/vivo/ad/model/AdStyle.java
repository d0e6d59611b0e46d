package com.vivo.ad.model;

import org.json.JSONObject;

/** The look of an ad's slide-to-click area: how far a finger must slide (dp) to count as a click. */
public class AdStyle {
    private final float distanceThreshold;

    public AdStyle(JSONObject json) {
        distanceThreshold = (float) json.optDouble("distanceThreshold", 10);
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }
}
