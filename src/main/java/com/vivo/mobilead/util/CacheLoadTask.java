/*
 * Decodes a cached image on whatever thread runs this task, at a sample size the CacheManager
 * picks for targetSize in both dimensions. It then gives the url and the bitmap to the callback,
 * if there is one. A failed decode is logged and reported as a null bitmap.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

/**
 * Decodes a cached image scaled down to about the target size and hands it to the callback.
 */
public class CacheLoadTask implements Runnable {

    private final String url;
    private final int targetSize;
    private final LoadCallback callback;

    public CacheLoadTask(String url, int targetSize, LoadCallback callback) {
        this.url = url;
        this.targetSize = targetSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            CacheManager cache = CacheManager.getInstance();
            // A targetSize of 0 or less skips the size query and uses sample size 1, and a sample
            // size below 1 is raised to 1.
            int sampleSize = targetSize > 0 ? cache.getSampleSize(url, targetSize, targetSize) : 1;
            bitmap = cache.decodeBitmap(url, Math.max(sampleSize, 1));
        } catch (Exception e) {
            LogUtil.w("CacheLoadTask", "decode failed: " + e.getMessage());
        }
        if (callback != null) {
            callback.onResult(url, bitmap);
        }
    }
}
