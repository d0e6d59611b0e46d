package com.vivo.unionsdk.rule;

/** One plug-in APK the SDK may load: where it lies (versionName), its digest, versions and state. */
public class RuleInfo {
    public boolean enabled;
    public String packageName;
    /** The path of the plug-in APK. */
    public String versionName;
    public int versionCode;
    public int flag;
    /** The APK's SHA-1 digest. */
    public String downloadUrl;
    public int level;
}
