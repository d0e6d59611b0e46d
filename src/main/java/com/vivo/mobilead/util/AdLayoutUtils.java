package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** Lays out the extra title bar of a reward end card. */
public class AdLayoutUtils {
    /** Makes the view hand its clicks, with where it was touched, to the listener; returns the view that takes them. */
    public static View attachClickLayer(Context context, final View view, AdModel adModel, View current,
            final AdWidgetClickListener listener) {
        if (current != null && current != view) {
            current.setOnClickListener(null);
        }
        view.setOnClickListener(v -> {
            if (listener != null) {
                com.vivo.mobilead.model.AdClickInfo info = new com.vivo.mobilead.model.AdClickInfo();
                com.vivo.mobilead.util.ClickReporter.report(v, info);
                listener.onClick(v, info);
            }
        });
        return view;
    }

    /** True when the ad has a title to show under a material card. */
    public static boolean canAddExtraView(Context context, ViewGroup parent, AdModel adModel) {
        return parent != null && !TextUtils.isEmpty(AdDataUtils.getTitle(adModel));
    }

    /** Shows the ad's title in the parent with the params (its clicks go to the listener) and returns it. */
    public static TextView addExtraView(Context context, ViewGroup parent, ViewGroup.LayoutParams params, AdModel adModel,
            int textSizeDp, TextView current, final AdWidgetClickListener listener) {
        TextView title = current == null ? new TextView(context) : current;
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(AdDataUtils.getTitle(adModel));
        if (listener != null) {
            title.setOnClickListener(v -> listener.onClick(v, new com.vivo.mobilead.model.AdClickInfo()));
        }
        if (title.getParent() == null) {
            parent.addView(title, params);
        }
        return title;
    }

    /**
     * With on, shows the ad's title at the top of the parent (its clicks go to the listener) and
     * returns it; with off, takes the title away and returns null.
     */
    public static TextView layoutTextView(Context context, boolean on, boolean landscape, ViewGroup parent, AdModel adModel,
            TextView current, final AdWidgetClickListener listener) {
        if (!on) {
            if (current != null && current.getParent() == parent) {
                parent.removeView(current);
            }
            return null;
        }
        TextView title = current;
        if (title == null) {
            title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, landscape ? 16 : 18);
            title.setSingleLine();
            title.setEllipsize(TextUtils.TruncateAt.END);
        }
        title.setText(AdDataUtils.getTitle(adModel));
        if (listener != null) {
            title.setOnClickListener(v -> listener.onClick(v, new com.vivo.mobilead.model.AdClickInfo()));
        }
        if (title.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            parent.addView(title, params);
        }
        return title;
    }
}
