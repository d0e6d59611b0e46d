/*
 * Runs a full-screen rewarded video ad whose layout is a tree of virtual views. loadAd stores the
 * ad model and its settings, binds named virtual views from the provider's container, and starts
 * the player with mediaCallback attached. Player callbacks then drive the countdown, the reward
 * grant guarded by rewardVerified, exposure reporting chosen by adDisplayMode, and stall
 * detection. When playback ends, stalls or is cut short, handleAdAction or handleClose picks
 * between end-card content, an end page, a launched target or an end-card dialog, and close
 * finishes the hosting Activity. Clicks from virtual views arrive through process and the
 * ClickHandler methods and end in AdClickHandler plus click reports, while dialog listeners pause
 * and resume playback.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static strings.StringDecoder.decode;
import static app.crypto.StringDecryptor.decryptString;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.model.ClickAreaInfo;
import com.vivo.ad.view.DislikeDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.model.AdViewProvider;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.NativeShowTracker;
import com.vivo.mobilead.manager.AppContextManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;
import com.vivo.mobilead.unified.base.vaf.ClickHandler;
import com.vivo.mobilead.unified.base.vaf.ViewLayoutUtils;
import com.vivo.mobilead.unified.base.widget.AdFrameImageView;
import com.vivo.mobilead.unified.base.widget.AdTextView;
import com.vivo.mobilead.unified.base.vaf.widget.InteractiveView;
import com.vivo.mobilead.unified.base.widget.RatingView;
import com.vivo.mobilead.unified.base.vaf.widget.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.ImageEndCard;
import com.vivo.mobilead.unified.base.view.ToastView;
import com.vivo.mobilead.unified.base.view.VideoEndCard;
import com.vivo.mobilead.unified.base.view.endcard.ButtonInfo;
import com.vivo.mobilead.unified.base.view.endcard.EndCard;
import com.vivo.mobilead.unified.base.view.endcard.EndCardListener;
import com.vivo.mobilead.unified.base.view.card.AdViewBinder;
import com.vivo.mobilead.unified.base.view.card.CardCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdModeUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdTimer;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.FlagUtils;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.MediaCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Also acts as the event processor registered with the VafContext event manager and as the click
 * handler of the interactive view, so virtual-view clicks from this layout come back into this
 * class.
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor, ClickHandler {

    private ToastView toastView;

    /**
     * Set from AdCheckUtils.isDownloadAd in loadAd; it sends failed or intercepted opens to the
     * end page instead of launchAd, and it decides whether the return button goes back to the
     * video.
     */
    private boolean isDownloadAd = false;
    /**
     * loadAd first takes the passed value, then overwrites it with the ad detail's mute setting
     * whenever a detail exists; the mute action in process flips it.
     */
    boolean isMuted = false;
    /**
     * Set by handleAdAction; once true, showBackTip shows nothing.
     */
    private boolean isFinishedShown = false;
    /**
     * Set by the end-card callback in portrait only; with endCardFinished it decides in
     * showEndPage whether the click view appears at once or only after the delay.
     */
    private boolean endCardShown = false;
    private boolean endCardFinished = false;
    /**
     * Keeps onRewardVerify to one call. It is set when the video starts with rewardAfterSeconds at
     * zero, when progress reaches the reward time, on completion, and by verifyReward after an
     * end-card click.
     */
    volatile boolean rewardVerified = false;
    /**
     * Set once when the countdown threshold is crossed or the video errors, which stops the
     * threshold check from running again; handleClose also reads it to choose between ending at
     * once and showing the end-card dialog.
     */
    private boolean backgroundFlag = false;
    /**
     * True after the end card reports onPlayFinished, reset to false when the card is shown in
     * landscape.
     */
    boolean endCardPlayed = false;
    /**
     * Found by name in bindVirtualViews; null before binding and after releaseVideoView, so
     * readers fall back to playPosition and videoDuration.
     */
    VideoPlayerView videoView;
    AdFrameImageView frameImageView;
    AdViewBinder endCardController;
    private NativeText tipText;
    private NativeLine dividerLine;
    private NativeText countdownText;
    private EndCard<AdModel> endCardView;
    private NativeImage adImage;
    /**
     * Shown at binding time and hidden while the end page or end-card content is on screen.
     */
    ViewBase closeView;
    AdModel adModel;
    AdTextView bottomBarView;
    InteractiveView interactiveView;
    private NativeImage iconImage;
    private NativeText titleText;
    // 配置参数，从AdDetail中获取
    private int countdownShowPercent = 80;  // 播放进度超过该百分比后显示倒计时
    /**
     * Used as a modulus in onVideoProgress, so it must be nonzero; with 5, every fifth progress
     * callback compares the position with the one saved at the previous check.
     */
    private int stallCheckInterval = 5;  // 每隔多少次进度回调检测一次卡顿
    /**
     * Zero grants the reward as soon as the video starts; otherwise it is compared with the
     * playback position in whole seconds.
     */
    private int rewardAfterSeconds = 30;  // 播放到多少秒后验证奖励
    /**
     * Counts progress callbacks for the stall check; lastProgressMs starts at 0, so a first check
     * made at under 1000 ms of position counts as a stall.
     */
    private int progressTicks = 0;
    private long lastProgressMs = 0L;
    /**
     * Total shown by the countdown text; computed in updateCountdown on video reset and 0 before
     * that.
     */
    private int countdownSeconds = 0;
    /**
     * Created anew on each video start; it polls the position until it is positive and then shuts
     * itself down, and releaseResources also shuts it down.
     */
    private ScheduledExecutorService progressScheduler;
    // 播放相关
    private boolean videoError;
    /**
     * Marks that the player must be prepared again; set when buffering changes while the window
     * lacks focus, or on error when CacheCleaner.isBlocked is true, and consumed by
     * onWindowFocusChanged and resume3.
     */
    private boolean needRestart;
    /**
     * Position saved when the video errors; resume3 uses it as the start position when it restarts
     * the player.
     */
    private long resumePosition;
    /**
     * Updated on every progress callback and used instead of the player's values once videoView is
     * null.
     */
    long playPosition;  // 记录播放位置
    long videoDuration;

    /**
     * Bound to the main looper so work posted from the progress executor and the delayed end-page
     * close button run on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * In seconds; showEndPage multiplies it by 1000 before posting.
     */
    private long endCardCloseDelay = 0L;
    /**
     * While false, process consumes virtual-view events and does nothing. It starts false, is
     * cleared again in loadAd and in the last 500 ms of playback, and is set by a video error, a
     * video reset and the delayed re-enable runnable.
     */
    private boolean clickEnabled = false;
    /**
     * While false, the mute action in process is ignored; releaseResources sets it back to true.
     */
    private boolean canProcessButtons = true;

    // 弹窗相关
    boolean isDialogShowing;
    /**
     * Lets the VIDEO_PLAY event go out only once even if the player starts again.
     */
    private boolean playReported = false;
    /**
     * Records whether showEndPage came after playback ended; onReturnClick returns to the video
     * only when it is false and the ad is a download ad.
     */
    private boolean endPageAfterVideo = false;
    /**
     * Lets the stop report go out only once.
     */
    private boolean videoStopReported;

    // 配置参数
    protected boolean isVideoMode;
    /**
     * When false, bindVirtualViews turns off gestures on the player.
     */
    private boolean videoClickable = true;
    /**
     * Selects when exposure is reported: 0 fires onAdShow at video start and reportExposure at the
     * first positive position, 1 calls showRewardReady at the first positive position, 2 at video
     * start, 3 at the first pre-draw. initVideo forces 0 unless the ad style is 9 and a video URL
     * exists.
     */
    private int adDisplayMode;
    private boolean isVerifyDirty;

    /**
     * Lets PLAY_COMPLETE go out once, and together with videoError picks the user source in
     * launchAd and close.
     */
    boolean videoCompleted;

    private DislikeDialog adDialog;
    /**
     * Exposure time in milliseconds; the same value is the key passed to AdTimer for schedule,
     * pause and cancel.
     */
    protected long startTimeMs = 0L;
    int styleType;
    String sourceAppend;
    BackUrlInfo backUrlInfo;
    String adToken;
    private String videoUrl;
    private String requestId;
    /**
     * Holds the count returned by the last AdClickHandler.handleClick in reportInfoClick and is
     * attached to later click reports.
     */
    int clickCount;
    private boolean isLandscape;
    /**
     * isLandscape is true only when this equals 45.
     */
    private int orientationMode;
    private AdViewProvider viewProvider;
    private Context context;
    /**
     * Last focus state; onBufferChange prepares the player at once only while focused.
     */
    private boolean hasWindowFocus;
    /**
     * Raw touch coordinates saved on every dispatch; openLanding puts them on its click info.
     */
    private int lastTouchX;
    private int lastTouchY;
    MediaListener mediaListener;
    UnifiedVivoRewardVideoAdListener rewardListener;
    /**
     * Passed to AdClickHandler; returning true from shouldIntercept means this view has handled
     * the click itself.
     */
    private AdClickHandler.Callback clickListener = new AdClickHandler.Callback() {
        @Override
        public void onOpenFailed(AdModel model) {
            // When opening the ad fails, download ads fall back to the end page and other ads to
            // launchAd with reason 1.
            if (isDownloadAd) {
                showEndPage(false, 1);
            } else {
                launchAd(false, 1);
            }
        }

        @Override
        public boolean shouldIntercept(AdModel model) {
            // Download ads always take the end page here, so the checks below only run for
            // non-download ads.
            if (isDownloadAd) {
                showEndPage(false, 1);
                return true;
            }
            // Target-only ads are launched directly with fromEndPage false and reason 1.
            if (model.isTargetOnly()) {
                isVerifyDirty = true;
                launchAd(false, 1);
                return true;
            }
            AdAppInfo appInfo = model.getAppInfo();
            if (isDownloadAd && appInfo != null && appInfo.getType() == 1) {
                showEndPage(false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getType() == 1 && model.isTargetOnly() &&
                    !FlagUtils.hasFlag(context, appInfo.getPackageName())) {

                isVerifyDirty = true;
                launchAd(false, 1);
                return true;
            }
            return false;
        }
    };

    /**
     * Shared by the dislike dialog and the end card, so showing either pauses playback through
     * onDialogShown.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShown();
        }
    };
    /**
     * Dismissing either dialog clears isDialogShowing and resumes through resume3.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismissed();
        }
    };
    MediaCallback mediaCallback = new MediaCallback() {
        // Keeps the re-enable runnable to one post per callback instance, even though every
        // progress callback in the last 500 ms disables clicks again.
        boolean hasScheduledRunnable = false;
        Runnable enableRunnable = new Runnable() {
            @Override
            public void run() {
                RewardVideoView.this.enableClick();
            }
        };

        @Override
        public void onVideoError(int errorCode, int subCode, String errorMsg) {
            // Flags are set first so handleClose and resume3 see the error; clicks are enabled so
            // the user can still act, and the countdown is hidden.
            backgroundFlag = true;
            videoError = true;
            enableClick();
            hideCountdownViews();
            if (mediaListener != null) {
                // The error code is mapped through ErrorCodes.parseFallbackCode before reaching
                // the media listener.
                mediaListener.onVideoError(new VivoAdError(ErrorCodes.parseFallbackCode(errorCode), errorMsg));
            }
            if (videoView != null) {
                // Saved so a later restart in resume3 can begin from where playback stopped.
                RewardVideoView.this.resumePosition = videoView.getLastPosition();
            }
            if (CacheCleaner.isBlocked(RewardVideoView.this.getContext())) {
                RewardVideoView.this.needRestart = true;
            }
            AdReportUtil.report(RewardVideoView.this.adModel, 1, RewardVideoView.this.sourceAppend, RewardVideoView.this.adToken);
        }

        @Override
        public void onVideoReset() {
            // The countdown total is computed from the player's duration here, and the text then
            // shows that total with zero seconds elapsed.
            RewardVideoView.this.updateCountdown();
            RewardVideoView.this.updateCountdownText(RewardVideoView.this.countdownSeconds, 0L);
            RewardVideoView.this.enableClick();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            if (videoView != null) {
                // The player is told first so its own state is set before listeners react.
                videoView.onPlayStarted();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            // Only mode 0 fires onAdShow at start; the other modes fire it from showRewardReady.
            if (adDisplayMode == 0 && rewardListener != null) {
                rewardListener.onAdShow();
            }
            // A reward time of zero means the reward is granted at the first start.
            if (!rewardVerified && rewardAfterSeconds == 0) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideCountdownViews();
            }
            // The play report runs on every start, while the VIDEO_PLAY event below goes out only
            // once.
            AdReportUtil.reportPlay(adModel, sourceAppend, adToken, AppContextManager.getInstance().getAppId());
            if (!playReported) {
                playReported = true;
                AdEventReporter.report(adModel, AdEventType.VIDEO_PLAY, sourceAppend, null);
            }
            // Mode 2 counts the ad as shown when playback starts.
            if (adDisplayMode == 2) {
                showRewardReady();
            }
            showPlayToast();
            // Each start creates a new poller, which reports exposure at the first positive
            // position.
            startProgressUpdates();
        }

        @Override
        public void onVideoProgress(long position, long duration) {
            playPosition = position;
            videoDuration = duration;
            // Example: duration 30000 and position 29600 leave 400 ms, so clicks are disabled and
            // the runnable re-enables them 500 ms later; later callbacks keep disabling, but the
            // runnable is not posted again.
            if (duration - position <= 500L) {
                disableClick();
                if (!hasScheduledRunnable) {
                    hasScheduledRunnable = true;
                    RewardVideoView.this.postDelayed(enableRunnable, 500L);
                }
            }
            // 卡顿检测
            progressTicks++;
            // Example with an interval of 5: ticks 5, 10 and 15 compare positions; if the position
            // at tick 10 is within 1000 ms of the one stored at tick 5, playback counts as
            // stalled, resources are released, error 40221 is reported, the player is told and the
            // end flow runs, and the return skips the steps below.
            if (progressTicks % stallCheckInterval == 0) {
                if (Math.abs(lastProgressMs - position) < 1000L) {
                    releaseResources();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221, decryptString(new byte[]{}, 16)));
                    }
                    if (videoView != null) {
                        videoView.onError();
                    }
                    handleAdAction(adModel);
                    return;
                }
                lastProgressMs = position;
            }
            // 检查是否达到奖励时间
            if (!rewardVerified && position / 1000L >= rewardAfterSeconds) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideCountdownViews();
            }
            // 更新倒计时显示
            if (!rewardVerified) {
                // Example: countdownSeconds 15 and position 4200 give 4 elapsed seconds, so the
                // text shows 11.
                updateCountdownText(countdownSeconds, position / 1000L);
            }
            // Example: duration 20000 and percent 80, position 15100 gives 16100 / 20000 = 0.805,
            // above 0.8. The division is in float, so a zero duration gives infinity and the
            // branch fires. It runs once, and shows the countdown only if the reward is still
            // pending.
            if (!backgroundFlag && (float) (position + 1000L) / duration > countdownShowPercent / 100.0F) {
                backgroundFlag = true;
                if (rewardVerified) {
                    hideCountdownViews();
                } else {
                    showCountdownViews();
                }
            }
        }

        @Override
        public void onBufferChange(int state) {
            // A nonzero buffer state prepares the player again, at once if the window has focus,
            // or later through needRestart when focus returns.
            if (videoView != null && state != 0) {
                if (hasWindowFocus) {
                    videoView.prepare();
                } else {
                    needRestart = true;
                }
            }
        }

        @Override
        public void onVideoStop() {
            if (!videoStopReported) {
                videoStopReported = true;
                // Reports how long the video actually played, or 0 once the player is gone.
                long position = videoView == null ? 0L : videoView.getPlayedDuration();
                AdReportUtil.report(adModel, sourceAppend, adToken, AppContextManager.getInstance().getAppId(), position, videoUrl);
            }
        }

        @Override
        public void onVideoCompletion() {
            onVideoCompleted();
        }
    };
    private DislikeDialog.DislikeListener dislikeListener = new DislikeDialog.DislikeListener() {
        @Override
        public void dismiss() {
            onDialogDismissed();
        }

        @Override
        public void onShow() {
            onDialogShown();
        }
    };
    /**
     * Runs on the first frame only, because it removes itself before doing its work; mode 3 treats
     * that frame as the exposure.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            RewardVideoView.this.getViewTreeObserver().removeOnPreDrawListener(RewardVideoView.this.preDrawListener);
            if (adDisplayMode == 3) {
                showRewardReady();
            }
            return true;
        }
    };

    /**
     * Starts with an image end card; loadAd may swap in a video end card once it has the ad
     * detail.
     */
    public RewardVideoView(Context context, AdViewProvider viewProvider, int orientation) {
        super(context, null, 0);
        this.context = context;
        this.viewProvider = viewProvider;
        orientationMode = orientation;
        isLandscape = orientationMode == 45;
        toastView = new ToastView(context);
        endCardView = new ImageEndCard(context);
        endCardController = new AdViewBinder(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are saved after dispatch for every event, whether or not a child consumed
        // it.
        boolean res = super.dispatchTouchEvent(ev);
        this.lastTouchX = (int) ev.getRawX();
        this.lastTouchY = (int) ev.getRawY();
        return res;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on each attach and removed on detach, so the pre-draw exposure can fire again
        // after the view is attached again.
        this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.hasWindowFocus = hasFocus;
        if (hasFocus) {
            VideoPlayerView view = this.videoView;
            // Carries out a restart that was put off because the window had no focus.
            if (this.needRestart && view != null) {
                view.prepare();
                this.needRestart = false;
            }
        }
    }

    @Override
    public boolean process(EventData data) {
        if (data == null) {
            return false;
        } else if (data.mVB != null && data.mContainer != null) {
            if (!this.clickEnabled) {
                return true;
            } else {
                ViewBase mVBTmp = data.mVB;
                String action = mVBTmp.getAction();
                int rawX = data.rawX;
                int rawY = data.rawY;
                int x = data.x;
                int y = data.y;
                // Builds a debug line from the action and both visibility values.
                String log = decryptString(new byte[]{}, 186) + action + decode(new byte[]{}, 221) +
                        data.mView.getVisibility() + decode(new byte[]{}, 196)
                        + data.mVB.decideFinalVisibility();
                VOpenLog.d(decode(new byte[]{}, 247), log);
                // This action counts as a full ad click: the reward listener hears onAdClick, and
                // the click goes through reportInfoClick with the intercept callback in BUTTON
                // mode, with auto-download taken from the view.
                if (decode(new byte[]{}, 117).equals(action)) {
                    boolean newDownloadLogic = data.mVB.isAutoDL();
                    String actionParam = "";
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        String mJsonData2 = data.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(mJsonData2)) {
                            try {
                                // Reads one string field from the action-parameter JSON; a parse
                                // error is logged and actionParam stays empty.
                                JSONObject object = new JSONObject(mJsonData2);
                                byte[] encoded = new byte[]{117, 25, 112, 19, 120, 57, 75, 46, 79};
                                actionParam = JsonParserUtil.getString(decode(encoded, 22), object);
                            } catch (Exception e) {
                                String errorMsg = "" + e.getMessage();
                                LogUtil.e(decryptString(new byte[]{}, 95), errorMsg);
                            }
                        }
                    }
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                    AdClickInfo info = new AdClickInfo().setAutoDownload(newDownloadLogic).setRawX(rawX).setRawY(rawY)
                            .setX(x).setY(y).setClickMode(ClickMode.BUTTON);
                    reportInfoClick(null, info, actionParam, requestId, clickListener);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    data.mVB.isAutoDL();
                    String actionParam = "";
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        try {
                            JSONObject object = new JSONObject(data.mVB.getActionParam());
                            actionParam = JsonParserUtil.getString(decode(new byte[]{}, 251), object);
                        } catch (Exception e) {
                            String errorMsg = decode(new byte[]{}, 96) + e.getMessage();
                            LogUtil.e(decode(new byte[]{}, 11), errorMsg);
                        }
                    }
                    AdClickInfo info = new AdClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                            .setClickCount(this.clickCount).setSourceAppend(this.sourceAppend).setAdToken(this.adToken)
                            .setPlayType(1).setClickMode(ClickMode.BUTTON);
                    AdReportUtil.report(adModel, info, actionParam, AppContextManager.getInstance().getAppId(), decode(new byte[]{}, 121), -1, requestId);

                }

                // Opens the dislike dialog only while the ad image has visibility 1, and returns
                // true whether or not it opened, which skips the chains below.
                if (decryptString(new byte[]{}, 148).equals(action)) {
                    if (this.adImage != null && this.adImage.getVisibility() == 1) {
                        float dislikeOffset = 0.0F;
                        int gravity = 17;
                        // 根据动作参数确定弹窗的位置和偏移
                        if (!(TextUtils.isEmpty(mVBTmp.getActionParam()))) {
                            try {
                                JSONObject object = new JSONObject(mVBTmp.getActionParam());
                                // Position 2 maps to Android Gravity BOTTOM (80), 3 to TOP (48),
                                // and 1 or anything else to CENTER (17).
                                int position = JsonParserUtil.getInt(decode(new byte[]{}, 38), object);
                                if (position == 1) {
                                    gravity = 17;
                                } else if (position == 2) {
                                    gravity = 80;
                                } else if (position == 3) {
                                    gravity = 48;
                                } else {
                                    gravity = 17;
                                }
                                dislikeOffset = JsonParserUtil.getFloat(decode(new byte[]{}, 112), object);
                            } catch (Exception e) {
                                String errorMsg1 = decryptString(new byte[]{}, 200) + e.getMessage();
                                LogUtil.e(decryptString(new byte[]{}, 218), errorMsg1);
                            }
                        }
                        // The dialog gets the shared show and dismiss listeners, so playback
                        // pauses while it is up.
                        new com.vivo.ad.dislike.DislikeDialog.Builder(this.context)
                                .setData(this.adModel)
                                .setSource(this.sourceAppend)
                                .setOnShowListener(this.showListener)
                                .setOnDismissListener(this.dismissListener)
                                .showAt(gravity, dislikeOffset);

                    }

                    return true;
                } else if (decode(new byte[]{}, 46).equals(action)) {
                    // Starts whichever player is found by name in the container's root view.
                    ViewBase mContentView2 = data.mContainer.getVirtualView();
                    if (mContentView2 != null) {
                        ViewBase altVideoView = mContentView2.findViewBaseByName(
                                decryptString(new byte[]{}, 25));
                        if (altVideoView instanceof VideoPlayerView) {
                            ((VideoPlayerView) altVideoView).start();
                        }
                    }
                } else if (decode(new byte[]{}, 210).equals(action)) {
                    ViewBase mContentView3 = data.mContainer.getVirtualView();
                    if (mContentView3 != null) {
                        ViewBase altVideoView = mContentView3.findViewBaseByName(
                                decryptString(new byte[]{}, 130));
                        if (altVideoView instanceof VideoPlayerView) {
                            ((VideoPlayerView) altVideoView).pause();
                        }
                    }
                }

                // Mute toggle: flips isMuted and applies it to the named player; the sound button
                // shows its first frame when muted and its second when not, the same as setMute.
                if (decryptString(new byte[]{}, 222).equals(action)) {
                    if (!this.canProcessButtons) {
                        return true;
                    }

                    ViewBase mContentView = data.mContainer.getVirtualView();
                    if (mContentView != null) {
                        ViewBase videoViewVB = mContentView.findViewBaseByName(
                                decode(new byte[]{}, 213));
                        if (videoViewVB instanceof VideoPlayerView) {
                            this.isMuted = !this.isMuted;
                            ((VideoPlayerView) videoViewVB).setMute(this.isMuted);
                            ViewBase soundBtn = mContentView.findViewBaseByName(decode(new byte[]{}, 193));
                            if (soundBtn instanceof AdFrameImageView) {
                                AdFrameImageView iv = (AdFrameImageView) soundBtn;
                                if (this.isMuted) {
                                    iv.showFirstFrame();
                                } else {
                                    iv.showSecondFrame();
                                }
                            }
                        }
                    }
                } else if (decode(new byte[]{}, 207).equals(action)) {
                    // Both dislike actions report the event and open the dislike dialog, on tab 1
                    // here and on tab 0 below.
                    AdReportUtil.reportEvent(this.adModel, this.sourceAppend);
                    this.showDislikeDialog(1);
                } else if (decryptString(new byte[]{}, 40).equals(action)) {
                    AdReportUtil.reportEvent(this.adModel, this.sourceAppend);
                    this.showDislikeDialog(0);
                } else if (decode(new byte[]{}, 193).equals(action)) {
                    // Retry runs handleClose, which either ends the ad or shows the end-card
                    // dialog.
                    VOpenLog.w(decode(new byte[]{}, 155), decode(new byte[]{}, 36));
                    this.onRetry();
                } else if (decode(new byte[]{}, 55).equals(action)) {
                    // Return runs onReturnClick, which either goes back to the video or closes.
                    VOpenLog.w(decryptString(new byte[]{}, 18), decode(new byte[]{}, 132));
                    this.onReturnClick();
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setMute(boolean mute) {
        this.isMuted = mute;
        if (this.frameImageView != null) {
            if (mute) {
                this.frameImageView.showFirstFrame();
            } else {
                this.frameImageView.showSecondFrame();
            }
        }
        if (this.videoView != null) {
            this.videoView.setMute(this.isMuted);
        }
    }

    private void enableClick() {
        this.clickEnabled = true;
    }

    private void disableClick() {
        this.clickEnabled = false;
    }

    public void dismissToast() {
        if (this.toastView != null) {
            this.toastView.dismiss();
        }
    }

    /**
     * Marks the ad as shown: the start time goes on the view tag and into the model's show and
     * exposure times, then the exposure report (with the display mode) and the SHOW event with the
     * view's rect are sent.
     */
    private void showRewardReady() {
        if (this.rewardListener != null) {
            this.rewardListener.onAdShow();
        }
        // The assignment inside the call updates startTimeMs, which later keys AdTimer calls.
        this.setTag(538120228, Long.valueOf(this.startTimeMs = System.currentTimeMillis()));
        this.adModel.setShowTime(this.startTimeMs);
        this.adModel.setExposureTime(this.startTimeMs);
        AdReportUtil.reportEvent(this.adModel, this.sourceAppend, this.adToken, AppContextManager.getInstance().getAppId(), 1, requestId, adDisplayMode);
        int[] location = ViewIdGenerator.getViewRect(this);
        AdEventReporter.reportShow(this.adModel, AdEventType.SHOW, location[0], location[1], location[2], location[3], this.sourceAppend, null);
        NativeShowTracker.notifyShow();
    }

    private void closeReward() {
        this.close(false);
    }

    public void showBackTip() {
        if (!this.isFinishedShown && this.getContext() != null) {
            // Picks one of two messages depending on whether the reward tip or the end-card icon
            // is visible.
            this.showToast(this.isRewardTipShown() ? decryptString(new byte[]{}, 58) : decryptString(new byte[]{}, 225));
        }
    }

    /**
     * Visibility 2 hides and 1 shows; the countdown and divider go away while the tip text stays
     * visible, and each view is set only if its state differs.
     */
    public void hideCountdownViews() {
        if (this.countdownText != null && this.countdownText.getVisibility() != 2) {
            this.countdownText.setVisibility(2);
        }
        if (this.dividerLine != null && this.dividerLine.getVisibility() != 2) {
            this.dividerLine.setVisibility(2);
        }
        if (this.tipText != null && this.tipText.getVisibility() != 1) {
            this.tipText.setVisibility(1);
        }
    }

    public void showCloseView() {
        if (this.closeView != null) {
            this.closeView.setVisibility(1);
        }
    }

    public void showEndCardDialog() {
        // End-card button types: 501 closes, 502 resumes playback, 503 runs a play click, 504
        // closes through onDialogClose, 505 runs an action click.
        this.endCardView.setClickListener(new EndCardListener() {
            @Override
            public void onClick(int type, ButtonInfo buttonInfo, ClickMode clickMode) {
                AdModel model = RewardVideoView.this.adModel;
                switch (type) {
                    case 501:
                        RewardVideoView.this.closeReward();
                        break;
                    case 502:
                        RewardVideoView.this.resume3();
                        break;
                    case 503:
                        // The play click needs a non-null buttonInfo for its coordinates; the 505
                        // case checks only the model.
                        if (model != null && buttonInfo != null) {
                            RewardVideoView.this.onPlayClick(buttonInfo.getX(), buttonInfo.getY(), type, RewardVideoView.this.adModel, clickMode);
                        }
                        break;
                    case 504:
                        if (model != null) {
                            RewardVideoView.this.onDialogClose();
                        }
                        break;
                    case 505:
                        if (model != null) {
                            RewardVideoView.this.onActionClick(buttonInfo.getX(), buttonInfo.getY(), type, model, clickMode);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // The shared listeners make the dialog pause playback while shown and resume it when
        // dismissed.
        this.endCardView.setOnDismissListener(this.dismissListener);
        this.endCardView.setOnShowListener(this.showListener);
        this.endCardView.show();
    }

    public void showCountdownViews() {
        if (this.countdownText != null && this.countdownText.getVisibility() != 1) {
            this.countdownText.setVisibility(1);
        }
        if (this.dividerLine != null && this.dividerLine.getVisibility() != 1) {
            this.dividerLine.setVisibility(1);
        }
        if (this.tipText != null && this.tipText.getVisibility() != 1) {
            this.tipText.setVisibility(1);
        }
    }

    public void showPlayToast() {
        if (this.toastView == null) {
            return;
        }
        this.toastView.show(decryptString(new byte[]{}, 182));
    }

    public void onVideoCompleted() {
        // Grants the reward if progress had not already done so, so every finished video rewards
        // once.
        if (!this.rewardVerified) {
            this.rewardVerified = true;

            if (this.rewardListener != null) {
                this.rewardListener.onRewardVerify();
            }

            this.hideCountdownViews();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        VideoPlayerView view = this.videoView;
        // Falls back to the last progress values when the player has been released.
        int position = view == null ? (int) playPosition : view.getCurrentPosition();
        int duration = view == null ? (int) videoDuration : view.getDuration();

        AdReportUtil.reportEvent(this.adModel, position, duration, 1, this.sourceAppend, this.adToken);
        if (!this.videoCompleted) {
            this.videoCompleted = true;
            AdEventReporter.report(this.adModel, AdEventType.PLAY_COMPLETE, this.sourceAppend, null);
        }
        // Resources are released before handleAdAction so the player and poller stop before the
        // end flow starts.
        this.releaseResources();
        this.handleAdAction(this.adModel);

    }

    public void onRetry() {
        this.handleClose();
    }

    public void onDialogDismissed() {
        isDialogShowing = false;
        this.resume3();
    }

    public void onDialogClose() {
        this.closeReward();
    }

    public void onDialogShown() {
        isDialogShowing = true;
        this.pause3();
    }

    public void onReturnClick() {
        try {
            // Goes back to the video only when the end page was opened during playback for a
            // download ad; otherwise the ad closes and the exit is reported.
            if (!endPageAfterVideo && isDownloadAd) {
                if (interactiveView != null) {
                    interactiveView.resume();
                }
                if (videoView != null) {
                    videoView.resume();
                }
                showCloseView();
                // Hides the end-page background so the resumed video is visible again.
                endCardController.hideBackground();
            } else {
                if (interactiveView != null) {
                    interactiveView.stop();
                }
                // Closing with fromEndPage true picks the end-page close report.
                close(true);
                AdReportUtil.reportExit(adModel, sourceAppend);
            }
        } catch (Exception e) {
            String errorMsg = decryptString(new byte[]{}, 15) + e.getMessage();
            LogUtil.e(decode(new byte[]{}, 133), errorMsg);
        }
    }

    public void hideCloseView() {
        if (this.closeView != null) {
            this.closeView.setVisibility(2);
        }
    }

    public void releaseResources() {
        // Besides stopping the player, this dismisses the toast and shuts down the progress
        // poller; shutdown errors are ignored.
        this.canProcessButtons = true;
        this.dismissToast();
        if (this.videoView != null) {
            this.videoView.stop();
        }

        try {
            if (this.progressScheduler != null) {
                this.progressScheduler.shutdown();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Nulls the field after stopping and hiding, so later code uses playPosition and videoDuration
     * instead.
     */
    public void releaseVideoView() {
        if (this.videoView != null) {
            this.videoView.stop();
            this.videoView.setVisibility(2);
            this.videoView = null;
        }
    }

    private void reportExposure() {
        AdDetail adDetail = this.adModel.getAdDetail();

        // One report is always sent first; the show report then goes out either after the
        // configured delay or at once.
        AdReportUtil.report(this.adModel, this.sourceAppend, this.adToken, AppContextManager.getInstance().getAppId(), 1, this.requestId);
        if (adDetail != null && adDetail.getExposureDelay() != 0) {
            long countdownTimeMs = adDetail.getExposureDelay();
            long offsetTimeMs = countdownTimeMs;
            if (countdownTimeMs != 0L) {
                // Example: an exposure delay of 1500 gives 1400 ms; a delay of 80 gives -20,
                // clamped to 0.
                offsetTimeMs = countdownTimeMs - 100L;
                if (offsetTimeMs <= 0L) {
                    offsetTimeMs = 0L;
                }
            }

            // The new start time also keys the scheduled task, so close and release3 can cancel it
            // and click reports can pause it.
            this.setTag(538120228, Long.valueOf(this.startTimeMs = System.currentTimeMillis()));
            this.adModel.setShowTime(this.startTimeMs);
            this.adModel.setExposureTime(this.startTimeMs);
            if (this.endCardView instanceof VideoEndCard) {
                ((VideoEndCard) this.endCardView).setStartTime(this.startTimeMs);
            }

            // The delayed task sends the same exposure report and SHOW event as the immediate
            // branch below.
            AdTimer.getInstance().schedule(this.startTimeMs, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtil.report(RewardVideoView.this.adModel, RewardVideoView.this.sourceAppend, RewardVideoView.this.adToken, AppContextManager.getInstance().getAppId(), 1, RewardVideoView.this.requestId, -1);
                    int[] location = ViewIdGenerator.getViewRect(RewardVideoView.this);
                    AdEventReporter.reportShow(RewardVideoView.this.adModel, AdEventType.SHOW, location[0], location[1], location[2], location[3], RewardVideoView.this.sourceAppend, null);
                }
            }, offsetTimeMs, this.adModel);
        } else {
            AdReportUtil.report(this.adModel, this.sourceAppend, this.adToken, AppContextManager.getInstance().getAppId(), 1, requestId, -1);
            int[] location = ViewIdGenerator.getViewRect(this);
            AdEventReporter.reportShow(this.adModel, AdEventType.SHOW, location[0], location[1], location[2], location[3], this.sourceAppend, null);
        }
    }

    /**
     * 更新倒计时文本
     *
     * @param totalCount     总时长（秒）
     * @param elapsedSeconds 已播放时长（秒）
     */
    public void updateCountdownText(long totalCount, long elapsedSeconds) {
        // Negative inputs are ignored; the text view is forced visible on every update.
        if (totalCount < 0 || elapsedSeconds < 0) {
            return;
        }

        if (this.countdownText != null) {
            if (this.countdownText.getVisibility() != 1) {
                this.countdownText.setVisibility(1);
            }

            // Remaining seconds are totalCount minus elapsedSeconds, placed between two fixed
            // strings.
            String text = decryptString(new byte[]{}, 247) + (totalCount - elapsedSeconds) + decode(new byte[]{}, 200);

            this.countdownText.setText(text);
        }
    }

    @Override
    public void loadAd(AdModel model, BackUrlInfo backUrlInfo, String sourceAppend, int styleType, int scene, boolean mute) {
        // Stores the model and config first, then binds views, then sets up the end-card
        // controller, whose callback and init come last.
        this.adModel = model;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.adToken = model.getAdToken();
        this.styleType = styleType;
        this.isDownloadAd = AdCheckUtils.isDownloadAd(model);
        this.isMuted = mute;
        AdDetail adDetail = model.getAdDetail();
        if (adDetail != null && this.context != null) {
            // A video end card is used only for end-card type 1 with a style other than 1;
            // otherwise an image end card replaces the default.
            if (model.getAdDetail().getEndCardType() == 1 && model.getAdDetail().getEndCardStyle() != 1) {
                this.endCardView = new VideoEndCard(this.context, model.getAdDetail().getEndCardConfig());
            } else {
                this.endCardView = new ImageEndCard(this.context);
            }

            this.isMuted = model.getAdDetail().isMute();
        }

        if (this.endCardView != null) {
            this.endCardView.setData(model);
        }

        // Clicks stay off until the player resets, errors, or nears its end.
        this.disableClick();
        AdDetail detail = model.getAdDetail();
        if (detail != null) {
            // Copies the ad detail's settings into the fields read by playback, countdown, end
            // page and exposure code; without a detail the defaults stay.
            this.isVideoMode = FlagUtils.getFlag(detail.getClickFlags(), 3) == 1;
            this.countdownShowPercent = detail.getCloseShowPercent();
            this.stallCheckInterval = detail.getStallCheckInterval();
            detail.getSkipSeconds();
            this.rewardAfterSeconds = detail.getRewardDuration();
            this.endCardCloseDelay = detail.getEndCardDelay();
            this.videoClickable = detail.isVideoInteractive();
            this.adDisplayMode = detail.getExposureMode();
            this.isMuted = detail.isMute();
        }
        this.endCardController.bindAd(model, sourceAppend, backUrlInfo, styleType, scene);
        // Called with null params, so the sourceAppend stored above is kept.
        this.bindVirtualViews(model, null, this.context);
        this.endCardController.setDownloadAd(this.isDownloadAd);
        this.endCardController.setLandscape(isLandscape);
        // The end card and the player both get the final mute state.
        this.endCardController.setMute(isMuted);
        if (videoView != null) {
            videoView.setMute(isMuted);
        }
        this.endCardController.setCallback(new CardCallback() {
            private boolean reported = false;

            @Override
            public void onShown(String message) {
                // In landscape a shown card only clears endCardPlayed; in portrait it marks the
                // card shown and reports the first show once.
                if (RewardVideoView.this.isLandscape) {
                    RewardVideoView.this.endCardPlayed = false;
                } else {
                    RewardVideoView.this.endCardShown = true;
                    if (!this.reported) {
                        AdReportUtil.report(RewardVideoView.this.adModel, decryptString(new byte[]{}, 72), sourceAppend, "");
                        this.reported = true;
                    }
                }
            }

            @Override
            public void onPlayFinished() {
                RewardVideoView.this.endCardPlayed = true;
                RewardVideoView.this.endCardFinished = true;
            }

            @Override
            public void onClick(int area, boolean fromUser, ClickMode clickMode) {
                // Only landscape reports a card click here, with fixed -999 coordinates, click
                // area 6 and source 1.
                if (RewardVideoView.this.isLandscape) {
                    AdClickInfo info = new AdClickInfo().setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .setClickX(0.0).setClickY(0.0).setClickArea(6).setClickSource(1).setClickMode(clickMode);
                    RewardVideoView.this.reportClick(info, false, "", -1);
                    if (RewardVideoView.this.rewardListener != null) {
                        RewardVideoView.this.rewardListener.onAdClick();
                    }

                }
            }

            @Override
            public void onDismiss() {

            }
        });
        // Initialized only after its data, flags and callback are set.
        this.endCardController.init();
    }

    /**
     * Type 505 goes through openAdClick with the intercept callback and grants the reward; other
     * types open the landing page without it. The reward listener always hears onAdClick.
     */
    public void onActionClick(int x, int y, int type, AdModel model, ClickMode clickMode) {
        boolean autoDownload = AdModeUtils.isAutoDownload(model);
        if (type == 505) {
            this.openAdClick(new AdClickInfo().setAutoDownload(autoDownload).setClickArea(4).setTriggerType(1).setClickSource(1).setX(x).setY(y).setClickMode(clickMode), false, type, clickListener);
            verifyReward();
        } else {
            this.openLanding(new AdClickInfo().setAutoDownload(autoDownload).setClickArea(4).setTriggerType(1).setClickSource(1).setX(x).setY(y).setClickMode(clickMode));
        }
        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }
    }

    private void launchAd(boolean fromEndPage, int reason) {
        String mDownloadUserSource = decode(new byte[]{}, 128);
        // Example: called from a failed open with fromEndPage false after the video errored,
        // finished is true; from the end page it is always false.
        boolean finished = !fromEndPage && (this.videoError || videoCompleted);
        if (this.videoCompleted && !this.videoError) {
            mDownloadUserSource = decryptString(new byte[]{}, 62);
        }
        int position;

        // Uses the last progress position once the player has been released.
        if (this.videoView == null) {
            position = (int) playPosition;
        } else {
            position = this.videoView.getCurrentPosition();
        }

        AdUtils.launchAd(this.context, this.adModel, false, false, this.backUrlInfo, this.sourceAppend, -1, 1, this.styleType, finished, mDownloadUserSource, position, fromEndPage, reason);
    }

    private void showEndPage(boolean afterVideo, int reason) {
        try {
            this.endPageAfterVideo = afterVideo;
            // Playback is paused only when the end page comes mid-video; after the video the
            // player is already stopped.
            if (!afterVideo) {
                if (this.videoView != null) {
                    this.videoView.pause();
                }
            }
            if (this.interactiveView != null) {
                this.interactiveView.pause();
            }
            AdViewBinder binder = this.endCardController;
            if (binder != null) {
                // With a delay, the close button shows at once only if the card finished playing
                // without being shown; otherwise it is hidden and shown later. Example: a delay of
                // 3 posts it after 3000 ms.
                if (this.endCardCloseDelay > 0L) {
                    if (!this.endCardShown && this.endCardFinished) {
                        binder.showClickView();
                    } else {
                        binder.hideCloseButton();
                    }
                    hideCloseView();
                    this.endCardController.showBackground();
                    this.endCardController.setContentState(reason);
                    // 延迟显示结束页的关闭按钮
                    this.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardVideoView.this.endCardController.showClickView();
                        }
                    }, this.endCardCloseDelay * 1000L);
                } else {
                    hideCloseView();
                    this.endCardController.showBackground();
                    this.endCardController.setContentState(reason);
                    this.endCardController.showClickView();
                }
            }
        } catch (Exception e) {
            String errorMsg = decryptString(new byte[]{}, 126) + e.getMessage();
            LogUtil.e(decryptString(new byte[]{}, 186), errorMsg);
        }
    }

    private void showDislikeDialog(int position) {
        // Nothing opens without a model; a new dialog is built each call and shows the given tab
        // only if not already showing.
        if (this.adModel == null) {
            return;
        }

        this.adDialog = new DislikeDialog(this.getContext(), this.adModel, this.sourceAppend);
        if (this.dislikeListener != null) {
            this.adDialog.setDislikeListener(this.dislikeListener);
        }

        if (this.adDialog != null && !this.adDialog.isShowing()) {
            this.adDialog.showTab(position);
        }

    }

    private void openAdClick(AdClickInfo info, boolean fromEndCard, int type, AdClickHandler.Callback callback) {
        Context context = this.getContext();
        // Clicks are ignored unless the context is an Activity that is not finishing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                // Install is enabled only when the click type is 2.
                boolean installEnabled = info.clickType == 2;
                info.setSourceAppend(this.sourceAppend).setAdToken(this.adToken).setBackUrlInfo(this.backUrlInfo).setPlayType(1).setStyleType(this.styleType).setInstallEnabled(installEnabled);
                this.adModel.markClicked();
                AdClickHandler.handleClick(context, this.adModel, info, callback);
                this.reportClick(info, fromEndCard, "", type);
            }
        }
    }

    /**
     * Notifies the listener, reports the close with the player position (0 once the player is
     * gone), cancels the exposure timer, releases resources and finishes the Activity.
     */
    public void close(boolean fromEndPage) {
        if (this.rewardListener != null) {
            this.rewardListener.onAdClose();
        }
        int position;

        if (this.videoView == null) {
            position = 0;
        } else {
            position = this.videoView.getCurrentPosition();
        }

        // A close during play is reported with code 7; a close from the end page with code 16 and
        // a user source that changes once the video completed without error.
        if (!fromEndPage) {
            AdReportUtil.report(this.adModel, this.sourceAppend, this.adToken, 1, position, 7);
        } else {
            String userSource = decode(new byte[]{}, 248);
            if (this.videoCompleted && !this.videoError) {
                userSource = decode(new byte[]{}, 83);
            }
            AdReportUtil.report(this.adModel, sourceAppend, adToken, -1, position, 16, userSource, -1, null);
        }

        AdTimer.getInstance().cancel(startTimeMs);
        releaseResources();
        Context context = this.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

    }

    @Override
    public void release3() {
        // Reports the interactive view's three values, or zeros when it is absent, before
        // releasing everything.
        double[] clickInfo = null;
        if (null != this.interactiveView) {
            clickInfo = new double[3];
            clickInfo[0] = this.interactiveView.getValueX();
            clickInfo[1] = this.interactiveView.getValueY();
            clickInfo[2] = this.interactiveView.getValueZ();
        }
        double d1 = clickInfo == null ? 0.0D : clickInfo[0];
        double d2 = clickInfo == null ? 0.0D : clickInfo[1];
        double d3 = clickInfo == null ? 0.0D : clickInfo[2];
        AdReportUtil.report(this.adModel, this.sourceAppend, d1, d2, d3);
        releaseResources();
        AdTimer.getInstance().cancel(this.startTimeMs);
        this.endCardController.destroyContent();
        if (this.viewProvider != null) {
            this.viewProvider.release();
        }
    }

    @Override
    public void onBackPressed() {
        showBackTip();
    }

    @Override
    public void pause3() {
        if (this.videoView != null) {
            this.videoView.pause();
        }
        this.endCardController.pauseContent();
        this.endCardController.setMute(true);
    }

    @Override
    public void resume3() {
        // Does nothing while a dialog is up or after a video error.
        if (!this.isDialogShowing && !this.videoError) {
            VideoPlayerView view = this.videoView;
            // A pending restart stops the player and sets the saved start position before
            // resuming.
            if (this.needRestart && view != null) {
                this.needRestart = false;
                view.stop();
                view.setStartPosition(this.resumePosition);
            }
            // Resumes the main player unless end-card video is active; in that case the card
            // resumes and gets back the current mute state.
            if (!this.endCardController.isEndVideoActive()) {
                if (view != null) {
                    view.resume();
                }
            } else {
                this.endCardController.resumeContent();
                this.endCardController.setMute(isMuted);
            }
        }
    }

    @Override
    public void stop() {
    }

    /**
     * Example: a 20000 ms video with a 30-second reward time gives 20; a 45000 ms video gives 30.
     */
    private void updateCountdown() {
        if (this.videoView != null) {
            this.countdownSeconds = Math.min(this.videoView.getDuration() / 1000, this.rewardAfterSeconds);
        }
    }

    /**
     * Polls every 100 ms from time 0 on one background thread; once the position is positive,
     * exposure work is posted to the UI thread and the poller shuts down, so it fires once per
     * start.
     */
    private void startProgressUpdates() {
        this.progressScheduler = new ScheduledThreadPoolExecutor(1);
        this.progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int position = videoView == null ? (int) playPosition : videoView.getCurrentPosition();
                if (position > 0) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adDisplayMode == 0) {
                                reportExposure();
                            }

                            if (adDisplayMode == 1) {
                                showRewardReady();
                            }
                        }
                    });

                    progressScheduler.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns true only when this call granted the reward and a listener was there to hear it.
     */
    private boolean verifyReward() {
        boolean result = false;

        if (!this.rewardVerified) {
            this.rewardVerified = true;
            if (this.rewardListener != null) {
                this.rewardListener.onRewardVerify();
                result = true;
            }

            this.hideCountdownViews();
        }

        return result;
    }

    private boolean isRewardTipShown() {
        // The tip counts as shown if the tip text is visible or the end-card controller reports
        // its icon shown.
        if (this.tipText != null && this.tipText.getVisibility() == 1) {
            return true;
        } else {
            return this.endCardController.isIconShown();
        }
    }

    /**
     * In video mode a granted reward closes, otherwise the player pauses and the end-card dialog
     * opens. Otherwise a granted reward, or a video before the countdown threshold with no error,
     * ends at once; everything else pauses and shows the dialog.
     */
    private void handleClose() {
        if (this.isVideoMode) {
            if (this.rewardVerified) {
                closeReward();
            } else {
                if (this.videoView != null) {
                    this.videoView.pause();
                }

                showEndCardDialog();
            }

        } else if (this.rewardVerified) {
            this.releaseResources();
            this.handleAdAction(this.adModel);
        } else if (!this.backgroundFlag && !this.videoError) {
            this.releaseResources();
            this.handleAdAction(this.adModel);
        } else {
            if (this.videoView != null) {
                this.videoView.pause();
            }

            this.showEndCardDialog();
        }
    }

    private void handleAdAction(AdModel model) {

        if (this.interactiveView != null) {
            this.interactiveView.stop();

        }
        // Marks the end flow as started, which silences the back tip.
        this.isFinishedShown = true;
        // With no ending URL: download ads show the end page after the video, target-only ads are
        // launched and closed, and other ads hide the close view and start the end-card content.
        if (TextUtils.isEmpty(model.getEndingUrl())) {
            this.releaseVideoView();
            if (this.isDownloadAd) {
                this.showEndPage(true, 2);
            } else {
                if (model.isTargetOnly()) {
                    this.launchAd(true, 2);
                    this.close(true);
                } else {
                    if (this.closeView != null) {
                        this.closeView.setVisibility(2);
                    }

                    this.endCardController.startContent();
                    AdReportUtil.report(model, decryptString(new byte[]{}, 186), this.sourceAppend, "");

                }
            }
        } else {

            // With an ending URL the ad is launched and the view closes.
            this.releaseVideoView();
            AdUtils.launchAd(this.getContext(), model, false, false, this.backUrlInfo, this.sourceAppend, -1, 1, this.styleType, false, "", -1, false);
            this.closeReward();

        }

    }


    private void bindViews(ViewBase mContentView, AdModel adModel, Context context) {
        // The same named container is later bound as the bottom bar in bindVirtualViews.
        ViewBase adInfoContentView = mContentView.findViewBaseByName(decode(new byte[]{}, 181));
        if (adInfoContentView != null) {
            ViewBase appNameViewBase = adInfoContentView.findViewBaseByName(decode(new byte[]{}, 130));
            if (appNameViewBase instanceof NativeText) {
                this.titleText = (NativeText) appNameViewBase;
            }

            ViewBase iconViewBase = adInfoContentView.findViewBaseByName(decryptString(new byte[]{}, 74));
            if (iconViewBase instanceof NativeImage) {
                this.iconImage = (NativeImage) iconViewBase;
            }
        }

        String appName = adModel.getAppName();
        String appDesc = adModel.getTitle();
        if (appDesc == null) {
            appDesc = "";
        }

        Bitmap iconBmp = CacheManager.getInstance().getBitmap(AdDataUtils.getIconUrl(adModel));
        // Without a cached icon the app name is prefixed to the title; a name that
        // ClickReporter.isChinese accepts is cut to 4 characters, others to 8. Example: a
        // 12-letter Latin name keeps its first 8 letters.
        if (iconBmp == null && !TextUtils.isEmpty(appName)) {
            if (ClickReporter.isChinese(appName)) {
                if (appName.length() > 4) {
                    appName = appName.substring(0, 4);
                }
            } else if (appName.length() > 8) {
                appName = appName.substring(0, 8);
            }

            appDesc = appName + appDesc;
        }

        this.setTitleAndIcon(appDesc, iconBmp);
        ViewBase adImageBase = null;
        if (adInfoContentView != null) {
            adImageBase = adInfoContentView.findViewBaseByName(decryptString(new byte[]{}, 80));
        }

        if (adImageBase instanceof NativeImage) {
            this.adImage = (NativeImage) adImageBase;
            // A default drawable fills the ad image only when the layout gave it no source.
            if (com.vivo.advv.TextUtils.isEmpty(this.adImage.getSrc())) {
                this.adImage.setImageDrawable(ImageUtils.getDrawable(context, decryptString(new byte[]{}, 168)), true);
            }
        }

        // The end card gets the same title and icon as the main layout.
        this.endCardController.setLogoAndTitle(appDesc, iconBmp);
    }

    private void bindTipViews(ViewBase contentView) {
        // All three tip views start hidden; the countdown code shows them later, and an empty tip
        // text gets a default string.
        ViewBase hintVB = contentView.findViewBaseByName(decode(new byte[]{}, 211));
        if (hintVB instanceof NativeText) {
            hintVB.setVisibility(2);
            this.tipText = (NativeText) hintVB;
            if (com.vivo.advv.TextUtils.isEmpty(this.tipText.getText())) {
                this.tipText.setText(decryptString(new byte[]{}, 253));
            }
        }

        hintVB = contentView.findViewBaseByName(decryptString(new byte[]{}, 217));
        if (hintVB instanceof NativeLine) {
            hintVB.setVisibility(2);
            this.dividerLine = (NativeLine) hintVB;
        }

        hintVB = contentView.findViewBaseByName(decode(new byte[]{}, 185));
        if (hintVB instanceof NativeText) {
            hintVB.setVisibility(2);
            this.countdownText = (NativeText) hintVB;
        }

    }

    /**
     * 设置图标和标题
     */
    public void setTitleAndIcon(String title, Bitmap bitmap) {
        // Hides the icon when no bitmap is given; the title is set only when non-empty.
        if (bitmap != null && this.iconImage != null) {
            this.iconImage.setBitmap(bitmap);
        } else if (bitmap == null && this.iconImage != null) {
            this.iconImage.setVisibility(2);
        }
        if (!(TextUtils.isEmpty(title) || this.titleText == null)) {
            this.titleText.setText(title);
        }

    }

    private void bindRatingViews(ViewBase contentView, AdModel adModel, Context context) {
        AdAppInfo appInfo = adModel.getAppInfo();
        ViewBase ratingVB = contentView.findViewBaseByName(decode(new byte[]{}, 141));
        ViewBase scoreTextVB = contentView.findViewBaseByName(decryptString(new byte[]{}, 218));
        ViewBase numTextVB = contentView.findViewBaseByName(decryptString(new byte[]{}, 125));
        ViewBase downloadCountVB = contentView.findViewBaseByName(decode(new byte[]{}, 132));
        ViewBase ratingIconVB = contentView.findViewBaseByName(decryptString(new byte[]{}, 200));
        if (appInfo != null) {
            float appScore = appInfo.getScore();
            // The score is clamped to 4.0–5.0. Example: 3.2 shows 4.0 and 5.6 shows 5.0.
            if (appScore < 4.0F) {
                appScore = 4.0F;
            }

            if (appScore > 5.0F) {
                appScore = 5.0F;
            }

            if (ratingVB instanceof RatingView) {
                ((RatingView) ratingVB).setRating(appScore);
            }

            NativeText scoreText;
            String downloadCount;
            if (scoreTextVB instanceof NativeText) {
                scoreText = (NativeText) scoreTextVB;
                // Texts already set in the layout are kept; only empty ones are filled.
                if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                    scoreText.setText(String.valueOf(appScore));
                }
            }

            if (downloadCountVB instanceof NativeText) {
                scoreText = (NativeText) downloadCountVB;
                if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                    downloadCount = String.valueOf(appInfo.getDownloadCount());
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                        scoreText.setText(downloadCount + decode(new byte[]{}, 64));
                    }
                }
            }

            NativeImage ratingImage;
            if (ratingIconVB instanceof NativeImage) {
                ratingImage = (NativeImage) ratingIconVB;
                if (com.vivo.advv.TextUtils.isEmpty(ratingImage.getSrc())) {
                    ratingImage.setImageDrawable(ImageUtils.getDrawable(context, decryptString(new byte[]{}, 238)), true);
                }
            }
        } else {
            // Without app info all five rating views are hidden.
            if (ratingVB != null) {
                ratingVB.setVisibility(2);
            }

            if (scoreTextVB != null) {
                scoreTextVB.setVisibility(2);
            }

            if (numTextVB != null) {
                numTextVB.setVisibility(2);
            }

            if (downloadCountVB != null) {
                downloadCountVB.setVisibility(2);
            }

            if (ratingIconVB != null) {
                ratingIconVB.setVisibility(2);
            }
        }

    }

    private void bindInfoTexts(ViewBase contentView, AdModel model) {
        ViewBase developerVB = contentView.findViewBaseByName(decryptString(new byte[]{}, 0));
        ViewBase versionVB = contentView.findViewBaseByName(decode(new byte[]{}, 175));
        ViewBase apkSizeVB = contentView.findViewBaseByName(decryptString(new byte[]{}, 132));
        ViewBase permissionsVB = contentView.findViewBaseByName(decode(new byte[]{}, 143));
        ViewBase privacyVB = contentView.findViewBaseByName(decryptString(new byte[]{}, 182));
        ViewBase downloadNumVB = contentView.findViewBaseByName(decryptString(new byte[]{}, 205));
        // Without the five required elements all six info views are hidden; otherwise only empty
        // texts are filled from the app info.
        if (!AdCheckUtils.hasFiveElement(model)) {
            if (developerVB != null) {
                developerVB.setVisibility(2);
            }

            if (versionVB != null) {
                versionVB.setVisibility(2);
            }

            if (apkSizeVB != null) {
                apkSizeVB.setVisibility(2);
            }

            if (permissionsVB != null) {
                permissionsVB.setVisibility(2);
            }

            if (privacyVB != null) {
                privacyVB.setVisibility(2);
            }

            if (downloadNumVB != null) {
                downloadNumVB.setVisibility(2);
            }
        } else {
            AdAppInfo appInfo = model.getAppInfo();
            if (developerVB instanceof NativeText) {
                NativeText text = (NativeText) developerVB;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDeveloper());
                }
            }

            if (versionVB instanceof NativeText) {
                NativeText text = (NativeText) versionVB;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(decode(new byte[]{}, 195) + appInfo.getInfo());
                }
            }

            if (apkSizeVB instanceof NativeText) {
                NativeText text = (NativeText) apkSizeVB;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    // The size is divided by 1024 with integer division. Example: 52430 gives 51.
                    text.setText(appInfo.getSize() / 1024L + decode(new byte[]{}, 223));
                }
            }

            if (permissionsVB instanceof NativeText) {
                NativeText text = (NativeText) permissionsVB;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(decryptString(new byte[]{}, 83));
                }
            }

            if (privacyVB instanceof NativeText) {
                NativeText text = (NativeText) privacyVB;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(decryptString(new byte[]{}, 78));
                }
            }

            if (downloadNumVB instanceof NativeText) {
                NativeText text = (NativeText) downloadNumVB;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDownloadCountText());
                }
            }
        }

    }

    private void bindVirtualViews(AdModel adModel, AdParams params, Context context) {
        // Only the null-params path is used here, so sourceAppend and the video policy stay
        // unchanged.
        if (params != null) {
            this.sourceAppend = params.getSourceAppend();
        }

        if (params != null) {
            params.getVideoPolicy();
        }

        View rootView = this.viewProvider.getView();
        if (rootView instanceof IContainer) {
            ViewBase mContentView = ((IContainer) rootView).getVirtualView();

            if (mContentView != null) {
                this.closeView = mContentView.findViewBaseByName(decryptString(new byte[]{}, 179));
                // The close view is made visible at binding time.
                if (this.closeView != null) {
                    this.closeView.setVisibility(1);
                }

                endCardController.bindViews(this, mContentView);

                ViewBase videoViewVB = mContentView.findViewBaseByName(decryptString(new byte[]{}, 109));
                if (videoViewVB instanceof VideoPlayerView) {
                    this.videoView = (VideoPlayerView) videoViewVB;
                    this.videoView.setAutoPlay(true);
                    this.videoView.bindAdData(adModel);
                    AdVideo resVideo = adModel.getVideo();
                    if (resVideo != null) {
                        this.videoView.setVideoId(resVideo.getVideoId());
                        this.videoView.setCoverUrl(resVideo.getCoverUrl());
                    }

                    // The model-level cover and id are applied after the video's own values.
                    this.videoView.setCoverUrl(adModel.getCoverUrl());
                    this.videoView.setVideoId(adModel.getVideoId());
                    if (!this.videoClickable) {
                        this.videoView.setGestureEnabled(false);
                    }

                    this.videoView.setFullScreen(true);
                    this.videoView.setMute(this.isMuted);
                }

                // 声音按钮只在该素材类型下展示
                boolean showSoundButton = AdUtils.getMaterialType(adModel) == 4;
                ViewBase soundBtnVB = mContentView.findViewBaseByName(decode(new byte[]{}, 132));
                if (soundBtnVB instanceof AdFrameImageView) {
                    this.frameImageView = (AdFrameImageView) soundBtnVB;
                    String imagePath1;
                    String imagePath2;
                    Bitmap bitmap1;
                    Bitmap bitmap2;
                    if (showSoundButton) {
                        imagePath1 = frameImageView.getImageUrl();
                        imagePath2 = frameImageView.getAltImageUrl();
                        // Falls back to a built-in image pair when either layout URL is empty; the
                        // frames are set only when both bitmaps loaded.
                        if (com.vivo.advv.TextUtils.isEmpty(imagePath1) || com.vivo.advv.TextUtils.isEmpty(imagePath2)) {
                            imagePath1 = decode(new byte[]{}, 75);
                            imagePath2 = decode(new byte[]{}, 161);
                        }

                        bitmap1 = ImageUtils.loadBitmap(context, imagePath1);
                        bitmap2 = ImageUtils.loadBitmap(context, imagePath2);
                        if (bitmap1 != null && bitmap2 != null) {
                            frameImageView.setBitmaps(new Bitmap[]{bitmap1, bitmap2});
                        }
                        if (isMuted) {
                            this.frameImageView.showFirstFrame();
                        } else {
                            this.frameImageView.showSecondFrame();
                        }
                    } else {
                        soundBtnVB.setVisibility(2);
                    }
                }

                // View references for title, tips, info and rating are bound before the bottom bar
                // and interactive view.
                this.bindViews(mContentView, adModel, context);
                this.bindTipViews(mContentView);
                this.bindInfoTexts(mContentView, adModel);
                this.bindRatingViews(mContentView, adModel, context);
                endCardController.bindAdInfo(context);
                ViewBase adInfoContentView = mContentView.findViewBaseByName(decode(new byte[]{}, 181));
                if (adInfoContentView instanceof AdTextView) {
                    bottomBarView = (AdTextView) adInfoContentView;
                    bottomBarView.bindAd(adModel);
                }
                endCardController.bindDownload();
                ViewBase interactionVB = mContentView.findViewBaseByName(decryptString(new byte[]{}, 72));
                if (interactionVB instanceof InteractiveView) {
                    this.interactiveView = (InteractiveView) interactionVB;
                    // The interactive view's request id is reused in later click and exposure
                    // reports, and this class becomes its click handler.
                    this.requestId = this.interactiveView.getRequestId();
                    this.interactiveView.setClickHandler(this);
                    ViewBase clickJSVB = mContentView.findViewBaseByName(decode(new byte[]{}, 68));
                    this.interactiveView.bind(this.adModel, clickJSVB);
                }

            }

            VafContext vafContext = this.viewProvider != null ? this.viewProvider.getVafContext() : null;
            // Event registration, adding the root view and starting playback all happen only when
            // a VafContext exists.
            if (vafContext != null) {
                vafContext.getEventManager().register(0, this);
                this.addView(rootView);
                this.initVideo(adModel);
            }
        }
    }

    private void initVideo(AdModel model) {
        AdVideo video = model.getVideo();
        this.videoUrl = "";
        if (video != null) {
            // videoUrl is reset to empty first, so a model without a video leaves it empty.
            String url = this.videoUrl = video.getVideoUrl();
            VideoPlayerView player = this.videoView;
            if (!TextUtils.isEmpty(url) && player != null) {
                player.setVideoId(video.getVideoId());
                player.setCoverUrl(video.getCoverUrl());
                player.setCoverUrl(model.getCoverUrl());
                player.setVideoId(model.getVideoId());
                player.setMute(this.isMuted);
                // The callback is attached before prepare and start so the start and progress
                // events reach this class.
                player.setMediaCallback(this.mediaCallback);
                player.prepare();
                player.start();
            }
        }
        // Any ad style other than 9, or a missing URL, forces exposure mode 0.
        if (model.getAdStyle() != 9 || TextUtils.isEmpty(this.videoUrl)) {
            this.adDisplayMode = 0;
        }
    }

    public void showToast(String message) {
        if (this.toastView != null) {
            this.toastView.show(message);
        }

    }

    private void openLanding(AdClickInfo info) {
        Context context = this.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Same Activity check as openAdClick; the raw coordinates come from the last touch,
            // click x and y are 0, and the report uses type -2.
            if (!activity.isFinishing()) {
                boolean installEnabled = info.clickType == 2;
                info.setSourceAppend(this.sourceAppend).setAdToken(this.adToken).setBackUrlInfo(this.backUrlInfo).setPlayType(1).setStyleType(this.styleType)
                        .setRawX(this.lastTouchX).setRawY(this.lastTouchY)
                        .setClickY(0.0).setClickX(0.0).setInstallEnabled(installEnabled);
                this.adModel.markClicked();
                AdClickHandler.handleClick(context, this.adModel, info);
                this.reportClick(info, false, decryptString(new byte[]{}, 145), -2);
            }
        }
    }

    public void onPlayClick(int x, int y, int type, AdModel model, ClickMode clickMode) {
        // Type 503 goes through openAdClick with auto-download on play and grants the reward;
        // others open the landing page with trigger and source 2.
        boolean autoDownload = AdModeUtils.isAutoDownloadOnPlay(model);
        if (type == 503) {
            this.openAdClick(new AdClickInfo().setX(x).setY(y).setClickArea(4).setTriggerType(1).setClickSource(1).setClickMode(clickMode).setAutoDownload(autoDownload), false, type, clickListener);
            this.verifyReward();
        } else {
            this.openLanding(new AdClickInfo().setX(x).setY(y).setClickArea(4).setTriggerType(2).setClickSource(2).setClickMode(clickMode).setAutoDownload(autoDownload));
        }

        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }

    }

    @Override
    public void onClick(ViewBase vb, boolean hasClickArea, String actionParams, int downX, int downY, int upX, int upY) {
        AdClickInfo info = new AdClickInfo();
        info.setRawX(downX).setRawY(downY).setX(upX).setY(upY)
                .setClickMode(ClickMode.BUTTON);
        this.reportInfoClick(null, info, actionParams, this.requestId, this.clickListener);


    }

    @Override
    public void onRatioClick(ViewBase vb, boolean hasClickArea, String actionParams, int adInfoId, double ratio, int downX, int downY, int upX, int upY) {
        AdClickInfo info = new AdClickInfo();
        info.setRawX(downX).setRawY(downY).setX(upX).setY(upY)
                .setClickMode(ClickMode.TITLE);
        this.reportInfoClick(null, info, actionParams, this.requestId, this.clickListener);
    }

    @Override
    public void onInfoClick(final ViewBase vb, final ClickAreaInfo areaInfo, final boolean triggered) {
        String actionParams = ViewLayoutUtils.getActionParamValue(vb);
        AdClickInfo info = new AdClickInfo();
        info.setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                .setClickMode(ClickMode.TITLE);

        this.reportInfoClick(areaInfo, info, actionParams, this.requestId, this.clickListener);
    }

    /**
     * 当点击广告信息样式的item时
     */
    private void reportInfoClick(ClickAreaInfo areaInfo, AdClickInfo clickInfo, String actionParams, String requestId, AdClickHandler.Callback callback) {
        // The listener hears the click before the Activity check, so it fires even when nothing is
        // opened.
        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }
        Context context = this.getContext();
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                clickInfo.setClickArea(-1).setTriggerType(-1).setSourceAppend(this.sourceAppend)
                        .setAdToken(this.adToken).setBackUrlInfo(this.backUrlInfo).setPlayType(1)
                        .setStyleType(this.styleType).setInstallEnabled(false);
                this.adModel.markClicked();
                // The returned click count is kept and attached to this and later reports.
                this.clickCount = AdClickHandler.handleClick(context, this.adModel, clickInfo, callback);
                this.reportClickEvent(areaInfo, clickInfo, actionParams, decryptString(new byte[]{}, 153), -1, requestId);
            }
        }
    }

    public void reportClickEvent(ClickAreaInfo areaInfo, AdClickInfo click, String actionParams, String source1, int dtype, String source2) {
        // Pauses the exposure timer keyed by startTimeMs before reporting the CLICK event and the
        // click.
        AdTimer.getInstance().pause(this.startTimeMs);
        AdEventReporter.report(this.adModel, AdEventType.CLICK, click.rawX, click.rawY, click.x, click.y, -999, -999, -999, -999, areaInfo, this.sourceAppend, click.clickMode, null);
        click.setSourceAppend(this.sourceAppend).setClickCount(this.clickCount).setAdToken(this.adToken).setPlayType(1);
        AdReportUtil.report(this.adModel, click, actionParams, AppContextManager.getInstance().getAppId(), source1, dtype, source2);
    }

    public void reportClick(AdClickInfo click, boolean fromEndCard, String source, int dtype) {
        AdTimer.getInstance().pause(this.startTimeMs);
        // Builds the click area from the click's area coordinates under the ad id.
        ClickAreaInfo areaInfo = new ClickAreaInfo(this.adModel.getAdId());
        areaInfo.setX(click.areaX);
        areaInfo.setY(click.areaY);
        AdEventReporter.report(this.adModel, AdEventType.CLICK, click.rawX, click.rawY, click.x, click.y, -999, -999, -999, -999, areaInfo, this.sourceAppend, click.clickMode, null);

        AdModel model = this.adModel;
        Map<String, String> extras = new HashMap<>();
        // For types 3, 4, 503 and 505 with end-card type 1, the first image's countdown adds an
        // extra. Example: type 503 with countdown 15 adds 10 here and 1 below; type 3 with
        // countdown 15 adds 15.
        if ((dtype == 3 || dtype == 4 || dtype == 505 || dtype == 503) &&
                model != null &&
                model.getAdDetail() != null &&
                model.getAdDetail().getEndCardType() == 1) {
            List<AdImage> images = model.getAdDetail().getImages();
            if (images != null && images.size() > 0) {
                AdImage image = images.get(0);
                if (image != null) {
                    int countdown = image.getCountdown();
                    if (dtype != 505 && dtype != 503) {
                        if (countdown > 0) {
                            String value = String.valueOf(countdown);
                            extras.put(decode(new byte[]{}, 28), value);
                        }
                    } else if (countdown >= 10) {
                        String value = String.valueOf(10);
                        extras.put(decode(new byte[]{}, 20), value);
                    }
                }
            }
        }
        // Type 505 adds the value 0 and type 503 the value 1 under their own keys.
        if (dtype == 505) {
            String value = String.valueOf(0);
            extras.put(decryptString(new byte[]{}, 113), value);
        } else if (dtype == 503) {
            String value = String.valueOf(1);
            extras.put(decode(new byte[]{}, 171), value);
        }

        click.setClickCount(this.clickCount).setSourceAppend(this.sourceAppend).setAdToken(this.adToken).setPlayType(1);
        AdReportUtil.report(this.adModel, -1, click, AppContextManager.getInstance().getAppId(), fromEndCard, source, -999, extras);
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }
}
