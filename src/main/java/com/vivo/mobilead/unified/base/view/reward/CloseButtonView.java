package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.TextView;

/** The close chip of a reward end card: the reward text, shown or hidden, closes the card when tapped. */
public class CloseButtonView extends TextView {
    public CloseButtonView(Context context) {
        super(context);
        setTextColor(android.graphics.Color.WHITE);
    }

    public void setCloseListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setRewardText(String text) {
        setText(text);
    }

    public void showTip() {
        setVisibility(VISIBLE);
    }

    public void hideTip() {
        setVisibility(GONE);
    }
}
