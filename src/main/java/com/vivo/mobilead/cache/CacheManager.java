/*
 * Keeps a single, process-wide set of on-disk stores keyed by a hex digest of each URL: three
 * DiskCache tiers, plus a plain directory whose files are tracked by an in-memory LruCache that
 * maps digests to absolute paths. initCaches must run before anything else, because the tier
 * fields, pathIndex and cacheDir stay null until it does. Writes go through writeEntry and
 * presence checks go through hasEntry. Those two methods and the readers all pass the key through
 * hashKey first, so an entry stored under a URL is found again by the same URL. The main-tier
 * image readers either decode only the bounds (readMainCache, getSampleSize) or decode full
 * bitmaps (getBitmap, decodeBitmap), and each one closes its stream and snapshot on both success
 * and failure.
 */
package com.vivo.mobilead.cache;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.CacheLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Singleton: the constructor is private and the only instance lives in InstanceHolder.
 */
public class CacheManager {
    /**
     * Log tag for every warning in this class; the eviction callback of pathIndex reads it through
     * getTag.
     */
    private static final String TAG = StringDecryptor.decode(new byte[]{}, 104);
    /**
     * Tiers 1 to 3 are opened by openCache. A field stays null if its directory cannot be created
     * or DiskCache.open throws.
     */
    private DiskCache mainCache;
    private DiskCache secondaryCache;
    private DiskCache thirdCache;
    /**
     * Maps a digest file name to its absolute path in cacheDir. LruCache counts one unit per entry
     * by default, so tier 4's limit of 50 caps it at 50 entries rather than 50 bytes.
     */
    private LruCache<String, String> pathIndex;
    /**
     * Directory behind pathIndex, set only by tier 4 of openCache; saveToPathIndex and
     * getCachedPath build file paths from it.
     */
    private File cacheDir;

    public static String getTag() {
        return TAG;
    }

    public static CacheManager getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, and JVM class initialization runs only
         * once, so every getInstance call returns this same object.
         */
        private static final CacheManager instance = new CacheManager();

