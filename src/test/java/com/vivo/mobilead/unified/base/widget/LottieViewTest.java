/*
 * Checks that LottieView routes touches to its ClickHandler in two ways. A tap on the animation's
 * own native view arrives as onClick, and a horizontal drag across a separate click-area view
 * passed to bindAd arrives as onRatioClick. Both views come from the same Builder on an
 * Activity-backed VafContext. The animation view needs its type attribute set and parsing finished
 * before bindAd, which also marks the AdModel rendered. Recording strings lets one assertion check
 * both the kind and the order of the callbacks.
 */
package com.vivo.mobilead.unified.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ClickAreaInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.vaf.ClickHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottieViewTest {

    /**
     * Sends a down and an up 50 ms apart, both at y = 10, through dispatchTouchEvent so the view's
     * full touch path runs. Equal x values make a tap; different x values make a horizontal slide.
     */
    private static void touch(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 10, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void aTapOnTheAnimationAndASlideOverTheClickAreaReachTheClickHandler() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vafContext = new VafContext(activity);
        // The cast relies on the Builder producing a LottieView; the second build is used only as
        // the click area handed to bindAd.
        LottieView lottie = (LottieView) new LottieView.Builder().build(vafContext, new ViewCache());
        ViewBase clickArea = new LottieView.Builder().build(vafContext, new ViewCache());
        final List<String> clicks = new ArrayList<>();
        lottie.setClickHandler(new ClickHandler() {
            @Override
            public void onClick(ViewBase viewBase, boolean autoDownload, String actionParam, int rawX, int rawY, int x, int y) {
                clicks.add("tap " + rawX);
            }

            @Override
            public void onRatioClick(ViewBase viewBase, boolean autoDownload, String actionParam, int value, double ratio,
                                     int rawX, int rawY, int x, int y) {
                // The ratio is truncated to an int; the slide from x 10 to x 110 is expected to
                // give 100, as the final assertion checks.
                clicks.add("slide " + (int) ratio);
            }

            @Override
            public void onInfoClick(ViewBase viewBase, ClickAreaInfo areaInfo, boolean triggered) {
                clicks.add("info");
            }
        });
        // The widget's type attribute (its key is the hash of its hidden name): a widget that takes taps.
        int typeKey = vafContext.getStringLoader().getStringId("", false);
        // setAttribute reports whether the key was taken, but the value only takes effect after
        // onParseValueFinished.
        assertTrue(lottie.setAttribute(typeKey, 6));
        lottie.onParseValueFinished(1f);
        AdModel adModel = new AdModel(new JSONObject("{\"id\":\"lottie1\"}"));
        // Binding links the click area to the animation view, so a slide over that area is relayed
        // through the same handler.
        lottie.bindAd(adModel, clickArea);
        assertTrue(adModel.isRendered());

        touch(lottie.getNativeView(), 40, 40);
        touch(clickArea.getNativeView(), 10, 110);
        // An exact list checks the order: the tap must come before the slide, and no onInfoClick
        // entry may appear.
        assertEquals(List.of("tap 40", "slide 100"), clicks);
    }
}
