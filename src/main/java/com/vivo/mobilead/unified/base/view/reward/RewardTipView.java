package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;

/** The reward banner of an end card: the reward text that closes the card when tapped. */
public class RewardTipView extends CloseButtonView {
    public RewardTipView(Context context) {
        super(context);
    }
}
