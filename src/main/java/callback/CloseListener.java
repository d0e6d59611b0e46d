/*
 * Callback with one no-argument method, run when an ad closes.
 */
package callback;

/** 广告关闭回调 */
public interface CloseListener {
    void onClose();
}
