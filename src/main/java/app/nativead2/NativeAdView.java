package app.nativead2;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.BidInfo;

import video.VideoEventListener;

/** 一条模板广告的视图；destroy 后不再显示 */
public class NativeAdView extends FrameLayout {

    public boolean destroyed;

    public NativeAdView(Context context) {
        super(context);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public BidInfo bidInfo;
    public VideoEventListener videoListener;

    /** The bid the ad was won with, for its reports. */
    public void setBidInfo(BidInfo bidInfo) {
        this.bidInfo = bidInfo;
    }

    /** Lays the template out again; the platform reports the render through its listener. */
    public void render() {
        if (!destroyed) {
            requestLayout();
        }
    }

    public void setVideoListener(VideoEventListener videoListener) {
        this.videoListener = videoListener;
    }

    /** Starts loading the ad's video. */
    public void prepare() {
        if (!destroyed && videoListener != null) {
            videoListener.onVideoLoading(this);
        }
    }
}
