/*
 * Returns three names read from AdComponents and substitutes a fixed decoded default for each one
 * when the component returns null. An empty but non-null result is returned as it is, because only
 * null triggers the fallback.
 */
package app.util;

import app.crypto.StringDecryptor;

import ad.config.AdComponents;

/**
 * 属性读取器 - 属性配置读取
 */
public class PropertyReader {

    public static String getPrimaryId() {
        String result = AdComponents.getEmptyString();
        if (result == null) {
            return StringDecryptor.decryptString(new byte[]{}, 171);
        } else {
            return result;
        }
    }

    public static String getAdActivityName() {
        String result = AdComponents.getAdActivity();
        if (result == null) {
            return StringDecryptor.decryptString(new byte[]{}, 134);
        } else {
            return result;
        }
    }

    public static String getPortraitActivityName() {
        String result = AdComponents.getPortraitActivity();
        if (result == null) {
            return StringDecryptor.decryptString(new byte[]{}, 24);
        } else {
            return result;
        }
    }
}
