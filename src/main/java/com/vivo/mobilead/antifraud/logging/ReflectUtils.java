package com.vivo.mobilead.antifraud.logging;

import java.lang.reflect.Field;

/**
 * Reflection helpers of the device probes; null when the class or field is missing.
 */
public class ReflectUtils {

    public static Field[] getFields(String className) {
        try {
            return Class.forName(className).getDeclaredFields();
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object getStaticField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
