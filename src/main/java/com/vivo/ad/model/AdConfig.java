package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Settings of one ad: whether its pages may keep cookies.
 */
public class AdConfig {
    private final boolean cookieAccessEnabled;
    private final boolean actionViewLayout;
    private final int backgroundColor;
    private final boolean endCard;
    private final boolean coverKeptOnEnd;

    public AdConfig(JSONObject json) {
        cookieAccessEnabled = json.optBoolean("cookieAccess");
        actionViewLayout = json.optBoolean("actionViewLayout");
        backgroundColor = json.optInt("backgroundColor", 0xFFFFFFFF);
        endCard = json.optBoolean("endCard");
        coverKeptOnEnd = json.optBoolean("keepCoverOnEnd");
    }

    /** True when the ad shows an end card after its video. */
    public boolean isEndCardEnabled() {
        return endCard;
    }

    /** True when the video's cover stays shown after the video ends. */
    public boolean isCoverKeptOnEnd() {
        return coverKeptOnEnd;
    }

    /** The colour behind the ad's view (white when the ad gives none). */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** True when the ad's action view is laid out over its media. */
    public boolean needsActionViewLayout() {
        return actionViewLayout;
    }

    public boolean isCookieAccessEnabled() {
        return cookieAccessEnabled;
    }
}
