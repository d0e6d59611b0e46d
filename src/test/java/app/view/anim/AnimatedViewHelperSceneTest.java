/*
 * Builds an animated scene from an XML string inside a real Activity and checks AnimatedViewHelper
 * end to end. It covers the view it creates, finding and retexting a named element, stored
 * properties, and playback with iterations, speed, listener callbacks and reset. A second test
 * runs FlingScroller on the main looper and checks its updates and its single finish.
 */
package app.view.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.graphics.layer.TextElement;
import core.AnimationConfig;
import core.AnimationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnimatedViewHelperSceneTest {

    /**
     * The scene is a group named scene holding one text element, label, and a non-looping alpha
     * animation from 0 to 255 over 1000 ms.
     */
    private static final String SCENE = "<Group name='scene'><Text name='label' text='hi'/>"
            + "<AlphaAnimation loop='false'><Alpha time='0' a='0'/><Alpha time='1000' a='255'/></AlphaAnimation></Group>";

    @Test
    public void buildsTheSceneReplacesTextAndPlaysTheAskedIterations() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimatedViewHelper helper = new AnimatedViewHelper(activity, new AnimationConfig("/none/"));
        View root = helper.createView(SCENE, null);
        activity.setContentView(root);
        // The view returned by createView is the animator's child host, and it is set as the
        // content view so it can be drawn.
        assertSame(helper.animator.childHost, root);
        assertEquals("scene", helper.getName());
        helper.applyText(helper.findView("label"), "new text");
        assertEquals("new text", ((TextElement) helper.findView("label")).text);
        // Properties are stored as strings and read back parsed, so "2.5" reads as 2.5f.
        helper.setProperty("level", "2.5");
        assertEquals(2.5f, helper.getFloat("level"), 0f);

        final List<String> seen = new ArrayList<>();
        helper.setListener(new AnimationListener() {
            @Override
            public void onAnimationStart() {
                seen.add("start");
            }

            @Override
            public void onAnimationEnd() {
                seen.add("end");
            }
        });
        helper.setIterations(2);
        // At speed 2 each 1000 ms pass takes 500 ms, so both iterations fit in the 1500 ms idled
        // below.
        helper.setSpeed(2);
        helper.restart();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // 750 ms at double speed covers one full pass and half of the next, so one iteration has
        // finished.
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
        root.draw(canvas);
        assertEquals(1, helper.getIndex());
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
        root.draw(canvas);
        // The listener hears start once per iteration and end once, after the last iteration.
        assertEquals(List.of("start", "start", "end"), seen);
        assertEquals(2, helper.getIndex());
        // The alpha ended at 255, which the label reports as 1.0.
        assertEquals(1f, helper.findView("label").getAlpha(), 0.001f);
        // The non-looping animation stops playing after its final iteration, and reset then puts
        // the index back to 0.
        assertFalse(helper.animator.animations.get(0).playing);
        helper.reset();
        assertEquals(0, helper.getIndex());
    }

    @Test
    public void flingWalksToTheLastKeyframeAndFinishesOnce() {
        final List<Float> updates = new ArrayList<>();
        final int[] finished = {0};
        // The listener records every position it is sent and counts finish calls, so a repeated
        // finish would show as a count above 1.
        new FlingScroller().fling(2000f, 0f, 1000f, new FlingScroller.FlingListener() {
            @Override
            public void onUpdate(float position) {
                updates.add(position);
            }

            @Override
            public void onFinished() {
                finished[0]++;
            }
        }, new float[]{0f, 1f});
        // Idling a minute of main-looper time runs the fling to its end.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(updates.get(0) > 0f);
        // The last update must land on 1000 within 0.01, and onFinished must fire exactly once.
        assertEquals(1000f, updates.get(updates.size() - 1), 0.01f);
        assertEquals(1, finished[0]);
    }
}
