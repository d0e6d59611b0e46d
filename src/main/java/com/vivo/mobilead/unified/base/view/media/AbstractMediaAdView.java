/*
 * Base view for media ads that may hold a VideoAdView in videoContainer, which subclasses set
 * through createVideoView or createCoverView. setupVideoView connects every such view to the
 * shared videoListener and forwards button clicks. Playback events then update the play position,
 * the start time and the playWhenVisible flag, forward to mediaListener, and set the cover and end
 * state. When attached, a one-shot layout listener asks VideoPlayerManager to autoplay. On
 * completion, on error or on detach, reportPlayStat sends one VIDEO_PLAY event, and only if the
 * video played past the configured track time and the ad was not clicked. The button alpha,
 * coordinate and component-info getters merge the superclass values with those of the video
 * container.
 */
package com.vivo.mobilead.unified.base.view.media;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.model.AdImage2;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.lottie.LottieAnimationView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.VideoListener;
import com.vivo.mobilead.unified.base.view.widget.ActionViewHelper;
import com.vivo.mobilead.unified.nativead.VideoPlayerManager;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ViewIdGenerator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractMediaAdView extends BaseAdView {

    protected VideoAdView videoContainer;
    /**
     * Wall-clock time of the latest video start, sent with the play report.
     */
    private long startTime;
    /**
     * Latest progress position in milliseconds, taken from onVideoProgress.
     */
    protected long playPosition;
    /**
     * Ensures that this instance sends at most one play report.
     */
    private boolean reported;
    /**
     * Set on the first video start; until then, visibility changes are not forwarded to the video.
     */
    private boolean playWhenVisible = false;

    public AbstractMediaAdView(@NonNull Context context) {
        super(context);
    }

    public AbstractMediaAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Calls createActionView to make a new action view, even when one already exists.
     */
    public void addMediaView(AdModel model) {

        actionView = createActionView(model);
        if (actionView instanceof LottieAnimationView) {
            ((LottieAnimationView) actionView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (actionView != null) {
            if (videoContainer != null) {
                if (model.getAdConfig().needsActionViewLayout()) {
                    // When a video container exists, the action view is placed inside it, and the
                    // layout is adjusted against its video view.
                    ActionViewHelper.adjustLayout(context, container.getId(), model, width, videoContainer.getVideoView(), showFlag);
                }
                videoContainer.setActionView(actionView);
                // Tag 7 or 8 records which host received the action view.
                actionView.setTag(7);
            } else if (container != null) {
                if (model.getAdConfig().needsActionViewLayout()) {
                    ActionViewHelper.adjustLayout(context, container.getId(), model, width, container, showFlag);
                }
                container.addView(actionView);
                actionView.setTag(8);
            }
            if (topView != null) {
                // Keeps topView above the newly added action view.
                topView.bringToFront();
            }
        }
    }


    @Override
    public void bindAd(AdModel model, AdParams adParams) {
        // With no params, policy 0 is stored on the shared manager instance before the base bind
        // runs.
        int videoPolicy = adParams == null ? 0 : adParams.getVideoPolicy();
        VideoPlayerManager.getInstance().setVideoPolicy(videoPolicy);
        super.bindAd(model, adParams);
    }

    @Override
    public void pauseVideo() {
        super.pauseVideo();
        if (videoContainer != null) {
            videoContainer.pauseVideo();
        }
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {

    }

    @Override
    public int[] getMinSize() {
        return new int[0];
    }

    @Override
    public String getBtnAlpha() {
        String mergeAlpha = super.getBtnAlpha();
        String mediaViewAlpha = "";
        if (videoContainer != null) {
            mediaViewAlpha = videoContainer.getBtnAlpha();
        }
        // A superclass value that is empty or matches the decoded marker counts as nothing.
        if (StringDecryptor.decryptString(new byte[]{}, 248).equals(mergeAlpha) || TextUtils.isEmpty(mergeAlpha)) {
            mergeAlpha = "";
        }
        // The media value wins alone only when the superclass value is empty; if both are set,
        // they are joined with a decoded separator as super, separator, media; if the media value
        // is empty or matches the marker, the superclass value is returned.
        if (XorDecoder.decode(new byte[]{-61, -14}, 238).equals(mediaViewAlpha) || TextUtils.isEmpty(mediaViewAlpha)) {
            mediaViewAlpha = mergeAlpha;
        } else if (!TextUtils.isEmpty(mergeAlpha)) {
            mediaViewAlpha = mergeAlpha + XorDecoder.decode(new byte[]{14}, 34) + mediaViewAlpha;
        }
        return mediaViewAlpha;
    }

    @Override
    public void registerPlayer() {
        if (videoContainer != null) {
            VideoPlayerManager.getInstance().register(videoContainer);
        }
    }

    @Override
    public void unregisterPlayer() {
        if (videoContainer != null) {
            VideoPlayerManager.getInstance().unregister(videoContainer);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean hasWindowFocus) {
        super.onVisibilityChanged(isVisible, hasWindowFocus);
        //控制自动播放类广告的播放、暂停
        //广告可见且播放过视频，重新播放视频
        if (videoContainer != null && playWhenVisible) {
            // Uses isAdVisible() rather than the isVisible argument to choose between resuming and
            // pausing.
            if (isAdVisible()){
              videoContainer.onVisible();
            }else {
              videoContainer.onInvisible();
            }
        }
    }

    public void checkAutoPlay() {
        // Both the manager's permission and the visibility check on videoContainer must pass.
        if (VideoPlayerManager.getInstance().canAutoPlay() && ViewIdGenerator.isVisible(videoContainer, 25)) {
            VideoPlayerManager.getInstance().autoPlay();
        }
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray jsonArray = super.getBtnCompntInfos();
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        if (videoContainer != null) {
            JSONObject obj = videoContainer.getBtnCompntInfo();
            if (obj != null) {
                jsonArray.put(obj);
            }
        }
        // Returns null instead of an empty array when neither source has anything to add.
        return jsonArray.length() > 0 ? jsonArray : null;
    }

    @Override
    public String getBtnCoordinate() {
        String mergeCoordinate = super.getBtnCoordinate();
        String mediaViewCoordinate = "";
        if (videoContainer != null) {
            mediaViewCoordinate = videoContainer.getBtnCoordinate();
        }
        if (TextUtils.isEmpty(mergeCoordinate)) {
            mergeCoordinate = "";
        }
        // Unlike getBtnAlpha, there is no marker check here; only emptiness decides the merge.
        if (!TextUtils.isEmpty(mediaViewCoordinate)) {
            if (!TextUtils.isEmpty(mergeCoordinate)) {
                mediaViewCoordinate = mergeCoordinate + StringDecryptor.decryptString(new byte[]{}, 11) + mediaViewCoordinate;
            }
        } else {//为空，则忽略该实例的值
            mediaViewCoordinate = mergeCoordinate;
        }
        return mediaViewCoordinate;
    }

    @Override
    public void prepareAd(AdModel model, AdParams adParams) {

    }


    private VideoListener videoListener = new VideoListener() {

        @Override
        public void onVideoProgress(long currentTime, long duration) {
            super.onVideoProgress(currentTime, duration);
            // Milliseconds; reportPlayStat later converts this to whole seconds.
            playPosition = currentTime;
        }

        @Override
        public void onVideoStart() {
            super.onVideoStart();
            playWhenVisible = true;
            startTime = System.currentTimeMillis();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            if (coverView != null) {
                coverView.setVisibility(VISIBLE);
            }
            if (actionView != null) {
                if (actionView.getParent() == null) {
                    // If the action view was detached, it is rebuilt and placed again through
                    // addMediaView.
                    addMediaView(adModel);
                }
            }
        }

        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
            if (coverView != null) {
                coverView.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onVideoCompletion() {
            reportVideoEvent(com.vivo.mobilead.unified.base.view.media.AbstractMediaAdView.this, XorDecoder.decode(new byte[]{56}, 10));
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            if (coverView != null) {
                // The cover is hidden only when the end card is enabled and the cover is not set
                // to stay at the end.
                if (AdUtils.isEndCardEnabled(adModel) && !AdUtils.isCoverKeptOnEnd(adModel)) {
                    coverView.setVisibility(GONE);
                }
            }
            showEndCover();
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoError(VivoAdError error) {
            super.onVideoError(error);
            reportVideoEvent(com.vivo.mobilead.unified.base.view.media.AbstractMediaAdView.this, XorDecoder.decode(new byte[]{-83}, 156));
            if (mediaListener != null) {
                mediaListener.onVideoError(error);
            }
            showEndCover();
        }

        @Override
        public void onVideoCached() {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        }
    };


    public VideoAdView createCoverView() {
        return setupVideoView(new CoverView(width, height));
    }

    public VideoAdView createVideoView() {
        return setupVideoView(new VideoAdView(width, height));
    }

    @androidx.annotation.NonNull
    private VideoAdView setupVideoView(VideoAdView adView) {
        adView.setMediaListener(videoListener);
        adView.setBtnClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, final AdClickInfo clickInfo) {
                if (btnClickListener != null) {
                    // clicked is set only when a listener exists; once set, it suppresses the play
                    // report.
                    clicked = true;
                    btnClickListener.onClick(v, clickInfo);
                }
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        adView.setLayoutParams(params);
        return adView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new one-shot listener is added on every attach; it removes itself after the first
        // layout.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also attempts the play report, which reported limits to one per instance.
        reportPlayStat(StringDecryptor.decryptString(new byte[]{}, 163));
    }

    private void reportPlayStat(String eventType) {
        // Whole seconds, cut down, then raised by one before the comparison; for example 4500 ms
        // gives 4, then 5, and with a track time of 4, 5 > 4 allows the report.
        int playTime = (int) (playPosition / 1000);
        AdImage2 material = adModel.getImage2();
        int playTimeMsLimit = 0;
        if (material != null) {
            int wiseTrackTimeS = adModel.getImage2().getWiseTrackTime();
            // A track time of 0 never allows the report.
            if (++playTime > wiseTrackTimeS && wiseTrackTimeS != 0) {
                playTimeMsLimit = 1;
            }
        }
        if (!clicked) {
            if (playTimeMsLimit != 0) {//播放时长超过一定时长上报
                if (!reported) {
                    reported = true;
                    // Sends the incremented seconds, startTime, the current time and the
                    // triggering event type.
                    AdEventReporter.reportPlayEvent(adModel, AdEventType.VIDEO_PLAY, adParams.getSourceAppend(), 2, String.valueOf(playTime), String.valueOf(startTime), String.valueOf(System.currentTimeMillis()), eventType, null, null);
                }
            }
        }
    }

    /**
     * Static helper that the anonymous listener uses to call reportPlayStat on the outer instance.
     */
    private static void reportVideoEvent(com.vivo.mobilead.unified.base.view.media.AbstractMediaAdView abstractMediaAdView, String eventType) {
        abstractMediaAdView.reportPlayStat(eventType);
    }


    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs once, after the first layout pass following attachment, so the visibility check
            // sees measured bounds.
            checkAutoPlay();
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };
}
