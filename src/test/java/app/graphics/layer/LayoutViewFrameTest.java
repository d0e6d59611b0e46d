/*
 * Robolectric tests of LayoutView built from Frame XML through the SceneFixture rule. One test
 * checks that touches over an image named jump pass through the frame, and how setTouchable
 * changes touch dispatch. The other checks that a view listener logs the first global layout only
 * once.
 */
package app.graphics.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.view.anim.AnimationEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LayoutViewFrameTest {

    @Rule
    public SceneFixture scene = new SceneFixture();

    @Test
    public void touchesOnTheJumpViewPassThroughAndTheFrameCanBeMadeUntouchable() throws Exception {
        scene.png("jump.png", 10, 10);
        LayoutView frame = new LayoutView(scene.engine);
        assertTrue(frame.parseAttributes(scene.parser("<Frame w='100' h='100' bg='#00ff00'/>"), "Frame"));
        // The group is built on the same engine as the frame and is not otherwise handed to it.
        // The jump png is 10 by 10 and placed at 50,50, so a touch at 55,55 lands on it and one at
        // 5,5 does not.
        scene.group("<Group><Image name='jump' src='jump.png' x='50' y='50'/></Group>");
        // A down event over the jump image is not consumed by the frame, so it can reach what lies
        // beneath.
        assertFalse(frame.dispatchTouchEvent(SceneFixture.touch(MotionEvent.ACTION_DOWN, 55, 55)));
        assertTrue(frame.hitsJumpArea(SceneFixture.touch(MotionEvent.ACTION_DOWN, 55, 55)));
        assertFalse(frame.hitsJumpArea(SceneFixture.touch(MotionEvent.ACTION_DOWN, 5, 5)));
        // setTouchable takes a string. "false" stops the frame consuming even a touch outside the
        // jump area, and "toggle" is expected to leave it clickable.
        frame.setTouchable("false");
        assertFalse(frame.dispatchTouchEvent(SceneFixture.touch(MotionEvent.ACTION_DOWN, 5, 5)));
        frame.setTouchable("toggle");
        assertTrue(frame.isClickable());
    }

    @Test
    public void aViewListenerReportsTheFirstLayoutOnce() throws Exception {
        LayoutView frame = new LayoutView(scene.engine);
        assertTrue(frame.parseAttributes(scene.parser("<Frame name='top' w='10' h='10' viewlistener='1'/>"), "Frame"));
        // Logs are cleared after parsing, so only events from the two layout passes below are
        // counted.
        ShadowLog.clear();
        frame.getViewTreeObserver().dispatchOnGlobalLayout();
        frame.getViewTreeObserver().dispatchOnGlobalLayout();
        // There are two global layout dispatches but only one logged event, so the listener
        // reports the first layout alone.
        assertEquals(1, ShadowLog.getLogsForTag(AnimationEngine.EventDispatcher.TAG).size());
        String event = ShadowLog.getLogsForTag(AnimationEngine.EventDispatcher.TAG).get(0).msg;
        assertTrue(event, event.contains("name=top") && event.contains("type=onGlobalLayout"));
    }
}
