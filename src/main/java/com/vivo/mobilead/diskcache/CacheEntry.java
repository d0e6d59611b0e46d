package com.vivo.mobilead.diskcache;

import java.io.File;

/**
 * A file of the key/value disk cache.
 */
public class CacheEntry {
    public final String key;
    public final File file;

    public CacheEntry(String key, File file) {
        this.key = key;
        this.file = file;
    }
}
