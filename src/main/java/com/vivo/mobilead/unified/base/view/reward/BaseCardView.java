package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.ending.RewardEndingView;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.parser.BaseJsonParserRoot;
import com.vivo.mobilead.unified.base.callback.EndCardCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.click.BaseAdClickView;
import com.vivo.mobilead.unified.base.view.reward.card.CardCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.video.MediaCallback;
import com.vivo.mobilead.video.VideoPlayerView;

/**
 * The base of a reward ad's card: the content area, the close control and the app detail card
 * laid beside (landscape) or below (portrait) the content by the subclass, and the card's action
 * button. Its state tells whether the card has an end card, may close and what it shows.
 * As the base of a reward video (RewardVideoView2) it also plays the ad's video through the
 * video player, counts down to the reward on the player's progress, grants the reward (source
 * type 0: at the video's end; 1: after the reward's seconds), shows the end card and closes.
 */
public class BaseCardView extends RelativeLayout {
    protected static final int APP_DETAIL_VIEW_ID = View.generateViewId();

    protected final Context context;
    protected final boolean isPortraitMode;
    protected final RelativeLayout contentView;
    protected final CloseButtonView closeButton;
    protected AppDetailView appDetailView;
    protected DislikeDialog.DislikeCallback dislikeListener;
    protected CardCallback actionCallback;
    protected AdModel adModel;
    protected String posId;
    /** 1 once the card shows its default description. */
    protected int cardState;
    protected boolean hasEndCard;
    protected boolean canClose;
    protected View actionView;
    private BaseAdClickView actionButton;

    protected Context hostContext;
    protected BackUrlInfo backUrlInfo;
    protected String requestId;
    /** 0: the reward is granted when the video ends; 1: after the reward's seconds. */
    protected int sourceType;
    protected int scene;
    protected int triggerType;
    protected boolean muted;
    protected boolean paused;
    protected boolean ready;
    protected boolean videoCompleted;
    protected boolean rewardVerified;
    protected boolean retainPending;
    protected int clickResult;
    protected String listenerKey;
    protected MediaListener mediaListener;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected VideoPlayerView videoView;
    protected VideoEndCardView controlView;
    protected RewardEndingView endCardView;
    /** Views a subclass lays over the video; null when it lays none. */
    protected View overlayView;
    protected View endCardOverlay;
    protected View adOverlay;
    protected View bottomView;
    protected RewardEndingView loadingView;

