package com.vivo.mobilead.util;

import android.view.View;

/** Ids for views built in code. */
public class ViewIdGenerator {
    /** True when the view is on screen with at least the given percent of its area. */
    public static boolean isVisible(View view, int percent) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        android.graphics.Rect rect = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        return visible * 100 >= (long) percent * view.getWidth() * view.getHeight();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
