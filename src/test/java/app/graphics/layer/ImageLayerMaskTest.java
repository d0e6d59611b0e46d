/*
 * Checks a Mask child on an Image. The mask draws the host image and mask.png, combined with
 * dst_in, into a bitmap of its own at the host's 20-pixel width. That bitmap is the one that
 * reaches the canvas.
 */
package app.graphics.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import app.graphics.layer.SceneFixture.RecordingCanvas;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLayerMaskTest {

    @Rule
    public SceneFixture scene = new SceneFixture();

    @Test
    public void aMaskDrawsTheHostAndItsSourceIntoItsOwnBitmap() throws Exception {
        scene.png("bg.png", 20, 10);
        scene.png("mask.png", 20, 10);
        scene.group("<Group><Image name='bg' src='bg.png' forceLoad='4'><Mask src='mask.png' xfermode='dst_in'/></Image></Group>");
        ImageLayer2 image = (ImageLayer2) scene.engine.namedElements.get("bg");
        assertNotNull(image.mask);
        // Priority 4 decodes mask.png in the caller, so the mask's source is ready before the
        // draw.
        scene.engine.imageCache.getBitmap(scene.engine.basePath + "mask.png", scene.engine.scale, 4);
        RecordingCanvas canvas = new RecordingCanvas();
        image.draw(canvas);
        Bitmap masked = image.mask.getBitmap();
        assertNotNull(masked);
        assertEquals(20, masked.getWidth());
        assertSame(masked, canvas.bitmaps.get(0));
    }
}
