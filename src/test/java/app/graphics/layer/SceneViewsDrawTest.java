package app.graphics.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;

import app.graphics.layer.GroupElementSceneTest.RecordingCanvas;
import app.graphics.property.AnimatedProperty;
import app.view.anim.AnimationEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SceneViewsDrawTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public AnimationEngine engine;

    @Before
    public void setUp() throws Exception {
        engine = new AnimationEngine(RuntimeEnvironment.getApplication());
        engine.basePath = folder.getRoot().getPath() + File.separator;
    }

    @After
    public void tearDown() {
        engine.imageCache.thread.quit();
    }

    public void png(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    public static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void aNumberDrawsItsDigitsLeftToRight() throws Exception {
        for (int i = 0; i < 10; i++) {
            png("d_" + i + ".png", 6 + i, 8);
        }
        NumberView number = new NumberView(engine);
        assertTrue(number.loadDigits(parser("<ImageNumber src='d.png' number='#score'/>"), "ImageNumber"));
        engine.publishValue("score", "40");
        engine.imageCache.getBitmap(engine.basePath + "d_4.png", engine.scale, 4);
        engine.imageCache.getBitmap(engine.basePath + "d_0.png", engine.scale, 4);
        assertEquals(new Rect(0, 0, 10 + 6, 8), number.bounds);
        RecordingCanvas canvas = new RecordingCanvas();
        number.draw(canvas);
        assertEquals(2, canvas.bitmaps.size());
        assertEquals(new Rect(0, 0, 10, 8), canvas.destinations.get(0));
        assertEquals(new Rect(10, 0, 16, 8), canvas.destinations.get(1));
    }

    @Test
    public void aFrameLetsTouchesOnTheJumpViewThroughAndCanBeMadeUntouchable() throws Exception {
        png("jump.png", 10, 10);
        LayoutView frame = new LayoutView(engine);
        assertTrue(frame.parseAttributes(parser("<Frame w='100' h='100' bg='#00ff00'/>"), "Frame"));
        GroupElement group = new GroupElement(engine);
        assertTrue(group.parseElement(parser("<Group><Image name='jump' src='jump.png' x='50' y='50'/></Group>"), "Group"));
        assertFalse(frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 55, 55)));
        assertTrue(frame.hitsJumpArea(touch(MotionEvent.ACTION_DOWN, 55, 55)));
        assertFalse(frame.hitsJumpArea(touch(MotionEvent.ACTION_DOWN, 5, 5)));
        frame.setTouchable("false");
        assertFalse(frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5)));
        frame.setTouchable("toggle");
        assertTrue(frame.isClickable());
    }

    @Test
    public void aFrameWithAViewListenerReportsItsFirstLayoutOnce() throws Exception {
        LayoutView frame = new LayoutView(engine);
        assertTrue(frame.parseAttributes(parser("<Frame name='top' w='10' h='10' viewlistener='1'/>"), "Frame"));
        ShadowLog.clear();
        frame.getViewTreeObserver().dispatchOnGlobalLayout();
        frame.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, ShadowLog.getLogsForTag(AnimationEngine.EventDispatcher.TAG).size());
        String event = ShadowLog.getLogsForTag(AnimationEngine.EventDispatcher.TAG).get(0).msg;
        assertTrue(event, event.contains("name=top") && event.contains("type=onGlobalLayout"));
    }

    @Test
    public void aPaintImageIsScratchedByTouchesAndHiddenWhenDone() throws Exception {
        png("card.png", 40, 40);
        GroupElement group = new GroupElement(engine);
        assertTrue(group.parseElement(parser("<Group><Image name='card' src='card.png' forceLoad='4'><Paint width='10'/></Image></Group>"), "Group"));
        ImageLayer2 card = (ImageLayer2) engine.namedElements.get("card");
        assertSame(card, engine.layers.get(0));
        engine.childHost.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        engine.childHost.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 30));
        assertFalse(card.path.isEmpty());
        RecordingCanvas canvas = new RecordingCanvas();
        card.draw(canvas);
        assertSame(card.pathState.getBitmap(), canvas.bitmaps.get(0));
        engine.childHost.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 30));
        card.draw(new RecordingCanvas());
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void anImageGroupDrawsItsOverlayUnlessClippedAndRecyclesIt() throws Exception {
        png("overlay.png", 8, 8);
        ImageGroup group = new ImageGroup(engine);
        assertTrue(group.parseContent(parser("<Content name='c' w='30' h='20'/>"), "Content"));
        group.setRelativePath("overlay.png");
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

    @Test
    public void particlesFollowTheirCurveAndFadeOut() {
        ParticleEmitter emitter = new ParticleEmitter();
        emitter.random = new Random(7);
        EmitterConfig config = new EmitterConfig();
        config.duration = 64;
        config.pivotY = new AnimatedProperty(engine, "pivotY", "4", 0f, null, false);
        config.speed = new AnimatedProperty(engine, "speed", "1", 0f, null, false);
        config.decay = new AnimatedProperty(engine, "decay", "1", 0f, null, false);
        ArrayList<Particle> particles = new ArrayList<>();
        Particle particle = new Particle();
        particle.startX = 100;
        particle.startY = 100;
        particle.size = 3;
        particle.alpha = 255;
        particle.bounds = new Rect();
        particles.add(particle);
        emitter.updateParticles(particles, config);
        assertEquals(1f, particle.age, 0f);
        assertEquals(2f, particle.size, 0f);
        assertEquals(2, particle.bounds.width());
        emitter.updateParticles(particles, config);
        emitter.updateParticles(particles, config);
        assertTrue(particles.isEmpty());
    }
}
