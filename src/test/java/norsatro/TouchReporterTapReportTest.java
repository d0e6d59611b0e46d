/*
 * Checks that the touch reporter writes a tap's down and up positions into an AdData. It also
 * checks that buildReport merges the delegate's base data with the view size, a started click
 * timer and the tap, and hands the tap out only once. The reporter is built over a 120 by 60 view
 * that has been laid out, a ClickTimer, a supplier of base data and 1.
 */
package norsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import ad.view.core.AdData;
import app.timing.ClickTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchReporterTapReportTest {

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Single-pointer event with down time and event time both now and no meta state.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void aTapIsReportedOnceWithItsPlaceSizeAndTimer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View adView = new View(activity);
        activity.setContentView(adView, new FrameLayout.LayoutParams(120, 60));
        // Explicit layout fixes the view at 120 by 60, which the report then gives as its size.
        adView.layout(0, 0, 120, 60);
        ClickTimer timer = new ClickTimer();
        TouchReporter reporter = new TouchReporter(adView, timer, () -> {
            AdData base = new AdData();
            base.textField37 = "from the delegate";
            return base;
        }, 1);

        AdData tap = new AdData();
        // Worked numbers: with parent offsets 20 and 30, the down at 10.7,5 becomes 30.7,35 and is
        // stored as "30","35"; the up at 11,6 becomes "31","36".
        reporter.recordTouch(touch(MotionEvent.ACTION_DOWN, 10.7f, 5f), false, tap, 20, 30);
        reporter.recordTouch(touch(MotionEvent.ACTION_UP, 11f, 6f), false, tap, 20, 30);
        // At density 1 a pixel is a dp; x is truncated after the parent offset is added.
        assertEquals("30", tap.textField04);
        assertEquals("35", tap.textField05);
        assertEquals("31", tap.textField06);
        assertEquals("36", tap.textField07);

        // The first report carries the delegate's field, the view size, "0" in field 09 and a set
        // timer reference.
        AdData report = reporter.buildReport();
        assertEquals("from the delegate", report.textField37);
        assertEquals("120", report.textField11);
        assertEquals("60", report.textField12);
        assertEquals("0", report.textField09);
        assertTrue(timer.getReferenceTime() > 0);
        // The view-state switch is off in the ad report settings: no exposure field.
        assertNull(report.textField21);
        // The tap is present in this first report.
        assertNotNull(report.textField17);

        AdData again = reporter.buildReport();
        // The tap was removed after its first report.
        assertNull(again.textField17);
    }
}
