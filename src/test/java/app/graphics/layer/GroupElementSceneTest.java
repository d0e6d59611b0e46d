package app.graphics.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import app.bitmap.BitmapHandle;
import app.graphics.layer.SceneFixture.RecordingCanvas;
import app.view.anim.AnimationEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(15f, image.getTranslationX(), 0f);
        assertEquals(26f, image.getTranslationY(), 0f);
        assertEquals(new Rect(0, 0, 20, 10), image.bounds);
        assertEquals(128 / 255f, image.getAlpha(), 0.001f);
        assertNotNull(image.getBitmap());
        assertEquals(new Rect(0, 0, 30, 40), ((LayoutView) engine.namedElements.get("frame")).bounds);
        assertEquals(new Rect(0, 0, 10 + 8, 8), ((NumberView) engine.namedElements.get("score")).bounds);
        assertTrue(engine.namedElements.containsKey("label"));
        assertFalse(engine.namedElements.containsKey("missing"));
        assertEquals(4, engine.childHost.getChildCount());

        RecordingCanvas canvas = new RecordingCanvas();
        image.draw(canvas);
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
        group.setVisibility("false");
        assertEquals(View.INVISIBLE, ((View) engine.namedElements.get("bg")).getVisibility());
        assertFalse(group.animations.get(0).playing);
        assertEquals("0.0", engine.properties.get("g.visibility"));
        group.setVisibility("toggle");
        assertEquals(View.VISIBLE, ((View) engine.namedElements.get("bg")).getVisibility());
        assertTrue(group.animations.get(0).playing);
    }

    @Test
    public void anAlphaAnimationFadesTheGroupsViews() throws Exception {
        GroupElement group = scene.group("<Group><Image name='bg' src='bg.png'/>"
                + "<AlphaAnimation loop='false'><Alpha time='0' a='0'/><Alpha time='100' a='255'/></AlphaAnimation>"
                + "</Group>");
        group.play();
        long start = group.animations.get(0).startTime;
        View image = (View) engine.namedElements.get("bg");
        assertEquals(0f, image.getAlpha(), 0.001f);
        engine.tick(start + 50);
        assertEquals(0.5f, image.getAlpha(), 0.01f);
        assertFalse(engine.tick(start + 200));
        assertEquals(1f, image.getAlpha(), 0.001f);
    }

    @Test
    public void anImageFollowsTheSceneValueOfItsSrcid() throws Exception {
        scene.png("bg_1.png", 4, 4);
        scene.png("bg_2.png", 4, 4);
        engine.publishValue("frame", "1");
        scene.group("<Group><Image name='bg' src='bg.png' srcid='#frame' w='4' h='4'/></Group>");
        ImageLayer2 image = (ImageLayer2) engine.namedElements.get("bg");
        assertEquals(engine.basePath + "bg_1.png", ((BitmapHandle) image.content).key);
        engine.publishValue("frame", "2");
        assertEquals(engine.basePath + "bg_2.png", ((BitmapHandle) image.content).key);
    }
}
