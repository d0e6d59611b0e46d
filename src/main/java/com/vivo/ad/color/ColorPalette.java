/*
 * Holds three color ints that a static initializer resolves once, by decoding strings and passing
 * them through parseColor, a thin wrapper over Color.parseColor.
 */
package com.vivo.ad.color;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.graphics.Color;

public class ColorPalette {

    public static final int mainColor;
    public static final int subColor;
    public static final int accentColor;

    static {
        parseColor(XorDecoder.decode(new byte[]{}, 232));

        mainColor = parseColor(XorDecoder.decode(new byte[]{}, 205));

        subColor = parseColor(StringDecryptor.decryptString(new byte[]{}, 18));

        accentColor = parseColor(XorDecoder.decode(new byte[]{}, 109));
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException for anything else, so a bad string fails class initialization.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
