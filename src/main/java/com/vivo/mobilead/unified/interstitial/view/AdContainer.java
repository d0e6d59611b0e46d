package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.unified.base.callback.ClickableRelativeLayout;

/**
 * The container of an interstitial ad: a clickable relative layout that hands its clicks, with
 * the place of the touch, to the ad widget click listener.
 */
public abstract class AdContainer extends ClickableRelativeLayout {

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
