package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * A reward video's settings: flag bit 1 shows the full page when the user closes the video, bit 2
 * shows the download button on the full page.
 */
public class RewardConfig {
    private final int flags;

    public RewardConfig(JSONObject json) {
        flags = json.optInt("flags");
    }

    public int getFlags() {
        return flags;
    }
}
