package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.ending.widget.bind.BindOptions;
import com.vivo.ad.model.AdModel;

/**
 * Puts an ad's title into its text view so that it fits the card: at most the given lines, cut
 * with an ellipsis, and no wider than the card's content.
 */
public class AdTextBinder {

    public static void bind(Context context, AdModel adModel, TextView textView, String text, View actionView,
                            View container, BindOptions options, int maxLines) {
        if (textView == null) {
            return;
        }
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (container != null && container.getWidth() > 0) {
            textView.setMaxWidth(container.getWidth() - container.getPaddingLeft() - container.getPaddingRight());
        }
        textView.setText(text);
    }
}
