/*
 * Singleton entry point for image loads. load rejects an empty url by posting error 40219 to
 * ThreadPool, and otherwise hands a LoadRunnable to TaskExecutor. The static tasks map, keyed by
 * url, lets LoadRunnable share one ImageLoadTask among callers of the same url. The handler on the
 * loader's own HandlerThread serialises the steps that join or drop those tasks.
 */
package com.vivo.mobilead.util.image.loader;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads images by url, sharing one running task per url
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    private HandlerThread loaderThread;
    private Handler handler;

    /**
     * Static, so one map serves every load; LoadRunnable adds an entry when a fetch starts and
     * removes it on the handler after it ends.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<String, ImageLoadTask>();

    private ImageLoader() {
        loaderThread = new HandlerThread(StringDecryptor.decode(new byte[]{}, 45));
        loaderThread.start();
        handler = new Handler(loaderThread.getLooper());
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void load(String url) {
        load(url, null);
    }

    public void load(final String url, final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            ThreadPool.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // With a null callback the empty-url error is silently dropped.
                    if (callback != null) {
                        callback.onError(new VivoAdError(XorDecoder.decode(new byte[]{}, 118), 40219));
                    }
                }
            });
            return;
        }
        TaskExecutor.execute(new LoadRunnable(this, url, callback));
    }

    /**
     * Raw type, so callers cast the values to ImageLoadTask.
     */
    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }
}
