package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds ad texts with one highlighted part. */
public class SpanUtils {
    /** prefix + highlight + suffix, the highlight in the colour given (as "#rrggbb"; left plain if it isn't one). */
    public static SpannableStringBuilder build(String prefix, String highlight, String suffix, String color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        int start = builder.length();
        builder.append(highlight);
        try {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (RuntimeException ignored) {
            // no colour given
        }
        return builder.append(suffix);
    }
}
