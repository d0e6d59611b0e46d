/*
 * Covers the jump-click frame and related views: how a click builds its AdClickInfo, reports it,
 * and reaches the OnADWidgetClickListener, and which area NativeManager gives each marker view.
 * The touch helper calls onTouchEvent directly, so each view records the coordinates of its own
 * touch. Sequence numbers come from the shared ClickReporter counter, so the expected value is
 * read just before the click.
 */
package com.vivo.mobilead.unified.base.view.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.util.ClickReporter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpClickAdFrameTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aClickBuildsTheClickInfoReportsItAndReachesTheListener() {
        // The 12 is only passed to the constructor; the click info checked below does not depend
        // on reading it here.
        JumpClickAdFrame frame = new JumpClickAdFrame(context, 12);
        List<AdClickInfo> clicks = new ArrayList<>();
        List<View> views = new ArrayList<>();
        frame.setOnADWidgetClickListener((view, info) -> {
            views.add(view);
            clicks.add(info);
        });
        // The counter is global and may already have advanced, so the expected sequence is read as
        // before + 1 and not as a fixed number.
        long before = ClickReporter.getSequence();

        touch(frame, MotionEvent.ACTION_DOWN, 7, 9);
        // performClick returns true because a listener is set, and it delivers the click
        // synchronously, so the checks below can run at once.
        assertTrue(frame.performClick());

        assertEquals(1, clicks.size());
        assertSame(frame, views.get(0));
        AdClickInfo info = clicks.get(0);
        assertEquals(7, info.x);
        assertEquals(9, info.y);
        // The frame reports area 8 and marks the click for jump handling.
        assertEquals(8, info.area);
        assertTrue(info.handlerJump);
        // One click advances the shared sequence by exactly one.
        assertEquals(before + 1, info.sequence);
    }

    @Test
    public void viewsWithTheirOwnListenerFieldAndTouchRecordingReachTheirListener() {
        // ClickTrackingView keeps its own listener and records the place where the finger goes up.
        ClickTrackingView tracking = new ClickTrackingView(context);
        List<AdClickInfo> clicks = new ArrayList<>();
        tracking.setOnADWidgetClickListener((view, info) -> clicks.add(info));
        touch(tracking, MotionEvent.ACTION_DOWN, 1, 1);
        // The recorded position is (30, 40), where the finger was lifted, not the press at (1, 1).
        touch(tracking, MotionEvent.ACTION_UP, 30, 40);
        tracking.performClick();
        assertEquals(1, clicks.size());
        assertEquals(30, clicks.get(0).x);
        assertEquals(40, clicks.get(0).y);
        assertEquals(1, clicks.get(0).area);

        // A text click view of another base reaches the same listener type.
        ClickBannerView banner = new ClickBannerView(context);
        banner.setOnADWidgetClickListener((view, info) -> clicks.add(info));
        banner.performClick();
        assertEquals(2, clicks.size());
        // The banner reports area 9 to the shared list, so its click is index 1.
        assertEquals(9, clicks.get(1).area);
    }

    @Test
    public void markerViewsNameTheirClickAreaAndUnmarkedViewsDoNotJump() {
        // NativeManager gives each marker class its own area: 8, 1, 14 and 5 for the four views.
        assertEquals(8, NativeManager.getInstance().getArea(new PlainAdScroll(context)));
        assertEquals(1, NativeManager.getInstance().getArea(new SimpleAdView(context)));
        assertEquals(14, NativeManager.getInstance().getArea(new PlainInterstitialFrame(context)));
        assertEquals(5, NativeManager.getInstance().getArea(new ClickWebView(context, true)));
        // A plain View carries no marker, so handlerJump returns false.
        assertFalse(NativeManager.getInstance().handlerJump(new View(context)));
    }
}
