/*
 * Static accessors over one private preferences file plus a few values read from the system. The
 * string settings share one get and set pair, each keyed by a fixed name. The int flag has its own
 * pair. The device id, app name, package name and build text are computed on every call and never
 * stored.
 */
package com.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import app.sdk.SdkManager;

/**
 * The SDK's settings that the settings screen shows and edits. The editable values are kept in
 * the "sdk_config" preferences, so they last; the device and app values are read from the system.
 */
public final class SdkConfig {

    public static final String PREFS = "sdk_config";

    private SdkConfig() {
    }

    /**
     * Every read and write uses the application held by SdkManager; PayApplication.onCreate
     * attaches it at start.
     */
    private static Context context() {
        return SdkManager.getInstance().getApplication();
    }

    private static SharedPreferences preferences() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // A key that was never set reads as "" rather than null.
        return preferences().getString(key, "");
    }

    private static void set(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate get sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public static String getAccountName() { return get("account_name"); }
    public static void setAccountName(String value) { set("account_name", value); }
    public static String getName() { return get("name"); }
    public static void setName(String value) { set("name", value); }
    public static String getSex() { return get("sex"); }
    public static void setSex(String value) { set("sex", value); }
    public static String getMode() { return get("mode"); }
    public static void setMode(String value) { set("mode", value); }
    public static String getPhone() { return get("phone"); }
    public static void setPhone(String value) { set("phone", value); }
    public static String getAge() { return get("age"); }
    public static void setAge(String value) { set("age", value); }
    public static String getType() { return get("type"); }
    public static void setType(String value) { set("type", value); }
    public static String getLevel() { return get("level"); }
    public static void setLevel(String value) { set("level", value); }
    public static String getEmail() { return get("email"); }
    public static void setEmail(String value) { set("email", value); }
    public static String getAddress() { return get("address"); }
    public static void setAddress(String value) { set("address", value); }

    /** 1 turns the debug features on. */
    public static int getFlag() {
        // Stored as an int, unlike the other settings; a flag that was never set reads as 0.
        return preferences().getInt("flag", 0);
    }

    public static void setFlag(int value) {
        preferences().edit().putInt("flag", value).apply();
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, which is turned into "".
        return id == null ? "" : id;
    }

    /**
     * These keys have no setter in this class; they read whatever was written under them in the
     * same file, or "".
     */
    public static String getChannelName() { return get("channel_name"); }
    public static String getKeyValue() { return get("key_value"); }
    public static String getSdkVersion() { return get("sdk_version"); }
    public static String getSdkName() { return get("sdk_name"); }
    public static String getTitlePrefix() { return get("title_prefix"); }
    public static String getTitleSuffix() { return get("title_suffix"); }

    public static String getAppName() {
        // loadLabel returns a CharSequence, which String.valueOf turns into a String.
        return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getBuildInfo() {
        // Gives one line of the form "MANUFACTURER MODEL Android RELEASE (API n)".
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** A label and its value on one line. */
    public static String formatLabel(String label, String value) {
        // For example, ("Name", "x") gives "Name: x", and a null value gives "Name: null".
        return label + ": " + value;
    }
}
