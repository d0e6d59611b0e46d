package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/** Signs the device cookie parameters the way the SDK signs its requests. */
class ParamSigner {
    static String signParams(Context context, HashMap<String, String> params) {
        String[] sign = UrlHelpers.getSignParamForPostRequest(params);
        return sign.length > 1 ? sign[1] : "";
    }
}
