/*
 * Sends a press and then a release or cancel to click-tracking views and reads the state they
 * expose through ClickStatusCallback. isTouchable becomes true once a gesture is seen. isClicked
 * is true only when the release lands close to the press. The touch helper calls onTouchEvent
 * directly, so no layout or parent is needed.
 */
package com.vivo.mobilead.unified.base.view.click;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.vivo.mobilead.listener.ClickStatusCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NorsaTroFrameViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void upNearTheDownPointIsAClickAndAMoveAwayIsNot() {
        NorsaTroFrameView view = new NorsaTroFrameView(context);
        // Before any touch the view reports that it is not touchable.
        assertFalse(view.isTouchable());
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // A release 2 px across and 1 px down from the press is a click, and it records a positive
        // touch time.
        touch(view, MotionEvent.ACTION_UP, 12, 11);
        assertTrue(view.isTouchable());
        assertTrue(view.isClicked());
        assertTrue(view.getTouchTime() > 0);

        // The layout is handled through the ClickStatusCallback interface, so the same checks
        // apply to any class that implements it.
        ClickStatusCallback linear = new NorsaTroLinearLayout(context);
        touch((View) linear, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving 290 px before release leaves the view touched but not clicked.
        touch((View) linear, MotionEvent.ACTION_UP, 300, 10);
        assertTrue(linear.isTouchable());
        assertFalse(linear.isClicked());
    }

    @Test
    public void aCancelledTouchCountsAsTouchedButNotClicked() {
        TouchClickBannerView banner = new TouchClickBannerView(context);
        touch(banner, MotionEvent.ACTION_DOWN, 5, 5);
        // A cancel ends the gesture without a click, yet the view still counts as touched.
        touch(banner, MotionEvent.ACTION_CANCEL, 5, 5);
        assertTrue(banner.isTouchable());
        assertFalse(banner.isClicked());
    }
}
