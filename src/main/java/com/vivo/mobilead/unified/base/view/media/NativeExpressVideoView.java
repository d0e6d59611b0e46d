/*
 * Wraps a NativeAdView video player inside a VivoNativeExpressView. The constructor adds the
 * player, attaches a listener, and calls prepare only when the network type value equals 100. The
 * listener forwards start, pause, completion and error events to mediaListener when one is set.
 * Each start is also reported with the ad id, token, source and bidding flag kept from the
 * constructor. destroy releases the player.
 */
package com.vivo.mobilead.unified.base.view.media;

import app.crypto.StringDecryptor;

import util.IdNamePair;

import app.nativead2.NativeAdView;
import video.VideoEventListener;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.common.constant.AdConstants;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.CacheCleaner;

public class NativeExpressVideoView extends VivoNativeExpressView {
    private NativeAdView videoView;
    private String adId;
    private String token;
    private String source;
    private boolean bidding;

    /**
     * The init, ready, loading, cached and page open/close callbacks do nothing.
     */
    private VideoEventListener videoListener = new VideoEventListener() {
        @Override
        public void onVideoInit(NativeAdView video) {
        }

        @Override
        public void onVideoStart(NativeAdView video) {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }

            // The start is reported even when no mediaListener is set, with a fixed count of 1 and
            // the stored bidding flag.
            AdReportUtil.reportVideoStart(StringDecryptor.decryptString(new byte[]{}, 244), String.valueOf(AdConstants.AD_TYPE), adId, token, source, 1, bidding);
        }

        @Override
        public void onVideoPause(NativeAdView video) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
        @Override
        public void onVideoReady(NativeAdView video, long duration) {

        }

        @Override
        public void onVideoLoading(NativeAdView video) {

        }

        @Override
        public void onVideoCached(NativeAdView video) {

        }

        @Override
        public void onVideoComplete(NativeAdView video) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoPageOpen(NativeAdView video) {

        }

        @Override
        public void onVideoPageClose(NativeAdView video) {

        }

        @Override
        public void onVideoError(NativeAdView video, IdNamePair msg) {
            if (mediaListener != null) {
                // With no message, the error defaults to code -1 and an empty text. Otherwise it
                // carries the message's key and label.
                VivoAdError error = new VivoAdError(-1, "");
                if (msg != null) {
                    error = new VivoAdError(msg.getKey(), msg.getLabel());
                }

                mediaListener.onVideoError(error);
            }
        }
    };

    public NativeExpressVideoView(Context context, NativeAdView videoView, String adId, String token, String source, IBidding bidding) {
        super(context, null, bidding);
        this.videoView = videoView;
        this.adId = adId;
        this.token = token;
        this.source = source;

        // True whenever a bidding object is passed, whatever its state.
        this.bidding = bidding != null;
        // With a null player, nothing is added, no listener is set and destroy does nothing.
        if (videoView != null) {
            setBackgroundColor(Color.WHITE);
            addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            videoView.setVideoListener(videoListener);

            int type = CacheCleaner.getNetworkType(context);

            // The player is prepared here only when CacheCleaner reports a network type of 100.
            // For any other value the constructor does not call prepare.
            if (type == 100) {
                videoView.prepare();
            }
        }
    }

    @Override
    public void destroy() {
        if (videoView != null) {
            videoView.destroy();
        }
    }
}
