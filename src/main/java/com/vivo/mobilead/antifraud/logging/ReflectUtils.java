/*
 * Looks up fields and methods by name, making each accessible before use so private members can be
 * read or called. getDeclaredField and getDeclaredMethod do not see inherited members, so the
 * instance helpers walk up the superclass chain themselves. The two class-name field helpers catch
 * every Throwable and return null, while the others throw.
 */
package com.vivo.mobilead.antifraud.logging;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers of the device probes.
 */
public class ReflectUtils {

    public static Field[] getFields(String className) {
        try {
            // Catching Throwable also covers linkage errors raised while the named class loads.
            return Class.forName(className).getDeclaredFields();
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object getStaticField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            // get(null) only works for a static field; an instance field throws here, and the
            // result becomes null.
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object getFieldValue(Object target, String fieldName) throws Exception {
        Class<?> type = target.getClass();
        // The search starts at the runtime class, so a field in a subclass hides a same-named
        // field in a superclass.
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    public static Object invokeMethod(Object target, String methodName) throws Exception {
        // The empty type and argument arrays select the overload that takes no parameters.
        return invokeMethod(target, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeMethod(Object target, String methodName, Class[] types, Object[] args) throws Exception {
        Method method = findMethod(target.getClass(), methodName, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    /** Calls the static method of the named class. */
    public static Object invokeMethod(String className, String methodName, Class[] types, String[] args) throws Exception {
        Method method = findMethod(Class.forName(className), methodName, types);
        method.setAccessible(true);
        // The cast spreads the string array as the individual arguments of a static call. The
        // number of strings must match the types given.
        return method.invoke(null, (Object[]) args);
    }

    private static Method findMethod(Class<?> type, String name, Class[] types) throws NoSuchMethodException {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException e) {
                current = current.getSuperclass();
            }
        }
        // Reached only when no class in the chain declares the method. getMethod also finds public
        // methods inherited from interfaces, and throws NoSuchMethodException if there is none.
        return type.getMethod(name, types);
    }
}
