package app.util;

import android.content.Context;

/**
 * Converts between density-independent pixels and pixels.
 */
public class DensityUtil2 {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
