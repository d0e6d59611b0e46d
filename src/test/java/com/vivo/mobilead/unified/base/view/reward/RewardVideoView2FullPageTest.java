/*
 * Runs RewardVideoView2 through whole sessions: bind an ad, start, start the video by hand, then
 * let the looper and real time move on until the reward or the close control appears. A full page
 * counts as available when a directory named by the cache's hash of its URL exists in the
 * activity's cache directory before the caches are initialised; without that directory the page
 * fails to load. The three tests cover reward, then full page, then close; the retain dialog
 * before the reward when the page is missing; and the retain dialog on the full page. Listener
 * calls go into a list, so both which events fire and their order are checked.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ad.pay.R;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoView2FullPageTest {

    @Test
    public void theVideoPlaysThroughGrantsTheRewardThenShowsTheFullPageAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String pageUrl = "http://127.0.0.1/reward-page.zip";
        // The directory must exist before initCaches for the page to count as cached; a material
        // load log with result=1 for this ad is expected later.
        assertTrue(new File(activity.getCacheDir(), CacheManager.getInstance().hashKey(pageUrl)).mkdirs());
        CacheManager.getInstance().initCaches(activity);
        // duration and rewardDuration are both 2, so the reward is due when the video ends.
        AdModel adModel = new AdModel(new JSONObject("{\"id\":\"v2\",\"detail\":{\"duration\":2,\"rewardDuration\":2},\"fullViewInfo\":{\"url\":\"" + pageUrl + "\"}}"));

        final List<String> events = new ArrayList<>();
        RewardVideoView2 view = new RewardVideoView2(activity);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdFailed(VivoAdError error) { events.add("failed"); }
            public void onAdReady() { events.add("ready"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onRewardVerify() { events.add("reward"); }
            public void onAdClose() { events.add("close"); }
        });
        activity.setContentView(view);
        view.bindAdInfo(adModel, null, "req2", 0, 1, false);
        view.start();
        // the player starts once its image loads; the image's file suffix is hidden data (""), so
        // every image takes the file path that the player does not take: start it as that load would
        view.videoView.onVideoStarted();

        // The close control is found by its text from the string resource; a null result here
        // would fail at the first visibility check.
        TextView closeButton = findText(view, view.getContext().getString(R.string.reward_close));
        // The reward follows the video's clock, which runs in real time, so the test polls instead
        // of moving the looper on by a fixed amount.
        runUntil(() -> events.contains("reward"));
        // One more pass lets tasks posted along with the reward run before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "reward"), events);
        // After the reward, the video is hidden in favour of the full page and the close control
        // is visible.
        assertEquals(View.GONE, view.videoView.getVisibility());
        assertEquals(View.VISIBLE, closeButton.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("AdReportUtil").stream().anyMatch(log -> log.msg.startsWith("material load v2")
                && log.msg.contains("result=1")));

        // After the reward, one tap closes straight away: close is reported and the activity
        // finishes.
        closeButton.performClick();
        assertEquals(List.of("show", "reward", "close"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void beforeTheRewardTheRetainDialogAsksOnceAndItsBackKeyResumes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheManager.getInstance().initCaches(activity);
        // the reward comes only at 30 s of a 2 s video, and the full page isn't cached, so it fails
        // to load and the close control shows
        AdModel adModel = new AdModel(new JSONObject("{\"id\":\"v3\",\"detail\":{\"duration\":2,\"rewardDuration\":30},\"fullViewInfo\":{\"url\":\"http://127.0.0.1/missing.zip\"}}"));
        RewardVideoView2 view = new RewardVideoView2(activity);
        activity.setContentView(view);
        view.bindAdInfo(adModel, null, "req3", 1, 1, false);
        view.start();
        view.videoView.onVideoStarted();
        TextView closeButton = findText(view, view.getContext().getString(R.string.reward_close));
        // Polls until the close control appears after the page fails to load.
        runUntil(() -> closeButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, closeButton.getVisibility());

        // A tap before the reward shows the retain dialog and pauses the view.
        closeButton.performClick();
        AlertDialog retain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(retain.isShowing() && view.paused);
        // cancel takes the same path as the back key on a cancelable dialog, and is expected to
        // clear the pause.
        retain.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.paused);

        // The dialog shows again on the second tap; after its negative button the activity stays
        // open, and the next tap finishes it.
        closeButton.performClick();
        retain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        retain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onTheFullPageBeforeTheRewardTheRetainDialogIsNoCloseAndTheCloseIsToldOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String pageUrl = "http://127.0.0.1/retain-page.zip";
        // Same setup as the first test, but the reward is not reached, so the cached full page
        // shows without it.
        assertTrue(new File(activity.getCacheDir(), CacheManager.getInstance().hashKey(pageUrl)).mkdirs());
        CacheManager.getInstance().initCaches(activity);
        // source type 1: the reward comes at 30 s of a 2 s video, so the full page shows without it
        AdModel adModel = new AdModel(new JSONObject("{\"id\":\"v4\",\"detail\":{\"duration\":2,\"rewardDuration\":30},\"fullViewInfo\":{\"url\":\"" + pageUrl + "\"}}"));
        final List<String> events = new ArrayList<>();
        RewardVideoView2 view = new RewardVideoView2(activity);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdFailed(VivoAdError error) { }
            public void onAdReady() { }
            public void onAdShow() { }
            public void onAdClick() { }
            public void onRewardVerify() { events.add("reward"); }
            public void onAdClose() { events.add("close"); }
        });
        activity.setContentView(view);
        view.bindAdInfo(adModel, null, "req4", 1, 1, false);
        view.start();
        view.videoView.onVideoStarted();
        TextView closeButton = findText(view, view.getContext().getString(R.string.reward_close));
        // The video is hidden once the full page takes over.
        runUntil(() -> view.videoView.getVisibility() == View.GONE);

        // On the full page before the reward, the first tap shows a retain dialog and closes
        // nothing; neither reward nor close is reported.
        closeButton.performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(List.of(), events);

        // The second tap finishes the activity and reports close exactly once, and the reward is
        // never reported.
        closeButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(List.of("close"), events);
    }

    /** Runs the main looper, as the video's clock moves on, until the condition holds or 5 s pass. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 5000 ms of wall time; the loop stops at whichever comes first, the
        // condition or the deadline, and does not fail on its own, so callers must assert
        // afterwards.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The 20 ms sleep lets real time pass between idles for anything that measures
            // wall-clock time.
            Thread.sleep(20);
        }
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so text that is not a String still
        // matches if its characters are equal.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Searches depth-first with children in index order and returns the first match in that
        // order, or null if there is none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
