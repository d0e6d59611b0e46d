/*
 * Builds an ImageGroup from a Content element and checks its overlay image. After measure and
 * layout, dispatchDraw draws overlay.png stretched to the 30 x 20 content. Releasing the content
 * view recycles that bitmap, and a clipped group draws no bitmap at all.
 */
package app.graphics.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.graphics.layer.SceneFixture.RecordingCanvas;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageGroupOverlayTest {

    @Rule
    public SceneFixture scene = new SceneFixture();

    @Test
    public void theOverlayIsDrawnUnlessClippedAndRecycledWithTheContent() throws Exception {
        scene.png("overlay.png", 8, 8);
        ImageGroup group = new ImageGroup(scene.engine);
        assertTrue(group.parseContent(scene.parser("<Content name='c' w='30' h='20'/>"), "Content"));
        group.setRelativePath("overlay.png");
        // Measure and layout come first so the group has the content's size, which becomes the
        // overlay's destination.
        group.measure(0, 0);
        group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());
        RecordingCanvas canvas = new RecordingCanvas();
        group.dispatchDraw(canvas);
        Bitmap overlay = group.bitmap;
        assertNotNull(overlay);
        assertEquals(new Rect(0, 0, 30, 20), canvas.destinations.get(0));
        group.contentView.release();
        assertTrue(overlay.isRecycled());
        group.setContentClipped(true);
        RecordingCanvas clipped = new RecordingCanvas();
        group.dispatchDraw(clipped);
        assertTrue(clipped.bitmaps.isEmpty());
    }
}
