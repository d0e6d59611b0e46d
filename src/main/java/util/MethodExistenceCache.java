package util;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache for method existence checks (via reflection).
 * This avoids repeated reflection overhead on repeated checks.
 */
public class MethodExistenceCache {

    // The cache: keys "className#methodName_paramType1_paramType2..." mapped to a Boolean.
    public static final Map<String, Boolean> CACHE = new HashMap<>();

    /**
     * Check if the given object's class declares an onRenderFail() method (no parameters).
     */
    public static boolean hasOnRenderFail(Object object) {
        if (object == null) return false;
        return hasMethod(object.getClass(), "onRenderFail");
    }

    /**
     * Check if the given object's class declares an onRenderSuccess() method (no parameters).
     */
    public static boolean hasOnRenderSuccess(Object object) {
        if (object == null) return false;
        return hasMethod(object.getClass(), "onRenderSuccess");
    }

    /**
     * Check if the specified method is declared by the given class (with optional parameter types).
     * The result is cached to avoid repeated reflection calls.
     */
    public static boolean hasMethod(Class<?> clazz, String methodName, Class<?>... paramTypes) {
        // Build cache key: className#methodName_paramType1_paramType2..; empty for a null class
        String key;
        if (clazz == null) {
            key = "";
        } else {
            key = clazz.getName() + "#" + methodName;
            for (Class<?> param : paramTypes) {
                key += "_" + param.getName();  // include param types in key
            }
        }
        Boolean exists = CACHE.get(key);
        if (exists == null) {
            // Not in cache, reflectively check
            try {
                clazz.getDeclaredMethod(methodName, paramTypes);
                // If no exception, method exists
                exists = true;
                CACHE.put(key, true);
            } catch (NoSuchMethodException e) {
                // Method not found
                exists = false;
                CACHE.put(key, false);
            }
        }
        return Boolean.TRUE.equals(exists);
    }
}
