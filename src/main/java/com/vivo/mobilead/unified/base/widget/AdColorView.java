/*
 * A virtual-view node whose native view is a NativeColorView that paints one solid colour. The
 * colour starts from a parsed default and is replaced by the integer attribute 94842723. It is
 * pushed to the native view both when that attribute arrives and again once parsing finishes, and
 * setBgAlpha goes straight to the native view.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.StringDecryptor;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class AdColorView extends NativeViewBase {
    private NativeColorView nativeBg;

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
     * default makes construction fail.
     */
    private int bgColor = Color.parseColor(StringDecryptor.decryptString(new byte[]{},
            120));

    public AdColorView(VafContext context, ViewCache cache) {
        super(context, cache);
        nativeBg = new NativeColorView(context.forViewConstruction());
        __mNative = nativeBg;
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        // Applies bgColor again so the default reaches the native view even when no colour
        // attribute was set.
        nativeBg.setColor(bgColor);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (94842723 == key) {
                bgColor = value;
                nativeBg.setColor(bgColor);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public void setBgAlpha(float alpha) {
        nativeBg.applyAlpha(alpha);
    }

    @Override
    public void reset() {
        super.reset();
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdColorView(context, cache);
        }
    }
}
