/*
 * Checks that RoundCornerTextLayout's setMaxLines caps only the inner TextView's line count and
 * leaves its minimum lines untouched. It also checks that drawing with two diagonal corners
 * rounded returns the canvas to the save count it had before the draw.
 */
package com.vivo.mobilead.unified.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerTextLayoutTest {

    @Test
    public void maxLinesLimitsTheTextWithoutForcingItsHeightAndDrawingRestoresTheCanvas() {
        RoundCornerTextLayout layout = new RoundCornerTextLayout(RuntimeEnvironment.getApplication());
        TextView text = (TextView) layout.getChildAt(1);
        layout.setMaxLines(3);
        assertEquals(3, text.getMaxLines());
        // If min lines were set as well, the text would be forced to three lines tall; this
        // assertion rules that out.
        assertNotEquals(3, text.getMinLines());

        layout.setBorderTopLeftRadius(8);
        layout.setBorderBottomRightRadius(8);
        // Measure and layout give the view 100 by 40 bounds, so draw actually clips and paints the
        // rounded corners.
        layout.measure(100, 40);
        layout.layout(0, 0, 100, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        int before = canvas.getSaveCount();
        layout.draw(canvas);
        // A save without a matching restore while drawing would leave the count higher and affect
        // later drawing on the same canvas.
        assertEquals(before, canvas.getSaveCount());
    }
}
