package com.vivo.ad.ending.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

/** Backgrounds of the ad cards. */
public class EndingBackgrounds {

    /** A rectangle in the colour given ("#rrggbb" or "#aarrggbb") with corners of the radius (dp). */
    public static GradientDrawable roundedBackground(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }
}
