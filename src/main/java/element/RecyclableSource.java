package element;

/**
 * An element whose image source can be set, and whose resources can be locked and recycled.
 */
public interface RecyclableSource {

    boolean isLocked();

    void onDetach();

    void setSource(String source);

    void onRecycle();
}
