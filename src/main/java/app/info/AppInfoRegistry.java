/*
 * Keeps one shared registry that creates an AppInfo for each of types 1, 2 and 3 along with
 * itself, and hands them out through getInfo.
 */
package app.info;

public class AppInfoRegistry {

    public final AppInfo defaultInfo = new AppInfoDefault(1);
    public final AppInfo altInfo = new AppInfoAlt(2);
    public final AppInfo extInfo = new AppInfoExt(3);

    public static final AppInfoRegistry instance = new AppInfoRegistry();

    public static AppInfoRegistry getInstance() {
        return instance;
    }

    /**
     * Types 1 to 3 return the same object on every call, so all callers share its state. Any other
     * value builds a new object on each call, with type 0.
     */
    public AppInfo getInfo(int appInfoType) {
        switch (appInfoType) {
            case 3:
                return extInfo;
            case 2:
                return altInfo;
            case 1:
                return defaultInfo;
            default:
                // unknown type: an empty info whose getters all return null
                return new AppInfoBase(0) {};
        }
    }
}
