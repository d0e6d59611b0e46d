/*
 * An ad whose events go to the callback passed to setEventListener.
 */
package event;

/** 会发出事件的广告 */
public interface AdEventSource {
    void setEventListener(AdEventCallback callback);
}
