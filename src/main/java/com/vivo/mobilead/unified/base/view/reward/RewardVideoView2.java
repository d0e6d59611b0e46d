/*
 * A reward-video card view that, once the video completes or the close rules allow it, replaces
 * the regular player UI with a full-screen view loaded through ZkViewSDK from a locally cached
 * file. The fullViewLoaded flag sends each lifecycle call down one of two paths: mute, pause,
 * resume and close go to the full view after it loads, and to the base class before that.
 * bindAdInfo reads the end-card and close flags from the reward config, and onClose and
 * showFullViewIfReady branch on them. Clicks inside the full view arrive through actionCallback,
 * and clicks on the optional download button arrive through its listener; both build an
 * AdClickInfo, dispatch it through AdClickHandler and report it.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.widget.AdClickView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FlagUtils;
import com.wrapper.ZkViewSDK;

import java.util.Map;

public class RewardVideoView2 extends BaseCardView {
    /**
     * Null until showFullView loads it, and it stays null if the host context is not an Activity
     * or the SDK returns nothing.
     */
    private View fullView;

    /**
     * Created in initContainer and used as the parent of fullView, so initContainer must run
     * before showFullView.
     */
    private RelativeLayout fullViewContainer;

    /**
     * Set by showFullView even when loading failed, so from then on the full-view branches are
     * taken for mute, pause, resume and close.
     */
    private boolean fullViewLoaded = false;

    /**
     * Both this flag and closeFlag come from bits of the reward config in bindAdInfo, and both
     * keep 0 when the config is null.
     */
    private int endCardFlag;
    private int closeFlag;
    /**
     * Created lazily on the first showDownloadButton(true) and reused afterwards; it is only shown
     * or hidden after that.
     */
    private AdClickView downloadButton;

    /**
     * Loads the full view, then tears down the video UI, sets up the controls for the end stage
     * and resumes the full view with the current mute state.
     */
    private void showFullView() {
        String url = adModel.getFullViewInfo().getUrl();
        // The SDK is given the cached local path for the full-view URL, not the URL itself.
        String cachedPath = CacheManager.getInstance().getCachedPath(url);
        if (hostContext instanceof Activity) {
            fullView = ZkViewSDK.getInstance().loadFullView((Activity) hostContext, hostContext.getApplicationContext(), cachedPath, true, null, 0, null, actionCallback);
        }

        if (fullView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            fullViewContainer.addView(fullView, params);
        } else {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402129, StringDecryptor.decrypt(new byte[]{}, 178)));
            }
        }

        // Set whether or not the load succeeded, so later pause, resume and mute calls no longer
        // reach the base player.
        fullViewLoaded = true;

        // The video is stopped and its progress timer cancelled before the views are hidden, so no
        // progress updates arrive after the switch.
        stopVideo();
        cancelProgressTimer();
        hideVideoViews();

        removeOverlays();

        // For source type 0 the close button appears at once; for type 1 the countdown is
        // refreshed with the full duration when the video completed (0 when videoView is null).
        if (sourceType == 0) {
            controlView.showCloseButton();
        }

        if (videoCompleted) {
            if (sourceType == 1) {
                int duration = videoView == null ? 0 : videoView.getDuration();
                refreshCountdown(duration);
            }
        }

        controlView.setCloseClickable(true);
        controlView.setMuteClickable(true);
        controlView.setMuteUi(muted);
        controlView.setMute(0);
        controlView.hideCountdown();
        if (overlayView != null) {
            removeView(overlayView);
        }

        // App info is shown only for download-type ads.
        if (AdCheckUtils.isDownloadAd(adModel)) {
            controlView.showAppInfo(scene);
        }
        ZkViewSDK.getInstance().resume(fullView);
        ZkViewSDK.getInstance().setVideoMute(fullView, muted);

        // With endCardFlag 1, a download button is added on top of the full view.
        if (endCardFlag == 1) {
            showDownloadButton(true);
        }
    }

    /**
     * Handed to loadFullView; only doAdClick, onLoadSuccess and onLoadFailed do anything, and
     * every other event is ignored.
     */
    private final ZkViewSDK.ActionCallBack actionCallback = new ZkViewSDK.ActionCallBack() {
        @Override
        public void doAdClick(Map<String, String> adMaterial, String content, ZkViewSDK.Event event, int b, String unionUrl, int landingTypeCode, Map<String, String> clickArea) {
            try {
                // For source type 1, a click in the full view also counts as the reward click.
                if (sourceType == 1) {
                    handleRewardClick();
                }
                AdClickInfo clickInfo = new AdClickInfo();
                clickInfo.setButtonClick(false).setScene(scene).setAdType(adModel.getAdType()).setRequestId(requestId).setTriggerType(triggerType).setBackUrlInfo(backUrlInfo);
                adModel.updateClickTime();
                int indexType = AdClickHandler.handleClick(getContext(), adModel, clickInfo);
                // The up coordinates are fixed at -999 and only the down position comes from the
                // SDK event; area 6, source 1 and FULL_VIEW mode set these clicks apart from
                // download-button clicks (area 5, source 2).
                clickInfo.setClickArea(6).setUpX(-999).setUpY(-999).setDownX(event.downX).setDownY(event.downY).setOffsetX(0.0).setOffsetY(0.0).setClickResult(indexType).setClickSource(1).setClickMode(ClickMode.FULL_VIEW);
                reportClick(clickInfo, false, "");
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void doOtherAction(Map<String, String> adMaterial, String content, ZkViewSDK.Event event, int landingTypeCode, Map<String, String> clickArea) {

        }

        @Override
        public void doAction(Map<String, String> adMaterial, String content, ZkViewSDK.Event event, String otherext, int landingTypeCode, Map<String, String> clickArea) {

        }

        @Override
        public void onVideoStart(Map<String, String> adMaterial, String content, int playTime, int duration, Map<String, String> clickArea) {
        }

        @Override
        public void onVideoProgress(Map<String, String> adMaterial, String content, int playTime,int duration, int b, Map<String, String> clickArea) {
        }

        @Override
        public void onVideoPause(Map<String, String> adMaterial, String content, int playTime, int duration, int b, Map<String, String> clickArea) {

        }

        @Override
        public void onVideoPlayEnd(Map<String, String> adMaterial, String content, int playTime, int duration, int b, Map<String, String> clickArea) {
        }

        @Override
        public void preLoadInfo(Map<String, String> adMaterial, Map<String, String> clickArea) {

        }

        @Override
        public void onLoadSuccess(Map<String, String> adMaterial, String content, int landingTypeCode, Map<String, String> clickArea) {
            AdModel adModel = RewardVideoView2.this.adModel;
            String mediaUrl = adModel.getMediaUrl();
            // Reports a successful material load for the media URL with status 1 and code 0.
            AdReportUtil.reportMaterialLoad(adModel, XorDecoder.decode(new byte[]{33}, 24), mediaUrl, StringDecryptor.decrypt(new byte[]{}, 130), 1, 0);
        }

        @Override
        public void onLoadFailed(Map<String, String> adMaterial, String content, Map<String, String> clickArea) {
            // The close button is made visible and clickable so the user can still leave when the
            // full view fails to load.
            controlView.showCloseButton();
            controlView.setCloseClickable(true);
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402140, StringDecryptor.decrypt(new byte[]{}, 130)));
            }
            AdModel adModel = RewardVideoView2.this.adModel;
            String mediaUrl = adModel.getMediaUrl();
            // The load-failure report uses code 402135 with status 0, while the listener error
            // above carries 402140.
            AdReportUtil.reportMaterialLoad(adModel, StringDecryptor.decrypt(new byte[]{}, 40), mediaUrl, XorDecoder.decode(new byte[]{43}, 25), 0, 402135);
        }

        @Override
        public void onSceneExpose(Map<String, String> adMaterial, String content, String sceneID, int areaExposeShowId, Map<String, String> clickArea) {

        }
    };

    /**
     * Both shorter constructors chain down to the three-argument one.
     */
    public RewardVideoView2(Context context) {
        this(context, null);
    }

    public RewardVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggleMute() {
        // After the switch, the shared muted flag is flipped here and applied to the full view,
        // because the base player is no longer showing.
        if (fullViewLoaded) {
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        } else {
            super.toggleMute();
        }
    }

    @Override
    public void updateProgress(long currentTime) {
        super.updateProgress(currentTime);
    }

    @Override
    public void bindAdInfo(AdModel adModel, BackUrlInfo backUrlInfo, String requestId, int sourceType, int scene, boolean pvLazyReport) {
        // The end-card flag is read from bit position 2 and the close flag from position 1 of the
        // reward config flags.
        super.bindAdInfo(adModel, backUrlInfo, requestId, sourceType, scene, pvLazyReport);
        if (adModel.getRewardConfig() != null) {
            int flag = adModel.getRewardConfig().getFlags();
            endCardFlag = FlagUtils.getFlag(flag, 2);
            closeFlag = FlagUtils.getFlag(flag, 1);
        }
    }

    @Override
    public void initContainer() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The container is added before super.initContainer runs, so it becomes the first child of
        // this view.
        fullViewContainer = new RelativeLayout(hostContext);
        addView(fullViewContainer, params);

        super.initContainer();
    }

    @Override
    public void start() {
        if (ready) {
            super.start();
        } else {
            // When not ready, the video is prepared only while the full view has not replaced it,
            // so a start after the switch does not reload the video.
            if (!fullViewLoaded) {
                prepareVideo();
            }
        }
    }

    @Override
    public void pause2() {
        if (fullViewLoaded) {
            ZkViewSDK.getInstance().pause(fullView);
            // Pausing also forces the full view silent; resume2 puts back the muted state the user
            // chose.
            ZkViewSDK.getInstance().setVideoMute(fullView, true);
        } else {
            super.pause2();
        }
    }

    @Override
    public void resume2() {
        // Nothing resumes while the paused flag is set.
        if (!paused) {
            if (fullViewLoaded) {
                ZkViewSDK.getInstance().resume(fullView);
                ZkViewSDK.getInstance().setVideoMute(fullView, muted);
            } else {
                super.resume2();
            }
        }
    }

    @Override
    public void onVideoComplete() {
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        int allTime = videoView == null ? 0 : videoView.getDuration();
        // The full duration is passed as both the played time and the total time; both are 0 when
        // videoView is null.
        AdReportUtil.reportVideoPlay(adModel, allTime, allTime, 1, scene, adModel.getAdType());

        // The completion listener and the play report fire on every call, but the PLAY_COMPLETE
        // event is sent only once.
        if (!videoCompleted) {
            videoCompleted = true;
            AdEventReporter.report(adModel, AdEventType.PLAY_COMPLETE, scene, null);
        }

        cancelProgressTimer();

        // For source type 0 the reward is granted once, on completion; source type 1 earns it
        // through handleRewardClick on a click.
        if (sourceType == 0) {
            if (!rewardVerified) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
            }
        }
        showFullView();
    }

    @Override
    public void onClose() {
        if (fullViewLoaded) {
            // Reward not yet earned: ask the user once to stay; a close after that closes
            if (sourceType != 1 || rewardVerified || retainPending) {
                if (rewardListener != null) {
                    rewardListener.onAdClose();
                }

                // The close report uses the video's current position, or 0 when videoView is null.
                int time = videoView == null ? 0 : videoView.getCurrentPosition();
                AdReportUtil.reportVideoClose(adModel, scene, adModel.getAdType(), 1, time, 7);

                // The listener is removed before the Activity finishes; finish only runs when the
                // context is an Activity.
                com.vivo.mobilead.util.ListenerManager.getInstance().remove(listenerKey);

                if (getContext() instanceof Activity) {
                    ((Activity)getContext()).finish();
                }
            } else {
                // The first close of an unrewarded type-1 ad shows the retain dialog; because
                // retainPending is now true, the next close goes through.
                retainPending = true;
                controlView.showRetainDialog();
            }
        } else {
            // Before the switch, with closeFlag 1 and no retain pending, a verified reward jumps
            // to the full view instead of closing, and an unverified one shows the retain dialog
            // without setting retainPending; every other case uses the base close.
            if (!retainPending && closeFlag == 1) {
                if (rewardVerified) {
                    showFullView();
                } else {
                    controlView.showRetainDialog();
                }
            } else {
                super.onClose();
            }
        }
    }

    @Override
    public void showFullViewIfReady() {
        // The full view is shown early only for source type 0 with closeFlag 1 and no retain
        // pending; otherwise the base class decides.
        if (!retainPending && closeFlag == 1 && sourceType == 0) {
            showFullView();
        } else {
            super.showFullViewIfReady();
        }
    }

    private void showDownloadButton(boolean show) {
        if (show) {
            if (downloadButton == null && getContext() != null) {
                Context context = getContext();
                // The default bottom margin is 126 dp; layout type 2 uses 40 + 46 = 86 dp.
                final int downloadBtnMargin = DensityUtils.dp2px(context, 126) ;
                if (loadingView!=null){
                    loadingView.hide();
                }
                downloadButton = new AdClickView(getContext());
                downloadButton.bindAdInfo(adModel,context);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (adModel != null && adModel.getFullViewInfo() != null && adModel.getFullViewInfo().getLayoutType() == 2) {
                    layoutParams.bottomMargin = DensityUtils.dp2px(context, 40 + 46);
                } else {
                    layoutParams.bottomMargin = downloadBtnMargin;
                }
                downloadButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(downloadButton, layoutParams);
                downloadButton.setDownloadListener(new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                        // For source type 1, a download-button click also counts as the reward
                        // click.
                        if (sourceType == 1) {
                            handleRewardClick();
                        }
                        clickInfo.setButtonClick(true).setScene(scene)
                                .setAdType(adModel.getAdType())
                                .setRequestId(requestId)
                                .setTriggerType(1)
                                .setClickArea(5)
                                .setOffsetX(0.0)
                                .setOffsetY(0.0)
                                .setClickSource(2)
                                .setBackUrlInfo(backUrlInfo);
                        adModel.updateClickTime();
                        // The click result is kept in the shared clickResult field, while
                        // full-view clicks pass theirs straight into the report.
                        clickResult = AdClickHandler.handleClick(getContext(), adModel, clickInfo);
                        reportClick(clickInfo, false, "");
                        if (rewardListener != null) {
                            rewardListener.onAdClick();
                        }
                    }
                });
            }

            // Visibility is set only when it differs; hiding before the button exists does
            // nothing.
            if (downloadButton != null && downloadButton.getVisibility() != VISIBLE) {
                downloadButton.setVisibility(VISIBLE);
            }
        } else {
            if (downloadButton != null && downloadButton.getVisibility() != GONE) {
                downloadButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Removes the end-card and overlay views from this layout; actionView is detached from
     * whatever parent holds it, and bottomView is only hidden.
     */
    private void removeOverlays() {
        if (endCardView != null) {
            removeView(endCardView);
        }

        if (endCardOverlay != null) {
            removeView(endCardOverlay);
        }

        if (adOverlay != null) {
            removeView(adOverlay);
        }

        if (actionView != null) {
            ViewParent viewParent = actionView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(actionView);
            }
        }

        if (bottomView!=null) {
            bottomView.setVisibility(GONE);
        }
    }

    @Override
    public void release2() {
        // The full view is released first and the base resources after; fullView may still be null
        // here if it never loaded.
        ZkViewSDK.getInstance().release(fullView);
        super.release2();
    }

    /**
     * Both listener setters only delegate to the base class.
     */
    @Override
    public void setMediaListener(MediaListener mediaListener) {
        super.setMediaListener(mediaListener);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardListener) {
        super.setRewardVideoAdListener(rewardListener);
    }
}
