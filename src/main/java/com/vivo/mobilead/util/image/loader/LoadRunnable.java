/*
 * Performs one load request: it first tries CacheManager, then either joins a fetch already
 * running for the url or starts one and waits for it. A cache hit goes straight to the caller's
 * callback through DeliverImageRunnable on ThreadPool. A new fetch is put in ImageLoader's task
 * map, run on TaskExecutor and awaited for at most 10 seconds; its result or an error then goes to
 * every callback gathered on the task. Joining and removal both run on the loader's handler
 * thread, so a join either lands before removal or finds the task gone or delivered and restarts
 * load.
 */
package com.vivo.mobilead.util.image.loader;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Loads the image runnable
 */
class LoadRunnable extends SafeRunnable {

    final ImageLoader loader;
    final String url;
    final ImageLoadCallback callback;

    public LoadRunnable(ImageLoader loader, String url, ImageLoadCallback callback) {
        this.loader = loader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // Same suffix split as ImageLoadTask.call: matching urls read bytes and, on API 28 and
        // later, a File; other urls read a Bitmap.
        boolean file = this.url.endsWith(XorDecoder.decode(new byte[]{}, 0));
        Bitmap bitmap = null;
        File videoFile = null;
        byte[] bytes = null;
        if (!file) {
            bitmap = CacheManager.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                videoFile = CacheManager.getInstance().getCachedFile(url);
            }
            bytes = CacheManager.getInstance().readThirdCache(url);
        }

        // Any non-null piece counts as a hit; for example, bytes found with a null File still go
        // to DeliverImageRunnable.
        if (bitmap != null || bytes != null || videoFile != null) {
            // Load image from cache
            ThreadPool.getInstance().execute(new DeliverImageRunnable(bytes, videoFile, bitmap));

        } else {
            // Memory & disk cache cannot find bitmap,request image Bitmap
            ImageLoadTask task = (ImageLoadTask) ImageLoader.getTasks().get(url);
            // Only callers with a callback join an existing task; a null callback falls to the
            // else branch, starting a second fetch whose task replaces the map entry.
            if (task != null && this.callback != null) {
                // task exist, then add current callback to task instance; when it has ended
                // meanwhile, load again
                ImageLoader.getHandler(loader).post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoadTask existing = (ImageLoadTask) ImageLoader.getTasks().get(url);
                        // If the task was already removed or has delivered, load is called again,
                        // which rechecks the cache the finished fetch may have filled.
                        if (existing == null || !existing.addCallback(callback)) {
                            loader.load(url, callback);
                        }
                    }
                });
            } else {
                task = new ImageLoadTask.Builder(url).setCallback(callback).build();
                ImageLoader.getTasks().put(url, task);
                Future<ImageResult> future = TaskExecutor.submit(task);
                try {
                    // Blocks this thread for up to 10000 ms; a timeout, interruption or failure
                    // lands in the catch below with code 402110.
                    ImageResult result = future.get(10000, TimeUnit.MILLISECONDS);
                    if (result.error == null) {
                        // This suffix check picks the delivery and must agree with the one in
                        // ImageLoadTask.call, which decided whether a bitmap or bytes were read.
                        if (!url.endsWith(StringDecryptor.decode(new byte[]{}, 95))) {
                            task.deliverBitmap(result.bitmap);
                        } else {
                            task.deliverFile(result.bytes, result.file);
                        }
                    } else {
                        task.deliverError(result.error);
                    }
                } catch (Exception e) {

                    if (task != null) {
                        VivoAdError error = new VivoAdError(StringDecryptor.decode(new byte[]{}, 47), 402110);
                        task.deliverError(error);
                    }
                } finally {
                    // Removal is posted to the handler so it runs after any join already queued
                    // there.
                    ImageLoader.getHandler(loader).post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getTasks().remove(url);
                        }
                    });
                }
            }
        }
    }

    class DeliverImageRunnable extends SafeRunnable {
        final byte[] bytes;
        final File videoFile;
        final Bitmap bitmap;

        public DeliverImageRunnable(byte[] bytes, File videoFile, Bitmap bitmap) {
            this.bytes = bytes;
            this.videoFile = videoFile;
            this.bitmap = bitmap;
        }

        @Override
        public void safelyRun() {
            // Cache hits without a callback, as from load(url), end here.
            if (callback == null) {
                return;
            }
            // A bitmap takes precedence; otherwise bytes and file are passed together, and either
            // may be null.
            if (bitmap != null) {
                callback.onSuccess(url, bitmap);
            } else {
                callback.onSuccess(url, bytes, videoFile);
            }
        }
    }
}
