package ad.config;

/**
 * Component class names that the host app can set for the ad SDK's activities; unset names are
 * null, so callers fall back to their defaults.
 */
public class AdComponents {

    public static volatile String emptyString;
    public static volatile String adActivity;
    public static volatile String portraitActivity;

    public static String getEmptyString() {
        return emptyString;
    }

    public static String getAdActivity() {
        return adActivity;
    }

    public static String getPortraitActivity() {
        return portraitActivity;
    }
}
