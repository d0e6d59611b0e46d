package app.util;

import app.component.AppComponents;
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
     * @param callback 广告类型
     * @param errorMsg 附加字符串
     * @return 对应数值，未知类型返回50
     */
    public static int resolveCode(AdCallback callback, String errorMsg) {
        switch (callback) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                XorDecoder.decode(new byte[]{}, 20);
                break;
            case UNIFIED_BANNER:
                StringDecryptor.decryptString(new byte[]{}, 117);
                break;
            case UNIFIED_INTERSTITIAL:
                XorDecoder.decode(new byte[]{}, 192);
                break;
            default:
                return 50;
        }
        AppComponents.getInstance().getMessenger();
        throw null;
    }
}
