package com.vivo.ad.ending;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/** Translucent rounded backgrounds of the end card's chips (the plain ones are view.BackgroundUtils'). */
public class DrawableUtils {
    /** A rounded rectangle (radius in dp) filled with fillColor at the given opacity, edged 1 dp in strokeColor. */
    public static Drawable createRoundDrawableWithAlpha(Context context, int radiusDp, String fillColor, String strokeColor, float alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        int fill = ColorUtils.parseColor(fillColor);
        drawable.setColor(Color.argb(Math.round(alpha * 255), Color.red(fill), Color.green(fill), Color.blue(fill)));
        drawable.setStroke(DensityUtils.dip2px(context, 1), ColorUtils.parseColor(strokeColor));
        return drawable;
    }
}
