/*
 * Robolectric test that a NumberView bound to a published engine value lays its digit images side
 * by side and draws them in order, checked with the fixture's recording canvas.
 */
package app.graphics.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import app.graphics.layer.SceneFixture.RecordingCanvas;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberViewDigitsTest {

    @Rule
    public SceneFixture scene = new SceneFixture();

    @Test
    public void aNumberDrawsItsDigitsLeftToRight() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Digit files are d_0 to d_9, each 8 high and 6+i wide, so digit 4 is 10 wide and
            // digit 0 is 6 wide. The src given below is d.png.
            scene.png("d_" + i + ".png", 6 + i, 8);
        }
        NumberView number = new NumberView(scene.engine);
        assertTrue(number.loadDigits(scene.parser("<ImageNumber src='d.png' number='#score'/>"), "ImageNumber"));
        scene.engine.publishValue("score", "40");
        // The two digit bitmaps needed for 40 are requested through the image cache at level 4
        // before the bounds are checked.
        scene.engine.imageCache.getBitmap(scene.engine.basePath + "d_4.png", scene.engine.scale, 4);
        scene.engine.imageCache.getBitmap(scene.engine.basePath + "d_0.png", scene.engine.scale, 4);
        // The width is the sum of the digit widths: 10 for the 4 plus 6 for the 0 gives 16, at
        // height 8.
        assertEquals(new Rect(0, 0, 10 + 6, 8), number.bounds);
        RecordingCanvas canvas = new RecordingCanvas();
        number.draw(canvas);
        assertEquals(2, canvas.bitmaps.size());
        // The 4 is drawn first over x 0..10, and the 0 follows over 10..16.
        assertEquals(new Rect(0, 0, 10, 8), canvas.destinations.get(0));
        assertEquals(new Rect(10, 0, 16, 8), canvas.destinations.get(1));
    }
}
