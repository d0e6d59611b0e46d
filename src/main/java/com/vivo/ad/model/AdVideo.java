/*
 * Holds an ad's video id, address and cover address, read once from its JSON object in the
 * constructor; a missing key gives an empty string rather than null.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** An ad's video: its id, address and cover image. */
public class AdVideo {
    private final String videoId;
    private final String videoUrl;
    private final String coverUrl;

    public AdVideo(JSONObject json) {
        videoId = json.optString("videoId", "");
        videoUrl = json.optString("videoUrl", "");
        coverUrl = json.optString("coverUrl", "");
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
