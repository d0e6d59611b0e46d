package com.vivo.mobilead.util;

import android.graphics.Color;

/**
 * Parses the colours that ad data and templates give as text; text that is no colour gives black.
 */
public class ColorUtils {

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}
