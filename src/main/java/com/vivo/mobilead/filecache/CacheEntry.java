package com.vivo.mobilead.filecache;

/**
 * One line of the downloaded-file index: state, file path, key, size and time.
 */
public class CacheEntry {
    public String status;
    public String path;
    public String key;
    public long size;
    public long timestamp;
}
