/*
 * Checks that ScrollAnimView runs its entry animation by itself once it is put on screen, and
 * reports start and end to a listener set beforehand. It also checks that a later startAnimation
 * call runs nothing more. Time moves on through the main looper in steps of 500 ms.
 */
package com.vivo.mobilead.unified.base.view.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollAnimViewTest {

    @Test
    public void theEntryAnimationStartsOnScreenAndTellsItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollAnimView view = new ScrollAnimView(activity);
        final List<String> events = new ArrayList<>();
        // The listener is set before the view is attached, because attaching is what starts the
        // animation here.
        view.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                events.add("start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                events.add("end");
            }
        });
        activity.setContentView(view);
        // 500 ms is expected to cover the whole animation, so both start and end arrive within
        // this one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("start", "end"), events);

        // Once shown, it does not animate again.
        view.startAnimation();
        // Another 500 ms with no new events shows the second request ran nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, events.size());
        // The view is still attached, so the missing events are not caused by the view leaving the
        // window.
        assertTrue(view.isAttachedToWindow());
    }
}
