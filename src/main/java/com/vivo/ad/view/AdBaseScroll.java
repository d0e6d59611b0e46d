package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The root layout of an ad page (the interstitial's root among them).
 */
public class AdBaseScroll extends RelativeLayout {
    public AdBaseScroll(Context context) {
        super(context);
    }
}
