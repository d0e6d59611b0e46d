/*
 * Holds one ad's display rules, read from JSON by the second constructor or left at their defaults
 * by the empty one. Missing numeric fields read as 0 and missing strings as null. options starts
 * as a fresh AdOptions, and callback is not set in this class.
 */
package app.model;

import adconfig.AdCallback;

import org.json.JSONObject;

/**
 * 一条广告的展示规则：模式、状态码、有效分钟数、实验 key 与展示时间。
 */
public class AdData {

    public int mode;
    public int code;
    /** 有效时长，单位分钟 */
    public int interval;
    public String key;
    public AdOptions options = new AdOptions();
    public AdCallback callback;
    /** 展示时间（毫秒时间戳），0 表示未设置 */
    public long displayTime;
    /** 落地页地址 */
    public String landingUrl;

    public AdData() {
    }

    public AdData(JSONObject json) {
        // A null JSON object leaves every field at its default instead of failing.
        if (json != null) {
            mode = json.optInt("mode");
            code = json.optInt("code");
            interval = json.optInt("interval");
            key = json.optString("key", null);
            displayTime = json.optLong("display_time");
            landingUrl = json.optString("landing_url", null);
        }
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getMode() {
        return mode;
    }

    public int getCode() {
        return code;
    }

    public int getInterval() {
        return interval;
    }

    public String getKey() {
        return key;
    }

    public AdOptions getOptions() {
        return options;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public boolean hasDisplayTime() {
        // Zero and negative timestamps both count as unset.
        return displayTime > 0;
    }
}
