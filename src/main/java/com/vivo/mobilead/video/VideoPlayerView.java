/*
 * Plays an image ad as if it were a video. Once the first image URL of the ad material loads, the
 * bitmap is shown, the callback gets onVideoPrepared and onVideoStart, and a one-second timer
 * advances a position counter until it equals the ad's duration. The int playState gates pause,
 * resume and window-focus handling, and view and callback work is posted to a main-thread handler
 * while the counter is driven from a scheduler thread. On completion the play is reported through
 * AdReportUtil and the view stops. initViews must run before bindAdData, which uses adView.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdVideoView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoView {

    private static final String TAG = VideoPlayerHost.class.getSimpleName();

    /**
     * Main-thread handler that receives the view and callback work posted by pause, resume, start,
     * stop and the timer ticks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private AdVideoView adView;
    private MediaCallback mediaCallback;
    // 1 initial, 4 started, 5 paused, 6 resumed, 10 completed, 11 stopped
    private int playState = 1;
    /**
     * Non-null only while the progress timer runs; startProgressTimer returns early when it is
     * set, and stopProgressTimer clears it.
     */
    private ScheduledExecutorService progressScheduler;

    private int positionMs;
    /**
     * Set in bindAdData to the detail's seconds times 1000; the timer completes when positionMs
     * equals it, e.g. 15 s gives 15000.
     */
    private int durationMs;
    /**
     * Raised in bindAdData to at least durationMs, e.g. an end time of 12000 with a 15 s duration
     * becomes 15000.
     */
    private int endTimeMs;
    private long lastPosition;

    /**
     * Recorded when window focus is lost and read when it returns, to decide whether to resume.
     */
    private boolean resumeOnFocus = true;
    private float touchDownY;

    private AdModel adData;
    /**
     * Duration in seconds used by getDuration when no ad detail is bound; getDuration overwrites
     * it from the detail when one is present.
     */
    private int durationSec = 15;

    private ReportParams reportParams;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType type = VideoConstant.PlayerType.ANDROID;
    }

    @Override
    public void initViews() {
        adView = new AdVideoView(getContext());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(rlp);

        adView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                // Widget clicks are forwarded as a click on this view, so click listeners set on
                // this view receive them.
                performClick();
            }
        });
        addView(adView);

        setBackgroundColor(Color.BLACK);
        reportParams = new ReportParams();

        initCoverView();
    }

    @Override
    public void bindAdData(AdModel adData) {
        this.adData = adData;
        String imgUrl = "";
        // Only the first image URL is used; with no material or an empty list the URL stays empty,
        // nothing loads, and no prepared or start callback fires.
        AdMaterial adMaterial = adData.getMaterial();
        if (adMaterial != null) {
            if (adMaterial.getImageUrls() != null && adMaterial.getImageUrls().size() > 0) {
                imgUrl = adMaterial.getImageUrls().get(0);
            }
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().load(imgUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    // The loaded image stands in for the video: prepared, then started, then the
                    // timer. onVideoStarted also starts the timer, and the early return in
                    // startProgressTimer keeps this second call from creating another scheduler.
                    adView.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoPrepared();
                    }
                    onVideoStarted();
                    startProgressTimer();
                }

                @Override
                public void onError(VivoAdError vivoAdError) {
                    String msg = StringDecryptor.decrypt(new byte[]{}, 39) + vivoAdError.getErrorMsg();
                    LogUtil.logError(XorDecoder.decode(new byte[]{}, 203), msg);
                    if (mediaCallback != null) {
                        // A failed image load is passed to the callback as a video error carrying
                        // the loader's message.
                        mediaCallback.onVideoError(40214, 0, vivoAdError.getErrorMsg());
                    }
                }
            });
        }

        AdDetail adDetail = adData.getDetail();
        if (null != adDetail) {
            // With no detail, durationMs stays 0, while getDuration still reports the 15 s
            // default.
            durationMs = adDetail.getDurationSec() * 1000;
            endTimeMs = adDetail.getEndTime();
            if (endTimeMs < durationMs) {
                endTimeMs = durationMs;
            }
        }
    }

    @Override
    public void setNeedLooper(boolean isNeedLooper) {
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When intercept is true, the release is never consumed; every other event returns
                // false so normal touch and click handling goes on.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchUpY = event.getY();
                        // consume the release after a vertical move of more than 5dp
                        if (!intercept && Math.abs(touchUpY - touchDownY) > DensityUtils.dip2px(getContext(), 5f)) {
                            return true;
                        }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    @Override
    public int getDuration() {
        if (adData != null && adData.getDetail() != null) {
            // The cached durationSec is refreshed from the detail on each call, so the 15 s
            // default applies only while no detail is bound.
            durationSec = adData.getDetail().getDurationSec();
            return durationSec * 1000;
        }
        return durationSec * 1000;
    }

    @Override
    public int getCurrentPosition() {
        return positionMs;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    public boolean isPaused() {
        // True in states 4 (started) and 6 (resumed), the states in which the timer drives the
        // position; onWindowFocusChanged uses this to decide whether to resume later.
        return playState == 4
                || playState == 6;
    }

    @Override
    public void pause() {
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only state 4 or 6 moves to 5, so pausing twice or before start does nothing;
                    // stopping the timer keeps positionMs, so a resume continues counting from the
                    // same value.
                    if (playState == 4 || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        coverView.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    LogUtil.logError(StringDecryptor.decrypt(new byte[]{}, 72), msg);
                }

            }
        });
    }

    @Override
    public void resume() {
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only state 5 moves to 6, so resume before any pause or after stop does
                    // nothing; pause cleared the scheduler, so startProgressTimer creates a new
                    // one.
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        coverView.setVisibility(GONE);
                        playState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    LogUtil.logError(XorDecoder.decode(new byte[]{}, 134), msg);
                }

            }
        });
    }

    @Override
    public void stop() {
        // Runs on whatever thread calls it: onPlayCompleted calls it on the main thread, and a
        // timer tick calls it when the scheduler is gone or shut down.
        lastPosition = 0;
        stopProgressTimer();

        hideControls();

    }

    private void hideControls() {
        try {
            // The state is set before posting, so pause and resume see 11 at once and ignore later
            // calls; only the view changes wait for the main thread.
            playState = 11;
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    coverView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            String msg = "" + e.getMessage();
            LogUtil.logError(TAG, msg);
        }
    }

    public void onVideoStarted() {
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    // Moves to state 4 from any prior state, then starts the timer, which does
                    // nothing if one is already running.
                    playState = 4;
                    coverView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    LogUtil.logError(StringDecryptor.decrypt(new byte[]{}, 97), msg);
                }

            }
        });
    }

    public void onPlayCompleted() {
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        // Completion is recorded in reportParams and reported with a play status of 1; stop then
        // halts the timer and moves to state 11.
        reportParams.playStatus = 1;
        AdReportUtil.reportVideoPlay(
                reportParams.adItem,
                reportParams.startTime,
                reportParams.endTime,
                reportParams.position,
                1,
                reportParams.playType,
                reportParams.sourceAppend,
                reportParams.reportType,
                null,
                reportParams.extraParams);

        stop();
    }

    public void startProgressTimer() {
        // One scheduler at a time: calls from the image callback, onVideoStarted and resume while
        // a timer runs return here.
        if (progressScheduler != null) {
            return;
        }

        progressScheduler = Executors.newSingleThreadScheduledExecutor();

        // advances the position by one second per tick until it reaches the duration
        progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (progressScheduler == null || progressScheduler.isShutdown()) {
                    stop();
                }

                // The first tick runs at once and then one every 1000 ms; because positionMs steps
                // 0, 1000, 2000 and durationMs is whole seconds times 1000, with 15 s the
                // sixteenth tick sees 15000 and posts completion.
                if (positionMs == durationMs) {
                    handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlayCompleted();
                            handler.removeCallbacks(this);
                        }
                    });
                } else {
                    handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mediaCallback != null) {
                                // Progress is reported before adding 1000, so the first report is
                                // 0 and the last before completion is durationMs minus 1000.
                                mediaCallback.onVideoProgress(positionMs, getDuration());
                            }
                            positionMs = positionMs + 1000;
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            // shutdownNow stops further ticks and tries to interrupt a running one; clearing the
            // field lets a later startProgressTimer create a fresh scheduler.
            ExecutorService scheduler = progressScheduler;
            if (scheduler != null) {
                scheduler.shutdownNow();
                progressScheduler = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing focus records whether the timer-driven states 4 or 6 were active and then pauses;
        // regaining focus resumes only if they were. resumeOnFocus starts true, but resume acts
        // only in state 5, so a focus gain before any pause does nothing.
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) resume();
        } else {
            resumeOnFocus = isPaused();
            pause();
        }
    }

}
