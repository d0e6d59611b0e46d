/*
 * Shows a floating ad over an Activity through FloatingAdManager and checks the result once the
 * reveal has run. The params.json file under the floating folder of config.tag gives the view's
 * width and height and one offset. The test idles the main looper 400 ms, then finds the
 * FloatingAdView among the decor view's children. It checks the view's size, both translations,
 * its visibility, the reveal callback and its controller's stopped flag.
 */
package ads.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingAdManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Serves as both the ad's content view and its reveal callback; finished records that
     * onRevealFinished was called.
     */
    static class RevealView extends View implements FloatingAdCallback {
        boolean finished;

        RevealView(Context context) {
            super(context);
        }

        @Override
        public void onRevealFinished() {
            finished = true;
        }
    }

    @Test
    public void theAdShowsOverTheActivityAtItsSizeAndOffsetsAfterTheReveal() throws Exception {
        // The manager reads params.json from a floating folder under config.tag, so the file is
        // written there, and tag is set to the temporary root below.
        File floating = new File(folder.getRoot(), "floating");
        floating.mkdirs();
        // The offsets' key is hidden and reads as "".
        Files.write(new File(floating, "params.json").toPath(),
                "{\"ad_width\": 200, \"ad_height\": 120, \"\": 30}".getBytes("UTF-8"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RevealView reveal = new RevealView(activity);
        FloatingAdManager.FloatingAdConfig config = new FloatingAdManager.FloatingAdConfig();
        config.displayType = FloatingAdManager.TYPE_REVEAL;
        config.tag = folder.getRoot().getPath();
        config.animationPath = "0,0,0,400,300";

        FloatingAdManager.getInstance().show(reveal, activity, activity, config);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FloatingAdView adView = null;
        // Scans every child of the decor view, so a FloatingAdView added at any position is found.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FloatingAdView) {
                adView = (FloatingAdView) decor.getChildAt(i);
            }
        }
        assertTrue(adView != null);
        assertEquals(200, adView.getLayoutParams().width);
        assertEquals(120, adView.getLayoutParams().height);
        // The single offset value of 30 sets both the X and the Y translation.
        assertEquals(30f, adView.getTranslationX(), 0f);
        assertEquals(30f, adView.getTranslationY(), 0f);
        assertTrue(reveal.finished);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertTrue(adView.controller.stopped);
    }
}
