package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * How an ad opens its app once it is installed: type 1 opens it by a deep link.
 */
public class MdfItem {
    private final int type;

    public MdfItem(JSONObject json) {
        type = json.optInt("type");
    }

    public int getType() {
        return type;
    }
}
