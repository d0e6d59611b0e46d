package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.ending.widget.bind.BindOptions;
import com.vivo.ad.model.AdModel;

/** Binds an ad's title into a card's title view. */
public class AdTextBinder {
    /**
     * Shows the ad's title (its app's name, else the text given) in at most maxLines lines (0: no
     * limit); the card's button and container are laid out around it as they are.
     */
    /** Shows the ad's title (its app's name, else the text given) with no line limit. */
    public static void bind(Context context, AdModel adModel, TextView titleView, String text) {
        bind(context, adModel, titleView, text, null, null, null, 0);
    }

    public static void bind(Context context, AdModel adModel, TextView titleView, String text, View button,
            View container, BindOptions options, int maxLines) {
        if (titleView == null) {
            return;
        }
        String title = AdDataUtils.getTitle(adModel);
        titleView.setText(TextUtils.isEmpty(title) ? text : title);
        if (maxLines > 0) {
            titleView.setMaxLines(maxLines);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
