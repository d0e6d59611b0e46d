package event;

/**
 * An event of an ad SDK object: a type code and its payload.
 */
public class AdEvent {
    private final int type;
    private final Object[] data;

    public AdEvent(int type, Object... data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    /** The first payload value of the given type, or null. */
    public <T> T getData(Class<T> clazz) {
        if (data != null) {
            for (Object value : data) {
                if (clazz.isInstance(value)) {
                    return clazz.cast(value);
                }
            }
        }
        return null;
    }

    /** The payload value at index when it has the given type, or null. */
    public <T> T getDataAt(int index, Class<T> clazz) {
        if (data == null || index < 0 || index >= data.length || !clazz.isInstance(data[index])) {
            return null;
        }
        return clazz.cast(data[index]);
    }
}
