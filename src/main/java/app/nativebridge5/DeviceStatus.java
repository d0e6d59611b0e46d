package app.nativebridge5;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The device state that the screens refresh when they open: orientation and screen size in pixels.
 */
public class DeviceStatus {

    public static int orientation;
    public static int screenWidth;
    public static int screenHeight;

    public static void update(Context context) {
        orientation = context.getResources().getConfiguration().orientation;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
