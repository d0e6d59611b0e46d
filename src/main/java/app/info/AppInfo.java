/*
 * Read-only view of an app's id, package name, version code and version name, all returned as
 * strings.
 */
package app.info;

public interface AppInfo {

    String getAppId();

    String getPackageName();

    String getVersionCode();

    String getVersionName();

}
