/*
 * Shows that an AdCardView accepts clicks and passes them to its InteractionCallback even when
 * renderAd throws partway through. The click must reach onAdClick with the same AdModel that was
 * rendered and an AdClickInfo whose sequence is positive.
 */
package com.vivo.mobilead.unified.base.view.card2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCardViewTest {

    @Test
    public void theCardHandsItsClickWithTheAdAndClickInfoToTheCallback() throws Exception {
        // A fully set-up Activity provides a window and resources for the card's views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCardView card = new AdCardView(activity);
        final List<Object> clicks = new ArrayList<>();
        card.setInteractionCallback(new BaseAdView.InteractionCallback() {
            @Override
            public void onAdClick(View view, AdModel adModel, AdClickInfo clickInfo) {
                // onAdClick adds two entries, the ad and the click info, so a list size of 2 means
                // exactly one click was delivered.
                clicks.add(adModel);
                clicks.add(clickInfo);
            }

            @Override
            public void onWidgetClick(View view, AdModel adModel, AdClickInfo clickInfo) {
            }

            @Override
            public void onAdClose() {
            }
        });
        AdModel adModel = new AdModel(new JSONObject("{\"id\":\"card1\",\"adStyle\":2}"));

        // Rendering stops at the card's background, whose colour is hidden data ("" does not parse);
        // the card it has begun already takes clicks.
        assertThrows(RuntimeException.class, () -> card.renderAd(adModel, 0));
        // performClick returns true only when a click listener is attached, so this also confirms
        // the listener survived the failed render.
        assertTrue(card.performClick());
        assertEquals(2, clicks.size());
        assertSame(adModel, clicks.get(0));
        // A positive sequence shows the click was numbered by the click-reporting path before
        // reaching the callback.
        assertTrue(((AdClickInfo) clicks.get(1)).sequence > 0);
    }
}
