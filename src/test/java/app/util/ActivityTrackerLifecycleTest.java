/*
 * Drives a plain Activity through its lifecycle under Robolectric and checks that two trackers
 * follow it: ActivityTracker's current activity, enabled flag, launch type and state, and the
 * numeric last state that ActivityTracker2 records for the same activity.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerLifecycleTest {

    @Test
    public void startRegistersBothTrackers() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ActivityTracker tracker = ActivityTracker.getInstance();
        assertSame(activity, tracker.currentActivity);
        assertTrue(tracker.isEnabled());
        assertEquals(0, tracker.launchType);
        // After setup runs create, start and resume, the second tracker's recorded value for this
        // activity is expected to be 3.
        assertEquals(3, (int) ActivityTracker2.getInstance().getLastState(activity).getValue());

        // Pausing and then stopping must clear the current activity, move the recorded value to 5
        // and leave the first tracker DISABLED.
        controller.pause().stop();
        assertNull(tracker.currentActivity);
        assertEquals(5, (int) ActivityTracker2.getInstance().getLastState(activity).getValue());
        assertEquals(ActivityTracker.State.DISABLED, tracker.state);
    }
}
