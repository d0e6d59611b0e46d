/*
 * Wraps one SharedPreferences instance to read and write the id, its timestamps and the remotely
 * supplied age limits. Every write uses apply, so memory updates at once and the disk write
 * happens asynchronously.
 */
package com.vivo.ad.identity;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

/**
 * 读写 ID 及获取时间等状态数据的访问者
 *
 */
class IdStore {
    @NonNull
    private SharedPreferences prefs;

    private IdStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static IdStore fromPreferences(Context ctx, @Nullable SharedPreferences preferences) {
        // A null argument falls back to the process-wide instance from PrefsHolder.
        SharedPreferences prefs = preferences != null ? preferences : PrefsHolder.getPreferences(ctx);
        return new IdStore(prefs);
    }

    @Nullable
    public String getId() {
        return getPrefs().getString(XorDecoder.decode(new byte[]{}, 235), null);
    }

    public void saveId(String id, long now) {
        getPrefs()
                .edit()
                .putString(StringDecryptor.decryptString(new byte[]{}, 81), id)
                .putLong(StringDecryptor.decryptString(new byte[]{}, 236), now)
                .apply();
    }

    public void saveTimes(long maxAge, long refreshInterval) {
        // Non-positive values, including the -1 that performQuery uses for missing fields, are
        // skipped. Each limit is stored only when it is positive, so maxAge -1 with interval 3600
        // updates just the interval.
        if (maxAge <= 0 && refreshInterval <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        if (maxAge > 0) {
            editor.putLong(StringDecryptor.decryptString(new byte[]{}, 214), maxAge);
        }
        if (refreshInterval > 0) {
            editor.putLong(StringDecryptor.decryptString(new byte[]{}, 224), refreshInterval);
        }
        editor.apply();
    }

    public void saveQueryTime(long now) {
        getPrefs().edit().putLong(StringDecryptor.decryptString(new byte[]{}, 7), now).apply();
    }

    /**
     * 上次查询的时间
     *
     * @return 上次查询时间
     */
    public long getLastQueryTime() {
        // Defaults to 0, so with no stored time the computed age equals the whole epoch time in
        // seconds and exceeds the default limits.
        return getPrefs().getLong(StringDecryptor.decryptString(new byte[]{}, 149), 0);
    }

    /**
     * 获取刷新间隔
     *
     * @return 刷新间隔
     */
    public long getRefreshInterval() {
        // In seconds, compared against the age IdProvider computes in seconds; defaults to 4 hours
        // (14400).
        return getPrefs().getLong(XorDecoder.decode(new byte[]{}, 35), 4 * 60 * 60);
    }

    /**
     * 获取最大有效期
     *
     * @return 最大有效期
     */
    public long getMaxAge() {
        // In seconds; defaults to 8 hours (28800), and past that age IdProvider issues a new id.
        return getPrefs().getLong(XorDecoder.decode(new byte[]{}, 30), 8 * 60 * 60);
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }
}
