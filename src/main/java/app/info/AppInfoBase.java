/*
 * Implements AppInfo by returning four public string fields that callers fill in after
 * construction, so each getter returns null until its field is set. The type number given to the
 * constructor is stored, but none of these getters read it.
 */
package app.info;

public abstract class AppInfoBase implements AppInfo {

    public String appId;
    public String packageName;
    public String versionName;
    public String versionCode;

    public int type;

    public AppInfoBase(int type) {
        this.type = type;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }
}
