/*
 * Robolectric test of the SceneLayer lifecycle. Parsing a Layer builds its Group and Frame
 * children and registers them with the engine. start plays the group's animation and applies the
 * trigger's value to an image source. reset stops the animations and sets alpha according to its
 * flag.
 */
package app.scene2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.bitmap.BitmapHandle;
import app.graphics.layer.GroupElement;
import app.graphics.layer.ImageLayer2;
import app.graphics.layer.LayoutView;
import app.graphics.layer.SceneFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneLayerStartResetTest {

    @Rule
    public SceneFixture scene = new SceneFixture();

    @Test
    public void aLayerParsesItsChildrenStartsThemWithItsTriggerAndResetsThem() throws Exception {
        scene.png("bg.png", 4, 4);
        scene.png("bg_1.png", 4, 4);
        SceneLayer layer = new SceneLayer(scene.engine);
        // The Trigger element does not become a child, so only the Group and the Frame are
        // counted.
        assertTrue(layer.parseChildren(scene.parser("<Layer>"
                + "<Group><Image name='bg' src='bg.png' srcid='#opened' w='4' h='4'/>"
                + "<AlphaAnimation loop='false'><Alpha time='0' a='0'/><Alpha time='100' a='255'/></AlphaAnimation></Group>"
                + "<Frame bg='#ff0000' w='30' h='40'/>"
                + "<Trigger name='opened' value='1'/>"
                + "</Layer>"), "Layer"));
        GroupElement group = (GroupElement) layer.children.get(0);
        LayoutView frame = (LayoutView) layer.children.get(1);
        assertEquals(2, layer.children.size());
        // The group is recorded in childHost's groups, and the frame is the host's child view at
        // index 1.
        assertSame(group, scene.engine.childHost.groups.get(0));
        assertSame(frame, scene.engine.childHost.getChildAt(1));

        layer.start();
        assertTrue(layer.isPlaying());
        assertTrue(group.animations.get(0).playing);
        ImageLayer2 image = (ImageLayer2) scene.engine.namedElements.get("bg");
        // After start, the trigger's value 1 for opened is applied through srcid, so the image's
        // source bg.png becomes bg_1.png.
        assertEquals(scene.engine.basePath + "bg_1.png", ((BitmapHandle) image.content).key);

        // reset(false) stops playback and leaves alpha at 1.
        layer.reset(false);
        assertFalse(layer.isPlaying());
        assertFalse(group.animations.get(0).playing);
        assertEquals(1f, image.getAlpha(), 0.001f);
        // reset(true) brings alpha to 0, matching the a='0' keyframe at time 0.
        layer.reset(true);
        assertEquals(0f, image.getAlpha(), 0.001f);
    }
}
