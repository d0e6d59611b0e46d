package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The template that an ad's full page is drawn from: the address its files are downloaded from.
 */
public class TemplateInfo {
    private final String templateUrl;

    public TemplateInfo(JSONObject json) {
        templateUrl = json.optString("url", "");
    }

    public String getTemplateUrl() {
        return templateUrl;
    }
}
