package norsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import ad.view.core.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The switches come from the ad report settings when a report or touch first needs them; the GDT
 * stand-in answers empty values, so the poll reports "no data" (-1) and the id is "".
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentReporterFlagsTest {

    @Test
    public void theSettingsSwitchTheIdAndPollFieldsOnAndOff() {
        Context context = RuntimeEnvironment.getApplication();
        EnvironmentReporter.reportIdEnabled = null;
        EnvironmentReporter.cacheEnabled = null;
        EnvironmentReporter reporter = new EnvironmentReporter(context, AdData::new);

        AdData off = reporter.buildReport();
        assertNull(off.textField70);
        assertEquals("2", off.textField75);
        long now = SystemClock.uptimeMillis();
        reporter.recordTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0), false, off, 0, 0);
        assertNull(off.textField84);

        context.getSharedPreferences(ReportFlags.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("report_id", true).putBoolean("poll", true).commit();
        EnvironmentReporter.reportIdEnabled = null;
        AdData on = reporter.buildReport();
        assertEquals("", on.textField70);
        reporter.recordTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0), false, on, 0, 0);
        assertEquals("-1", on.textField84);
    }
}
