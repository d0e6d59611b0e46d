/*
 * Backs a template colour node with a plain Android view: setColor paints its background and
 * applyAlpha sets its opacity. The IView methods let the template engine measure and lay it out by
 * passing each call straight to the view's own measure, layout, onMeasure and onLayout, and it
 * reads the measured size back from the view.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IView;

/**
 * The Android view of a colour node of a template: a plain area of one colour with an alpha.
 */
public class NativeColorView extends View implements IView {

    public NativeColorView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void applyAlpha(float alpha) {
        setAlpha(alpha);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }
}
