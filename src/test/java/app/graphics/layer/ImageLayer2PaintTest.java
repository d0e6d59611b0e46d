/*
 * Checks a scratch-card Image. A Paint child makes the image the engine's first layer, so touches
 * on the child host reach it and draw a path of width 10. Drawing then shows the path state's
 * bitmap, and after ACTION_UP a further draw leaves the image GONE.
 */
package app.graphics.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.graphics.layer.SceneFixture.RecordingCanvas;
import app.view.anim.AnimationEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLayer2PaintTest {

    @Rule
    public SceneFixture scene = new SceneFixture();

    @Test
    public void aPaintImageIsScratchedByTouchesAndHiddenWhenDone() throws Exception {
        AnimationEngine engine = scene.engine;
        scene.png("card.png", 40, 40);
        scene.group("<Group><Image name='card' src='card.png' forceLoad='4'><Paint width='10'/></Image></Group>");
        ImageLayer2 card = (ImageLayer2) engine.namedElements.get("card");
        assertSame(card, engine.layers.get(0));
        engine.childHost.dispatchTouchEvent(SceneFixture.touch(MotionEvent.ACTION_DOWN, 5, 5));
        // a slow drag, 2 px an event, still draws once it is 3 px past the last point drawn
        engine.childHost.dispatchTouchEvent(SceneFixture.touch(MotionEvent.ACTION_MOVE, 7, 7));
        engine.childHost.dispatchTouchEvent(SceneFixture.touch(MotionEvent.ACTION_MOVE, 9, 9));
        RectF drawn = new RectF();
        card.path.computeBounds(drawn, true);
        assertFalse(drawn.isEmpty());
        // A long move to 30,30 scratches across the card before it is drawn.
        engine.childHost.dispatchTouchEvent(SceneFixture.touch(MotionEvent.ACTION_MOVE, 30, 30));
        RecordingCanvas canvas = new RecordingCanvas();
        card.draw(canvas);
        assertSame(card.pathState.getBitmap(), canvas.bitmaps.get(0));
        engine.childHost.dispatchTouchEvent(SceneFixture.touch(MotionEvent.ACTION_UP, 30, 30));
        // The card is checked as GONE only after a draw that follows ACTION_UP.
        card.draw(new RecordingCanvas());
        assertEquals(View.GONE, card.getVisibility());
    }
}
