package ad.config;

/**
 * Names of the ad SDK's components that the app declares in its manifest.
 */
public class AdComponents {

    /** No name is configured for this component. */
    public static String getEmptyString() {
        return "";
    }

    /** The ad SDK's activity that shows ad pages and the in-app browser. */
    public static String getAdActivity() {
        return "com.qq.e.ads.ADActivity";
    }

    /** The same activity held in portrait. */
    public static String getPortraitActivity() {
        return "com.qq.e.ads.PortraitADActivity";
    }
}
