package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * Receives a cached image, or null when the cache holds none.
 */
public interface LoadCallback {
    void onResult(String url, Bitmap bitmap);
}
