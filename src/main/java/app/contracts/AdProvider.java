package app.contracts;

import android.content.Context;

import app.nativead2.AdSize;
import event.AdEventCallback;
import event.AdEventListener;

/** 广告 SDK 的广告工厂：自渲染与模板两种广告实现 */
public interface AdProvider {
    Object createAd(Context context, String appId, String posId, String token, AdEventCallback callback);

    Object createAd(Context context, AdSize adSize, String appId, String posId, String token, AdEventListener listener);
}
