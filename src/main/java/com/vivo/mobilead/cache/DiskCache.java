/*
 * Keeps values on disk under a byte limit, storing value i of a key as the file "key.i" in one
 * directory. get opens every value file of a key as a Snapshot and marks them as just used. An
 * Editor writes "key.i.tmp" files, and commit renames them over the live files before calling
 * flush. flush deletes files oldest-modified first, one file at a time, so a key may lose some of
 * its values and then read as absent.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A size-bounded disk cache: each entry is a set of files "key.index" in the cache directory.
 * An edit writes "key.index.tmp" files that commit renames into place; once the directory
 * holds more than the size limit, the least recently used entries are deleted.
 */
public final class DiskCache {

    /**
     * Suffix of files still being written; flush leaves them out of the size total and never
     * deletes them, and commit renames them away.
     */
    private static final String TMP = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Rejects a zero or negative maxSize or valueCount before touching the disk. Files already in
     * the directory are kept and are only counted at the next flush.
     */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskCache(directory, valueCount, maxSize);
    }

    /** The entry's stored file, or null when it isn't in the cache. */
    public File getFile(String key, int index) {
        File file = file(key, index);
        return file.exists() ? file : null;
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** Returns the entry's snapshot, or null when it isn't (fully) in the cache. */
    public synchronized Snapshot get(String key) throws IOException {
        // Every one of the valueCount files must open. The first missing one closes the streams
        // opened so far and returns null, so a key whose value 1 is absent yields no snapshot.
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = file(key, i);
            try {
                ins[i] = new FileInputStream(file);
                lengths[i] = file.length();
            } catch (FileNotFoundException e) {
                for (InputStream in : ins) {
                    IoUtils.closeQuietly(in);
                }
                return null;
            }
        }
        // Every value file gets the same modification time, which moves the whole key to the
        // newest end of the oldest-first order that flush uses.
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            file(key, i).setLastModified(now);
        }
        return new Snapshot(ins, lengths);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    /** Trims the cache to its size limit. */
    public synchronized void flush() {
        // Example with maxSize 100: committed files of 40, 30 and 50 bytes, modified in that
        // order, total 120. The loop deletes the 40-byte file, the total falls to 80, and trimming
        // stops with two files left.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> entries = new ArrayList<>();
        long size = 0;
        for (File file : files) {
            if (file.isFile() && !file.getName().endsWith(TMP)) {
                entries.add(file);
                size += file.length();
            }
        }
        File[] sorted = entries.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < sorted.length && size > maxSize; i++) {
            size -= sorted[i].length();
            sorted[i].delete();
        }
    }

    public static void closeSnapshot(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    public static final class Snapshot {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        public void close() {
            for (InputStream in : ins) {
                IoUtils.closeQuietly(in);
            }
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Only the temporary file is written, so readers see the old value until commit;
            // opening the same index again truncates it.
            return new FileOutputStream(new File(directory, key + "." + index + TMP));
        }

        /** Moves the written values into place; values that were not written keep their old files. */
        public void commit() throws IOException {
            // Each index that has a temporary file replaces its live file, and an index never
            // opened keeps its old file. A failed rename throws and leaves the later indexes
            // uncommitted.
            synchronized (DiskCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File tmp = new File(directory, key + "." + i + TMP);
                    if (tmp.exists()) {
                        File target = file(key, i);
                        target.delete();
                        if (!tmp.renameTo(target)) {
                            throw new IOException("cannot commit " + target);
                        }
                    }
                }
            }
            // Runs after the lock is released; flush takes the same lock again, and the newly
            // written files sort last.
            flush();
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                new File(directory, key + "." + i + TMP).delete();
            }
        }
    }
}
