/*
 * Each method forwards its view, context and boxed extra arguments to a gdtadv getter chosen by
 * result type, passing a distinct numeric selector and a constant 1, and returns what that getter
 * returns.
 */
package app.util;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import yaq.gdtadv;

public class ViewHelper {
    public static Pair<Boolean, Integer> getViewState(View view, int i) {
        // The Pair cast checks only the raw type, so the Boolean and Integer element types are not
        // verified here.
        return (Pair) gdtadv.getobjresult(415, 1, view, Integer.valueOf(i));
    }
    public static float getAlpha(View view) {
        return gdtadv.getFresult(412, 1, view);
    }
    public static Pair<Boolean, Integer> getExposure(View view, int i, int i2) {
        return (Pair) gdtadv.getobjresult(416, 1, view, Integer.valueOf(i), Integer.valueOf(i2));
    }
    public static boolean isVisible(View view) {
        return gdtadv.getZresult(423, 1, view);
    }
    public static boolean isViewExposed(Context context, View view, int i, boolean z) {
        return gdtadv.getZresult(419, 1, context, view, Integer.valueOf(i), Boolean.valueOf(z));
    }
    public static boolean isViewTouchable(Context context, View view, int i, boolean z) {
        return gdtadv.getZresult(420, 1, context, view, Integer.valueOf(i), Boolean.valueOf(z));
    }
}
