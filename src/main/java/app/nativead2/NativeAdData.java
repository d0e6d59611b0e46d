package app.nativead2;

import app.contracts.AdBase;
import container.AdContainer;
import app.player.PlayerOptions;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Ads given to NativeAdLoadListener are NativeAdDataDelegate wrappers. There, preloadVideo does
 * nothing. The listener passed to setAdEventListener is only stored and is fed from the wrapper's
 * own event dispatch. The VideoAdListener passed to bindAdContainer is kept by the wrapper and
 * also passed on to the wrapped ad.
 */
public interface NativeAdData extends AdBase {

    /**
     * 广告数据对应的广告模板类型
     */
    int getPatternType();

    /**
     * 广告类型
     */
    int getAdType();

    /**
     * 广告的标题
     */
    public String getTitle();

    /**
     * 广告的描述
     */
    public String getDesc();

    /**
     * 广告的小图标
     */
    public String getIconUrl();

    /**
     * 广告的大图片
     */
    public String getImgUrl();

    /**
     * 是否视频广告
     */
    public boolean isVideoAd();

    /**
     * 广告图片列表
     */
    public List<String> getImageList();

    /**
     * 当前视频播放进度
     */
    public int getProgress();

    /**
     * 设置是否静音视频广告
     *
     * @param muted 是否静音
     */
    public void setVideoMuted(boolean muted);

    /**
     * 播放视频
     */
    public void playVideo();

    /**
     * 预加载视频广告
     */
    @Deprecated
    public void preloadVideo();


    /**
     * 将视频容器对象传入广告数据对象，之后视频播放事件通过 {@link
     * VideoAdListener}回调
     *
     * @param adContainer   视频广告容器
     * @param playerOptions 视频配置信息
     * @param videoListener 广告视频播放监听
     */
    void bindAdContainer(AdFrameLayout adContainer, PlayerOptions playerOptions,
                         VideoAdListener videoListener);

    /**
     * 广告绑定view
     *
     * @param ctx       容器的上下文环境
     * @param container 广告容器
     * @param lp        原生模板广告容器的布局参数
     * @param views     需要关注用户交互的view
     */

    public void bindAdViews(Context ctx, AdContainer container,
                            FrameLayout.LayoutParams lp, List<View> views);


    /**
     * 上报一次曝光
     */
    public void reportExposure();

    /**
     * 上报一次点击
     */
    public void reportClick();


    /**
     * 设置广告事件回调
     *
     * @param adEventListener 广告事件回调
     */
    public void setAdEventListener(AdEventListener adEventListener);

    /**
     * 广告销毁
     */
    public void destroy();

}
