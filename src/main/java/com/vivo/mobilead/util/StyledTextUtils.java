/*
 * The builder itself is returned as the CharSequence, so its span stays with the text when it is
 * shown.
 */
package com.vivo.mobilead.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Builds text of four parts whose second part stands out in bold.
 */
public class StyledTextUtils {

    public static CharSequence buildText(String leading, String accent, String middle, String trailing) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(leading);
        // start is read after leading is appended, so the span covers exactly accent.
        // EXCLUSIVE_EXCLUSIVE keeps the bold from spreading into middle and trailing, which are
        // appended right at its end.
        int start = builder.length();
        builder.append(accent);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(middle).append(trailing);
        return builder;
    }
}
