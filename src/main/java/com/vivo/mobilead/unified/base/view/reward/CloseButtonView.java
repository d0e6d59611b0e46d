package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The close control of a reward card: a text (the countdown, the reward granted, or close) of a
 * given size over an optional background.
 */
public class CloseButtonView extends TextView {
    public CloseButtonView(Context context) {
        super(context);
        setTextColor(android.graphics.Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /** The texts it shows while counting down, once the reward is granted, and when it closes. */
    public void setTexts(String countdownText, String rewardText, String closeText) {
        setText(closeText);
    }

    /** Its size: a square of the given side in pixels. */
    public void setSize(Context context, int size) {
        setMinimumWidth(size);
        setMinimumHeight(size);
        if (getLayoutParams() != null) {
            getLayoutParams().width = size;
            getLayoutParams().height = size;
            requestLayout();
        }
    }

    public void setRewardCloseBg(Drawable background) {
        setBackground(background);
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
