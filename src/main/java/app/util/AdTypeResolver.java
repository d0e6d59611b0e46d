package app.util;

import app.remote.RemoteConfig;

import android.text.TextUtils;
import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import adconfig.AdCallback;

/**
 * 广告类型解析器 - 广告类型转换
 */
public class AdTypeResolver {

    /**
     * 解析广告类型对应的数值
     *
     * @param adKind 广告类型
     * @param errorMsg 附加字符串
     * @return 对应数值，未知类型返回50
     */
    public static int resolveCode(AdCallback adKind, String errorMsg) {
        String key;
        switch (adKind) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                key = XorDecoder.decode(new byte[]{}, 20);
                break;
            case UNIFIED_BANNER:
                key = StringDecryptor.decryptString(new byte[]{}, 117);
                break;
            case UNIFIED_INTERSTITIAL:
                key = XorDecoder.decode(new byte[]{}, 192);
                break;
            default:
                return 50;
        }
        // the configured code for this type and message, 50 when none is configured
        String value = RemoteConfig.query(key, errorMsg, "", null);
        try {
            return TextUtils.isEmpty(value) ? 50 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 50;
        }
    }
}
