package app.graphics.layer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Xml;
import android.view.MotionEvent;

import app.view.anim.AnimationEngine;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test rule of the scene tests: an engine whose images are PNG files in a temporary folder, XML
 * parsers, touches and a canvas that records what is drawn.
 */
public class SceneFixture extends ExternalResource {

    public final TemporaryFolder folder = new TemporaryFolder();
    public AnimationEngine engine;

    @Override
    public void before() throws Throwable {
        folder.create();
        engine = new AnimationEngine(RuntimeEnvironment.getApplication());
        engine.basePath = folder.getRoot().getPath() + File.separator;
    }

    @Override
    public void after() {
        engine.imageCache.thread.quit();
        folder.delete();
    }

    public void png(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Waits until the image cache's worker thread has handled every request queued so far (the
     * images loaded at level 3 decode there), then runs the bitmap-ready callbacks it posted to
     * the main thread.
     */
    public void awaitDecodes() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        new Handler(engine.imageCache.thread.getLooper()).post(done::countDown);
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("image worker still busy");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A parser standing on the first tag of the XML. */
    public XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    public GroupElement group(String xml) throws Exception {
        GroupElement group = new GroupElement(engine);
        if (!group.parseElement(parser(xml), "Group")) {
            throw new AssertionError("group not parsed: " + xml);
        }
        return group;
    }

    public static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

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
}
