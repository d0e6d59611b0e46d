/*
 * Exercises ViewLayoutUtils with a VafContext built on the Robolectric application. The helpers
 * covered are rect-string parsing, express-ad width scaling clamped between a per-type minimum and
 * the screen width, reading an action parameter from a node's JSON, and converting design units to
 * pixels. Expected values are worked out from the device's display metrics, so the checks hold for
 * any screen size Robolectric reports.
 */
package com.vivo.mobilead.unified.base.vaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.vivo.ad.model.AdMaterial2;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.AdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewLayoutUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every call that takes a VafContext uses this one instance, so the unit conversion depends on
     * the same display metrics as the screen values read below.
     */
    private final VafContext vafContext = new VafContext(context);

    @Test
    public void aRectOfFourValuesIsParsedAndAMalformedOneIsRefused() {
        // The brackets, separator and unit names are hidden strings (given as "" here), so each
        // character between the outer two is one raw pixel value.
        AdMaterial2 rect = ViewLayoutUtils.parseRectValue(vafContext, "(5678)");
        assertEquals(5f, rect.getLeft(), 0f);
        assertEquals(6f, rect.getTop(), 0f);
        assertEquals(7f, rect.getRight(), 0f);
        assertEquals(8f, rect.getBottom(), 0f);
        // "x" is not a number, so the whole rect is refused with null instead of a partial result.
        assertNull(ViewLayoutUtils.parseRectValue(vafContext, "(56x8)"));
        // Three values are not enough; exactly four are needed.
        assertNull(ViewLayoutUtils.parseRectValue(vafContext, "(567)"));
        assertNull(ViewLayoutUtils.parseRectValue(vafContext, null));
    }

    @Test
    public void expressScaleKeepsTheWidthBetweenTheTypeMinimumAndTheScreen() {
        // The screen width in dp is pixels divided by density, rounded, and is the denominator of
        // every expected scale.
        int screenDp = Math.round(context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density);
        float wanted = screenDp - 20;
        AdParams params = new AdParams.Builder("pos").setNativeExpressWidth((int) wanted).build();
        // A width 20 dp under the screen is left as it is, so the scale is wanted ÷ screenDp; the
        // tolerance of 0.01 absorbs the rounding.
        assertEquals(wanted / screenDp, ViewLayoutUtils.getExpressScale(params, context, 1), 0.01f);
        AdParams narrow = new AdParams.Builder("pos").setNativeExpressWidth(100).build();
        // 100 is below the minimum for type 3 and is raised to 240, so the scale is 240 ÷
        // screenDp.
        assertEquals(240f / screenDp, ViewLayoutUtils.getExpressScale(narrow, context, 3), 0.01f);
        AdParams wide = new AdParams.Builder("pos").setNativeExpressWidth(5000).build();
        // 5000 is wider than any screen and is capped at the screen width, which gives a scale of
        // exactly 1.
        assertEquals(1f, ViewLayoutUtils.getExpressScale(wide, context, 7), 0.001f);
        // With no params, the scale falls back to 1.
        assertEquals(1f, ViewLayoutUtils.getExpressScale(null, context, 1), 0f);
    }

    @Test
    public void actionParamIsReadFromTheNodesJsonAndUnitsScaleWithTheScreen() {
        ViewBase node = new ViewBase(vafContext, null);
        // A node with no action parameter gives "" rather than null.
        assertEquals("", ViewLayoutUtils.getActionParamValue(node));
        // The key is a hidden string, given as "" here.
        node.setActionParam("{\"\":\"open\"}");
        assertEquals("open", ViewLayoutUtils.getActionParamValue(node));
        node.setActionParam("not json");
        // Text that is not JSON also gives "", so a bad parameter never throws.
        assertEquals("", ViewLayoutUtils.getActionParamValue(node));

        int screen = context.getResources().getDisplayMetrics().widthPixels;
        // 375 units map to half the screen width, so the conversion is value × screen width ÷ 750.
        assertEquals(screen / 2, ViewLayoutUtils.dipToPx(vafContext, 375));
        // With a null context the value comes back unconverted: 375 stays 375.
        assertEquals(375, ViewLayoutUtils.dipToPx(null, 375));
    }
}
