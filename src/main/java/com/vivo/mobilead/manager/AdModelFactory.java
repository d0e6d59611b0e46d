/*
 * Turns an ad response JSON into an AdResult; a null JSON gives an AdResult with a null model
 * instead of throwing.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdResult;

import org.json.JSONObject;

public class AdModelFactory {

    private static final AdModelFactory INSTANCE = new AdModelFactory();

    public static AdModelFactory getInstance() {
        return INSTANCE;
    }

    public AdResult createResult(JSONObject json) {
        return new AdResult(json == null ? null : new AdModel(json));
    }
}
