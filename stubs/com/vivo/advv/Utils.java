package com.vivo.advv;

import android.content.res.Resources;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: unit helpers and the test for expression values.
 */
public final class Utils {
    private Utils() {
    }

    /** True when a template value is an expression, ${...}, bound to data later. */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
