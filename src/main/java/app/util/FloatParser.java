package app.util;

public class FloatParser {

    /**
     * 安全地将字符串转换为float，失败时返回默认值
     * @param str 字符串
     * @param defaultValue 默认值
     * @return float值
     */
    public static float parseFloatOr(String str, float defaultValue) {
        try {
            return Float.parseFloat(str);
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
