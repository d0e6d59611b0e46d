/*
 * Receives each event an ad implementation emits, one call per event.
 */
package event;

/** 接收广告实现发出的事件 */
public interface AdEventCallback {
    void onEvent(AdEvent event);
}
