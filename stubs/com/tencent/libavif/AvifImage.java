package com.tencent.libavif;

import android.graphics.Bitmap;

/** Stand-in for a decoded libavif frame (see AvifDecoder: none is ever decoded here). */
public class AvifImage {

    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
