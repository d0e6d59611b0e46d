package com.vivo.mobilead.cache;

/**
 * A stored record: key, create time, value and expiry.
 */
public class CacheEntry {
    public String key;
    public long createTime;
    public String value;
    public long expiry;

    public CacheEntry(String key, long createTime, String value, long expiry) {
        this.key = key;
        this.createTime = createTime;
        this.value = value;
        this.expiry = expiry;
    }
}
