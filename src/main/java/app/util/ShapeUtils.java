package app.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * Builds plain shape drawables.
 */
public class ShapeUtils {

    /**
     * A filled rectangle whose corners, clockwise from the top left, have the given radii.
     */
    public static ShapeDrawable createRoundedShape(float topLeft, float topRight, float bottomRight,
            float bottomLeft, int color, int alpha) {
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        drawable.setAlpha(alpha);
        return drawable;
    }
}
