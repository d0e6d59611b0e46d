package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.view.media.BaseAdView;
import com.vivo.mobilead.util.ConnectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the video players of the express ads on screen and plays one by itself as the video policy
 * allows: 0 when the network is up, 1 always, 2 never.
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private final List<BaseAdView.VideoAdView> players = new ArrayList<>();
    private int videoPolicy;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setVideoPolicy(int videoPolicy) {
        this.videoPolicy = videoPolicy;
    }

    public synchronized void register(BaseAdView.VideoAdView player) {
        if (player != null && !players.contains(player)) {
            players.add(player);
        }
    }

    public synchronized void unregister(BaseAdView.VideoAdView player) {
        players.remove(player);
    }

    public synchronized boolean canAutoPlay() {
        if (players.isEmpty() || videoPolicy == 2) {
            return false;
        }
        return videoPolicy == 1 || ConnectionUtils.isAvailable();
    }

    /** Plays the last registered player that is not playing yet. */
    public synchronized void autoPlay() {
        for (int i = players.size() - 1; i >= 0; i--) {
            BaseAdView.VideoAdView player = players.get(i);
            if (!player.isPlaying()) {
                player.play();
                return;
            }
        }
    }
}
