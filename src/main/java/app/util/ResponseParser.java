/*
 * Reads the deferred link field from an ad response.
 */
package app.util;

import android.text.TextUtils;

import org.json.JSONObject;

/** 广告响应字段解析：延迟深链 */
public class ResponseParser {

    /** 延迟深链（应用未安装时先下载、安装后再打开）所在的字段 */
    public static final String KEY_DEFERRED_LINK = "deferred_link";

    /**
     * True only when the field holds non-empty text.
     */
    public static boolean isDeferred(JSONObject response) {
        return !TextUtils.isEmpty(parseUrl(response));
    }

    public static String parseUrl(JSONObject response) {
        // A null response or an absent field gives null.
        return response == null ? null : response.optString(KEY_DEFERRED_LINK, null);
    }
}
