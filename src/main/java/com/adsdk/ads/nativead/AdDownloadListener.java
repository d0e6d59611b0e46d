package com.adsdk.ads.nativead;

/**
 * Callbacks for an app download; downloadActive reports progress as an integer percent.
 */
public interface AdDownloadListener {


    /**
     * 下载进度
     * @param percent   百分比
     */
    void downloadActive(int percent);

    /**
     * 下载错误
     * @param errorCode 错误码
     * @param message   错误Message
     */
    void downloadFailed(int errorCode, String message);

    /**
     * 下载完成
     */
    void downloadFinished();

    /**
     * 已安装
     */
    void appInstalled();
}
