/*
 * Wraps the SharedPreferences file "vivounion_channel" in one process-wide instance. getInstance,
 * get and of all return that same object. Reads fall back to false, 0 or "" when a key was never
 * written. Writes go through apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's stored channel data: the APK channel, its server state, the device uuid and config flags. */
public class ChannelStorage {
    private static final String KEY_LAST_UPDATE = "lastUpdateTime";
    private static final String KEY_CHANNEL_INFO = "channelInfo";
    private static final String KEY_CHANNEL_STATE = "channelState";
    private static final String KEY_UUID = "uuid";
    private static ChannelStorage instance;

    private final SharedPreferences preferences;

    /**
     * Taking the application context keeps the singleton from holding on to an activity.
     */
    private ChannelStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("vivounion_channel", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling first at the same time cannot build two instances.
     */
    public static synchronized ChannelStorage getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelStorage(context);
        }
        return instance;
    }

    public static ChannelStorage get(Context context) {
        return getInstance(context);
    }

    public static ChannelStorage of(Context context) {
        return getInstance(context);
    }

    /**
     * Defaults to false; use isChannelEnabled to choose another default.
     */
    public boolean isEnabled(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean isChannelEnabled(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public long getLastUpdateTime() {
        return preferences.getLong(KEY_LAST_UPDATE, 0);
    }

    public void setLastUpdateTime(long time) {
        preferences.edit().putLong(KEY_LAST_UPDATE, time).apply();
    }

    public String getChannelInfo() {
        return preferences.getString(KEY_CHANNEL_INFO, "");
    }

    public void saveChannelInfo(String channelInfo) {
        preferences.edit().putString(KEY_CHANNEL_INFO, channelInfo).apply();
    }

    /**
     * The same stored string as getChannelInfo, read under the "channelInfo" key.
     */
    public String getChannelId() {
        return getChannelInfo();
    }

    /**
     * Returns 0 until saveChannelState has stored a state.
     */
    public int getChannelState() {
        return preferences.getInt(KEY_CHANNEL_STATE, 0);
    }

    public void saveChannelState(int state) {
        preferences.edit().putInt(KEY_CHANNEL_STATE, state).apply();
    }

    public String getUuid() {
        return preferences.getString(KEY_UUID, "");
    }

    public void saveUuid(String uuid) {
        preferences.edit().putString(KEY_UUID, uuid).apply();
    }
}
