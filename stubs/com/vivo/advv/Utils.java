package com.vivo.advv;

import android.content.res.Resources;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: unit helpers only.
 */
public final class Utils {
    private Utils() {
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
