package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * Receives what an image load gives: a bitmap, or bytes and file for gifs and videos, or the error.
 * A class, so that each user overrides only the results it takes.
 */
public class ImageLoadCallback {

    public void onSuccess(String url, Bitmap bitmap) {
        onBitmapLoaded(url, bitmap);
    }

    public void onSuccess(String url, byte[] bytes, File file) {
        onGifLoaded(url, bytes, file);
    }

    /** onSuccess with a bitmap, under the name the express views override. */
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    /** onSuccess with bytes and file, under the name the express views override. */
    public void onGifLoaded(String url, byte[] bytes, File file) {
    }

    public void onError(VivoAdError error) {
    }
}
