/*
 * Runs RewardVideoView with a rendered template supplied through AdViewProvider, so the view takes
 * its video player from the template. VideoTemplate is a FrameLayout holding one VideoPlayerView,
 * and its virtual root answers every name lookup with that player. The tests move the main looper
 * on a second at a time and check the reward timing, the end of the video, mute handling and the
 * thread on which the show is reported. Reports are checked through the AdReportUtil and
 * AdEventReporter log tags.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.model.AdViewProvider;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.vaf.widget.VideoPlayerView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTemplateVideoTest {

    /** A rendered template holding one node, the video player. The template's node names are hidden data (""). */
    private static class VideoTemplate extends FrameLayout implements IContainer {
        /**
         * The player under test; its native view is the frame's only child.
         */
        final VideoPlayerView player;
        private final ViewBase root;

        VideoTemplate(Activity activity, VafContext vafContext) {
            super(activity);
            player = new VideoPlayerView(vafContext, new ViewCache());
            addView(player.getNativeView());
            // Because every name returns the player, any node the view looks up, not only a video
            // node, resolves to it.
            root = new ViewBase(vafContext, new ViewCache()) {
                @Override
                public ViewBase findViewBaseByName(String name) {
                    return player;
                }
            };
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }

    @Test
    public void theTemplateVideoPlaysThroughVerifiesTheRewardAndShowsTheEndCard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheManager.getInstance().initCaches(activity);
        VafContext vafContext = new VafContext(activity);
        VideoTemplate template = new VideoTemplate(activity, vafContext);
        RewardVideoView view = new RewardVideoView(activity, new AdViewProvider(vafContext, template), 0);
        final List<String> events = new ArrayList<>();
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdFailed(VivoAdError error) { events.add("failed"); }
            public void onAdReady() { events.add("ready"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onRewardVerify() { events.add("reward"); }
            public void onAdClose() { events.add("close"); }
        });
        activity.setContentView(view);
        AdModel adModel = new AdModel(new JSONObject("{\"id\":\"rv1\",\"adToken\":\"t1\",\"detail\":{\"rewardDuration\":2,\"duration\":4},"
                + "\"video\":{\"videoId\":\"v1\",\"videoUrl\":\"http://127.0.0.1/v1.mp4\"}}"));

        // The template's player becomes the view's videoView, its duration comes from the detail's
        // 4 seconds as 4000 ms, and show is reported during loadAd.
        view.loadAd(adModel, null, "src", 1, 0, true);
        assertEquals(template.player, view.videoView);
        assertEquals(4000, template.player.getDuration());
        assertEquals(List.of("show"), events);

        // one second of play a tick: the reward comes at its second, before the video's end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second there is no reward yet; after the second, with rewardDuration 2, it is
        // reported and playPosition / 1000 gives 2.
        assertEquals(List.of("show"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("show", "reward"), events);
        assertEquals(2, view.playPosition / 1000);

        // Moves on by the player's full 4 s, which from a position of 2 s is past the video's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(template.player.getDuration() / 1000));
        assertTrue(view.videoCompleted);
        // On completion the view drops its videoView and moves to the end card; the reward is not
        // reported a second time.
        assertEquals(null, view.videoView);
        assertEquals(List.of("show", "reward"), events);
        // The start report carries the ad id, the source passed to loadAd and the ad token, in
        // that order.
        assertTrue(ShadowLog.getLogsForTag("AdReportUtil").stream().anyMatch(log -> log.msg.startsWith("video start rv1 src t1")));
        assertTrue(ShadowLog.getLogsForTag("AdReportUtil").stream().anyMatch(log -> log.msg.startsWith("video complete rv1")));
        assertTrue(ShadowLog.getLogsForTag("AdReportUtil").stream().anyMatch(log -> log.msg.startsWith("end card ")));
        assertTrue(ShadowLog.getLogsForTag("AdEventReporter").stream().anyMatch(log -> log.msg.startsWith("event PLAY_COMPLETE")));
    }

    @Test
    public void theHostMutesATemplateVideoThatHasNoSoundButton() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheManager.getInstance().initCaches(activity);
        VafContext vafContext = new VafContext(activity);
        VideoTemplate template = new VideoTemplate(activity, vafContext);
        RewardVideoView view = new RewardVideoView(activity, new AdViewProvider(vafContext, template), 0);
        activity.setContentView(view);
        AdModel adModel = new AdModel(new JSONObject("{\"id\":\"rv3\",\"detail\":{\"rewardDuration\":2,\"duration\":4},"
                + "\"video\":{\"videoId\":\"v3\",\"videoUrl\":\"http://127.0.0.1/v3.mp4\"}}"));
        // The template offers no sound control, so muting is left to the host: loading does not
        // mute, and setMute(true) sets the flag.
        view.loadAd(adModel, null, "src", 1, 0, false);
        assertFalse(view.isMuted);

        view.setMute(true);
        assertTrue(view.isMuted);
    }

    @Test
    public void theShowOnceTheVideoMovesIsToldOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheManager.getInstance().initCaches(activity);
        VafContext vafContext = new VafContext(activity);
        VideoTemplate template = new VideoTemplate(activity, vafContext);
        RewardVideoView view = new RewardVideoView(activity, new AdViewProvider(vafContext, template), 0);
        final List<Thread> showThreads = new ArrayList<>();
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdFailed(VivoAdError error) { }
            public void onAdReady() { }
            public void onAdShow() { showThreads.add(Thread.currentThread()); }
            public void onAdClick() { }
            public void onRewardVerify() { }
            public void onAdClose() { }
        });
        activity.setContentView(view);
        // exposure mode 1: the ad counts as shown once the video's position has moved
        AdModel adModel = new AdModel(new JSONObject("{\"id\":\"rv2\",\"adStyle\":9,\"detail\":{\"rewardDuration\":2,\"duration\":4,\"exposureMode\":1},"
                + "\"video\":{\"videoId\":\"v2\",\"videoUrl\":\"http://127.0.0.1/v2.mp4\"}}"));

        view.loadAd(adModel, null, "src", 1, 0, true);
        // With this exposure mode, show is not reported during loadAd.
        assertTrue(showThreads.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of play, polls in real time until show arrives, then checks it came
        // exactly once and on the main looper's thread.
        RewardVideoView2FullPageTest.runUntil(() -> !showThreads.isEmpty());
        assertEquals(List.of(Looper.getMainLooper().getThread()), showThreads);
    }
}
