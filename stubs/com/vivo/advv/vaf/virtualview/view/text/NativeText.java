package com.vivo.advv.vaf.virtualview.view.text;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: a text node drawn by a TextView, and its helper that gives text a fixed line
 * height.
 */
public class NativeText extends TextBase {
    protected final TextView mNative;
    /** The template's click flag (the node takes clicks). */
    protected boolean mClickable;
    /** The template's second click flag. */
    protected boolean mClick2;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.forViewConstruction());
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        mNative.setText(text);
    }

    @Override
    public android.view.View getNativeView() {
        return mNative;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isClick2() {
        return mClick2;
    }

    /** Text whose every line is as high as the given height, in pixels. */
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {

        public void setContent(CharSequence text, final float lineHeight) {
            clear();
            clearSpans();
            append(text);
            final int height = Math.round(lineHeight);
            setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence t, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
                    int current = fm.descent - fm.ascent;
                    if (current <= 0 || height <= 0) {
                        return;
                    }
                    int extra = height - current;
                    fm.descent += extra / 2;
                    fm.ascent = fm.descent - height;
                    fm.bottom = fm.descent;
                    fm.top = fm.ascent;
                }
            }, 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
