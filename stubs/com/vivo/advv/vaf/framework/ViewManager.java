package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: the view manager, here only its unit conversion. A template's "rp" unit is a pixel of a
 * 750 pixel wide design, scaled to the screen width.
 */
public class ViewManager {
    private static final double DESIGN_WIDTH = 750.0;

    public int rp2px(double value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }
}
