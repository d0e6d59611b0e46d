/*
 * The template native ad object that AdProvider's template factory returns; loadAd takes an int
 * count.
 */
package app.contracts;

import app.player.PlayerOptions;

/** 模板广告实现：播放设置与加载 */
public interface AdCallbacks {
    void setPlayerOptions(PlayerOptions options);

    void loadAd(int count);

    void setVideoPolicy(int policy);

    void setLoadStatus(int status);

    void setListener(Object listener);
}
