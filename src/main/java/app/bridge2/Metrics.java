/*
 * Reads the display density of the app context's resources, the dp-to-pixel factor; 2.0 means two
 * pixels per dp.
 */
package app.bridge2;

import app.component.AppComponents;

public class Metrics {
    public static float computeScale() {
        AppComponents.getInstance().getMessenger();
        return AppComponents.getInstance().getContext().getResources().getDisplayMetrics().density;
    }
}
