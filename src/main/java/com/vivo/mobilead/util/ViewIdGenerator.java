package com.vivo.mobilead.util;

import android.view.View;

/** Ids for views built in code. */
public class ViewIdGenerator {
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
