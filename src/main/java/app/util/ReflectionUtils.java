package app.util;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * 反射工具类，用于安全地执行反射操作，自动处理异常并打印堆栈轨迹
 */
public class ReflectionUtils {

    /**
     * 根据字段名获取 Field 对象
     * @param clazz        目标类的 Class 对象
     * @param fieldName    字段名
     * @param isPublicOnly true=只查找公共字段，false=包括私有字段
     * @return Field 对象，失败返回 null
     */
    public static Field getField(Class clazz, String fieldName, boolean isPublicOnly) {
        if (clazz != null && !TextUtils.isEmpty(fieldName)) {
            try {
                return isPublicOnly ? clazz.getField(fieldName) : clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
