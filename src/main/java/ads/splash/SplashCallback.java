/*
 * Receives splash results from SplashAd.EventListener and ooOOo0O: load with expiry, failure as an
 * IdNamePair, present, exposure, click, dismissal and countdown ticks.
 */
package ads.splash;

import util.IdNamePair;

public interface SplashCallback {
    /**
     * 广告拉取成功回调
     *
     * @param expireTimestamp 广告有效期
     */
    void onADLoaded(long expireTimestamp);

    void onADExposure();

    /**
     * 没有广告或拉取失败时回调
     */
    void onNoAD(IdNamePair error);

    /**
     * 广告成功展示时调用
     */
    void onADPresent();

    /**
     * 广告被用户点击时调用
     */
    void onADClicked();

    /**
     * 广告关闭时回调
     */
    void onADDismissed();

    void onADTick(long millisUntilFinished);
}