    public BaseCardView(Context context) {
        this(context, null, 0);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hostContext = context;
        this.context = context;
        this.isPortraitMode = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        contentView = new RelativeLayout(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeButton = new CloseButtonView(context);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(closeButton, closeParams);
    }

    public void refreshState() {
    }

    public void updateDescription() {
    }

    /** Lays the app detail card beside the content (landscape). */
    public void layoutSideCard() {
    }

    /** Lays the app detail card below the content (portrait). */
    public void layoutBottomCard() {
    }

    public void onHidden() {
        closeButton.setVisibility(View.GONE);
    }

    public void initBackground() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /** Builds the card's action button for its ad. */
    public void prepareActionView() {
        if (actionButton == null) {
            actionButton = new BaseAdClickView(context);
            actionButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        actionButton.setText(adModel);
    }

    public View getActionView() {
        return actionButton;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void bindAdInfo(AdModel adModel, BackUrlInfo backUrlInfo, String requestId, int sourceType, int scene, boolean pvLazyReport) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.requestId = requestId;
        this.sourceType = sourceType;
        this.scene = scene;
        this.muted = adModel.getAdDetail() != null && adModel.getAdDetail().isMute();
        initContainer();
    }

    /** Lays the video, the end card and the controls over it. */
    public void initContainer() {
        videoView = new VideoPlayerView(hostContext);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        endCardView = new RewardEndingView(hostContext);
        endCardView.setAdModel(adModel, "");
        endCardView.setVisibility(GONE);
        addView(endCardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlView = new VideoEndCardView(hostContext);
        controlView.init(hostContext);
        controlView.initStyle(hostContext, 0);
        controlView.setMuteUi(muted);
        controlView.bindData(adModel, controlCallback);
        controlView.setRetainText("");
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the ad's video into the player, which plays it once it is loaded. */
    public void prepareVideo() {
        videoView.setMediaCallback(mediaCallback);
        videoView.bindAdData(adModel);
    }

    public void start() {
        if (ready) {
            videoView.resume();
        }
    }

    public void pause2() {
        videoView.pause();
    }

    public void resume2() {
        videoView.resume();
    }

    public void release2() {
        stopVideo();
    }

    public void stopVideo() {
        videoView.stop();
    }

    public void cancelProgressTimer() {
        videoView.stopProgressTimer();
    }

    public void hideVideoViews() {
        videoView.setVisibility(GONE);
    }

    public void toggleMute() {
        muted = !muted;
        controlView.setMuteUi(muted);
    }

    /** The video's position in ms: the countdown follows it, and source type 1 grants the reward at its seconds. */
    public void updateProgress(long currentTime) {
        refreshCountdown((int) currentTime);
        if (sourceType == 1 && !rewardVerified && currentTime >= rewardSeconds() * 1000L) {
            verifyReward();
        }
    }

    public void refreshCountdown(int position) {
        if (rewardVerified) {
            controlView.showRewardGranted();
        } else {
            controlView.updateCountdown(rewardSeconds(), position / 1000);
        }
    }

    public void onVideoComplete() {
        videoCompleted = true;
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        verifyReward();
        showFullViewIfReady();
    }

    /** The video ended or was left: the end card and the close control show. */
    public void showFullViewIfReady() {
        hideVideoViews();
        endCardView.setVisibility(VISIBLE);
        endCardView.show();
        controlView.showCloseButton();
    }

    /** A click on the ad of a source type 1 video grants the reward. */
    public void handleRewardClick() {
        verifyReward();
    }

    public void reportClick(AdClickInfo clickInfo, boolean auto, String extra) {
        AdReportUtil.reportClickWithParams(adModel, controlView.getIconStatus(), clickInfo,
                String.valueOf(BaseJsonParserRoot.AdConstants.AD_TYPE), auto, extra, scene, null);
    }

    /** Closes before the reward only after the user confirms it in the retain dialog. */
    public void onClose() {
        if (!rewardVerified && !videoCompleted && !retainPending) {
            retainPending = true;
            controlView.showRetainDialog();
            return;
        }
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        AdReportUtil.reportClose(adModel, requestId, adModel.getAdId(), 1, scene, 6);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    private int rewardSeconds() {
        return adModel.getAdDetail() == null ? 0 : adModel.getAdDetail().getRewardDuration();
    }

    private void verifyReward() {
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            controlView.showRewardGranted();
        }
    }

    private final MediaCallback mediaCallback = new MediaCallback() {
        @Override
        public void onVideoPrepared() {
            ready = true;
        }

        @Override
        public void onVideoStart() {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
            AdReportUtil.reportShow(adModel, controlView.getIconStatus(), requestId, adModel.getAdId(),
                    String.valueOf(BaseJsonParserRoot.AdConstants.AD_TYPE), sourceType, scene, null, -1, getVisibility());
        }

        @Override
        public void onVideoProgress(long position, long duration) {
            updateProgress(position);
        }

        @Override
        public void onVideoCompletion() {
            onVideoComplete();
        }
    };

    private final EndCardCallback controlCallback = new EndCardCallback() {
        @Override
        public void onExit() {
            onClose();
        }

        @Override
        public void onMuteToggle() {
            toggleMute();
        }

        @Override
        public void onClick(AdClickInfo clickInfo) {
        }

        @Override
        public void onExtraClick(AdClickInfo clickInfo) {
        }

        @Override
        public void onVideoResume() {
            resume2();
        }

        @Override
        public void onPlayPause() {
            paused = true;
            pause2();
        }

        @Override
        public void onCloseClick() {
            onClose();
        }

        @Override
        public void onPlayResume() {
            paused = false;
            retainPending = false;
            resume2();
        }

        @Override
        public void onReady() {
        }
    };
}
