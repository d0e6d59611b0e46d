package app.nativead2;

import util.IdNamePair;

/**
 * 广告事件回调
 */
public interface AdEventListener {

    /**
     * 广告曝光回调
     */
    void onADExposed();

    /**
     * 广告点击回调
     */
    void onADClicked();

    /**
     * 广告状态改变回调
     */
    void onADStatusChanged();

    /**
     * 广告事件出错回调
     *
     * @param error 错误信息
     */
    void onADError(IdNamePair error);
}
