/*
 * Builds the smallest concrete InterstitialBaseView inside a real activity and clicks its
 * controls. After layout, the show listener reports the frame's rectangle first. The skip button
 * closes the ad, and the dislike view, placed inside the subclass's container, opens a
 * DislikeDialog.
 */
package com.vivo.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.click.InterstitialTouchClickView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialBaseViewFrameTest {

    /** The smallest interstitial: its ad views are the touch container that subclasses build. */
    static class PlainInterstitial extends InterstitialBaseView {
        PlainInterstitial(Activity activity, AdModel adModel) {
            // Position id "pos-1" and a DislikeInfo instance are passed through, with null for the
            // other optional arguments.
            super(activity, adModel, null, new DislikeInfo(), "pos-1", null, null, 1);
        }

        /**
         * No ad content is needed, since the test only exercises the frame's own controls.
         */
        @Override
        public void initAdContent() {
        }

        @Override
        public void initAdViews() {
            // container has to be set here because the base view places the dislike view inside
            // it, as the later parent check shows.
            container = new InterstitialTouchClickView(getContext());
            contentLayout.addView(container);
        }
    }

    @Test
    public void skipClosesTheAdTheLogoOpensTheDislikeDialogAndTheRectIsReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A single dislike reason gives the dislike dialog something to list.
        AdModel ad = new AdModel(new JSONObject("{\"id\":\"ad-1\",\"dislikes\":[{\"id\":\"r1\",\"title\":\"Not interested\"}]}"));
        PlainInterstitial frame = new PlainInterstitial(activity, ad);
        final List<String> events = new ArrayList<String>();
        frame.setOnCloseListener(() -> events.add("close"));
        // The show listener records the reported width and height as "rect WxH".
        frame.setOnShowListener((left, top, right, bottom) -> events.add("rect " + (right - left) + "x" + (bottom - top)));
        activity.setContentView(frame, new ViewGroup.LayoutParams(-1, -1));
        // Draining the main looper runs the layout and any posted work, so the rectangle is
        // reported before the clicks.
        shadowOf(Looper.getMainLooper()).idle();

        frame.skipButton.performClick();
        // The close event is the last one recorded, and the rectangle report was the first.
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(events.get(0).startsWith("rect "));

        assertNotNull(frame.dislikeView);
        assertSame(frame.container, frame.dislikeView.getParent());
        frame.dislikeView.performClick();
        // The dialog opened by the dislike click is the latest one Robolectric has seen, and it
        // must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DislikeDialog);
        assertTrue(dialog.isShowing());
    }
}
