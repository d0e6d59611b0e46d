/*
 * Runs one fetch for an image url on a worker and holds the callbacks waiting for it. call sends a
 * UrlRequest unless CacheManager's main cache already has the url, then reads the result back from
 * CacheManager: a bitmap, or, for urls with the decoded suffix, bytes plus a file on API 28 and
 * later. LoadRunnable builds the task, runs call, then invokes one deliver method. Each deliver
 * method posts the callbacks to ThreadPool, clears the list and marks the task delivered, so
 * addCallback refuses late callers.
 */
package com.vivo.mobilead.util.image.loader;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.HttpRequester;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.UrlRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

/**
 * Image load task
 */
public class ImageLoadTask implements Callable<ImageResult> {

    Builder builder;

    /**
     * A Vector plus the synchronized methods guard the list; the delivered flag stops callbacks
     * being added after the list is drained.
     */
    List<ImageLoadCallback> callbacks;

    /**
     * Set by the deliver methods; once true, addCallback returns false.
     */
    private boolean delivered;

    public ImageLoadTask(Builder builder) {
        this.builder = builder;
        callbacks = new Vector<ImageLoadCallback>();
        if (builder.callback != null) {
            callbacks.add(builder.callback);
        }
    }

    @Override
    public ImageResult call() {
        String url = builder.url;
        // Chooses the output: a matching suffix gives bytes and file, any other url a bitmap;
        // LoadRunnable makes the same choice with its own decoded suffix.
        boolean file = !TextUtils.isEmpty(url) && url.endsWith(StringDecryptor.decode(new byte[]{}, 18));
        // A url already in the main cache skips the request and goes straight to reading.
        boolean hasCache = CacheManager.getInstance().isInMainCache(url);
        final ImageResult result = new ImageResult();
        if (!hasCache) {
            UrlRequest request = new UrlRequest(url, null);
            HttpRequester requester = new HttpRequester(request);
            try {
                Object response = requester.executeWithRetry(1);
                // A response that is not a UrlResponse falls through to the cache read, just as a
                // successful one does.
                if (response instanceof UrlRequest.UrlResponse) {
                    UrlRequest.UrlResponse urlResponse = (UrlRequest.UrlResponse) response;
                    // An unsuccessful response returns error 40214 with no bitmap or bytes.
                    if (!urlResponse.success) {
                        result.error = new VivoAdError(StringDecryptor.decode(new byte[]{}, 99), 40214);
                        return result;
                    }
                }
            } catch (RequestException e) {
                // A request failure is logged and reported with the same code 40214 as an
                // unsuccessful response.
                String s = XorDecoder.decode(new byte[]{}, 14) + e.getMessage();
                LogUtil.error(XorDecoder.decode(new byte[]{}, 196), s);
                result.error = new VivoAdError(StringDecryptor.decode(new byte[]{}, 94), 40214);
                return result;
            }
        }
        if (!file) {
            result.bitmap = CacheManager.getInstance().getBitmap(url);
        } else {
            // The cached File is read only on API 28 (P) and later; below that, only bytes come
            // back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = CacheManager.getInstance().getCachedFile(url);
            }
            result.bytes = CacheManager.getInstance().readThirdCache(url);
        }
        return result;
    }

    /** Adds a callback while the result is still to come; false once it has been delivered. */
    public synchronized boolean addCallback(ImageLoadCallback callback) {
        // Checked under the same lock as the deliver methods, so a callback is either added before
        // delivery and called, or refused.
        if (delivered) {
            return false;
        }
        callbacks.add(callback);
        return true;
    }

    public synchronized void deliverBitmap(final Bitmap bitmap) {
        // If posting throws, the error is logged; callbacks is then not cleared and delivered
        // stays false.
        try {
            for (final ImageLoadCallback callback : callbacks) {
                if (callback != null) {
                    // Each callback runs on ThreadPool, not on the calling thread, with the url
                    // from the builder.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onSuccess(builder.url, bitmap);
                        }
                    });
                }
            }
            callbacks.clear();
            delivered = true;
        } catch (Exception e) {
            String s = e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 248), s);
        }
    }

    public synchronized void deliverFile(final byte[] bytes, final File file) {
        try {
            for (final ImageLoadCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onSuccess(builder.url, bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
            delivered = true;
        } catch (Exception e) {
            String s = e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 219), s);
        }
    }

    /**
     * Unlike the success paths there is no try block, so an exception from posting reaches the
     * caller.
     */
    public synchronized void deliverError(final VivoAdError error) {
        for (final ImageLoadCallback callback : callbacks) {
            if (callback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
        delivered = true;
    }

    private void post(final SafeRunnable runnable) {
        ThreadPool.getInstance().execute(runnable);
    }

    /**
     * Holds the url and one optional first callback; the task reads these fields directly.
     */
    public static class Builder {
        @NonNull
        private String url;
        private ImageLoadCallback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }
}
