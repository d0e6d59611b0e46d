/*
 * Checks two behaviours of AdClickView under Robolectric. The first is that the point where the
 * finger lifted is handed to the download listener once performClick runs. The second is that the
 * label inside the view's second child is shown only when the manufacturer is set to vivo and the
 * ad's package is not installed. The touch helper calls onTouchEvent directly, so parent dispatch
 * and interception are bypassed.
 */
package com.vivo.mobilead.unified.base.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AdClickViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a single-pointer event whose down time and event time are the same instant, delivers
     * it, then recycles it so no pooled event stays held.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Reaches the label by position: the second child must be a ViewGroup whose first child is the
     * TextView, so reordering the children breaks these tests.
     */
    private static TextView label(AdClickView view) {
        return (TextView) ((ViewGroup) view.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void aClickWhereTheFingerWentUpReachesTheDownloadListener() {
        AdClickView view = new AdClickView(context);
        List<AdClickInfo> clicks = new ArrayList<>();
        view.setDownloadListener((v, info) -> clicks.add(info));
        touch(view, MotionEvent.ACTION_DOWN, 10, 12);
        // The up point (11, 13) differs from the down point (10, 12); the assertions expect the up
        // point in the click info.
        touch(view, MotionEvent.ACTION_UP, 11, 13);
        view.performClick();
        assertEquals(1, clicks.size());
        assertEquals(11, clicks.get(0).x);
        assertEquals(13, clicks.get(0).y);
        // The area value is pinned at 4, as the view reports it for this click.
        assertEquals(4, clicks.get(0).area);
        assertTrue(view.isClicked());
    }

    @Test
    public void theIconTextShowsOnAVivoPhoneForAnAppNotYetInstalled() throws Exception {
        AdModel notInstalled = new AdModel(new JSONObject(
                "{\"detail\":{\"iconText\":\"Get it\"},\"appInfo\":{\"packageName\":\"com.example.absent\"}}"));
        // This case uses the test app's own package name, which is installed under Robolectric, so
        // the view must treat the app as already present.
        AdModel installed = new AdModel(new JSONObject(
                "{\"detail\":{\"iconText\":\"Get it\"},\"appInfo\":{\"packageName\":\"" + context.getPackageName() + "\"}}"));

        AdClickView otherMaker = new AdClickView(context);
        otherMaker.bindAdInfo(notInstalled, context);
        assertEquals(View.GONE, label(otherMaker).getVisibility());

        // ShadowBuild changes Build.MANUFACTURER from here on in this test; the first view was
        // bound before the change, so it saw the default manufacturer.
        ShadowBuild.setManufacturer("vivo");
        AdClickView shown = new AdClickView(context);
        shown.bindAdInfo(notInstalled, context);
        assertEquals(View.VISIBLE, label(shown).getVisibility());
        assertEquals("Get it", label(shown).getText().toString());

        AdClickView alreadyThere = new AdClickView(context);
        alreadyThere.bindAdInfo(installed, context);
        assertEquals(View.GONE, label(alreadyThere).getVisibility());
    }
}
