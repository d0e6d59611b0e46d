/*
 * Joins a command and the callback's bucket with an underscore, so "load" with bucket "a" gives
 * "load_a".
 */
package app.key;

import adconfig.AdCallback;

/** 按广告类型区分的配置命令 key */
public class KeyBuilder {

    public static String buildKey(String cmd, AdCallback callback) {
        return cmd + "_" + callback.getBucket();
    }
}
