/*
 * Robolectric test that IntentLauncher opens an ad's landing_url with a view intent.
 */
package app.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.model.AdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherLandingTest {

    @Test
    public void opensTheLandingPageAsANewTaskFromTheAppContext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdData ad = new AdData(new JSONObject().put("landing_url", "https://landing.test/p?id=1"));
        // With a null first argument the intent is still started, and it is found below on the
        // application's shadow.
        IntentLauncher.launchIntent(null, ad, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://landing.test/p?id=1", started.getDataString());
        // Android requires NEW_TASK when an activity is started from a non-activity context, which
        // is why this flag is checked.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
