/*
 * Checks that a touch followed by a click on the native click view reaches its widget listener
 * once. The listener gets the view itself and a click info that carries the touch point, area 15
 * and the jump flag.
 */
package com.vivo.ad.ending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeClickListenerReportTest {

    @Test
    public void clickHandsTheTouchPlaceAndAreaFifteenToTheListener() {
        // The constructor takes 14, while the assertions below expect area 15 in the report.
        NativeClickListener view = new NativeClickListener(RuntimeEnvironment.getApplication(), 14);
        final List<AdClickInfo> clicks = new ArrayList<AdClickInfo>();
        final List<View> views = new ArrayList<View>();
        view.setOnADWidgetClickListener((v, info) -> {
            views.add(v);
            clicks.add(info);
        });

        long now = SystemClock.uptimeMillis();
        // A down event at x 30 and y 40 with meta state 0. The view has to see this touch before
        // the click so that the click info can carry its coordinates.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0);
        view.onTouchEvent(down);
        view.performClick();

        // A single performClick must produce exactly one listener call, with no duplicate report.
        assertEquals(1, clicks.size());
        assertSame(view, views.get(0));
        AdClickInfo info = clicks.get(0);
        assertEquals(30, info.x);
        assertEquals(40, info.y);
        assertEquals(15, info.area);
        assertTrue(info.handlerJump);
    }
}
