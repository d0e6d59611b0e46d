/*
 * Checks that ActivityMonitor, once initialised with the application, follows a game activity
 * through its lifecycle as numeric states and notifies registered listeners. From state 2, setup
 * moves it to 4 with that activity as current, pause to 5, stop to 7 and destroy to 6. The last
 * state the listener hears is 6.
 */
package com.vivo.unionsdk.activitymonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityMonitorTest {

    @Test
    public void gameActivityLifecycleMovesTheForegroundStates() {
        ActivityMonitor monitor = ActivityMonitor.getInstance();
        monitor.init(RuntimeEnvironment.getApplication(), new SparseArray<ActivityInfo>());
        // States 1 then 2 are set, so the lifecycle below starts from 2.
        monitor.setState(1);
        monitor.setState(2);
        final List<Integer> heard = new ArrayList<>();
        ActivityStateListener listener = heard::add;
        monitor.addListener(listener);
        // Runs any notifications already posted, then clears them, so only lifecycle changes are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        heard.clear();

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(4, monitor.getState());
        assertSame(controller.get(), monitor.getCurrentActivity());

        controller.pause();
        assertEquals(5, monitor.getState());
        controller.stop();
        assertEquals(7, monitor.getState());
        controller.destroy();
        assertEquals(6, monitor.getState());
        assertEquals(Integer.valueOf(6), heard.get(heard.size() - 1));
        // Removed so the shared singleton does not keep this listener for later tests.
        monitor.removeListener(listener);
    }
}
