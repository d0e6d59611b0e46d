/*
 * Builds one AdInfo from a JSON ad object, reading each field under a decoded key name. It returns
 * null when the placement id or the ad type is empty; otherwise it logs the result and returns it.
 */
package app.util;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import model.AdInfo;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告信息解析工具类，将广告 JSON 数据解析为 AdInfo 实例
 */
public class AdInfoParser {

    /**
     * 解析单条广告 JSON 数据
     *
     * @param data 单条广告 JSON 对象
     * @return 解析完成的 AdInfo；若 placementId 或 adType 缺失则返回 null
     */
    public static AdInfo parse(JSONObject data) {
        AdInfo adInfo = new AdInfo();
        // 必填字段：广告位 ID 与广告类型
        adInfo.placementId = data.optString(XorDecoder.decode(new byte[]{}, 235));
        adInfo.adType = data.optString(XorDecoder.decode(new byte[]{}, 127));
        // optString gives an empty string for a missing key, so absent and empty values both end
        // parsing with null.
        if (TextUtils.isEmpty(adInfo.placementId) || TextUtils.isEmpty(adInfo.adType)) {
            return null;
        }

        // 数组字段转为字符串数组
        JSONArray arr = data.optJSONArray(XorDecoder.decode(new byte[]{}, 165));
        // A missing or empty array leaves urls as AdInfo sets it; otherwise elements are copied by
        // position with optString.
        if (arr != null && arr.length() > 0) {
            adInfo.urls = new String[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                adInfo.urls[i] = arr.optString(i);
            }
        }

        // 文案 / 标题
        adInfo.title = data.optString(XorDecoder.decode(new byte[]{}, 80));
        adInfo.content = data.optString(StringDecryptor.decryptString(new byte[]{}, 171));

         // 动作指令（直接使用或根据 JSON 内容判断）
        adInfo.actionType = data.optString(XorDecoder.decode(new byte[]{}, 88));
        // Only when the JSON gives no action type is one of two fixed decoded values chosen,
        // depending on ResponseParser.isDeferred(data).
        if(TextUtils.isEmpty(adInfo.actionType)) {
            adInfo.actionType = ResponseParser.isDeferred(data)
                    ? StringDecryptor.decryptString(new byte[]{}, 70)
                    : StringDecryptor.decryptString(new byte[]{}, 83);
        }

        String prefix = XorDecoder.decode(new byte[]{}, 126);
        String info = adInfo.toString();
        Logger.logInfo(XorDecoder.decode(new byte[]{}, 147), prefix + info);
        return adInfo;
    }
}
