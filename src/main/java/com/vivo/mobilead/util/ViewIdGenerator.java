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

    /** generateViewId under the name the card view uses. */
    public static int generateId() {
        return generateViewId();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The view's place on the screen: left, top, width and height in pixels. */
    public static int[] getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[]{location[0], location[1], view.getWidth(), view.getHeight()};
    }
}