        public static CacheManager get() {
            return instance;
        }
    }

    /**
     * All stores stay null here; initCaches opens them.
     */
    private CacheManager() {
    }

    /**
     * Byte limits are 20971520 (20 × 1024 × 1024, 20 MiB) for the main tier and 10485760 (10 MiB)
     * for tiers 2 and 3. Tier 4's 50 is an entry count for pathIndex. Calling this again reopens
     * every store and replaces the fields.
     */
    public void initCaches(Context context) {
        openCache(1, context, XorDecoder.decode(new byte[]{}, 126), 1, 1, 20971520L);
        openCache(2, context, StringDecryptor.decode(new byte[]{}, 193), 1, 1, 10485760L);
        openCache(3, context, StringDecryptor.decode(new byte[]{}, 118), 1, 1, 10485760L);
        openCache(4, context, StringDecryptor.decode(new byte[]{}, 240), 1, 1, 50L);
    }

    private void openCache(int tier, Context context, String subDir, int version, int valuesPerSnapshot, long sizeLimit) {
        // The subdirectory string is appended to the cache path as it is, with no separator added
        // here.
        String dirPath = context.getCacheDir().getAbsolutePath() + subDir;
        File dir = new File(dirPath);
        // mkdir creates only the last path level, so if a parent is missing the exists check below
        // fails and the tier is silently left as it was.
        if (!dir.exists()) {
            dir.mkdir();
        }

        if (dir.exists()) {
            try {
                if (tier == 1) {
                    mainCache = DiskCache.open(dir, version, valuesPerSnapshot, sizeLimit);
                } else if (tier == 2) {
                    secondaryCache = DiskCache.open(dir, version, valuesPerSnapshot, sizeLimit);
                } else if (tier == 3) {
                    thirdCache = DiskCache.open(dir, version, valuesPerSnapshot, sizeLimit);
                } else if (tier == 4) {
                    cacheDir = dir;
                    // entryRemoved also fires when a key is replaced or removed, but the old file
                    // goes to FileUtils2.deleteInBackground only when evicted is true. Replacing
                    // the path for an existing digest therefore leaves the old file alone.
                    pathIndex = new LruCache<String, String>((int)sizeLimit) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.w(getTag(), key + StringDecryptor.decode(new byte[]{}, 47) + oldValue
                                    + XorDecoder.decode(new byte[]{}, 214) + newValue);
                            if (evicted) {
                                FileUtils2.deleteInBackground(oldValue);
                            }
                        }
                    };

                    // Seeds the index from files already in the directory, so entries from earlier
                    // runs are found again. If there are more than 50 files, the later puts evict
                    // the earliest-listed ones, and those files are handed to the eviction
                    // callback.
                    File[] files = dir.listFiles();
                    for (File child : files) {
                        pathIndex.put(child.getName(), child.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // Failures are only logged, so the tier being opened keeps its previous value,
                // which is null on first use.
                LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 34) + e.getMessage());
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 105) + e.getMessage());
            }
        }
    }

    /**
     * The three saveTo methods for tiers 1 to 3 differ only in which DiskCache they pass to
     * writeEntry. They return false while that tier is unopened.
     */
    public boolean saveToMainCache(String url, InputStream inputStream) {
        return writeEntry(mainCache, url, inputStream);
    }

    public boolean saveToSecondaryCache(String url, InputStream inputStream) {
        return writeEntry(secondaryCache, url, inputStream);
    }

    public boolean saveToThirdCache(String url, InputStream inputStream) {
        return writeEntry(thirdCache, url, inputStream);
    }

    /**
     * Returns true at once if the digest is already indexed, without reading inputStream.
     * Otherwise it hands the stream to FileUtils2.unzip at cacheDir/digest and records the path
     * only when that reports success. Any exception, including a call before initCaches, yields
     * false.
     */
    public boolean saveToPathIndex(String url, InputStream inputStream) {
        try {
            String hash = hashKey(url);
            String existingPath = pathIndex.get(hash);
            if (!TextUtils.isEmpty(existingPath)) {
                return true;
            }

            // not indexed yet, write into the cache dir
            String targetPath = cacheDir.getAbsolutePath().concat(File.separator).concat(hash);
            boolean success = FileUtils2.unzip(targetPath, inputStream);
            if (success) {
                pathIndex.put(hash, targetPath);
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The isIn methods are presence checks per tier through hasEntry; they open no stream on the
     * entry.
     */
    public boolean isInMainCache(String url) {
        return hasEntry(mainCache, url);
    }

    public boolean isInSecondaryCache(String url) {
        return hasEntry(secondaryCache, url);
    }

    public boolean isInThirdCache(String url) {
        return hasEntry(thirdCache, url);
    }

    /**
     * Returns {width, height} of the image stored under key in the main tier, or null for an empty
     * key, an unopened tier, a miss or an exception. With a bounds-only decode, data that is not
     * an image gives {-1, -1}, because BitmapFactory sets outWidth and outHeight to -1 when it
     * cannot decode.
     */
    public int[] readMainCache(String key) {
        if (TextUtils.isEmpty(key)) return null;
        if (mainCache == null) {
            LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 197));
            return null;
        }

        DiskCache.Snapshot snapshot = null;
        InputStream in = null;
        int[] dimensions;
        try {
            // hash the key first
            String hashed = hashKey(key);
            snapshot = mainCache.get(hashed);
            // On a miss nothing has been opened yet, so returning here needs no cleanup.
            if (snapshot == null) return null;

            in = snapshot.getInputStream(0);

            // use BitmapFactory.Options with inJustDecodeBounds to get size without loading pixels
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the header is parsed and no pixel memory is allocated, so this stays cheap for
            // large images.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, opts);

            dimensions = new int[]{opts.outWidth, opts.outHeight};
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 54) + e.getMessage());
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 114) + closeEx.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 52) + closeEx.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 217) + closeEx.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 175) + closeEx.getMessage());
                }
            }
            throw t;
        }
        // Success path: the stream is closed before the snapshot that owns it.
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 207) + e.getMessage());
            }
        }
        try {
            snapshot.close();
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 237) + e.getMessage());
        }
        return dimensions;
    }

    /**
     * Reads value 0 of the third-tier entry fully into a byte array. Any Exception is logged and
     * turned into a null result.
     */
    public byte[] readThirdCache(String key) {
        DiskCache.Snapshot snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream buffer = null;
        byte[] data = null;
        try {
            // hash the key first
            String hashed = hashKey(key);
            snapshot = thirdCache.get(hashed);

            in = snapshot.getInputStream(0);

            // read entire content into byte array
            if (in != null) {
                buffer = new ByteArrayOutputStream();
                int size = (int) snapshot.getLength(0);
                // The buffer is sized to the stored length but at least 1 byte. A zero-length
                // buffer would make read return 0 forever; with one byte, an empty value reads -1
                // at once and yields an empty array.
                byte[] tmp = new byte[Math.max(size, 1)];
                in.mark(size);

                int chunk = 0;
                // The loop runs until end of stream rather than stopping after one read, because a
                // single read may return fewer bytes than requested.
                while ((chunk = in.read(tmp, 0, tmp.length)) != -1) {
                    buffer.write(tmp, 0, chunk);
                }
                buffer.flush();

                data = buffer.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 235) + e.getMessage());
            DiskCache.closeSnapshot(snapshot);
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 250) + closeEx.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 173) + closeEx.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            DiskCache.closeSnapshot(snapshot);
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 215) + closeEx.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 125) + closeEx.getMessage());
                }
            }
            throw t;
        }
        // Success path releases the snapshot, buffer and stream in the same order as the failure
        // paths.
        DiskCache.closeSnapshot(snapshot);
        if (buffer != null) {
            try {
                buffer.close();
            } catch (Exception e) {
                LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 116) + e.getMessage());
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 90) + e.getMessage());
            }
        }
        return data;
    }

    /**
     * The entry counts as present as soon as the tier returns a snapshot for the digest. The
     * finally block closes that snapshot so a presence check never leaves it open. Returns false
     * for an empty URL, a null tier, an empty digest or any exception.
     */
    public boolean hasEntry(DiskCache cache, String url) {
        if (TextUtils.isEmpty(url)) return false;
        if (cache == null) {
            LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 248));
            return false;
        }
        DiskCache.Snapshot snapshot = null;
        try {
            String hashed = hashKey(url);
            if (TextUtils.isEmpty(hashed)) return false;

            snapshot = cache.get(hashed);
            return snapshot != null;
        } catch (IOException e) {
            LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 226) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 82) + e.getMessage());
            return false;
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 16) + e.getMessage());
                }
            }
        }
    }

    /**
     * With an empty URL or an unopened main tier, the callback gets (url, null) on the caller's
     * thread. Otherwise a CacheLoadTask is queued on TaskExecutor. With a null callback the early
     * return is skipped, so the task is queued in every case.
     */
    public void loadAsync(String url, int targetSize, LoadCallback callback) {
        if ((TextUtils.isEmpty(url) || mainCache == null) && callback != null) {
            callback.onResult(url, null);
            return;
        }
        TaskExecutor.execute(new CacheLoadTask(url, targetSize, callback));
    }

    /**
     * Makes the same decision as loadAsync, with the condition inverted: it queues when the URL is
     * set and the main tier is open, or when there is no callback, and otherwise answers (url,
     * null) at once.
     */
    public void fetchAsync(String url, int targetSize, LoadCallback callback) {
        if (!TextUtils.isEmpty(url) && mainCache != null || callback == null) {
            TaskExecutor.execute(new CacheLoadTask(url, targetSize, callback));
            return;
        }
        callback.onResult(url, null);
    }

    /**
     * Decodes the main-tier image at full size. It returns null for an empty key, an unopened
     * tier, a miss, data BitmapFactory cannot decode, or an exception.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) return null;
        if (mainCache == null) {
            LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 237));
            return null;
        }

        DiskCache.Snapshot snapshot = null;
        InputStream in = null;
        Bitmap decoded = null;
        try {
            // hash the key first
            String hashed = hashKey(key);
            snapshot = mainCache.get(hashed);
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
                decoded = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 146) + e.getMessage());
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 219) + closeEx.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 150) + closeEx.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 142) + closeEx.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 145) + closeEx.getMessage());
                }
            }
            throw t;
        }
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 18) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 181) + e.getMessage());
            }
        }
        return decoded;
    }

    /**
     * Computes an integer downscale factor from the stored image's bounds, where a zero limit
     * leaves that axis unconstrained. Example: a 1080×1920 image with limits 300×400 gives
     * floor(3.6) = 3 and floor(4.8) = 4; the minimum, 3, keeps both scaled sides at or above their
     * limits (360×640).
     */
    public int getSampleSize(String key, float maxWidth, float maxHeight) {
        // With no key, or neither limit set, there is nothing to measure, so no scaling is
        // applied.
        if (TextUtils.isEmpty(key) || (maxWidth == 0 && maxHeight == 0)) {
            return 1;
        }
        if (mainCache == null) {
            LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 73));
            return 1;
        }

        DiskCache.Snapshot snapshot = null;
        InputStream in = null;
        int scale = 1;
        try {
            // hash the key first
            String hashed = hashKey(key);
            snapshot = mainCache.get(hashed);
            if (snapshot != null) {
                in = snapshot.getInputStream(0);

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, opts);

                int scaleW = maxWidth == 0 ? 1 : (int)Math.floor(opts.outWidth / maxWidth);
                int scaleH = maxHeight == 0 ? 1 : (int)Math.floor(opts.outHeight / maxHeight);
                // Both factors can be 0 when the image is smaller than a limit (200/300 floors to
                // 0). They can be -1 when bounds decoding fails, since outWidth -1 over 300 floors
                // to -1.
                scale = Math.min(scaleW, scaleH);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 89) + e.getMessage());
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 87) + closeEx.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 139) + closeEx.getMessage());
                }
            }
            return 1;
        } catch (Throwable t) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 185) + closeEx.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 189) + closeEx.getMessage());
                }
            }
            throw t;
        }
        // Any factor of 1 or less, including the 0 and -1 cases, is returned as 1. Both branches
        // release the same resources and differ only in the value returned.
        if (scale > 1) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 135) + e.getMessage());
                }
            }
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 235) + e.getMessage());
            }
            return scale;
        }
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 240) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 176) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Decodes the main-tier image. A sampleSize above 1, such as getSampleSize's result for the
     * same key, is passed as inSampleSize so BitmapFactory allocates a reduced bitmap. Values of 1
     * or less use a plain full-size decode.
     */
    public Bitmap decodeBitmap(String key, int sampleSize) {
        if (TextUtils.isEmpty(key)) return null;
        if (mainCache == null) {
            LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 55));
            return null;
        }

        DiskCache.Snapshot snapshot = null;
        InputStream in = null;
        Bitmap decoded = null;
        try {
            // hash the key first
            String hashed = hashKey(key);
            snapshot = mainCache.get(hashed);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    in = snapshot.getInputStream(0);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = sampleSize;
                    decoded = BitmapFactory.decodeStream(in, null, opts);
                } else {
                    in = snapshot.getInputStream(0);
                    decoded = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 199) + e.getMessage());
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 123) + closeEx.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 58) + closeEx.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 151) + closeEx.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeEx) {
                    LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 64) + closeEx.getMessage());
                }
            }
            throw t;
        }
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 173) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 20) + e.getMessage());
            }
        }
        return decoded;
    }

    /**
     * Asks the main tier for the file holding value 0 of the digest's entry, without opening a
     * snapshot. Any exception is logged and returned as null.
     */
    public File getCachedFile(String url) {
        DiskCache.Snapshot snapshot = null;
        try {
            // hash the url first
            String hashed = hashKey(url);
            return mainCache.getFile(hashed, 0);
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 180) + e.getMessage());
            return null;
        } finally {
            DiskCache.closeSnapshot(snapshot);
        }
    }

    /**
     * Returns InputStream.available() of the stored value. That is the count of bytes readable
     * without blocking, which the stream may report below the full length. Returns -1 for an empty
     * key, an unopened main tier, a miss or an exception.
     */
    public int getAvailableSize(String key) {
        if (TextUtils.isEmpty(key)) return -1;

        DiskCache.Snapshot snapshot = null;
        InputStream in = null;
        int available = -1;
        boolean found = false;
        try {
            if (mainCache != null) {
                snapshot = mainCache.get(hashKey(key));
                if (snapshot != null) {
                    in = snapshot.getInputStream(0);
                    if (in != null) {
                        available = in.available();
                        found = true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, XorDecoder.decode(new byte[]{}, 30) + e.getMessage());
            try {
                IoUtils.closeQuietly(in, snapshot);
            } catch (Exception closeEx) {
                LogUtil.e(TAG, XorDecoder.decode(new byte[]{}, 221) + closeEx.getMessage());
            }
            return -1;
        } catch (Throwable t) {
            try {
                IoUtils.closeQuietly(in, snapshot);
            } catch (Exception closeEx) {
                LogUtil.e(TAG, XorDecoder.decode(new byte[]{}, 73) + closeEx.getMessage());
            }
            throw t;
        }
        try {
            IoUtils.closeQuietly(in, snapshot);
        } catch (Exception e) {
            // the close failure is logged differently for a hit and a miss
            if (found) {
                LogUtil.e(TAG, StringDecryptor.decode(new byte[]{}, 68) + e.getMessage());
            } else {
                LogUtil.e(TAG, XorDecoder.decode(new byte[]{}, 166) + e.getMessage());
            }
        }
        return available;
    }

    /**
     * Only when the third tier holds the URL, this builds a path string from the app cache
     * directory, decoded segments and the URL's digest. It touches no file and returns an empty
     * string on a miss or an exception.
     */
    public String resolveCachePath(Context context, String url) {
        if (isInThirdCache(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptor.decode(new byte[]{}, 217)
                        + XorDecoder.decode(new byte[]{}, 226) + hashKey(url) + XorDecoder.decode(new byte[]{}, 232);
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 74) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Same as resolveCachePath, but gated on the secondary tier and built from its own segments.
     */
    public String getCachePath(Context context, String url) {
        if (isInSecondaryCache(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + XorDecoder.decode(new byte[]{}, 159)
                        + XorDecoder.decode(new byte[]{}, 216) + hashKey(url) + XorDecoder.decode(new byte[]{}, 38);
            } catch (Exception e) {
                LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 90) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Returns the indexed path for the URL's digest. On an index miss it probes cacheDir/digest on
     * disk and re-indexes any file found there, which can evict another entry. Returns an empty
     * string when neither holds it. Needs tier 4 opened by initCaches first, since pathIndex and
     * cacheDir are used directly.
     */
    public String getCachedPath(String url) {
        String hash = hashKey(url);
        String path = pathIndex.get(hash);
        if (!TextUtils.isEmpty(path)) return path;

        // not cached yet, check dir
        path = cacheDir.getAbsolutePath().concat(File.separator).concat(hash);
        File f = new File(path);
        if (f.exists()) {
          path = f.getAbsolutePath();
          pathIndex.put(hash, path);
          return path;
        }

        return "";
    }

    /**
     * Keeps the URLs missing from the main tier, in input order and with duplicates kept. It
     * returns null, not an empty list, for null or empty input.
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) return null;

        ArrayList<String> result = new ArrayList<>();
        for (String url : urls) {
            if (!isInMainCache(url)) {
                result.add(url);
            }
        }
        return result;
    }

    /**
     * Digest of the platform-default-charset bytes of raw, as lowercase hex. If the digest cannot
     * be made, it falls back to the decimal String.hashCode, such as "-123", which is shorter and
     * not hex, so such keys never match hex-keyed entries. Returns an empty string for null or
     * empty input.
     */
    public String hashKey(String raw) {
        if (TextUtils.isEmpty(raw)) return "";

        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decode(new byte[]{}, 113));
            digest.update(raw.getBytes());
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(raw.hashCode());
        } catch (Exception e) {
            return String.valueOf(raw.hashCode());
        }
    }

    /**
     * Writes two lowercase hex characters per byte. For example, 0x0A gives "a", padded to "0a",
     * and the byte -1 masked with 0xFF gives "ff". The output is always twice the input length.
     */
    private String toHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int idx = 0; idx < bytes.length; idx++) {
            String hex = Integer.toHexString(bytes[idx] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Copies inputStream into value 0 of the entry for the URL's digest, returning true only after
     * commit. If edit returns null, nothing is written, the caller's stream is not wrapped or
     * closed, and the result is false. When wrapped, the caller's stream is closed through the
     * BufferedInputStream on every path.
     */
    public boolean writeEntry(DiskCache cache, String url, InputStream inputStream) {
        if (cache == null) {
            LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 3));
            return false;
        }

        boolean success = false;
        OutputStream os = null;
        InputStream is = null;
        DiskCache.Editor editor = null;
        try {
            // hash the url first
            String hashed = hashKey(url);
            editor = cache.edit(hashed);
            if (editor != null) {
                os = editor.newOutputStream(0);
                // 8 KiB buffers on both sides absorb the byte-at-a-time loop below, so each read
                // and write call does not hit the underlying streams.
                os = new BufferedOutputStream(os, 8192);
                is = new BufferedInputStream(inputStream, 8192);

                int read;
                while ((read = is.read()) != -1) {
                    os.write(read);
                }
                // Closing first flushes the buffered tail into the entry, so commit never
                // publishes a truncated value.
                os.close();
                editor.commit();
                success = true;
            }
            // Runs whether or not an editor was obtained.
            cache.flush();
        } catch (IOException e) {
            LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 127) + e.getMessage());
            // On an I/O failure the editor is aborted so the partial value is discarded instead of
            // left half-written.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception abortEx) {
                    LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 182) + e.getMessage());
                }
            }
            try {
                IoUtils.closeQuietly(os);
                IoUtils.closeQuietly(is);
            } catch (Exception closeEx) {
                LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 155) + closeEx.getMessage());
            }
            return success;
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 184) + e.getMessage());
            try {
                IoUtils.closeQuietly(os);
                IoUtils.closeQuietly(is);
            } catch (Exception closeEx) {
                LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 175) + closeEx.getMessage());
            }
            return success;
        } catch (Throwable t) {
            try {
                IoUtils.closeQuietly(os);
                IoUtils.closeQuietly(is);
            } catch (Exception closeEx) {
                LogUtil.w(TAG, StringDecryptor.decode(new byte[]{}, 187) + closeEx.getMessage());
            }
            throw t;
        }
        try {
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(is);
        } catch (Exception e) {
            LogUtil.w(TAG, XorDecoder.decode(new byte[]{}, 141) + e.getMessage());
        }
        return success;
    }

}
