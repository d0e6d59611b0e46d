/*
 * Checks that Metrics.computeScale returns the screen density, which is 2 under the xhdpi
 * qualifier.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MetricsScaleTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void scaleIsTheScreenDensity() {
        assertEquals(2f, Metrics.computeScale(), 0f);
    }
}
