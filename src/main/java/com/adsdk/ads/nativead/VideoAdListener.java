package com.adsdk.ads.nativead;

/**
 * 视频回调接口
 */
public interface VideoAdListener {
    /**
     * 视频开始播放
     */
    void onVideoAdStartPlay();

    /**
     * 视频播放暂停
     */
    void onVideoAdPaused();

    /**
     * 视频开始继续播放
     */
    void onVideoAdContinuePlay();

    /**
     * 视频播放加载失败
     * @param errorCode 错误码
     * @param message   错误信息
     */
    void onVideoError(int errorCode, String message);

    /**
     * 视频加载完成
     */
    void onVideoLoad();

    /**
     * 视频播放完成
     */
    void onVideoAdComplete();

    /**
     * 视频播放进度
     * @param processTime 当前播放进度
     * @param durationTime 总时长
     */
    void onProgressUpdate(long processTime, long durationTime);
}
