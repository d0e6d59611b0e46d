/*
 * Wraps the SDK's video player view as a template node and runs its own play clock beside it.
 * start posts a one-second tick on a main-thread handler. Each tick advances the position and the
 * played time, reports progress to the media callback, and stops itself at the player's duration
 * with a completion call. pause, resume, stop and onError cancel or repost that same tick, and the
 * playing and paused flags decide which of them act. prepare loads the cover as the player's
 * background, reports prepared, and starts at once when auto play is set.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.video.MediaCallback;

/**
 * A template node that plays the ad's video in the SDK's video player view (com.vivo.mobilead.video.VideoPlayerView,
 * which shows the cover for the video's length): it keeps the play clock, one tick a second, and tells its media
 * callback of start, progress, pause, resume, stop and completion.
 */
public class VideoPlayerView extends ViewBase {
    /**
     * One tick is one second: position and played time each move by this much per tick, and the
     * tick is reposted this far apart.
     */
    private static final long TICK_MS = 1000L;

    private final com.vivo.mobilead.video.VideoPlayerView player;
    /**
     * Bound to the main looper, so ticks and the callbacks they make run on the UI thread
     * whichever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaCallback mediaCallback;
    private String videoId;
    private String coverUrl;
    private boolean autoPlay;
    private boolean mute;
    /**
     * playing and paused are never both true: pause moves from playing to paused, resume moves
     * back, and stop clears both.
     */
    private boolean playing;
    private boolean paused;
    /**
     * Play clock in milliseconds, moved only by the tick, by setStartPosition and by start's
     * rewind; it is not read back from the player.
     */
    private long position;
    private long lastPosition;
    /**
     * Sum of every tick's milliseconds, never reset here, so it counts whole seconds even past the
     * clamped end.
     */
    private long playedDuration;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick already queued when playing turned false ends here without reposting.
            if (!playing) {
                return;
            }
            position += TICK_MS;
            playedDuration += TICK_MS;
            long duration = getDuration();
            // Example: with duration 2500 from position 0, progress is reported at 1000 and at
            // 2000; at 3000 the position is clamped to 2500, play ends and completion is reported
            // instead of progress, while playedDuration reads 3000. A duration of 0 completes on
            // the first tick.
            if (position >= duration) {
                position = duration;
                playing = false;
                if (mediaCallback != null) {
                    mediaCallback.onVideoCompletion();
                }
                return;
            }
            if (mediaCallback != null) {
                mediaCallback.onVideoProgress(position, duration);
            }
            // Reposting only after progress keeps a single tick chain per play.
            handler.postDelayed(this, TICK_MS);
        }
    };

    public VideoPlayerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The wrapped player is the view the layout gets, and its duration bounds the clock.
        player = new com.vivo.mobilead.video.VideoPlayerView(context.forViewConstruction());
    }

    @Override
    public View getNativeView() {
        return player;
    }

    /** Hands the ad to the player, which takes the video's length from the ad's detail. */
    public void bindAdData(AdModel adModel) {
        player.bindAdData(adModel);
    }

    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** False lets the player pass a swipe on instead of taking it. */
    public void setGestureEnabled(boolean enabled) {
        player.setOnTouchListenerIntercept(enabled);
    }

    public void setFullScreen(boolean fullScreen) {
        // Full screen makes both width and height match the parent; otherwise both wrap content.
        player.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                fullScreen ? android.view.ViewGroup.LayoutParams.MATCH_PARENT : android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                fullScreen ? android.view.ViewGroup.LayoutParams.MATCH_PARENT : android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Loads the cover and gets the player ready; with auto play it starts. */
    public void prepare() {
        // With no cover URL no background is set, and a failed load leaves the background as it
        // was.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.getInstance().load(coverUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    player.setBackground(new android.graphics.drawable.BitmapDrawable(player.getResources(), bitmap));
                }

                @Override
                public void onError(VivoAdError error) {
                }
            });
        }
        // Prepared is reported right away, not after the cover arrives, since the image loads
        // asynchronously.
        if (mediaCallback != null) {
            mediaCallback.onVideoPrepared();
        }
        if (autoPlay) {
            start();
        }
    }

    public void start() {
        // The guard stops a second start from posting a second tick chain, which would run the
        // clock twice as fast.
        if (playing) {
            return;
        }
        playing = true;
        paused = false;
        // A clock at or past the end rewinds to 0 so a finished video plays again; a start
        // position below the end is kept.
        if (position >= getDuration()) {
            position = 0L;
        }
        if (mediaCallback != null) {
            mediaCallback.onVideoStart();
        }
        // The first progress comes one second after start, not at once.
        handler.postDelayed(tick, TICK_MS);
    }

    /** The video showed its first frame. */
    public void onPlayStarted() {
        player.setKeepScreenOn(true);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        paused = true;
        lastPosition = position;
        // Removing the tick freezes the clock at this position; resume continues from here.
        handler.removeCallbacks(tick);
        if (mediaCallback != null) {
            mediaCallback.onVideoPause();
        }
    }

    public void resume() {
        // Only a paused player resumes; after stop or an error, start is needed.
        if (!paused) {
            return;
        }
        paused = false;
        playing = true;
        if (mediaCallback != null) {
            mediaCallback.onVideoResume();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    public void stop() {
        // Stop is reported only when play was running or paused, so repeated stops report once.
        boolean wasActive = playing || paused;
        playing = false;
        paused = false;
        lastPosition = position;
        handler.removeCallbacks(tick);
        // Undoes the keep-screen-on set in onPlayStarted.
        player.setKeepScreenOn(false);
        if (wasActive && mediaCallback != null) {
            mediaCallback.onVideoStop();
        }
    }

    /** The video failed: the clock stops where it is. */
    public void onError() {
        // Unlike pause and stop, no callback is told of the error.
        playing = false;
        lastPosition = position;
        handler.removeCallbacks(tick);
    }

    public int getCurrentPosition() {
        // Narrowed to int, so a position above Integer.MAX_VALUE would wrap.
        return (int) position;
    }

    /** The video's length: the player's duration. */
    public int getDuration() {
        return player.getDuration();
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public long getPlayedDuration() {
        return playedDuration;
    }

    /** Where the next start plays from. */
    public void setStartPosition(long startPosition) {
        // Takes effect at the next start, which keeps it unless it is at or past the duration.
        this.position = startPosition;
    }
}
