package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Settings of one ad: whether its pages may keep cookies.
 */
public class AdConfig {
    private final boolean cookieAccessEnabled;

    public AdConfig(JSONObject json) {
        cookieAccessEnabled = json.optBoolean("cookieAccess");
    }

    public boolean isCookieAccessEnabled() {
        return cookieAccessEnabled;
    }
}
