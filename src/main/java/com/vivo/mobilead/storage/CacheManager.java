/*
 * Wraps one DiskCache that is held in static fields. init builds it once, picks an external or
 * internal cache directory based on storage access and a setting, and applies count and size
 * limits only when they are positive. The other methods pass keys straight through to the cache,
 * and while the cache is absent they do nothing or return null or an empty string. init must run
 * first; until it does, getCache returns null.
 */
package com.vivo.mobilead.storage;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.diskcache.CacheCallback;
import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.DiskCache;
import com.vivo.mobilead.util.AdSettings;

import java.io.File;

public class CacheManager {

    /**
     * Static, so it is shared by every CacheManager, although InstanceHolder creates only one.
     */
    private static DiskCache cache;
    private static boolean initialized;

    public static CacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class is initialized on its first use, so the JVM creates INSTANCE lazily and
     * only once across threads.
     */
    public static class InstanceHolder {
        private static final CacheManager INSTANCE = new CacheManager();
        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static DiskCache getCache() {
        // Checks the flag rather than the field, so after init it returns whatever buildCache
        // produced.
        if (!initialized) {
            return null;
        }

        return cache;
    }

    public void removeEntry(String url) {
        if (cache != null && !TextUtils.isEmpty(url)) {
            cache.remove(url);
        }
    }

    /**
     * Synchronized so that two callers cannot both build. The flag is set before buildCache runs,
     * so if building throws, later init calls do nothing and cache stays null.
     */
    public synchronized void init(Context context, int maxCount, int maxSize) {
        if (!initialized) {
            initialized = true;
            context.getApplicationContext();
            cache = buildCache(context, maxCount, maxSize);
        }
    }

    public CacheEntry loadEntry(String key) {
        CacheEntry entry = null;

        if (cache != null) {
            entry = cache.get(key);
        }

        return entry;
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    private static DiskCache buildCache(Context context, int count, int size) {
        File cacheDir = resolveCacheDir(context);
        DiskCache.DiskCacheBuilder builder = new DiskCache.DiskCacheBuilder(context).setDirectory(cacheDir);
        // A count or size of 0 or less leaves that limit unset on the builder.
        if (count > 0) {
            builder.setCount(count);
        }

        if (size > 0) {
            builder.setSize(size);
        }
        return builder.build();
    }

    private static File resolveCacheDir(Context context) {
        File cacheDir;
        final int sdkVersion = Build.VERSION.SDK_INT;
        boolean permissionGranted = context
                .checkSelfPermission(StringDecryptor.decryptString(new byte[]{}, 187)) == 0
                && context
                .checkSelfPermission(StringDecryptor.decryptString(new byte[]{}, 170)) == 0;

        // From API 30, only all-files access as reported by isExternalStorageManager counts; below
        // that, both runtime permissions must return 0, which is
        // PackageManager.PERMISSION_GRANTED.
        final boolean hasStorage = sdkVersion >= 30
                ? Environment.isExternalStorageManager()
                : permissionGranted;

        // 是否允许存储到外部空间
        final boolean externalAllowed = hasStorage
                && AdSettings.getInstance().isExternalCacheAllowed();

        try {
            cacheDir = externalAllowed
                    ? new File(context.getExternalCacheDir(),
                    XorDecoder.decode(new byte[]{}, 5))
                    : new File(context.getCacheDir(),
                    XorDecoder.decode(new byte[]{}, 127));
        } catch (Exception e) {
            // 兜底
            cacheDir = new File(context.getCacheDir(),
                    StringDecryptor.decryptString(new byte[]{}, 201));
        }
        return cacheDir;
    }

    public void put(String key, CacheCallback callback) {
        if (cache != null && callback != null) {
            // Nothing is written when cache or callback is null; how the data is produced is left
            // to the callback and DiskCache.write.
            cache.write(key, callback);
        }
    }

    public String getValue(String key) {
        String value = "";

        if (cache != null) {
            // The flag true is passed to DiskCache.read unchanged; without a cache, the caller
            // gets an empty string rather than null.
            value = cache.read(key, true);
        }

        return value;
    }

}
