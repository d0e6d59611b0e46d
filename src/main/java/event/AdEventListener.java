package event;

/** 模板广告事件的接收方 */
public interface AdEventListener {
    void onAdEvent(AdEvent event);
}
