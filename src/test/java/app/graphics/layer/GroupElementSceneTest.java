package app.graphics.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Xml;
import android.view.View;

import app.view.anim.AnimationEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupElementSceneTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public AnimationEngine engine;

    /** Records the bitmaps drawn, with their destination. */
    public static class RecordingCanvas extends Canvas {
        public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
        public final ArrayList<Rect> destinations = new ArrayList<>();

        public RecordingCanvas() {
            super(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            bitmaps.add(bitmap);
            destinations.add(new Rect(dst));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            bitmaps.add(bitmap);
            destinations.add(new Rect((int) left, (int) top, (int) left + bitmap.getWidth(), (int) top + bitmap.getHeight()));
        }
    }

    @Before
    public void setUp() throws Exception {
        engine = new AnimationEngine(RuntimeEnvironment.getApplication());
        engine.basePath = folder.getRoot().getPath() + File.separator;
        png("bg.png", 20, 10);
        png("mask.png", 20, 10);
        for (int i = 0; i < 10; i++) {
            png("d_" + i + ".png", 6 + i, 8);
        }
    }

    public void png(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public GroupElement parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        GroupElement group = new GroupElement(engine);
        assertTrue(group.parseElement(parser, "Group"));
        return group;
    }

    @Test
    public void childrenAreParsedPlacedInTheGroupAndNamed() throws Exception {
        GroupElement group = parse("<Group name='g' x='10' y='20' alpha='128'>"
                + "<Image name='bg' src='bg.png' x='5' y='6' forceLoad='4'/>"
                + "<Frame name='frame' bg='#ff0000' w='30' h='40'/>"
                + "<ImageNumber name='score' src='d.png' number='42'/>"
                + "<Text name='label' text='hi'/>"
                + "<Image name='missing' src='none.png'/>"
                + "</Group>");
        ImageLayer2 image = (ImageLayer2) engine.namedElements.get("bg");
        assertEquals(15f, image.getTranslationX(), 0f);
        assertEquals(26f, image.getTranslationY(), 0f);
        assertEquals(new Rect(0, 0, 20, 10), image.bounds);
        assertEquals(128 / 255f, image.getAlpha(), 0.001f);
        assertNotNull(image.getBitmap());
        assertEquals(new Rect(0, 0, 30, 40), ((LayoutView) engine.namedElements.get("frame")).bounds);
        NumberView number = (NumberView) engine.namedElements.get("score");
        assertEquals(new Rect(0, 0, 10 + 8, 8), number.bounds);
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
        GroupElement group = parse("<Group name='g'><Image name='bg' src='bg.png'/>"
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
        GroupElement group = parse("<Group><Image name='bg' src='bg.png'/>"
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
        png("bg_1.png", 4, 4);
        png("bg_2.png", 4, 4);
        engine.publishValue("frame", "1");
        parse("<Group><Image name='bg' src='bg.png' srcid='#frame' w='4' h='4'/></Group>");
        ImageLayer2 image = (ImageLayer2) engine.namedElements.get("bg");
        assertEquals(engine.basePath + "bg_1.png", ((app.bitmap.BitmapHandle) image.content).key);
        engine.publishValue("frame", "2");
        assertEquals(engine.basePath + "bg_2.png", ((app.bitmap.BitmapHandle) image.content).key);
    }

    @Test
    public void aMaskDrawsTheHostAndItsSourceIntoItsOwnBitmap() throws Exception {
        parse("<Group><Image name='bg' src='bg.png' forceLoad='4'><Mask src='mask.png' xfermode='dst_in'/></Image></Group>");
        ImageLayer2 image = (ImageLayer2) engine.namedElements.get("bg");
        assertNotNull(image.mask);
        engine.imageCache.getBitmap(engine.basePath + "mask.png", engine.scale, 4);
        RecordingCanvas canvas = new RecordingCanvas();
        image.draw(canvas);
        Bitmap masked = image.mask.getBitmap();
        assertNotNull(masked);
        assertEquals(20, masked.getWidth());
        assertSame(masked, canvas.bitmaps.get(0));
    }
}
