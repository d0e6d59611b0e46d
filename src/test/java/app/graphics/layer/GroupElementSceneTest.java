/*
 * Parses scene XML into GroupElement trees through SceneFixture and checks layout, visibility,
 * animation and bound values. Children of a Group are offset by its x and y, take its alpha and
 * are registered by name in namedElements; an Image whose file is missing is left out. Setting a
 * group's visibility hides its views, pauses its animations and publishes the state as a scene
 * property. Published values drive srcid and position attributes. One test uses a real Activity to
 * show an AlphaAnimation advancing as the view tree is drawn.
 */
package app.graphics.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import app.bitmap.BitmapHandle;
import app.graphics.layer.SceneFixture.RecordingCanvas;
import app.view.anim.AnimatedViewHelper;
import app.view.anim.AnimationEngine;
import core.AnimationConfig;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GroupElementSceneTest {

    @Rule
    public SceneFixture scene = new SceneFixture();

    public AnimationEngine engine;

    @Before
    public void setUp() throws Exception {
        engine = scene.engine;
        scene.png("bg.png", 20, 10);
        for (int i = 0; i < 10; i++) {
            // The digits d_0 to d_9 are 6 to 15 pixels wide and 8 high, so a drawn number's width
            // is the sum of its digits' widths.
            scene.png("d_" + i + ".png", 6 + i, 8);
        }
    }

    @Test
    public void childrenAreParsedPlacedInTheGroupAndNamed() throws Exception {
        scene.group("<Group name='g' x='10' y='20' alpha='128'>"
                + "<Image name='bg' src='bg.png' x='5' y='6' forceLoad='4'/>"
                + "<Frame name='frame' bg='#ff0000' w='30' h='40'/>"
                + "<ImageNumber name='score' src='d.png' number='42'/>"
                + "<Text name='label' text='hi'/>"
                + "<Image name='missing' src='none.png'/>"
                + "</Group>");
        // forceLoad is read after the first load, so bg.png decodes on the cache's worker thread
        scene.awaitDecodes();
        ImageLayer2 image = (ImageLayer2) engine.namedElements.get("bg");
        // The image's x of 5 plus the group's 10 gives 15, and its y of 6 plus 20 gives 26.
        assertEquals(15f, image.getTranslationX(), 0f);
        assertEquals(26f, image.getTranslationY(), 0f);
        assertEquals(new Rect(0, 0, 20, 10), image.bounds);
        // The group's alpha of 128 out of 255 is carried to its child.
        assertEquals(128 / 255f, image.getAlpha(), 0.001f);
        assertNotNull(image.getBitmap());
        assertEquals(new Rect(0, 0, 30, 40), ((LayoutView) engine.namedElements.get("frame")).bounds);
        // The number 42 is drawn from d_4 (10 px) and d_2 (8 px), which makes it 18 px wide and 8
        // high.
        assertEquals(new Rect(0, 0, 10 + 8, 8), ((NumberView) engine.namedElements.get("score")).bounds);
        assertTrue(engine.namedElements.containsKey("label"));
        // The file for missing does not exist, so the element is not registered.
        assertFalse(engine.namedElements.containsKey("missing"));
        // Four children remain in the host: the image, the frame, the number and the text.
        assertEquals(4, engine.childHost.getChildCount());

        RecordingCanvas canvas = new RecordingCanvas();
        image.draw(canvas);
        // Drawing copies the decoded bitmap into the image's bounds.
        assertSame(image.getBitmap(), canvas.bitmaps.get(0));
        assertEquals(image.bounds, canvas.destinations.get(0));
    }

    @Test
    public void hidingTheGroupHidesItsViewsStopsItsAnimationsAndPublishesTheValue() throws Exception {
        GroupElement group = scene.group("<Group name='g'><Image name='bg' src='bg.png'/>"
                + "<AlphaAnimation loop='false'><Alpha time='0' a='0'/><Alpha time='100' a='255'/></AlphaAnimation>"
                + "</Group>");
        group.play();
        assertTrue(group.animations.get(0).playing);
        // The value "false" hides the child, stops the running animation and publishes "0.0" under
        // the group's name plus ".visibility".
        group.setVisibility("false");
        assertEquals(View.INVISIBLE, ((View) engine.namedElements.get("bg")).getVisibility());
        assertFalse(group.animations.get(0).playing);
        assertEquals("0.0", engine.properties.get("g.visibility"));
        // toggle flips the group back to visible and restarts its animation.
        group.setVisibility("toggle");
        assertEquals(View.VISIBLE, ((View) engine.namedElements.get("bg")).getVisibility());
        assertTrue(group.animations.get(0).playing);
    }

    @Test
    public void anAlphaAnimationFadesTheGroupsViewsAsTheSceneIsDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimatedViewHelper helper = new AnimatedViewHelper(activity, new AnimationConfig("/none/"));
        View root = helper.createView("<Group><Text name='label' text='hi'/>"
                + "<AlphaAnimation loop='false'><Alpha time='0' a='0'/><Alpha time='1000' a='255'/></AlphaAnimation>"
                + "</Group>", null);
        activity.setContentView(root);
        // The group's animation is started by hand, since only the view tree is built here.
        helper.animator.childHost.groups.get(0).play();
        View label = helper.findView("label");
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals(0f, label.getAlpha(), 0.001f);
        // Half of the 1000 ms fade gives an alpha of 0.5 once the root is drawn, because drawing
        // applies the animation.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        root.draw(canvas);
        assertEquals(0.5f, label.getAlpha(), 0.01f);
        // Past its end the non-looping fade holds at 255 and stops playing.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        root.draw(canvas);
        assertEquals(1f, label.getAlpha(), 0.001f);
        assertFalse(helper.animator.animations.get(0).playing);
    }

    @Test
    public void anImageFollowsTheSceneValueOfItsSrcid() throws Exception {
        scene.png("bg_1.png", 4, 4);
        scene.png("bg_2.png", 4, 4);
        // Value 1 is published before the group is parsed, so the image first loads bg_1.png;
        // publishing 2 later swaps it to bg_2.png.
        engine.publishValue("frame", "1");
        scene.group("<Group><Image name='bg' src='bg.png' srcid='#frame' w='4' h='4'/></Group>");
        ImageLayer2 image = (ImageLayer2) engine.namedElements.get("bg");
        assertEquals(engine.basePath + "bg_1.png", ((BitmapHandle) image.content).key);
        engine.publishValue("frame", "2");
        assertEquals(engine.basePath + "bg_2.png", ((BitmapHandle) image.content).key);
    }

    @Test
    public void aPositionNamingAValueThatIsNoNumberKeepsItsDefaultUntilANumberComes() throws Exception {
        scene.png("bg.png", 4, 4);
        // The text "none" is not a number, so x stays at 0; publishing 3 then moves it to 3 times
        // the engine scale.
        engine.publishValue("left", "none");
        scene.group("<Group><Image name='bg' src='bg.png' x='#left' w='4' h='4'/></Group>");
        ImageLayer2 image = (ImageLayer2) engine.namedElements.get("bg");
        assertEquals(0f, image.xProperty.getValue(), 0f);
        engine.publishValue("left", "3");
        assertEquals(3 * engine.scale, image.xProperty.getValue(), 0.001f);
    }
}
