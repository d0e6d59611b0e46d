package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Scales bitmaps and blurs them (a box blur on a copy shrunk by the given factor). */
public class BlurUtils {

    /** Told the blurred bitmap, or that there was none to blur. */
    public interface BlurCallback {
        void onBlurSuccess(Bitmap blurBitmap);

        void onBlurFailed();
    }

    /** A copy of the bitmap at the given size; the bitmap itself when the size is empty. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** scale under the name the card view uses. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return scale(bitmap, width, height);
    }

    /** blur under the name the card view uses. */
    public static void blurBitmap(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        blur(bitmap, scale, radius, callback);
    }

    /** Shrinks the bitmap by scale, blurs it with the radius (capped at 25) and hands it on. */
    public static void blur(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        if (bitmap == null || bitmap.isRecycled()) {
            if (callback != null) {
                callback.onBlurFailed();
            }
            return;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() / Math.max(1f, scale)));
        int height = Math.max(1, Math.round(bitmap.getHeight() / Math.max(1f, scale)));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, Math.min(radius, 25));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        boxPass(pixels, out, width, height, r, true);
        boxPass(out, pixels, width, height, r, false);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        if (callback != null) {
            callback.onBlurSuccess(small);
        }
    }

    private static void boxPass(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = horizontal ? in[line * width + k] : in[k * width + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
