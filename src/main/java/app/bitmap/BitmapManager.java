/*
 * Caches decoded bitmaps under a key of path and scale, and bounds memory with an LRU list of
 * estimated byte sizes. getBitmap finds or creates a CacheEntry and returns its bitmap if it holds
 * one. Otherwise, by level, it records the size, queues a message for the background
 * HandlerThread, or decodes on the caller's thread. After a load, preload is posted to the main
 * looper so the entry's Refreshable listeners hear of it. lruList and entrySizes change together
 * under the manager's lock, and release stops the worker, quits the thread and clears every cache.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class BitmapManager {
    /**
     * Keyed by buildKey, so one path at two scales gives two separate entries; eviction never
     * removes from this map.
     */
    public HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();
    public FileBytesCache fileBytesCache = new FileBytesCache();
    public BitmapDecoderCache nativeLoader = new BitmapDecoderCache();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public WorkerHandler worker;
    public HandlerThread thread;
    /**
     * Used only in low-memory mode: requests whose counter is below this value are forced to level
     * 4.
     */
    public int warmupCount = 1;
    public ArrayList<CacheEntry> lruList = new ArrayList<CacheEntry>();
    /**
     * Estimated bytes per entry; an entry is added to lruList only together with its size here,
     * which keeps it from being listed twice.
     */
    public HashMap<CacheEntry, Long> entrySizes = new HashMap<CacheEntry, Long>();
    /**
     * Stays -1 until setScreenSize; used as the target size whenever scale is -1.
     */
    public int screenWidth = -1;
    public int screenHeight = -1;
    /**
     * Together with minLevel, the range that getBitmap clamps a requested level into.
     */
    public int defaultLevel = 4;
    public int minLevel = 0;
    public boolean lowMemoryMode = false;
    /**
     * Starts at -1 so that the first getBitmap call sees 0, which is below a warmupCount of 1.
     */
    public int requestCounter = -1;
    public boolean released = false;
    public boolean enabled = true;
    // The bytes that lruList may hold; trimLru recycles the oldest entries beyond it.
    public long maxCacheBytes = Runtime.getRuntime().maxMemory() / 8;

    public BitmapManager() {
        startThread();
    }

    public synchronized void setScreenSize(int width, int height) {
        if (width == 480 && height == 853) {
            height = 854;
        }
        this.screenWidth = width;
        this.screenHeight = height;
    }

    /**
     * released is set first, so the preload tasks that refreshEntries tries to post are dropped by
     * postPreloadTask; the worker is stopped before entries are recycled.
     */
    public synchronized void release() {
        this.released = true;
        stopWorker();
        refreshEntries();
        pauseLoading();
        thread.quit();
        trimLru();
        entries.clear();
        fileBytesCache.clear();
        nativeLoader = null;
        lruList.clear();
        entrySizes.clear();
    }

    /**
     * Never creates an entry; it returns early for an unknown key or when pruneListeners reports
     * zero.
     */
    public final void preload(String path, float scale, boolean notify) {
        if (released) return;
        CacheEntry entry = getOrCreateEntry(path, scale, false);
        if (entry == null) return;
        if (entry.pruneListeners() == 0) return;
        entry.notifyListeners(notify);
    }

    /**
     * inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
     */
    public final BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }

    /**
     * Level is clamped to [minLevel, defaultLevel]. A held bitmap is returned at any level. Level
     * 1 only records the size, 2 queues file-byte caching, 3 queues a background decode and 4
     * decodes now.
     */
    public Bitmap getBitmap(String path, float scale, int level) {
        synchronized (this) {
            requestCounter++;
            if (level > defaultLevel) level = defaultLevel;
            else if (level < minLevel) level = minLevel;
            // In low-memory mode the first warmupCount requests are decoded synchronously,
            // whatever level was asked for.
            if (lowMemoryMode) {
                if (requestCounter < warmupCount) {
                    level = 4;
                }
            }
        }

        CacheEntry entry = getOrCreateEntry(path, scale, true);
        Bitmap existing = entry.getBitmap();
        if (existing != null) {
            synchronized (this) {
                // The entry just used goes to the end, so that trimLru evicts it last.
                if (lruList.remove(entry)) lruList.add(entry);
            }
            return existing;
        }

        // level 0 never loads anything
        if (level == 0) {
            return null;
        }

        // Any exception while sizing is swallowed, which leaves the size unknown, and the request
        // still goes on to queueing.
        try {
            if (level != 4) {
                if (!entry.isSizeKnown()) {
                    BitmapFactory.Options bounds = readBounds(path);
                    if (scale == -1) {
                        int width;
                        int height;
                        synchronized (this) {
                            width = screenWidth;
                            height = screenHeight;
                        }
                        entry.setSize(width, height);
                    } else {
                        // Adding 0.5f rounds to the nearest pixel: a 1000x600 image at scale 0.5
                        // gives (int) 500.5 = 500 and (int) 300.5 = 300.
                        entry.setSize((int) (bounds.outWidth * scale + 0.5f), (int) (bounds.outHeight * scale + 0.5f));
                    }
                    // Four bytes per pixel, so 500x300 is estimated at 600000 bytes.
                    long sizeBytes = entry.getWidth() * entry.getHeight() * 4L;
                    synchronized (this) {
                        if (!entrySizes.containsKey(entry)) {
                            entrySizes.put(entry, sizeBytes);
                            lruList.add(entry);
                            trimLru();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        try {
            if (level == 2) {
                sendLoadMessage(entry, true);
            } else if (level == 3) {
                sendLoadMessage(entry, false);
            }
        } catch (Exception e) {
        }

        // level 4 decodes synchronously on the calling thread
        if (level == 4) {
            // Runs on the calling thread; a null result leaves the entry empty, and null is
            // returned.
            Bitmap loaded = loadNativeBitmap(path, scale);
            if (loaded != null) {
                entry.setBitmap(loaded);
                long sizeBytes = entry.getWidth() * entry.getHeight() * 4L;
                synchronized (this) {
                    if (!entrySizes.containsKey(entry)) {
                        entrySizes.put(entry, sizeBytes);
                        lruList.add(entry);
                        trimLru();
                    }
                }
                // Posts to the main looper so that listeners are notified after a synchronous
                // load, as the worker does for background loads.
                postPreloadTask(path, scale, true);
            }
        }

        // For levels 1 to 3 this is null unless the worker filled the entry in the meantime.
        return entry.getBitmap();
    }

    /**
     * Sums every recorded size on each call. With a 100 MB limit and sizes of 60 and 50 MB, the
     * total of 110 evicts the first entry, leaving 50.
     */
    public final synchronized void trimLru() {
        long total = 0;
        for (Long size : entrySizes.values()) total += size;
        // Oldest first; the newest entry always stays, even when it alone is over the limit.
        while (total > maxCacheBytes && lruList.size() > 1) {
            CacheEntry oldest = lruList.remove(0);
            Long size = entrySizes.remove(oldest);
            if (size != null) total -= size;
            // The entry leaves lruList and entrySizes but stays in entries, so a later getBitmap
            // reuses it and records its size again.
            oldest.recycle();
        }
    }

    public final synchronized void flushPending() {
    }

    /**
     * Creates the worker lazily on the thread's looper. When enabled is false, nothing is queued.
     */
    public final synchronized void sendLoadMessage(CacheEntry entry, boolean bytesOnly) {
        if (worker == null) {
            worker = new WorkerHandler(thread.getLooper());
        }
        if (!enabled) return;
        // what 0 only caches the file bytes, what 1 decodes the bitmap
        int what = bytesOnly ? 0 : 1;
        // Skips a request when a message of the same kind is already pending for the same entry.
        if (worker.hasMessages(what, entry)) return;
        Message msg = worker.obtainMessage(what, entry);
        worker.sendMessage(msg);
    }

    public synchronized void pauseLoading() {
        resetCounters();
        fileBytesCache.clear();
    }

    public synchronized CacheEntry findEntry(String path, float scale) {
        String key = buildKey(path, scale);
        return entries.get(key);
    }

    /**
     * With create false, an unknown key returns null.
     */
    public final synchronized CacheEntry getOrCreateEntry(String path, float scale, boolean create) {
        String key = buildKey(path, scale);
        CacheEntry entry = entries.get(key);
        if (create && entry == null) {
            entry = new CacheEntry(path, scale);
            entries.put(key, entry);
        }
        return entry;
    }

    /**
     * The next message the worker handles waits up to ms before working; wakeUp ends the wait
     * early.
     */
    public synchronized void setPreloadDelay(long ms) {
        if (worker == null) {
            worker = new WorkerHandler(thread.getLooper());
        }
        worker.scheduleDelay(ms);
    }

    public synchronized void setWarmupCount(int count) {
        warmupCount = count;
    }

    public final synchronized void resetCounters() {
    }

    /**
     * Creates the entry if needed, so that listeners can attach before anything is loaded.
     */
    public void registerRefreshable(String path, float scale, Refreshable refreshable) {
        CacheEntry entry = getOrCreateEntry(path, scale, true);
        entry.addListener(refreshable);
    }

    /**
     * For example "a.png" at 1.0f gives "a.png_1.0", and at -1 gives "a.png_-1.0".
     */
    public String buildKey(String path, float scale) {
        return path + "_" + scale;
    }

    public synchronized void notifyWorker() {
        if (worker == null) return;
        worker.wakeUp();
    }

    /**
     * released is checked here when posting, and preload checks it again when the task runs.
     */
    public final void postPreloadTask(final String path, final float scale, final boolean notify) {
        if (released) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                preload(path, scale, notify);
            }
        });
    }

    /**
     * Recycles the bitmap of each listed entry and reposts preload without notification; the
     * entries keep their places and sizes in the LRU.
     */
    public synchronized void refreshEntries() {
        flushPending();
        for (int i = 0, size = lruList.size(); i < size; i++) {
            CacheEntry entry = lruList.get(i);
            entry.recycle();
            postPreloadTask(entry.path, entry.scale, false);
        }
    }

    /**
     * A target size is passed only for scale -1, otherwise 0x0. Any Throwable, including
     * OutOfMemoryError, yields null, and so does a call after release has cleared nativeLoader.
     */
    public final Bitmap loadNativeBitmap(String path, float scale) {
        int reqW = 0, reqH = 0;
        if (scale == -1) {
            synchronized (this) {
                reqW = screenWidth;
                reqH = screenHeight;
            }
        }
        Bitmap result = null;
        try {
            if (nativeLoader != null) {
                result = nativeLoader.loadBitmap(path, scale, reqW, reqH, fileBytesCache.getBytes(path));
            }
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * quit(true) marks the handler cancelled and wakes it if it is waiting, so a message in
     * progress returns instead of loading.
     */
    public synchronized void stopWorker() {
        if (worker != null) {
            worker.quit(true);
            worker = null;
        }
    }

    /**
     * -1 is passed to HandlerThread as the thread priority.
     */
    public final void startThread() {
        thread = new HandlerThread("BitmapManager", -1);
        thread.start();
    }

    public class WorkerHandler extends Handler {
        /**
         * These flags are written from other threads and read by handleMessage on the worker
         * thread.
         */
        public volatile boolean cancelled = false;
        public volatile boolean waiting = false;
        public volatile long delayMs = 0;

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        public synchronized void scheduleDelay(long ms) {
            waiting = true;
            delayMs = ms;
        }

        public synchronized void wakeUp() {
            waiting = false;
            notify();
        }

        /**
         * removeMessages(0) drops only pending byte-caching messages; queued decode messages still
         * arrive and return at the cancelled check.
         */
        public synchronized void quit(boolean cancel) {
            cancelled = cancel;
            wakeUp();
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            // Checked both before and after the wait, because quit can arrive while the handler is
            // waiting.
            if (cancelled) return;

            synchronized (this) {
                if (waiting) {
                    try {
                        // With delayMs 0, Object.wait has no timeout and blocks until the notify
                        // in wakeUp.
                        wait(delayMs);
                    } catch (InterruptedException e) {
                    }
                    // Cleared so that only the first message after scheduleDelay waits.
                    waiting = false;
                }
            }

            if (cancelled) return;

            CacheEntry entry = (CacheEntry) msg.obj;
            // Skips entries that are already filled, for example by a synchronous level 4 load.
            if (entry.getBitmap() != null) return;

            if (msg.what == 0) {
                // The result is discarded; the call only fills fileBytesCache for a later decode.
                fileBytesCache.getBytes(entry.path);
            } else {
                Bitmap loaded = loadNativeBitmap(entry.path, entry.scale);
                if (loaded != null) {
                    // A decode that finishes after quit is recycled rather than stored.
                    if (cancelled) {
                        loaded.recycle();
                        return;
                    }
                    entry.setBitmap(loaded);
                    postPreloadTask(entry.path, entry.scale, true);
                }
            }
        }
    }
}
