package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The behaviour of an ad: its action flags, images, video times and click limit.
 */
public class AdDetail {

    private final int primaryFlag;
    private final int secondaryFlag;
    private final int linkType;
    private final List<AdImage> images = new ArrayList<>();
    private final int durationSec;
    private final int endTime;
    private final boolean limitExempt;
    private final int clickCount;
    private final String iconText;
    private final boolean cookieEnabled;
    private final String title;
    private final int textType;
    private final int videoDuration;
    private final int rewardDuration;
    private final int clickFlags;
    private final boolean mute;
    private final int exposureType;
    private final int retainStyle;
    private final boolean activityStyle;
    private final int closeShowPercent;
    private final int stallCheckInterval;
    private final int skipSeconds;
    private final long endCardDelay;
    private final boolean videoInteractive;
    private final int exposureMode;
    private final long exposureDelay;
    private final int endCardType;
    private final int endCardStyle;
    private final int endCardConfig;

    public AdDetail(JSONObject json) {
        primaryFlag = json.optInt("primaryFlag");
        secondaryFlag = json.optInt("secondaryFlag");
        linkType = json.optInt("linkType");
        JSONArray array = json.optJSONArray("images");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject image = array.optJSONObject(i);
                if (image != null) {
                    images.add(new AdImage(image));
                }
            }
        }
        durationSec = json.optInt("duration");
        endTime = json.optInt("endTime");
        limitExempt = json.optBoolean("limitExempt");
        clickCount = json.optInt("clickCount");
        iconText = json.optString("iconText", "");
        cookieEnabled = json.optBoolean("cookieEnabled");
        title = json.optString("title", "");
        textType = json.optInt("textType");
        videoDuration = json.optInt("videoDuration");
        rewardDuration = json.optInt("rewardDuration");
        clickFlags = json.optInt("clickFlags");
        mute = json.optBoolean("mute");
        exposureType = json.optInt("exposureType");
        retainStyle = json.optInt("retainStyle");
        activityStyle = json.optBoolean("activityStyle");
        closeShowPercent = json.optInt("closeShowPercent", 80);
        stallCheckInterval = json.optInt("stallCheckInterval", 5);
        skipSeconds = json.optInt("skipSeconds");
        endCardDelay = json.optLong("endCardDelay");
        videoInteractive = json.optBoolean("videoInteractive", true);
        exposureMode = json.optInt("exposureMode");
        exposureDelay = json.optLong("exposureDelay");
        endCardType = json.optInt("endCardType");
        endCardStyle = json.optInt("endCardStyle");
        endCardConfig = json.optInt("endCardConfig");
    }

    public int getPrimaryFlag() {
        return primaryFlag;
    }

    public int getSecondaryFlag() {
        return secondaryFlag;
    }

    public int getLinkType() {
        return linkType;
    }

    public List<AdImage> getImages() {
        return images;
    }

    public int getDurationSec() {
        return durationSec;
    }

    /** The end of the video in milliseconds. */
    public int getEndTime() {
        return endTime;
    }

    public boolean isLimitExempt() {
        return limitExempt;
    }

    public int getClickCount() {
        return clickCount;
    }

    /** The short text shown beside the ad's icon. */
    public String getIconText() {
        return iconText;
    }

    /** Whether the ad's pages may keep cookies. */
    public boolean isCookieEnabled() {
        return cookieEnabled;
    }

    /** The title the ad's detail gives. */
    public String getTitle() {
        return title;
    }

    /** Which text a template's text node shows: 1 title, 2 description, 3 the detail's title, 4 fallback. */
    public int getTextType() {
        return textType;
    }

    /** Seconds the reward video plays. */
    public int getVideoDuration() {
        return videoDuration;
    }

    /** Seconds of the video a user watches before the reward is granted. */
    public int getRewardDuration() {
        return rewardDuration;
    }

    /** Bit flags of where the ad may be clicked (FlagUtils.getFlag reads one). */
    public int getClickFlags() {
        return clickFlags;
    }

    /** Whether the video starts muted. */
    public boolean isMute() {
        return mute;
    }

    /** 0: the ad counts as exposed when shown; else once the exposure tracker sees it on screen. */
    public int getExposureType() {
        return exposureType;
    }

    /** The style of the dialog that asks a user to stay. */
    public int getRetainStyle() {
        return retainStyle;
    }

    /** An ad shown in an activity's style, with the reward's info on its card. */
    public boolean isActivityStyle() {
        return activityStyle;
    }

    /** The percent of the video after which the reward countdown shows. */
    public int getCloseShowPercent() {
        return closeShowPercent;
    }

    /** After how many progress ticks the video is checked for a stall. */
    public int getStallCheckInterval() {
        return stallCheckInterval;
    }

    /** Seconds after which the video may be skipped. */
    public int getSkipSeconds() {
        return skipSeconds;
    }

    /** Seconds before the end page's close control shows. */
    public long getEndCardDelay() {
        return endCardDelay;
    }

    /** Whether a touch on the video acts on it. */
    public boolean isVideoInteractive() {
        return videoInteractive;
    }

    /** When the reward video counts as shown: 0 when it plays, 1 and 2 with the reward ready, 3 when it is drawn. */
    public int getExposureMode() {
        return exposureMode;
    }

    /** Milliseconds the ad shows before its exposure is reported (0 at once). */
    public long getExposureDelay() {
        return exposureDelay;
    }

    /** 1: the end card shows the video. */
    public int getEndCardType() {
        return endCardType;
    }

    /** 1: the video end card shows as an image card. */
    public int getEndCardStyle() {
        return endCardStyle;
    }

    /** Seconds the video end card counts down. */
    public int getEndCardConfig() {
        return endCardConfig;
    }
}
