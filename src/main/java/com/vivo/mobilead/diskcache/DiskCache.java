/*
 * Stores text values in one directory, each under a file named by DeviceUtils.hashKey of its key.
 * write streams a value through a CacheCallback into a temporary file, swaps it in and then trims.
 * read and get look the file up, and read returns "" when the file is absent or unreadable. trim
 * deletes files oldest-modified first until both the file count and the byte total are within the
 * builder's limits.
 */
package com.vivo.mobilead.diskcache;

import android.content.Context;

import com.vivo.mobilead.network.HttpUtils;
import com.vivo.mobilead.util.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A key/value cache of files in one directory (the file name is the key's hash); past the
 * count or size limit the oldest files go first.
 */
public class DiskCache {

    private final File directory;
    private final int maxCount;
    private final long maxSize;

    private DiskCache(File directory, int maxCount, long maxSize) {
        this.directory = directory;
        this.maxCount = maxCount;
        this.maxSize = maxSize;
        directory.mkdirs();
    }

    private File fileOf(String key) {
        return new File(directory, DeviceUtils.hashKey(key));
    }

    public CacheEntry get(String key) {
        File file = fileOf(key);
        return file.isFile() ? new CacheEntry(key, file) : null;
    }

    public void remove(String key) {
        fileOf(key).delete();
    }

    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * A callback that throws IOException leaves the old value in place and removes the temporary
     * file; nothing reaches the caller.
     */
    public synchronized void write(String key, CacheCallback callback) {
        File target = fileOf(key);
        File tmp = new File(directory, target.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            callback.write(out);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        // The old file goes only after the new value is fully written, and trim then runs with the
        // new file counted.
        target.delete();
        tmp.renameTo(target);
        trim();
    }

    /** The value as text, "" when there is none; touch marks it as just used. */
    public String read(String key, boolean touch) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] value = HttpUtils.readAllBytes(in);
            // Touching resets the modification time that trim sorts on, so a value read this way
            // is kept longer than untouched ones.
            if (touch) {
                file.setLastModified(System.currentTimeMillis());
            }
            return new String(value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Every file in the directory counts, temporary ones included. Example with maxCount 100
        // and maxSize 10 MiB: 102 files of 1 KB lose the two oldest, and the loop stops at 100.
        int count = files.length;
        for (int i = 0; i < files.length && (count > maxCount || size > maxSize); i++) {
            size -= files[i].length();
            count--;
            files[i].delete();
        }
    }

    public static class DiskCacheBuilder {
        private File directory;
        /**
         * The defaults are at most 100 files and 10 MiB, that is 10485760 bytes, in the
         * "diskcache" folder of the app's cache directory.
         */
        private int count = 100;
        private long size = 10L * 1024 * 1024;

        public DiskCacheBuilder(Context context) {
            directory = new File(context.getCacheDir(), "diskcache");
        }

        public DiskCacheBuilder setDirectory(File directory) {
            this.directory = directory;
            return this;
        }

        public DiskCacheBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public DiskCacheBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        public DiskCache build() {
            return new DiskCache(directory, count, size);
        }
    }
}
