/*
 * Sends synthetic touches and clicks to the ad click views and checks the AdClickInfo each one
 * passes to its listener: coordinates, area and click mode. The helper down calls onTouchEvent
 * directly, while touch goes through dispatchTouchEvent so that any touch listeners and
 * interception also run. One shared list collects every click in the second case, so each index
 * belongs to the view clicked at that point.
 */
package com.vivo.mobilead.unified.base.view.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickOverlayViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void down(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Calling onTouchEvent directly records the press on the view itself without going through
        // dispatch.
        view.onTouchEvent(event);
        event.recycle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Going through dispatchTouchEvent makes the drag check see the whole gesture the way a
        // real touch would.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aButtonWhoseScrollClickIsOffTakesADraggedTouchAsNoClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdClickView button = new BaseAdClickView(activity);
        button.setText("Download");
        // Attaching the button to the activity and idling the looper gives it a layout and a size,
        // so touches inside its bounds are handled.
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();
        List<AdClickInfo> clicks = new ArrayList<>();
        button.setOnAWClickListener((v, info) -> clicks.add(info));
        button.setScrollClcikEnable(false);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A release 190 px away from the press counts as a drag; with scroll-click turned off it
        // makes no click.
        touch(button, MotionEvent.ACTION_UP, 200, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, clicks.size());
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A release 2 px across and 1 px down from the press stays within the click distance and
        // counts as one click.
        touch(button, MotionEvent.ACTION_UP, 12, 11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
    }

    @Test
    public void actionButtonsReportTheClickAndReachTheirListenerOnlyOnceOneIsSet() {
        ClickOverlayView overlay = new ClickOverlayView(context);
        List<AdClickInfo> clicks = new ArrayList<>();
        // With no listener set, performClick returns false.
        assertFalse(overlay.performClick());
        overlay.setOnAWClickListener((v, info) -> clicks.add(info));
        // The press at (4, 6) is what the click info reports, which is why x is 4 below.
        down(overlay, 4, 6);
        overlay.performClick();
        assertEquals(1, clicks.size());
        assertEquals(4, clicks.get(0).x);
        assertEquals(9, clicks.get(0).area);
        assertEquals(ClickMode.CLICK, clicks.get(0).clickMode);
        // The overlay is marked selected once it has been clicked.
        assertTrue(overlay.isSelected());

        BaseAdClickView button = new BaseAdClickView(context);
        button.setOnAWClickListener((v, info) -> clicks.add(info));
        button.performClick();
        // A plain BaseAdClickView reports area 2 with NORMAL mode, unlike the overlay's area 9
        // with CLICK mode.
        assertEquals(2, clicks.get(1).area);
        assertEquals(ClickMode.NORMAL, clicks.get(1).clickMode);

        ClickAdInfoView install = new ClickAdInfoView(context);
        install.setOnAWClickListener((v, info) -> clicks.add(info));
        install.performClick();
        assertEquals(4, clicks.get(2).area);
        // The install view also fills in the button coordinate, which must not be null.
        assertNotNull(install.getBtnCoordinate());

        ClickCardView card = new ClickCardView(context);
        card.setOnADWidgetClickListener((v, info) -> clicks.add(info));
        card.performClick();
        assertEquals(4, clicks.size());
        // For the card, the button and ad coordinates are equal, and the area is 9.
        assertEquals(clicks.get(3).btnCoordinate, clicks.get(3).adCoordinate);
        assertEquals(9, clicks.get(3).area);
    }
}
