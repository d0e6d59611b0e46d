/*
 * Feeds clicks straight into ActionCardView's background and button click listeners and records
 * what reaches its CardCallback. The hasEndCard and canClose fields are switched between clicks,
 * so each click shows how one flag changes the result.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.view.reward.card.CardCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionCardViewTest {

    @Test
    public void theCardRelaysItsClickWithTheSceneAndTheButtonOnlyOnceItMayClose() throws Exception {
        ActionCardView card = new ActionCardView(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        card.actionCallback = new CardCallback() {
            @Override
            public void onCardClick(AdClickInfo clickInfo, int scene) {
                calls.add("card " + scene + " " + clickInfo.offsetX);
            }

            @Override
            public void onButtonClick(AdClickInfo clickInfo, int action) {
                calls.add("button " + action);
            }
        };
        card.adModel = new AdModel(new JSONObject("{}"));

        AdClickInfo click = new AdClickInfo().setOffsetX(0.4);
        // With no end card, the background click is reported with scene 0; the expected offset is
        // 0.0, so the 0.4 set on this click does not reach the callback.
        card.bgClickListener.onClick(card, click);
        card.hasEndCard = true;
        // With an end card, the same kind of click is reported with scene 3.
        card.bgClickListener.onClick(card, new AdClickInfo());
        // While canClose is false the button click reaches nothing; once it is set, the next click
        // is reported as action 4, for three entries in total.
        card.btnClickListener.onClick(card, new AdClickInfo());
        card.canClose = true;
        card.btnClickListener.onClick(card, new AdClickInfo());
        assertEquals(List.of("card 0 0.0", "card 3 0.0", "button 4"), calls);
    }
}
