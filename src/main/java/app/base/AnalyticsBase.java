package app.base;

import java.util.HashMap;

/**
 * Base of the app's shared helpers: one instance per subclass, made on first use through its
 * no-argument constructor.
 */
public class AnalyticsBase {

    public static final HashMap<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(type.getName(), e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
