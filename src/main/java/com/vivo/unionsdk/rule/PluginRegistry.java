/*
 * Keeps one plug-in record in a private preferences file, as a process-wide singleton. register
 * writes every RuleInfo field, and getRuleInfo rebuilds a fresh RuleInfo from the stored keys. The
 * stored packageName alone decides whether a record exists.
 */
package com.vivo.unionsdk.rule;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers the installed plug-in APK, for the next client load. */
public class PluginRegistry {
    private static PluginRegistry instance;
    private final SharedPreferences preferences;

    private PluginRegistry(Context context) {
        // Uses the application context because the singleton lives for the whole process and would
        // otherwise keep the caller's context alive.
        preferences = context.getApplicationContext().getSharedPreferences("vivounion_plugin", Context.MODE_PRIVATE);
    }

    public static synchronized PluginRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new PluginRegistry(context);
        }
        return instance;
    }

    public void register(RuleInfo info) {
        // commit writes synchronously before returning, so a getRuleInfo call right after sees the
        // record; its boolean result is ignored. A null packageName removes that key, so
        // getRuleInfo then reports no plug-in.
        preferences.edit()
                .putBoolean("enabled", info.enabled)
                .putString("packageName", info.packageName)
                .putString("versionName", info.versionName)
                .putInt("versionCode", info.versionCode)
                .putInt("flag", info.flag)
                .putString("downloadUrl", info.downloadUrl)
                .putInt("level", info.level)
                .commit();
    }

    /** The registered plug-in, null when none was installed. */
    public RuleInfo getRuleInfo() {
        String packageName = preferences.getString("packageName", null);
        // The other fields get defaults when missing: false, 0 or null.
        if (packageName == null) {
            return null;
        }
        RuleInfo info = new RuleInfo();
        info.enabled = preferences.getBoolean("enabled", false);
        info.packageName = packageName;
        info.versionName = preferences.getString("versionName", null);
        info.versionCode = preferences.getInt("versionCode", 0);
        info.flag = preferences.getInt("flag", 0);
        info.downloadUrl = preferences.getString("downloadUrl", null);
        info.level = preferences.getInt("level", 0);
        return info;
    }
}
