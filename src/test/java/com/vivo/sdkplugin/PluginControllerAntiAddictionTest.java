/*
 * Tests PluginController's anti-addiction timing. The first test starts the singleton so that its
 * plug-in request fails on a worker thread. It then reads the main looper's next scheduled task to
 * check that the status poll is set ten minutes out, both at first and again after ten minutes
 * pass. The second test drives an inner ReminderTimer by hand: exactly one toast must be shown
 * across the ticks at ten minutes and at nine and a half minutes left. onFinish must then start an
 * activity for this app's package, with data and the new-task flag.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.session.AccountManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginControllerAntiAddictionTest {

    /**
     * Tries up to 100 times, 50 ms apart, because the poll is scheduled from a worker thread. It
     * returns the delay from now, or -1 if nothing is scheduled within about five seconds.
     */
    private static long nextPollDelay() throws InterruptedException {
        // the plug-in request runs on a worker thread; its failure schedules the next status poll
        for (int i = 0; i < 100; i++) {
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            if (next > 0) {
                return next - SystemClock.uptimeMillis();
            }
            Thread.sleep(50);
        }
        return -1;
    }

    @Test
    public void aFailedRequestIsPolledAgainAfterTheIntervalWhileTheStatusRequestFailsToo() throws Exception {
        PluginController controller = PluginController.getInstance();
        // the request's HTTP method is hidden data (empty here), so every plug-in request fails
        controller.init(RuntimeEnvironment.getApplication(), "game-1", true);
        // 10 * 60 * 1000 ms is ten minutes.
        assertEquals(10 * 60 * 1000L, nextPollDelay());

        // Advancing the looper clock by exactly the interval runs the poll; it fails again and
        // schedules the next poll at the same delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(10 * 60 * 1000L, nextPollDelay());
    }

    @Test
    public void countdownWarnsOnceAtTenMinutesAndThenOpensThePluginPageInThisApp() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().init(app, new VivoConfigInfo());
        Robolectric.buildActivity(Activity.class).setup();
        // The reminder relies on a resumed activity, so one is set up, and the account manager
        // must see it before the timer runs.
        assertTrue(AccountManager.getInstance().hasResumedActivity());

        PluginController controller = PluginController.getInstance();
        controller.init(app, "game-1", false);
        // A 15-minute countdown with a 30-second step; onTick is called directly with the time
        // left, so no real time passes.
        PluginController.ReminderTimer timer = controller.new ReminderTimer(15 * 60 * 1000L, 30 * 1000L);
        timer.onTick(11 * 60 * 1000L);
        // With 11 minutes left, no warning has been shown yet.
        assertEquals(0, ShadowToast.shownToastCount());
        timer.onTick(10 * 60 * 1000L);
        timer.onTick(9 * 60 * 1000L + 30 * 1000L);
        // At 9.5 minutes left the count is still one, so the warning fires once rather than on
        // every tick below ten minutes.
        assertEquals(1, ShadowToast.shownToastCount());

        timer.onFinish();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertNotNull(launch);
        assertEquals(app.getPackageName(), launch.getPackage());
        assertNotNull(launch.getData());
        // The launch uses the application context, and starting an activity from outside an
        // Activity requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
