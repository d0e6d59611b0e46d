/*
 * Shows a rewarded ad as a template full view with an end-card overlay on top, and runs a
 * one-second countdown on the main thread that grants the reward and reveals the close button.
 * loadAd must run first: it stores the request fields, builds the full view through ZkViewSDK,
 * reads the durations from the ad detail and creates the end card that later callbacks use. A
 * template load success starts the countdown and a load failure marks the view as failed; the
 * pre-draw listener reports the first show. Template clicks, click-area clicks and retain-dialog
 * clicks each register openCallback before handling the click. The shared flags rewardVerified,
 * paused, muted and loadFailed decide what close, pause and resume do, and release3 tears down
 * exposure tracking, the broadcast registration and the handler.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.MdfItem;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ReportConstants;
import com.vivo.mobilead.nnative.NativeShowTracker;
import com.vivo.mobilead.parser.BaseJsonParserRoot;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.EndCardCallback;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.ExposureTracker;
import com.vivo.mobilead.util.FlagUtils;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.BroadcastManager;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoView3 extends BaseRewardView {

    /**
     * Delay in milliseconds between countdown ticks; each tick adds one to elapsedSeconds, so all
     * duration counters here are whole seconds.
     */
    private static final int VIDEO_COUNT_DOWN_PERIOD = 1000;

    /**
     * Stays null when the context is not an Activity, when the ad has no template URL, or when
     * ZkViewSDK returns null; the end card is still added in those cases.
     */
    private View fullView;
    /**
     * Created only in loadAd after its null-model check; countdownTask, the template callbacks and
     * reportClick use it without a null check, so they rely on loadAd having got that far.
     */
    private VideoEndCardView endCardView;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    private AdModel adModel;
    private String requestId;
    private int sourceType;
    private BackUrlInfo backUrlInfo;
    private int sceneType;
    /**
     * Set in loadAd and overwritten there by the ad detail's mute flag, toggled by the end card,
     * and reapplied to the template by resume3.
     */
    private boolean muted;
    /**
     * Main-looper handler that drives countdownTask; releaseHandler sets it to null, and every use
     * checks for null, so after that no tick is ever posted again.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;

    /**
     * Seconds of play needed before onRewardVerify fires; read from the ad detail in loadAd.
     */
    private int rewardDuration;
    /**
     * Ticks counted by countdownTask; nothing in this class resets it, so a pause and a resume
     * keep the progress.
     */
    private int elapsedSeconds;
    /**
     * Seconds after which the close button shows; a value of 0 makes loadAd show the granted state
     * at once.
     */
    private int videoDuration;
    /**
     * Set once, either by the countdown or by a retain-dialog click; it stops onRewardVerify from
     * firing twice and lets a close click skip the retain dialog.
     */
    private boolean rewardVerified;
    /**
     * Makes the pre-draw listener report the show once per view instance.
     */
    private boolean exposed;
    /**
     * Set by the end card's play-pause and cleared by play-resume; while it is true, resume3 does
     * nothing, so a host resume does not restart a video the user paused.
     */
    private boolean paused;
    /**
     * Key for deferred exposure tracking; it stays 0 unless reportShow took the tracked path, and
     * it is passed to cancel and markClicked.
     */
    private long requestTimestamp = 0;
    // 全屏视图加载失败后，点击关闭直接退出
    private boolean loadFailed;

    /**
     * With rewardDuration 15 and videoDuration 30: ticks 1 to 14 update the countdown, tick 15
     * grants the reward and calls onRewardVerify, ticks 16 to 29 keep the granted state, and tick
     * 30 shows the close button and releases the handler, so the repost at the end is skipped.
     */
    private SafeRunnable countdownTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            elapsedSeconds++;
            if (elapsedSeconds >= rewardDuration && !rewardVerified) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                endCardView.showRewardGranted();

            } else if (rewardVerified) {
                endCardView.showRewardGranted();
            } else {
                endCardView.updateCountdown(rewardDuration, elapsedSeconds);
            }

            // The close button appears at the video's end even before the reward; the handler is
            // released only when both hold. With videoDuration 10 and rewardDuration 15, the
            // button shows from tick 10 on and ticking stops at tick 15.
            if (elapsedSeconds >= videoDuration) {
                endCardView.showCloseButton();
                if (rewardVerified) {
                    releaseHandler();
                }
            }

            // The task reposts itself; releaseHandler just above nulls the handler, and this check
            // ends the loop.
            if (handler != null) {
                handler.postDelayed(countdownTask, VIDEO_COUNT_DOWN_PERIOD);
            }
        }
    };

    public RewardVideoView3(Context context) {
        this(context, null);
    }

    public RewardVideoView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView is empty here; all content is built in loadAd.
        initView();
    }

    /**
     * Callbacks from the template full view; only the click, load-failure and load-success
     * callbacks do any work.
     */
    private final ZkViewSDK.ActionCallBack actionCallBack = new ZkViewSDK.ActionCallBack() {
        @Override
        public void onSceneExpose(Map map, String tag, String eventType, int eventId, Map eventParams) {
        }

        @Override
        public void doAction(Map map, String tag, ZkViewSDK.Event event, String eventType, int eventId, Map eventParams) {
        }

        @Override
        public void doAdClick(Map map, String tag, ZkViewSDK.Event event, int eventId, String eventType, int acInt, Map eventParams) {
            // A click raised inside the template has no touch positions, so -999 fills the raw
            // coordinates; it is marked non-manual with interact type 6 and report type 1. Any
            // exception is caught and dropped, so a failed click does not reach the template.
            try {
                BroadcastManager.register(adModel, openCallback);
                AdClickInfo clickInfo = new AdClickInfo()
                        .setRequestId(requestId)
                        .setAdId(adModel.getAdId())
                        .setBackUrlInfo(backUrlInfo)
                        .setSourceType(sourceType)
                        .setSceneType(sceneType)
                        .setManualClick(false);
                adModel.markClicked();
                // The click type returned by the handler is stored into clickInfo before
                // reportClick sends it.
                int clickType = AdClickHandler.handleClick(getContext(), adModel, clickInfo);
                clickInfo.setClickType(clickType).setInteractType(6)
                        .setReportType(1)
                        .setRawDownX(-999)
                        .setRawDownY(-999)
                        .setRawUpX(-999)
                        .setRawUpY(-999)
                        .setClickMode(ReportConstants.ClickMode.SDK_VIEW);
                reportClick(clickInfo);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void doOtherAction(Map map, String tag, ZkViewSDK.Event event, int eventId, Map eventParams) {

        }

        @Override
        public void onLoadFailed(Map map, String tag, Map result) {
            // loadFailed lets onCloseClick close at once without the retain dialog, and the close
            // button is shown now because no countdown will start.
            loadFailed = true;
            endCardView.showCloseButton();
            if (mediaListener != null) {
                // The same error code 402135 is passed to the load-result report below.
                mediaListener.onVideoError(new VivoAdError(402135,
                        StringDecryptor.decryptString(new byte[]{}, 101)));
            }
            AdReportUtil.reportLoadResult(adModel, XorDecoder.decode(new byte[]{}, 141), adModel.getMaterialId(),
                    StringDecryptor.decryptString(new byte[]{}, 186), 0, 402135);
        }

        @Override
        public void onLoadSuccess(Map map, String tag, int eventId, Map result) {
            // Shows zero elapsed seconds and clears every queued callback before posting, so only
            // one tick loop runs even if load success arrives more than once.
            endCardView.updateCountdown(rewardDuration, 0);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(countdownTask, VIDEO_COUNT_DOWN_PERIOD);
            }
            AdReportUtil.reportLoadResult(adModel, XorDecoder.decode(new byte[]{}, 208), adModel.getMaterialId(),
                    XorDecoder.decode(new byte[]{}, 236), 1, 0);
        }

        @Override
        public void onVideoStart(Map map, String tag, int eventId, int duration, Map eventParams) {
        }

        @Override
        public void onVideoProgress(Map map, String tag, int eventId, int progress, int total, Map result) {

        }

        @Override
        public void onVideoPause(Map map, String tag, int eventId, int progress, int total, Map result) {
        }

        @Override
        public void onVideoPlayEnd(Map map, String tag, int eventId, int progress, int total, Map result) {
        }

        @Override
        public void preLoadInfo(Map map, Map result) {
        }
    };

    @Override
    public void loadAd(AdModel adModel, BackUrlInfo backUrlInfo, String requestId, int sceneType, int sourceType, boolean isMute) {
        // The request fields are stored before the null check; for a null model the method returns
        // without creating the end card, so endCardView stays null.
        this.adModel = adModel;
        this.requestId = requestId;
        this.sourceType = sourceType;
        this.backUrlInfo = backUrlInfo;
        this.sceneType = sceneType;
        this.muted = isMute;

        if (adModel == null) {
            return;
        }

        // The template is loaded only when a template URL exists; the cached path for that URL and
        // actionCallBack are handed to ZkViewSDK.
        if (adModel.getTemplateInfo() != null && !TextUtils.isEmpty(adModel.getTemplateInfo().getTemplateUrl())) {
            System.currentTimeMillis();
            if (getContext() instanceof Activity) {
                fullView = ZkViewSDK.getInstance().loadFullView((Activity) getContext(), getContext().getApplicationContext(),
                        CacheManager.getInstance().getCachedPath(adModel.getTemplateInfo().getTemplateUrl()),
                        true, null, 0, null, actionCallBack);
            }

            if (fullView != null) {
                addView(fullView);
            } else {
                // Error 402129 goes to the media listener only when a template URL existed but no
                // full view came back.
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(402129,
                            StringDecryptor.decryptString(new byte[]{}, 159)));
                }
            }
        }

        if (adModel.getAdDetail() != null) {
            AdDetail adDetail = adModel.getAdDetail();
            videoDuration = adDetail.getVideoDuration();
            rewardDuration = adDetail.getRewardDuration();

            // Bit 2 of the click flags, read through FlagUtils.getFlag, decides the boolean passed
            // to initClickArea; both branches route clicks to clickCallback.
            if (1 == FlagUtils.getFlag(adDetail.getClickFlags(), 2)) {
                initClickArea(adModel, true, clickCallback);
            } else {
                initClickArea(adModel, false, clickCallback);
            }
            // The ad detail's mute flag overrides the caller's isMute, and this value goes both to
            // the end card UI and to the template below.
            isMute = adDetail.isMute();
            muted = isMute;
        }
        endCardView = new VideoEndCardView(getContext());
        endCardView.init(getContext());
        endCardView.initStyle(getContext(), 0);
        endCardView.setMuteUi(isMute);
        // Both -1 values are MATCH_PARENT, so the end card covers the whole view above the full
        // view added earlier.
        RelativeLayout.LayoutParams videoEndCardParams = new RelativeLayout.LayoutParams(-1, -1);
        addView(endCardView, videoEndCardParams);
        endCardView.bindData(adModel, viewCallback);
        endCardView.setRequestId(requestId);
        endCardView.setRetainText(XorDecoder.decode(new byte[]{}, 119));
        if (AdCheckUtils.isActivityStyle(adModel)) {
            endCardView.bindRewardInfo(requestId);
        }
        // With no video duration there is nothing to wait for, so the granted state shows at once;
        // the countdown itself still starts only on template load success.
        if (videoDuration == 0) {
            endCardView.showRewardGranted();
        }

        if (fullView != null) {
            ZkViewSDK.getInstance().setVideoMute(fullView, isMute);
        }
        // Both listeners are set on endCardView, so they are bound only after it exists.
        bindInteractiveListener();
        bindRetainShowListener();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding the pre-draw listener on attach and removing it on detach means the show report
        // waits until the view is in a window.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void release3() {
        // Cancels deferred exposure with the stored key and releases the template view. Nulling
        // the handler stops the countdown for good, so a later resume3 will not restart it.
        ExposureTracker.getInstance().cancel(requestTimestamp);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ZkViewSDK.getInstance().release(fullView);
        BroadcastManager.unregister(adModel);
        releaseHandler();
    }

    @Override
    public void pause3() {
        // Forces mute on the template without changing muted, so resume3 can restore the user's
        // choice; removing callbacks stops the countdown but keeps elapsedSeconds.
        ZkViewSDK.getInstance().pause(fullView);
        ZkViewSDK.getInstance().setVideoMute(fullView, true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void resume3() {
        // Skipped while the user has paused playback; otherwise it clears the queue before
        // posting, so a resume never starts a second tick loop.
        if (!paused) {
            ZkViewSDK.getInstance().resume(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(countdownTask, VIDEO_COUNT_DOWN_PERIOD);
            }
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Stores the state so that resume3 and the mute toggle start from it.
        this.muted = mute;
        ZkViewSDK.getInstance().setVideoMute(fullView, mute);
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void updateRetainText() {
        if (getContext() == null) {
            return;
        }
        if (endCardView != null) {
            // The retain text depends on whether the end card already shows the reward as granted.
            String text = endCardView.isRewardGranted() ? StringDecryptor.decryptString(new byte[]{}, 210) : StringDecryptor.decryptString(new byte[]{}, 150);
            endCardView.setRetainText(text);
        }
    }

    private void reportShow() {
        // The show report is always sent. Exposure is reported at once when there is no ad detail
        // or its exposure type is 0; otherwise ExposureTracker defers it. NativeShowTracker is
        // notified in both cases.
        AdDetail adDetail = adModel.getAdDetail();
        AdReportUtil.reportShow(adModel, endCardView.getIconStatus(), requestId, adModel.getAdId(),
                String.valueOf(BaseJsonParserRoot.AdConstants.AD_TYPE), sourceType, -999, StringDecryptor.decryptString(new byte[]{}, 132), -1, getVisibility());
        if (adDetail == null || adDetail.getExposureType() == 0) {
            AdReportUtil.reportExposure(adModel, endCardView.getIconStatus(), requestId, adModel.getAdId(),
                    String.valueOf(BaseJsonParserRoot.AdConstants.AD_TYPE), sourceType, -999, null, -1, XorDecoder.decode(new byte[]{}, 124), -1, getVisibility());
            // The four values from getViewRect are passed in order as the position arguments of
            // the show event.
            int viewRect[] = ViewIdGenerator.getViewRect(this);
            AdEventReporter.reportShow(adModel, ReportConstants.AdEventType.SHOW, viewRect[0], viewRect[1], viewRect[2], viewRect[3], requestId, null);
        } else {
            // The current time becomes the tracking key. It is stored as a view tag, on the model
            // and on the end card, so that later clicks and cancel calls use the same key.
            requestTimestamp = System.currentTimeMillis();
            setTag(538120228, requestTimestamp);
            adModel.setDspLongKey(requestTimestamp);
            endCardView.setDSPLongKey(requestTimestamp);
            ExposureTracker.getInstance().startTracking(this, adDetail, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtil.reportExposure(adModel, endCardView.getIconStatus(), requestId, adModel.getAdId(),
                            String.valueOf(BaseJsonParserRoot.AdConstants.AD_TYPE), sourceType, -999, null, -1, XorDecoder.decode(new byte[]{}, 6), -1, getVisibility());
                    int viewRect[] = ViewIdGenerator.getViewRect(RewardVideoView3.this);
                    AdEventReporter.reportShow(adModel, ReportConstants.AdEventType.SHOW, viewRect[0], viewRect[1], viewRect[2], viewRect[3], requestId, null);
                }
            }, adModel);
        }
        NativeShowTracker.notifyShow();
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The listener runs before each draw, but only the first draw while the view is shown
            // sets exposed, fires onAdShow and reports; returning true lets every draw proceed.
            if (!exposed && RewardVideoView3.this.isShown()) {
                exposed = true;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                reportShow();
            }
            return true;
        }
    };

    private final AdWidgetClickListener clickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            BroadcastManager.register(adModel, openCallback);
            clickInfo.setAutoClick(false)
                    .setManualClick(true)
                    .setRequestId(requestId)
                    .setAdId(adModel.getAdId())
                    .setBackUrlInfo(backUrlInfo)
                    .setSourceType(sourceType)
                    .setReportType(2)
                    .setInteractType(5)
                    .setSceneType(sceneType);
            adModel.markClicked();
            int clickType = AdClickHandler.handleClick(getContext(), adModel, clickInfo);
            clickInfo.setClickType(clickType);
            reportClick(clickInfo);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };

    private BroadcastListener openCallback = new BroadcastListener() {
        @Override
        public void onMessage(BroadcastMessage message) {
            // Broadcast messages are handled only when the hosting context is an Activity, which
            // the handler receives.
            Context context = getContext();
            if (context instanceof Activity) {
                BroadcastManager.handle(message, adModel, (Activity) context);
            }
        }
    };

    private void reportClick(AdClickInfo clickInfo) {
        // Tells the tracker about the click under the same key used for exposure, then sets the
        // request id, ad id and source type again before both reports. The event report takes
        // clickInfo's coordinates and fills the other four positions with -999.
        ExposureTracker.getInstance().markClicked(requestTimestamp);
        clickInfo.setRequestId(requestId).setAdId(adModel.getAdId()).setSourceType(sourceType);
        AdReportUtil.reportClick(adModel, endCardView.getIconStatus(), clickInfo, String.valueOf(BaseJsonParserRoot.AdConstants.AD_TYPE));
        AdEventReporter.reportClick(adModel, ReportConstants.AdEventType.CLICK, clickInfo.downX, clickInfo.downY, clickInfo.upX, clickInfo.upY,
                -999, -999, -999, -999, requestId, clickInfo.clickTag, null);
    }

    private void bindRetainShowListener() {
        if (endCardView != null) {
            endCardView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adModel != null && adModel.getAdDetail() != null) {
                        AdReportUtil.reportRetainDialogShow(1, adModel.getAdDetail().getRetainStyle(), adModel, requestId, adModel.getAdId(),
                                String.valueOf(BaseJsonParserRoot.AdConstants.AD_TYPE), 1);
                    }
                }
            });
        }
    }

    private void bindInteractiveListener() {
        if (endCardView != null) {
            endCardView.setInteractiveRetainClickListener(new InteractiveRetainClickListener() {
                @Override
                public void onClick(AdClickInfo clickInfo, int btnAction) {
                    // Actions 503 and 505 are clicks from the retain dialog and 504 is its abandon
                    // button; 505 is recorded as non-manual and 503 as manual, and each puts a
                    // different flag key into params.
                    switch (btnAction) {
                        case 503:
                        case 505: {
                            BroadcastManager.register(adModel, openCallback);
                            Map<String, String> params = new HashMap<>();
                            // The value 10 is sent as a string parameter with the click report.
                            int countdownBtnEnable = 10;
                            params.put(StringDecryptor.decryptString(new byte[]{}, 209), String.valueOf(countdownBtnEnable));
                            if (btnAction == 505) {
                                params.put(XorDecoder.decode(new byte[]{}, 58), String.valueOf(0));
                                clickInfo.setManualClick(false);
                            } else {
                                params.put(StringDecryptor.decryptString(new byte[]{}, 216), String.valueOf(1));
                                clickInfo.setManualClick(true);
                            }
                            clickInfo.setRequestId(requestId)
                                    .setAdId(adModel.getAdId())
                                    .setBackUrlInfo(backUrlInfo)
                                    .setSourceType(sourceType)
                                    .setSceneType(sceneType);
                            adModel.markClicked();
                            int clickType = AdClickHandler.handleClickWithExtra(getContext(), adModel, clickInfo, null);

                            // 回调奖励验证
                            if (!rewardVerified) {
                                rewardVerified = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                endCardView.showRewardGranted();
                            }

                            // Down coordinates are reported as 0 while the up coordinates come
                            // from clickInfo.
                            AdEventReporter.reportClick(adModel, ReportConstants.AdEventType.CLICK, 0, 0, clickInfo.upX, clickInfo.upY, -999,
                                    -999, -999, -999, requestId, clickInfo.clickTag, null);
                            int iconStatus;
                            // Icon status: web or quick-app ad gives 3; no app info gives -1; a
                            // preorder app gives 4 if not installed, else 2; any other app gives 1
                            // if not installed, 3 if installed with an mdf item of type 1, else 2.
                            if (!adModel.isWebAd() && !adModel.isQuickAppAd()) {
                                AdAppInfo appInfo = adModel.getAppInfo();
                                if (appInfo != null) {
                                    if (adModel.isPreorderAd()) {
                                        if (!FlagUtils.isAppInstalled(getContext(), appInfo.getPreorderPackage())) {
                                            iconStatus = 4;
                                        } else {
                                            iconStatus = 2;
                                        }
                                    } else {
                                        if (!FlagUtils.isAppInstalled(getContext(), appInfo.getPackageName())) {
                                            iconStatus = 1;
                                        } else {
                                            MdfItem mdfItem = adModel.getMdfItem();
                                            if (mdfItem != null && 1 == mdfItem.getType()) {
                                                iconStatus = 3;
                                            } else {
                                                iconStatus = 2;
                                            }
                                        }
                                    }
                                } else {
                                    iconStatus = -1;
                                }
                            } else {
                                iconStatus = 3;
                            }
                            // The click position is reported as 0.0, with report type 1 and
                            // interact type 4.
                            clickInfo.setClickX(0.0).setClickY(0.0).setReportType(1).setClickType(clickType).setInteractType(4);
                            AdReportUtil.reportClickWithParams(adModel, iconStatus, clickInfo, String.valueOf(BaseJsonParserRoot.AdConstants.AD_TYPE), false, "", -999, params);
                            break;
                        }
                        case 504: {
                            close(504);
                            break;
                        }
                        // Other button actions from the retain dialog are ignored.
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Events from the end card: exit, mute, play-pause, play-resume and close drive the same flags
     * as the countdown and retain logic.
     */
    private EndCardCallback viewCallback = new EndCardCallback() {
        @Override
        public void onExit() {
            close(0);
        }

        @Override
        public void onMuteToggle() {
            // 切换静音
            muted = !muted;
            // Because muted holds the toggled value, later resumes reapply the user's choice.
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        }

        @Override
        public void onClick(AdClickInfo clickInfo) {
        }

        @Override
        public void onExtraClick(AdClickInfo clickInfo) {
        }

        @Override
        public void onVideoResume() {
            // resume3 keeps paused as it is, so this does nothing while the user pause is in
            // effect.
            resume3();
        }

        @Override
        public void onPlayPause() {
            // paused is set before pause3 so that a host resume cannot restart playback the user
            // stopped.
            paused = true;
            pause3();
        }

        @Override
        public void onCloseClick() {
            // After a load failure, or once the reward is granted, the page closes at once;
            // otherwise the retain dialog appears, and its abandon button comes back as action
            // 504.
            if (loadFailed) {
                close(0);
                return;
            }
            if (rewardVerified) {
                close(0);
            } else {
                endCardView.showRetainDialog();
            }
        }

        @Override
        public void onPlayResume() {
            // paused must be cleared first, since resume3 returns early while it is set.
            paused = false;
            resume3();
        }

        @Override
        public void onReady() {
        }
    };

    /**
     * 关闭页面
     *
     * @param btnAction 关闭来源，504 为挽留弹窗的放弃按钮
     */
    private void close(int btnAction) {
        // The listener is told before the hosting Activity finishes and before the close is
        // reported.
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        // The abandon path reports arguments 1, 0, 7; every other source, including 0 from exit
        // and close clicks, reports 5, 0, 6. Exposure tracking under the stored key is cancelled
        // afterwards.
        if (btnAction == 504) {
            AdReportUtil.reportClose(adModel, requestId, adModel.getAdId(), 1, 0, 7);
        } else {
            AdReportUtil.reportClose(adModel, requestId, adModel.getAdId(), 5, 0, 6);
        }
        ExposureTracker.getInstance().cancel(requestTimestamp);
    }

    /**
     * Called when the countdown ends with the reward granted, and from release3; because the
     * handler becomes null, both the countdown and resume3's restart stop for good.
     */
    private void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
