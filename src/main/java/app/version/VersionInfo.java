/*
 * Returns a fixed version name and integer version code held as constants, without reading any
 * package data.
 */
package app.version;

public class VersionInfo {

    public static final String getVersionName() {
        return "4.580";
    }

    public static final int getVersionCode() {
        return 1450;
    }
}
