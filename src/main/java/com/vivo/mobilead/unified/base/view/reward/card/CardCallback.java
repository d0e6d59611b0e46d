package com.vivo.mobilead.unified.base.view.reward.card;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Told when the user clicks a reward card: the card itself in a scene, or its action button.
 */
public interface CardCallback {
    void onCardClick(AdClickInfo clickInfo, int scene);

    void onButtonClick(AdClickInfo clickInfo, int action);
}
