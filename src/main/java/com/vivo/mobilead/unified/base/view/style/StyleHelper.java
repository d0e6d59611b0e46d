package com.vivo.mobilead.unified.base.view.style;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdLoadingView;

/** Lays out a reward end card's container for its style. */
public class StyleHelper {
    /** Darkens the container behind the card (style 2: the end card over the video's last frame). */
    public static void attachViews(AdViewParams params, int position, AdModel adModel, Context context,
            RelativeLayout container, AdLoadingView actionView, int style) {
        if (container != null && style == 2) {
            container.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        }
    }
}
