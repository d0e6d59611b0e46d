package event;

/** 广告事件：类型与附带的数据 */
public class AdEvent {

    public final int type;
    public final Object[] data;

    public AdEvent(int type, Object... data) {
        this.type = type;
        this.data = data == null ? new Object[0] : data;
    }

    public int getType() {
        return type;
    }

    /** 第一个数据，类型不符或没有时为 null */
    public <T> T getData(Class<T> clazz) {
        return getDataAt(0, clazz);
    }

    public <T> T getDataAt(int index, Class<T> clazz) {
        if (index < 0 || index >= data.length || !clazz.isInstance(data[index])) {
            return null;
        }
        return clazz.cast(data[index]);
    }
}
