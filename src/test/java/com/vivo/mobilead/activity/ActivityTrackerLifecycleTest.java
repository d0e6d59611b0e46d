/*
 * Drives one activity through its lifecycle and checks the ActivityTracker singleton. The stack
 * holds the activity after setup, isPaused turns true after pause and stop, and the stack is empty
 * after destroy.
 */
package com.vivo.mobilead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The tracker is registered by the app's start (PayApplication -> AppContextManager.init).
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerLifecycleTest {

    @Test
    public void tracksStackAndForeground() {
        // setup runs create, start and resume, so the tracker should hold exactly this one
        // activity and report it as not paused.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ActivityTracker tracker = ActivityTracker.getInstance();
        assertEquals(1, tracker.getActivityStack().size());
        assertFalse(tracker.isPaused());

        // Pause and stop are both applied before the check. The test does not show whether pause
        // alone would be enough.
        controller.pause().stop();
        assertTrue(tracker.isPaused());

        // Destroy must remove the activity, which brings the stack back to 0.
        controller.destroy();
        assertEquals(0, tracker.getActivityStack().size());
    }
}
