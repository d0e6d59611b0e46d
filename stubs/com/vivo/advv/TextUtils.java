package com.vivo.advv;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: its text check.
 */
public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
