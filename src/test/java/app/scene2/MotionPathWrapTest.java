/*
 * Robolectric tests of MotionPath.update. A path of Position points, parsed at scale 1, maps an x
 * input to a point on the segment containing it, offset by the path's own x and y. With wrapping
 * on, an input beyond either end follows the outer segment's line.
 */
package app.scene2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import app.view.anim.AnimationEngine;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class MotionPathWrapTest {

    private static MotionPath parse(String xml) throws Exception {
        AnimationEngine engine = new AnimationEngine(RuntimeEnvironment.getApplication());
        // Scale 1 keeps the parsed coordinates as written, so the expected numbers can be worked
        // out by hand.
        engine.scale = 1f;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        MotionPath path = new MotionPath(engine);
        assertTrue(path.parsePoints(parser, "Path"));
        return path;
    }

    @Test
    public void followsTheSegmentsAndExtendsTheOuterOneWhenWrapping() throws Exception {
        MotionPath path = parse("<Path x='1' y='2'><Position x='0' y='0'/><Position x='10' y='20'/>"
                + "<Position x='20' y='20'/></Path>");
        // x 5 lies halfway along the segment from (0,0) to (10,20), so y is 10. Adding the path
        // offset (1,2) gives 6 and 12.
        path.update(5f, 0f, false);
        assertEquals(6f, path.getX(), 0.001f);
        assertEquals(12f, path.getY(), 0.001f);
        // Without wrapping, x -5 is held at the first point: y 0 plus the offset of 2.
        path.update(-5f, 0f, false);
        assertEquals(2f, path.getY(), 0.001f);
        // With wrapping, the first segment's slope of 2 continues past its end: y at -5 is -10,
        // and adding 2 gives -8.
        path.update(-5f, 0f, true);
        assertEquals(-8f, path.getY(), 0.001f);
    }

    @Test
    public void aReversedPathExtendsTheSegmentAtItsSmallerEnd() throws Exception {
        MotionPath path = parse("<Path><Position x='20' y='20'/><Position x='10' y='20'/>"
                + "<Position x='0' y='0'/></Path>");
        // the input is an offset from the first point: -25 is x = -5, beyond the (0,0) end
        path.update(-25f, 0f, true);
        // The outer segment runs from (10,20) to (0,0) with slope 2, so x -5 gives y -10.
        assertEquals(-10f, path.getY(), 0.001f);
        // An offset of 5 means x 25, past the (20,20) end, where the flat segment to (10,20) keeps
        // y at 20.
        path.update(5f, 0f, true);
        assertEquals(20f, path.getY(), 0.001f);
    }
}
