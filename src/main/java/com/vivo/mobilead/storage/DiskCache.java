package com.vivo.mobilead.storage;

import com.vivo.mobilead.cache.CacheEntry;

/**
 * A store of key/value records with a create time and an expiry.
 */
public interface DiskCache {
    CacheEntry findRecord(String key);

    CacheEntry touchRecord(String key, long ttl);

    void putRecord(String key, CacheEntry entry);

    void closeDatabase();
}
